/*
 * Search result with an error value and a message mapped by Gson, plus two lists of related
 * entries, view and listen, each with its own getter.
 */
package com.zalsalio.josonmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Search {

    @SerializedName("error")
    private int error;

    @SerializedName ("message")
    private String message;

    ArrayList<Related> view;
    ArrayList<Related> listen;

    public ArrayList<Related> getListen() {
        return listen;
    }

    public ArrayList<Related> getView() {
        return view;
    }
}
