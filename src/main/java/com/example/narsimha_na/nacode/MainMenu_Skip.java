package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Home of a guest: the programs, the data structures, and the way to log in.
 */
public class MainMenu_Skip extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu_skip);
        HomeTiles.open(this, R.id.programs_tile, Program_menu_skip.class);
        HomeTiles.open(this, R.id.ds_tile, DataStructure.class);
        HomeTiles.open(this, R.id.login_tile, Login.class);
    }
}
