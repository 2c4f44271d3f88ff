/*
 * Wires four tiles, each to one Pg_List subclass. Each tile id must exist in activity_play_ground,
 * because HomeTiles calls setOnClickListener on whatever findViewById returns.
 */
package com.example.narsimha_na.nacode;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Picks the playground language: each tile opens that language's saved programs.
 */
public class PlayGround extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_ground);
        HomeTiles.open(this, R.id.cpp_tile, Pg_Cpp_List.class);
        HomeTiles.open(this, R.id.java_tile, Pg_Java_List.class);
        HomeTiles.open(this, R.id.css_tile, Pg_Css_List.class);
        HomeTiles.open(this, R.id.js_tile, Pg_Js_List.class);
    }
}
