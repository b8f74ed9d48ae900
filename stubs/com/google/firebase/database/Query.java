// In-memory stand-in for the Firebase Realtime Database service: a read of one node.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Query {
    final String path;
    private String orderKey;
    private JsonElement equal;

    Query(String path) {
        this.path = path;
    }

    public Query orderByChild(String key) {
        Query q = new Query(path);
        q.orderKey = key;
        return q;
    }

    public Query equalTo(Object value) {
        // Without an earlier orderByChild the key is null and no child matches, whereas the
        // library then compares priorities.
        Query q = orderByChild(orderKey);
        q.equal = FirebaseDatabase.GSON.toJsonTree(value);
        return q;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        FirebaseDatabase.listen(this, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unlisten(this, listener);
    }

    // Called with the database lock held.
    DataSnapshot snapshot() {
        JsonElement e = FirebaseDatabase.get(path);
        if (equal != null) {
            JsonObject f = new JsonObject();
            if (e != null && e.isJsonObject())
                for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet())
                    if (c.getValue().isJsonObject() && equal.equals(c.getValue().getAsJsonObject().get(orderKey)))
                        f.add(c.getKey(), c.getValue());
            e = f;
        }
        if (e != null && e.isJsonObject() && e.getAsJsonObject().size() == 0) e = null;
        return new DataSnapshot(path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), e == null ? null : e.deepCopy());
    }
}
