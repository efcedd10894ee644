/*
 * Groups two lists of drawer items, categories and providers, each returned by its own getter.
 */
package com.zalsalio.josonmodel;

import java.util.ArrayList;

public class Drawer {

    private ArrayList<DrawerItem> category;
    private ArrayList<DrawerItem> provider;

    public ArrayList<DrawerItem> getCategory() {
        return category;
    }

    public ArrayList<DrawerItem> getProvider() {
        return provider;
    }
}
