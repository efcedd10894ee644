/*
 * Holds an id and a name, with no accessors of its own.
 */
package com.zalsalio.josonmodel;

public class Country {
    private int id;
    private String name;
}
