package com.zalsalio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalsalio.models.enums.HomeType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One home row ("view" or "listen"): its popular, recently added and recommended items. The type
 * is not in the JSON; HomeFragment sets it. Parcelable so that HomeFragment can save its rows.
 */
public class HomeItem implements Parcelable {
    private transient HomeType type;
    private ArrayList<HomeDetailItem> popular = new ArrayList<>();
    private ArrayList<HomeDetailItem> added = new ArrayList<>();
    private ArrayList<HomeDetailItem> recommend = new ArrayList<>();

    public HomeItem() {
    }

    @SuppressWarnings("unchecked")
    protected HomeItem(Parcel in) {
        type = HomeType.fromInt(in.readInt());
        popular = (ArrayList<HomeDetailItem>) in.readSerializable();
        added = (ArrayList<HomeDetailItem>) in.readSerializable();
        recommend = (ArrayList<HomeDetailItem>) in.readSerializable();
    }

    public HomeType getType() {
        return type;
    }

    public void setType(HomeType type) {
        this.type = type;
    }

    public ArrayList<HomeDetailItem> getPopular() {
        return popular;
    }

    public ArrayList<HomeDetailItem> getAdded() {
        return added;
    }

    public ArrayList<HomeDetailItem> getRecommend() {
        return recommend;
    }

    /**
     * Asks the API for images of the given size: the API's addresses take their parameters after
     * '&', so "&size=320x180" goes after every image address of the three lists.
     */
    public void updateImageUrl(String size) {
        for (ArrayList<HomeDetailItem> list : Arrays.asList(popular, added, recommend)) {
            for (HomeDetailItem item : list) {
                item.setImage(item.getImage() + "&size=" + size);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.intValue());
        dest.writeSerializable(popular);
        dest.writeSerializable(added);
        dest.writeSerializable(recommend);
    }

    public static final Creator<HomeItem> CREATOR = new Creator<HomeItem>() {
        @Override
        public HomeItem createFromParcel(Parcel in) {
            return new HomeItem(in);
        }

        @Override
        public HomeItem[] newArray(int size) {
            return new HomeItem[size];
        }
    };
}
