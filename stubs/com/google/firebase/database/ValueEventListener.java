// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: receives the data at a path when added and after each related write.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    // Never called by this stand-in: the in-process tree has no access rules or network.
    void onCancelled(DatabaseError error);
}
