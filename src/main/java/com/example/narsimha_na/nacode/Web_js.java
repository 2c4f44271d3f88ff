/*
 * Feeds ProgramList eight JavaScript titles, the language code 4 that the HTML, CSS and MySQL
 * lists also return, and an intent for the tapped title.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;

/**
 * Lists the JavaScript topics. A tap opens Program_js with that title.
 */
public class Web_js extends ProgramList {

    @Override
    protected String[] titles() {
        return new String[]{
                "JS Intro",
                "JS Variables",
                "JS Operators",
                "JS Functions",
                "JS Objects",
                "JS Arrays",
                "JS Loops",
                "JS Conditions",
        };
    }

    @Override
    protected int language() {
        return 4;
    }

    @Override
    protected Intent open(String title) {
        // Each web list puts the title under its own extra key; this one is "jsprogramName".
        return new Intent(this, Program_js.class).putExtra("jsprogramName", title);
    }
}
