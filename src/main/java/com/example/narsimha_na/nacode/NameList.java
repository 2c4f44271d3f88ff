package com.example.narsimha_na.nacode;

import android.widget.ArrayAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Keeps a list's rows equal to the keys under the database node it listens to.
 */
class NameList implements ValueEventListener {

    private final ArrayAdapter<String> names;

    NameList(ArrayAdapter<String> names) {
        this.names = names;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        names.clear();
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            names.add(child.getKey());
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
