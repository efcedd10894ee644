package com.zalsalio.josonmodel;

/**
 * One timeline entry: name, image and the link it plays.
 */
public class TimeLine {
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
