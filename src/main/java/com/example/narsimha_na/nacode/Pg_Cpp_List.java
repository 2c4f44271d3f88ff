/*
 * Binds Pg_List to the "cplus" database key, the Pg_Cplus editor for New Playground and
 * Pg_Cpp_Program for a saved name.
 */
package com.example.narsimha_na.nacode;

/**
 * The saved C++ playground programs.
 */
public class Pg_Cpp_List extends Pg_List {

    @Override
    protected String language() {
        return "cplus";
    }

    @Override
    protected Class<?> editor() {
        return Pg_Cplus.class;
    }

    @Override
    protected Class<?> program() {
        return Pg_Cpp_Program.class;
    }
}
