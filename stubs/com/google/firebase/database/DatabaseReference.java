// In-memory stand-in for the Firebase Realtime Database service: a location in the tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPush;

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String p) {
        StringBuilder s = new StringBuilder(path);
        for (String k : p.split("/")) if (!k.isEmpty()) s.append(s.length() > 0 ? "/" : "").append(k);
        return new DatabaseReference(s.toString());
    }

    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPush = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
            // Push keys here are a dash and a base-36 number, not the library's 20-character push
            // IDs.
            return child("-" + Long.toString(lastPush, 36));
        }
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        return FirebaseDatabase.write(path, null, value);
    }

    public Task<Void> updateChildren(Map<String, Object> values) {
        return FirebaseDatabase.write(path, values, null);
    }
}
