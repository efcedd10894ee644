package com.zalsalio.josonmodel;

import java.io.Serializable;

/**
 * One timeline entry: name, image and the link it plays.
 */
public class TimeLine implements Serializable {
    private String name;
    private String image;
    private String link;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
