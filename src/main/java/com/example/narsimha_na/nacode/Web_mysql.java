/*
 * Feeds ProgramList eight MySQL titles, the language code 4 that the HTML, CSS and JS lists also
 * return, and an intent that carries the tapped title to Program_mysql.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;

/**
 * Lists the MySQL topics. A tap opens Program_mysql with that title.
 */
public class Web_mysql extends ProgramList {

    @Override
    protected String[] titles() {
        return new String[]{
                "MySQL Create Database",
                "MySQL Create Table",
                "MySQL Insert Into",
                "MySQL Select",
                "MySQL Where",
                "MySQL Order By",
                "MySQL Update",
                "MySQL Delete",
        };
    }

    @Override
    protected int language() {
        return 4;
    }

    @Override
    protected Intent open(String title) {
        // The key is "mysqlprogramName"; each web list uses a different key.
        return new Intent(this, Program_mysql.class).putExtra("mysqlprogramName", title);
    }
}
