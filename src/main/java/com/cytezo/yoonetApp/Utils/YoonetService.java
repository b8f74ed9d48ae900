/*
 * Android service that writes "online" under the signed-in user's Users node in Firebase Realtime
 * Database when it is created, bound or rebound, and "offline" when it is destroyed or its task is
 * removed.
 */
package com.cytezo.yoonetApp.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class YoonetService extends Service {

    public YoonetService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        setStatus("online");
    }

    @Override
    public IBinder onBind(final Intent intent) {
        setStatus("online");
        // Returning null gives binding clients no interface to call.
        return null;
    }

    @Override
    public void onRebind(final Intent intent) {
        setStatus("online");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        setStatus("offline");
    }

    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        setStatus("offline");
    }

    static void setStatus(final String _status) {
        // With no signed-in user there is no uid to write under, so nothing is sent.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) return;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("status", _status);
        // updateChildren changes only the status key and leaves the user's other children
        // untouched.
        FirebaseDatabase.getInstance().getReference("Users").child(FirebaseAuth.getInstance().getUid()).updateChildren(hashMap);
    }
}
