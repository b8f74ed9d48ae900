package com.cytezo.yoonetApp;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the host's part (Picasso's provider) and data set up through the stand-ins. */
public class TestData {
    private static int accounts;

    /** Installs Picasso's provider as Android would, signs out and empties the database. */
    public static void reset() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().setValue(null);
        idle();
    }

    /** Creates a new account, leaves it signed in and returns its uid. */
    public static String signUp() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("user" + (++accounts) + "@test.example", "secret1");
        idle();
        return FirebaseAuth.getInstance().getUid();
    }

    /** Writes a node from key/value pairs, e.g. put("Users/u1", "uid", "u1", "fullname", "Hotel"). */
    public static void put(String path, Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        FirebaseDatabase.getInstance().getReference(path).setValue(map);
        idle();
    }

    /** Reads a node as the app's listeners see it. */
    public static DataSnapshot get(String path) {
        DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    /** The text a TextView (or EditText) of the screen shows. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
