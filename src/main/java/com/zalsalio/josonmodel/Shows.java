/*
 * Gson fills id, name and items from a show group's JSON. The Parcel constructor reads back
 * exactly what writeToParcel writes, in the same order: the id, the name, then the items list as
 * one serialized object.
 */
package com.zalsalio.josonmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One show group of a listing: keys id, name and items. Serializable for fragment arguments and
 * Parcelable for ShowsFragment's saved state.
 */
public class Shows implements Serializable, Parcelable {

    @SerializedName("id")
    private int showsId;

    @SerializedName("name")
    private String showsName;

    /**
     * Starts as an empty list. Because a no-argument constructor exists, Gson keeps this empty
     * list when the answer has no items key.
     */
    @SerializedName("items")
    private ArrayList<ShowsDetail> showsDetails = new ArrayList<>();

    public Shows() {
    }

    /**
     * The cast is unchecked because readSerializable returns a plain Serializable.
     */
    @SuppressWarnings("unchecked")
    protected Shows(Parcel in) {
        showsId = in.readInt();
        showsName = in.readString();
        showsDetails = (ArrayList<ShowsDetail>) in.readSerializable();
    }

    public int getShowsId() {
        return showsId;
    }

    public String getShowsName() {
        return showsName;
    }

    public ArrayList<ShowsDetail> getShowsDetails() {
        return showsDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showsId);
        dest.writeString(showsName);
        // The whole list goes through Java serialization as one value, so each ShowsDetail in it
        // must be serializable for the parcel to be written.
        dest.writeSerializable(showsDetails);
    }

    public static final Creator<Shows> CREATOR = new Creator<Shows>() {
        @Override
        public Shows createFromParcel(Parcel in) {
            return new Shows(in);
        }

        @Override
        public Shows[] newArray(int size) {
            return new Shows[size];
        }
    };
}
