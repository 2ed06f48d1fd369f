// Stand-in for Firebase Realtime Database, which no registry here serves and whose servers can't be
// reached: one in-memory tree per process. Each node is a map from child keys to nodes or values;
// a listener on a path hears of every change at, above or under that path, at once.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new LinkedHashMap<String, Object>();
    private final Map<ValueEventListener, List<String>> listeners =
            new LinkedHashMap<ValueEventListener, List<String>>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    @SuppressWarnings("unchecked")
    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void set(List<String> path, Object value) {
        Map<String, Object> parent = root;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = parent.get(key);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                parent.put(key, child);
            }
            parent = (Map<String, Object>) child;
        }
        if (value == null) {
            parent.remove(path.get(path.size() - 1));
        } else {
            parent.put(path.get(path.size() - 1), value);
        }
        List<Map.Entry<ValueEventListener, List<String>>> heard =
                new ArrayList<Map.Entry<ValueEventListener, List<String>>>(listeners.entrySet());
        for (Map.Entry<ValueEventListener, List<String>> listener : heard) {
            List<String> watched = listener.getValue();
            int common = Math.min(watched.size(), path.size());
            if (watched.subList(0, common).equals(path.subList(0, common))) {
                notify(watched, listener.getKey());
            }
        }
    }

    void listen(List<String> path, ValueEventListener listener) {
        listeners.put(listener, path);
        notify(path, listener);
    }

    void unlisten(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private void notify(List<String> path, ValueEventListener listener) {
        listener.onDataChange(new DataSnapshot(get(path)));
    }
}
