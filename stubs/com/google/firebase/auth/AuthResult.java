// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves:
// the result of a successful sign-up or sign-in.
package com.google.firebase.auth;

public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
