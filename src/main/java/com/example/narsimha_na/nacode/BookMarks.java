/*
 * Shows, live, the keys stored under the signed-in user's bookmarks node as plain list rows. The
 * adapter starts empty and is set on the ListView before the listener is added, so each snapshot
 * NameList receives refills the visible list in place.
 */
package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Lists the names bookmarked from the program viewers, which all store them under
 * users/<uid>/bookmarks/c.
 */
public class BookMarks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_marks);
        ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.bookmarks_list)).setAdapter(names);

        // Needs a signed-in user; getUid on a null current user throws.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // addValueEventListener fires once with the current data and again on each change, so a
        // bookmark added in a viewer shows up without reopening this screen.
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("bookmarks").child("c")
                .addValueEventListener(new NameList(names));
    }
}
