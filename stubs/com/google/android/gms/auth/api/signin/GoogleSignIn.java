// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which no registry here
// serves: the signed-in account is the device's first Google account from AccountManager.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleSignIn {

    private GoogleSignIn() {
    }

    // null when the device has no account of type "com.google".
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts == null || accounts.length == 0) {
            return null;
        }
        return new GoogleSignInAccount(accounts[0].name);
    }
}
