/*
 * Holds an error value and a list of language items, exposing only the list.
 */
package com.zalsalio.josonmodel;

import java.util.ArrayList;

public class Language {
    private int error;
    private ArrayList<LanguageItem> items;
    public ArrayList<LanguageItem> getLanguageItems() {
        return items;
    }
}
