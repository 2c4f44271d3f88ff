/*
 * Turns the last Google sign-in on this device into a Firebase email/password account and seeds
 * that user's database record. It only acts when a signed-in Google account exists, and shows the
 * name and email as toasts. The account is created asynchronously. When that succeeds, a nested
 * map of default playground and bookmark entries, plus profile fields, is written under
 * users/<uid>, and MainActivity is started. When it fails, the activity finishes.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class Main2Activity extends AppCompatActivity {
    /**
     * Firebase Auth instance that creates the account. The success path reads the signed-in uid
     * from it.
     */
    private FirebaseAuth auth;
    /**
     * Points at this user's node. It is set only inside the completion callback, once the uid is
     * known.
     */
    private DatabaseReference mDataBase;

    private ProgressBar progressBar;
    /**
     * Copied from the Google account in onCreate and read again in the callback when the user
     * record is built.
     */
    private String personName;
    private String personEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        auth = FirebaseAuth.getInstance();
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        // With no Google account signed in, nothing else runs and the activity simply shows its
        // layout.
        if (acct != null) {
            personName = acct.getDisplayName();
            Toast.makeText(Main2Activity.this,personName,Toast.LENGTH_SHORT).show();
             personEmail = acct.getEmail();
            Toast.makeText(Main2Activity.this,personEmail,Toast.LENGTH_SHORT).show();
            progressBar=findViewById(R.id.progressBar);

            // Shown while the account request is in flight and hidden when it completes, whether
            // or not it succeeded.
            progressBar.setVisibility(View.VISIBLE);
            // Passing the activity scopes the listener to it, so the callback is removed if the
            // activity stops before the task finishes.
            auth.createUserWithEmailAndPassword(personEmail,"default123").addOnCompleteListener(Main2Activity.this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    // Shown on every completion, before success is checked.
                    Toast.makeText(Main2Activity.this, "User Signed ", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    if (!task.isSuccessful()) {
                        Toast.makeText(Main2Activity.this, "Authentication Failed", Toast.LENGTH_SHORT).show();
                        // No user was created (the email may already have an account), so there
                        // is no uid to write under: back to Login.
                        finish();
                        return;
                    } else {
                        Toast.makeText(Main2Activity.this, "Authentication Success", Toast.LENGTH_SHORT).show();
                    }



                    // After a successful createUser call, Firebase signs the new user in, so the
                    // current user is the account just created.
                    String user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    mDataBase = FirebaseDatabase.getInstance()
                            .getReference().child("users").child(user_id);



                    // One newPlayground map and one newBookmark map are reused as the value for
                    // all ten language keys. Each key is written as its own copy when the tree is
                    // saved.
                    HashMap<String,Object> programNames=new HashMap<>();
                    HashMap<String,Object> playground=new HashMap<>();
                    HashMap<String,Object> bookmarks=new HashMap<>();
                    HashMap<String,Object> user=new HashMap<>();
                    HashMap<String,Object> newPlayground=new HashMap<>();
                    HashMap<String,Object> newBookmark=new HashMap<>();

                    newPlayground.put("New Playground","New Playground");
                    newBookmark.put("New Bookmark","New Bookmark");
                    programNames.put("c",newPlayground);
                    programNames.put("cplus",newPlayground);
                    programNames.put("java",newPlayground);
                    programNames.put("python",newPlayground);
                    programNames.put("html",newPlayground);
                    programNames.put("css",newPlayground);
                    programNames.put("js",newPlayground);
                    programNames.put("php",newPlayground);
                    programNames.put("mysql",newPlayground);
                    programNames.put("ds",newPlayground);


                    playground.put("c",newPlayground);
                    playground.put("cplus",newPlayground);
                    playground.put("java",newPlayground);
                    playground.put("python",newPlayground);
                    playground.put("html",newPlayground);
                    playground.put("css",newPlayground);
                    playground.put("js",newPlayground);
                    playground.put("php",newPlayground);
                    playground.put("mysql",newPlayground);
                    playground.put("ds",newPlayground);
                    // Nests the per-language name map inside playground, so the stored tree has
                    // playground/programs names/<language>.
                    playground.put("programs names",programNames);


                    bookmarks.put("c",newBookmark);
                    bookmarks.put("cplus",newBookmark);
                    bookmarks.put("java",newBookmark);
                    bookmarks.put("python",newBookmark);
                    bookmarks.put("html",newBookmark);
                    bookmarks.put("css",newBookmark);
                    bookmarks.put("js",newBookmark);
                    bookmarks.put("php",newBookmark);
                    bookmarks.put("mysql",newBookmark);
                    bookmarks.put("ds",newBookmark);


                    user.put("playground",playground);
                    user.put("bookmarks",bookmarks);

                    user.put("name",personName);
                    user.put("email",personEmail);
                    user.put("password","default123");
                    // Stores the drawable's integer resource id, which is assigned at build time.
                    user.put("image",R.drawable.user);
                    // setValue replaces everything already stored at users/<uid> with this tree.
                    mDataBase.setValue(user);
                    // Starts MainActivity right after the write is queued, without waiting for it
                    // to finish.
                    Intent intent=new Intent(Main2Activity.this, MainActivity.class);
                    startActivity(intent);
                }
            });

        }
    }
}
