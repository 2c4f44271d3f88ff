/*
 * Binds Pg_List to the "java" database key, the Pg_Java editor for New Playground and
 * Pg_Java_Program for a saved name.
 */
package com.example.narsimha_na.nacode;

/**
 * The saved Java playground programs.
 */
public class Pg_Java_List extends Pg_List {

    @Override
    protected String language() {
        return "java";
    }

    @Override
    protected Class<?> editor() {
        return Pg_Java.class;
    }

    @Override
    protected Class<?> program() {
        return Pg_Java_Program.class;
    }
}
