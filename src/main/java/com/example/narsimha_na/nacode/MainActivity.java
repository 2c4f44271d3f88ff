package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Home of a signed-in user: tiles for the programs, the playground, the bookmarks and the data
 * structures.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        HomeTiles.open(this, R.id.programs_tile, Program_menu.class);
        HomeTiles.open(this, R.id.playground_tile, PlayGround.class);
        HomeTiles.open(this, R.id.bookmarks_tile, BookMarks.class);
        HomeTiles.open(this, R.id.ds_tile, DataStructure.class);
    }
}
