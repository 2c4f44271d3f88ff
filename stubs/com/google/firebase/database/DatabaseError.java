// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: the error type of ValueEventListener.onCancelled, which this in-process
// database never calls.
package com.google.firebase.database;

public class DatabaseError {
}
