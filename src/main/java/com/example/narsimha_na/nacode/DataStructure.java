/*
 * Activity that shows the activity_data_structure layout and contains no other logic.
 */
package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DataStructure extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_structure);
    }
}
