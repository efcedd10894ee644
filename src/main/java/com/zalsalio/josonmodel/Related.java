package com.zalsalio.josonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A related item or a search result: keys id, name and image.
 */
public class Related implements Serializable {

    @SerializedName("id")
    private int relatedId;

    @SerializedName("name")
    private String relatedName;

    @SerializedName("image")
    private String relatedImage;

    public int getRelatedId() {
        return relatedId;
    }

    public String getRelatedName() {
        return relatedName;
    }

    public String getRelatedImage() {
        return relatedImage;
    }
}
