// In-memory stand-in for the Firebase Auth service.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /**
     * Accounts live only in this map, so they vanish when the process ends, unlike the service,
     * which keeps them.
     */
    private final Map<String, String[]> accounts = new HashMap<>(); // e-mail -> {password, uid}
    private FirebaseUser current;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return current;
    }

    public synchronized String getUid() {
        return current == null ? null : current.getUid();
    }

    public synchronized void signOut() {
        current = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email == null ? "" : email.trim().toLowerCase();
        // Failures here are plain Exceptions that carry only a message, not the typed
        // FirebaseAuthException subclasses the library gives.
        if (!key.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return done(new Exception("The email address is badly formatted."));
        if (password == null || password.length() < 6) return done(new Exception("The given password is invalid. [ Password should be at least 6 characters ]"));
        if (accounts.containsKey(key)) return done(new Exception("The email address is already in use by another account."));
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        accounts.put(key, new String[]{password, uid});
        current = new FirebaseUser(uid);
        return done(null);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String[] a = accounts.get(email == null ? "" : email.trim().toLowerCase());
        if (a == null) return done(new Exception("There is no user record corresponding to this identifier. The user may have been deleted."));
        if (!a[0].equals(password)) return done(new Exception("The password is invalid or the user does not have a password."));
        current = new FirebaseUser(a[1]);
        return done(null);
    }

    private static Task<AuthResult> done(final Exception e) {
        final TaskCompletionSource<AuthResult> s = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (e == null) s.setResult(new AuthResult());
            else s.setException(e);
        });
        return s.getTask();
    }
}
