/*
 * Serializable episode record whose id, name, image and link JSON keys map into the prefixed
 * fields through Gson's SerializedName annotations.
 */
package com.zalsalio.josonmodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Episode implements Serializable {

    @SerializedName("id")
    private int episodeId;

    @SerializedName ("name")
    private String episodeName;

    @SerializedName ("image")
    private String episodeImage;

    /**
     * Year and duration carry no annotation, so they bind to JSON keys of the same names.
     */
    private int  year;

    private int duration;

    @SerializedName ("link")
    private String episodeLink;

    public int getDuration() {
        return duration;
    }

    public int getEpisodeId() {
        return episodeId;
    }

    public int getYear() {
        return year;
    }

    public String getEpisodeImage() {
        return episodeImage;
    }

    public String getEpisodeLink() {
        return episodeLink;
    }

    public String getEpisodeName() {
        return episodeName;
    }
}
