package com.zalsalio.josonmodel;

/**
 * The item of a detail answer; duration is in seconds.
 */
public class ContentModel {
    private int id;
    private String name;
    private String image;
    private String link;
    private long duration;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public long getDuration() {
        return duration;
    }
}
