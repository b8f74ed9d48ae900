// In-memory stand-in for the Firebase Realtime Database service: one JSON tree per process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    /**
     * The whole tree lives in this process's memory: there is no server, no persistence and no
     * other client.
     */
    private static final JsonObject TOP = new JsonObject(); // the root node is TOP[""]
    private static final List<Map.Entry<Query, ValueEventListener>> LISTENERS = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * Paths are not checked here; the library throws for paths with characters such as '.', '#',
     * '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    private static String[] keys(String path) {
        return path.isEmpty() ? new String[]{""} : ("/" + path).split("/");
    }

    static JsonElement get(String path) {
        JsonElement e = TOP;
        for (String k : keys(path)) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(k) : null;
        return e;
    }

    private static void set(String path, Object value) {
        String[] ks = keys(path);
        JsonObject p = TOP;
        for (int i = 0; i < ks.length - 1; i++) {
            JsonElement c = p.get(ks[i]);
            if (c == null || !c.isJsonObject()) p.add(ks[i], c = new JsonObject());
            p = c.getAsJsonObject();
        }
        JsonElement v = value == null ? null : GSON.toJsonTree(value);
        if (v == null || v.isJsonNull()) p.remove(ks[ks.length - 1]);
        else p.add(ks[ks.length - 1], v);
    }

    private static void prune(JsonObject o) {
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement c = o.get(k);
            if (c.isJsonObject()) {
                prune(c.getAsJsonObject());
                if (c.getAsJsonObject().size() == 0) o.remove(k);
            }
        }
    }

    static synchronized Task<Void> write(String path, Map<String, Object> update, Object value) {
        DatabaseReference ref = new DatabaseReference(path);
        if (update == null) set(path, value);
        else for (Map.Entry<String, Object> e : update.entrySet()) set(ref.child(e.getKey()).path, e.getValue());
        prune(TOP);
        // Every write fires all overlapping listeners, even if their data did not change; the
        // library raises an event only on an actual change.
        for (Map.Entry<Query, ValueEventListener> l : LISTENERS) {
            String p = l.getKey().path;
            if (p.isEmpty() || path.isEmpty() || p.equals(path) || p.startsWith(path + "/") || path.startsWith(p + "/"))
                post(l.getValue(), l.getKey().snapshot(), l);
        }
        final TaskCompletionSource<Void> s = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> s.setResult(null));
        return s.getTask();
    }

    /**
     * onCancelled is never called in this stub, since there are no security rules and every read
     * succeeds.
     */
    static synchronized void listen(Query q, ValueEventListener l, boolean keep) {
        Map.Entry<Query, ValueEventListener> kept = keep ? new SimpleEntry<>(q, l) : null;
        if (keep) LISTENERS.add(kept);
        post(l, q.snapshot(), kept);
    }

    static synchronized void unlisten(Query q, ValueEventListener l) {
        LISTENERS.removeIf(e -> e.getValue() == l && e.getKey().path.equals(q.path));
    }

    private static synchronized boolean listening(Map.Entry<Query, ValueEventListener> kept) {
        return LISTENERS.contains(kept);
    }

    // A kept listener removed before its event runs gets no more events.
    private static void post(final ValueEventListener l, final DataSnapshot s, final Map.Entry<Query, ValueEventListener> kept) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (kept == null || listening(kept)) l.onDataChange(s);
        });
    }
}
