/*
 * Feeds ProgramList eight CSS titles, the language code 4 that the HTML, JS and MySQL lists also
 * return, and an intent for the tapped title.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;

/**
 * Lists the CSS topics. A tap opens Program_css with that title.
 */
public class Web_css extends ProgramList {

    @Override
    protected String[] titles() {
        return new String[]{
                "CSS Intro",
                "CSS Selectors",
                "CSS Colors",
                "CSS Backgrounds",
                "CSS Borders",
                "CSS Margins",
                "CSS Padding",
                "CSS Fonts",
        };
    }

    @Override
    protected int language() {
        return 4;
    }

    @Override
    protected Intent open(String title) {
        // The extra key starts with a capital C, unlike the lowercase keys of the other web lists.
        return new Intent(this, Program_css.class).putExtra("CssprogramName", title);
    }
}
