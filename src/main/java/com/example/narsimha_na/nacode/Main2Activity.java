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
    private FirebaseAuth auth;
    private DatabaseReference mDataBase;

    private ProgressBar progressBar;
    private String personName;
    private String personEmail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        auth = FirebaseAuth.getInstance();
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        if (acct != null) {
            personName = acct.getDisplayName();
            Toast.makeText(Main2Activity.this,personName,Toast.LENGTH_SHORT).show();
            acct.getGivenName();
            acct.getFamilyName();
             personEmail = acct.getEmail();
            Toast.makeText(Main2Activity.this,personEmail,Toast.LENGTH_SHORT).show();
            acct.getId();
            acct.getPhotoUrl();
            progressBar=findViewById(R.id.progressBar);

            progressBar.setVisibility(View.VISIBLE);
            auth.createUserWithEmailAndPassword(personEmail,"default123").addOnCompleteListener(Main2Activity.this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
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



                    String user_id = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    mDataBase = FirebaseDatabase.getInstance()
                            .getReference().child("users").child(user_id);



                    HashMap<String,Object> countering_dsa1=new HashMap<>();
                    HashMap<String,Object> countering_dsa2=new HashMap<>();
                    HashMap<String,Object> countering_dsa3=new HashMap<>();
                    HashMap<String,Object> countering_dsa4=new HashMap<>();
                    HashMap<String,Object> countering1=new HashMap<>();
                    HashMap<String,Object> countering2=new HashMap<>();

                    countering1.put("New Playground","New Playground");
                    countering2.put("New Bookmark","New Bookmark");
                    countering_dsa1.put("c",countering1);
                    countering_dsa1.put("cplus",countering1);
                    countering_dsa1.put("java",countering1);
                    countering_dsa1.put("python",countering1);
                    countering_dsa1.put("html",countering1);
                    countering_dsa1.put("css",countering1);
                    countering_dsa1.put("js",countering1);
                    countering_dsa1.put("php",countering1);
                    countering_dsa1.put("mysql",countering1);
                    countering_dsa1.put("ds",countering1);


                    countering_dsa2.put("c",countering1);
                    countering_dsa2.put("cplus",countering1);
                    countering_dsa2.put("java",countering1);
                    countering_dsa2.put("python",countering1);
                    countering_dsa2.put("html",countering1);
                    countering_dsa2.put("css",countering1);
                    countering_dsa2.put("js",countering1);
                    countering_dsa2.put("php",countering1);
                    countering_dsa2.put("mysql",countering1);
                    countering_dsa2.put("ds",countering1);
                    countering_dsa2.put("programs names",countering_dsa1);


                    countering_dsa3.put("c",countering2);
                    countering_dsa3.put("cplus",countering2);
                    countering_dsa3.put("java",countering2);
                    countering_dsa3.put("python",countering2);
                    countering_dsa3.put("html",countering2);
                    countering_dsa3.put("css",countering2);
                    countering_dsa3.put("js",countering2);
                    countering_dsa3.put("php",countering2);
                    countering_dsa3.put("mysql",countering2);
                    countering_dsa3.put("ds",countering2);


                    countering_dsa4.put("playground",countering_dsa2);
                    countering_dsa4.put("bookmarks",countering_dsa3);

                    countering_dsa4.put("name",personName);
                    countering_dsa4.put("email",personEmail);
                    countering_dsa4.put("password","default123");
                    countering_dsa4.put("image",R.drawable.user);
                    mDataBase.setValue(countering_dsa4);
                    Intent intent=new Intent(Main2Activity.this, MainActivity.class);
                    startActivity(intent);
                }
            });

        }
    }
}
