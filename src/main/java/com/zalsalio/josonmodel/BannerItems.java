/*
 * Gson fills the fields from a banner's JSON, mapping image to linkImageBanner and object_id to
 * objectID. The Parcel constructor reads the fields in the order writeToParcel writes them: the
 * string, then type, then objectID. If one order changes without the other, type and objectID
 * would be swapped or misread.
 */
package com.zalsalio.josonmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One banner: its image, its type (1 provider, 2 category, 3 item) and the id of what it opens.
 * Parcelable so that HomeFragment can save the banners.
 */
public class BannerItems implements Parcelable {

    @SerializedName("image")
    private String linkImageBanner;

    private int type;

    @SerializedName("object_id")
    private int objectID;

    protected BannerItems(Parcel in) {
        linkImageBanner = in.readString();
        type = in.readInt();
        objectID = in.readInt();
    }

    public String getLinkImageBanner() {
        return linkImageBanner;
    }

    public int getType() {
        return type;
    }

    public int getObjectID() {
        return objectID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkImageBanner);
        dest.writeInt(type);
        dest.writeInt(objectID);
    }

    /**
     * Parcelable requires this creator to read single banners and banner lists back out of a
     * Bundle.
     */
    public static final Creator<BannerItems> CREATOR = new Creator<BannerItems>() {
        @Override
        public BannerItems createFromParcel(Parcel in) {
            return new BannerItems(in);
        }

        @Override
        public BannerItems[] newArray(int size) {
            return new BannerItems[size];
        }
    };
}
