package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Start screen: Login leads to the sign-in screen, Skip to the guest home.
 */
public class WelcomePage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        HomeTiles.open(this, R.id.welcome_login, Login.class);
        HomeTiles.open(this, R.id.welcome_skip, MainMenu_Skip.class);
    }
}
