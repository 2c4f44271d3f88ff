// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: a path into the in-process tree kept by FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    // A key or a slash-separated path; keys with . # $ [ ] throw IllegalArgumentException.
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(FirebaseDatabase.parsePath(pathString));
        return new DatabaseReference(database, childPath);
    }

    // Stores a copy of value here (null removes the node); the write is done when this returns.
    public Task<Void> setValue(Object value) {
        database.write(path, value);
        return Tasks.forResult(null);
    }

    // The priority only orders nodes in the real database; here it is ignored.
    public Task<Void> setValue(Object value, Object priority) {
        return setValue(value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    // Stops the listener here; a call it has not had yet is dropped.
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }
}
