/*
 * Supplies ProgramList with the C titles, the drawer position 0 and the viewer to start for a
 * tapped title. ProgramList builds the rows, the search and the drawer from these.
 */
package com.example.narsimha_na.nacode;

import android.content.Intent;

/**
 * Lists the C programs. A tap opens programC with that title.
 */
public class C extends ProgramList {

    @Override
    protected String[] titles() {
        // Each string is shown as a row and passed to the viewer unchanged when tapped, so editing
        // one changes what programC receives.
        return new String[]{
                "C Program to Print Hello World",
                "C Program to Add Two Integers",
                "C Program to Check Whether a Number is Even or Odd",
                "C Program to Find the Largest Among Three Numbers",
                "C Program to Check Leap Year",
                "C Program to Find Factorial of a Number",
                "C Program to Display Fibonacci Sequence",
                "C Program to Check Whether a Number is Prime or Not",
                "C Program to Reverse a Number",
                "C Program to Generate Multiplication Table",
                "C Program to Swap Two Numbers",
                "C Program to Find GCD of two Numbers",
        };
    }

    @Override
    protected int language() {
        // Matches the index of C.class in ProgramList.LANGUAGES, so selecting this row in the
        // drawer starts nothing.
        return 0;
    }

    @Override
    protected Intent open(String title) {
        // The tapped title travels to programC in the "CprogramName" extra.
        return new Intent(this, programC.class).putExtra("CprogramName", title);
    }
}
