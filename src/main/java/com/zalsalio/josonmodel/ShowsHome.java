/*
 * Wraps the groups list of shows, which getShowses returns.
 */
package com.zalsalio.josonmodel;

import java.util.ArrayList;

public class ShowsHome {

    ArrayList<Shows> groups;

    public ArrayList<Shows> getShowses() {
        return groups;
    }
}
