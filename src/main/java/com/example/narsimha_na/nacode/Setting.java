/*
 * Reads the name and email from the user's node, live, into two TextViews. The logout button signs
 * out of Firebase and restarts at WelcomePage with the task cleared.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the signed-in user's name and email from users/<uid>, and logs out.
 */
public class Setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final TextView name = (TextView) findViewById(R.id.setting_name);
        final TextView email = (TextView) findViewById(R.id.setting_email);

        // Needs a signed-in user; getUid on a null current user throws.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing child gives null, which TextView shows as empty; a value that is not a
                // String makes the cast throw.
                name.setText((String) dataSnapshot.child("name").getValue());
                email.setText((String) dataSnapshot.child("email").getValue());
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signing out comes before the new task starts, so WelcomePage opens with no
                // current user. Clearing the task keeps Back from reaching signed-in screens.
                FirebaseAuth.getInstance().signOut();
                Intent intent = new Intent(Setting.this, WelcomePage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }
}
