/*
 * Feeds ProgramList eight HTML titles, the language code 4 that the CSS, JS and MySQL lists also
 * return, and an intent for the tapped title.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;

/**
 * Lists the HTML topics. A tap opens Program_html with that title.
 */
public class Web_html extends ProgramList {

    @Override
    protected String[] titles() {
        return new String[]{
                "HTML Intro",
                "HTML Headings",
                "HTML Paragraphs",
                "HTML Links",
                "HTML Images",
                "HTML Lists",
                "HTML Tables",
                "HTML Forms",
        };
    }

    @Override
    protected int language() {
        return 4;
    }

    @Override
    protected Intent open(String title) {
        // Each tap builds a new intent that carries the title under "htmlprogramName".
        return new Intent(this, Program_html.class).putExtra("htmlprogramName", title);
    }
}
