package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Answers common questions about the app. The text is all in the layout.
 */
public class Faq extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }
}
