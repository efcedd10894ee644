/*
 * Holds an id and a name, of which only the name is readable.
 */
package com.zalsalio.josonmodel;

public class Genre {
    private int id;
    private String name;

    public String getName() {
        return name;
    }
}
