/*
 * Binds Pg_List to the "css" database key, the Pg_Css editor for New Playground and Pg_Css_Program
 * for a saved name.
 */
package com.example.narsimha_na.nacode;

/**
 * The saved CSS playground programs.
 */
public class Pg_Css_List extends Pg_List {

    @Override
    protected String language() {
        return "css";
    }

    @Override
    protected Class<?> editor() {
        return Pg_Css.class;
    }

    @Override
    protected Class<?> program() {
        return Pg_Css_Program.class;
    }
}
