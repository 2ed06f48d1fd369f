// Stand-in for Firebase's DatabaseReference: a path into the stand-in's in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners hear values at once, inside the calling method, unlike Firebase, which calls back
 * later on the main thread.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        // As in Firebase, a key may not hold '.', '#', '$', '[' or ']'.
        if (key.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid Firebase Database path: " + key);
        }
        List<String> childPath = new ArrayList<String>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }

    public void setValue(Object value) {
        database.set(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }
}
