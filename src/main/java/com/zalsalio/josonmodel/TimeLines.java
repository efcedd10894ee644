/*
 * Holds a title and a list of timeline entries, each with its own getter.
 */
package com.zalsalio.josonmodel;

import java.util.ArrayList;

public class TimeLines {

    private String title;
    private ArrayList<TimeLine> timeline;

    public ArrayList<TimeLine> getTimeLine() {
        return timeline;
    }

    public String getTitle() {
        return title;
    }
}
