package com.zalsalio.josonmodel;

/**
 * A content language: its id goes into every request as lang_of_content.
 */
public class LanguageItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
