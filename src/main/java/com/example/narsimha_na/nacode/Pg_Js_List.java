/*
 * Binds Pg_List to the "js" database key, the Pg_Js editor for New Playground and Pg_Js_Program
 * for a saved name.
 */
package com.example.narsimha_na.nacode;

/**
 * The saved JavaScript playground programs.
 */
public class Pg_Js_List extends Pg_List {

    @Override
    protected String language() {
        return "js";
    }

    @Override
    protected Class<?> editor() {
        return Pg_Js.class;
    }

    @Override
    protected Class<?> program() {
        return Pg_Js_Program.class;
    }
}
