// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves: the error type of ValueEventListener.onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
