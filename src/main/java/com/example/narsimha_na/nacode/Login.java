/*
 * Signs a user in with Firebase email and password auth once both fields are filled. On success it
 * opens the signed-in home with the task cleared; on failure it shows a Toast and stays. The
 * Forgot and Google tiles are wired through HomeTiles, which only starts those screens.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs in with email and password, or leads to Forgot and to the Google sign-up.
 */
public class Login extends AppCompatActivity {
    private EditText email;
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);

        Button login = (Button) findViewById(R.id.login_button);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email is trimmed, but the password is taken as typed, so spaces are part of
                // a password.
                String user_e = email.getText().toString().trim();
                String user_p = password.getText().toString();
                // An empty field stops here with a Toast, before any request is made to Firebase.
                if (user_e.equals("") || user_p.equals("")) {
                    Toast.makeText(Login.this, "Please enter Email id and Password", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Passing Login.this scopes the listener to this activity, so it is removed when
                // the activity stops and a late result does not reach a stopped screen.
                FirebaseAuth.getInstance().signInWithEmailAndPassword(user_e, user_p).addOnCompleteListener(Login.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Intent intent = new Intent(Login.this, MainActivity.class);
                            // Clearing the task drops Login and the screens under it, so Back from
                            // MainActivity does not return to the sign-in form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        } else {
                            // Every unsuccessful result gets this same message, whatever the
                            // cause.
                            Toast.makeText(Login.this, "Login Failed, check Email id and Password", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

        HomeTiles.open(this, R.id.forgot_password, Forgot.class);
        HomeTiles.open(this, R.id.google_sign_in, Main2Activity.class);
    }
}
