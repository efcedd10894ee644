package com.zalsalio.josonmodel;

import com.zalsalio.items.Item;

/**
 * A drawer entry: a provider or category from the menu answer (keys id and name), or one of the
 * fixed entries. navImage is the icon's drawable resource.
 */
public class DrawerItem implements Item {
    private int id;
    private String name;
    private boolean isProvider;
    private int navImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isProvider() {
        return isProvider;
    }

    public void setIsProvider(boolean isProvider) {
        this.isProvider = isProvider;
    }

    public int getNavImage() {
        return navImage;
    }

    public void setNavImage(int navImage) {
        this.navImage = navImage;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
