/*
 * Serializable show entry whose id, name and image JSON keys map into prefixed fields through
 * Gson. Being Serializable lets a list of these travel in fragment arguments, which is how
 * ShowsDetailFragment receives them.
 */
package com.zalsalio.josonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShowsDetail implements Serializable {

    @SerializedName("id")
    private int showDetailId;

    @SerializedName ("name")
    private String showDetailName;

    @SerializedName ("image")
    private String showDetailImage;

    public int getShowDetailId() {
        return showDetailId;
    }

    public String getShowDetailImage() {
        return showDetailImage;
    }

    public String getShowDetailName() {
        return showDetailName;
    }
}
