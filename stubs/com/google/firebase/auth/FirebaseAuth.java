// Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves:
// email and password accounts kept in memory for the life of the process, with results handed
// back as real play-services-tasks Tasks (listeners run later on the main thread).
package com.google.firebase.auth;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final String TAG = "FirebaseAuth";
    private static FirebaseAuth instance;

    // Accounts by lower-cased email; emails are compared without case.
    private final Map<String, Account> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    private static class Account {
        final FirebaseUser user;
        final String password;

        Account(FirebaseUser user, String password) {
            this.user = user;
            this.password = password;
        }
    }

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s.]+")) {
            return Tasks.forException(new Exception("The email address is badly formed: " + email));
        }
        if (password == null || password.isEmpty()) {
            return Tasks.forException(new Exception("The password is empty"));
        }
        if (accounts.containsKey(key(email))) {
            return Tasks.forException(new Exception("The email address is already in use: " + email));
        }
        // A uid of letters and digits only, so it can be a database key.
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email);
        accounts.put(key(email), new Account(user, password));
        currentUser = user;
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account = email == null ? null : accounts.get(key(email));
        if (account == null) {
            return Tasks.forException(new Exception("There is no account for this email: " + email));
        }
        if (!account.password.equals(password)) {
            return Tasks.forException(new Exception("The password is wrong for " + email));
        }
        currentUser = account.user;
        return Tasks.forResult(new AuthResult(account.user));
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        Account account = email == null ? null : accounts.get(key(email));
        if (account == null) {
            return Tasks.forException(new Exception("There is no account for this email: " + email));
        }
        // No mail server here: the mail that would go out is logged instead.
        Log.i(TAG, "Password reset mail to " + account.user.getEmail()
                + ": follow the link in this mail to choose a new password for your account.");
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private static String key(String email) {
        return email.toLowerCase(Locale.ROOT);
    }
}
