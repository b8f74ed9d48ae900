// In-memory stand-in for the Firebase Realtime Database service: a copy of one node.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> l = new ArrayList<>();
        if (value != null && value.isJsonObject()) {
            JsonObject o = value.getAsJsonObject();
            // Children come in plain string order of their keys, even after orderByChild, which in
            // the library orders them by that child's value.
            for (String k : new TreeSet<>(o.keySet())) l.add(new DataSnapshot(k, o.get(k)));
        }
        return l;
    }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(value, type);
    }
}
