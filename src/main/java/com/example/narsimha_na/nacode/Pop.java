package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * A popup with a program's output, which the viewers send as the "programName" extra.
 */
public class Pop extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        TextView output = (TextView) findViewById(R.id.pop_output);
        output.setText(getIntent().getStringExtra("programName"));
    }
}
