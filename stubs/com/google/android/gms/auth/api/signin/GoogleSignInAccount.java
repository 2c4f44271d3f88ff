// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which no registry here
// serves: an account known only by its email address.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    // The part of the address before '@'.
    public String getDisplayName() {
        int at = email.indexOf('@');
        return at < 0 ? email : email.substring(0, at);
    }

    public String getEmail() {
        return email;
    }
}
