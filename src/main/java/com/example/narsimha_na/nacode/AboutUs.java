package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Says what the app is. The text is all in the layout.
 */
public class AboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }
}
