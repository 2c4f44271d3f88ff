/*
 * Lets a user request a password reset email through Firebase Authentication. The submit handler
 * trims the typed address and rejects an empty one with a toast. Otherwise it calls
 * sendPasswordResetEmail, whose completion listener runs later. On success this screen finishes
 * and Login opens; on failure only a toast is shown, and the user can try again. The back image
 * opens Login without finishing this activity, so Forgot stays beneath it.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public class Forgot extends AppCompatActivity {
    private ImageView backmenu;
    private EditText email;
    private FirebaseAuth mfirebaseAuth;
    private Button submit;
    private String user_e;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        backmenu = (ImageView)findViewById(R.id.back_menu);
        backmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Forgot.this,Login.class);
                startActivity(intent);
            }
        });
        email = (EditText)findViewById(R.id.user_email);
        // FirebaseAuth instance used by the submit handler.
        mfirebaseAuth = FirebaseAuth.getInstance();
        submit = (Button)findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user_e = email.getText().toString().trim();
                // The check runs after trim, so an address made only of spaces counts as empty and
                // no request is sent.
                if(user_e.equals("")) {
                    Toast.makeText(Forgot.this, "Please enter Email id ", Toast.LENGTH_SHORT).show();
                }else{
                    // This call is asynchronous and its result arrives in onComplete, so the click
                    // handler returns before the outcome is known.
                    mfirebaseAuth.sendPasswordResetEmail(user_e).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(task.isSuccessful()){
                                Toast.makeText(Forgot.this, " Email has been sent ..!", Toast.LENGTH_SHORT).show();
                                // finish runs before Login starts, so this screen leaves the back
                                // stack once the reset email has been sent.
                                finish();
                                Intent intent = new Intent(Forgot.this,Login.class);
                                startActivity(intent);
                            }else {
                                Toast.makeText(Forgot.this, "Their is some Error in sending Email", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        });
    }
}
