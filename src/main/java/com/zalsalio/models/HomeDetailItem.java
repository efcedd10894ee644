package com.zalsalio.models;

import java.io.Serializable;

/**
 * One cell of a home row, from the keys id, name, category and image. Serializable so that a page
 * can carry its list in the fragment arguments.
 */
public class HomeDetailItem implements Serializable {
    private int id;
    private String name;
    private String category;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
