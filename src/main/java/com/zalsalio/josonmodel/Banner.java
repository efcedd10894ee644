/*
 * Holds a list of banner items behind a getter and a setter, with no other logic.
 */
package com.zalsalio.josonmodel;

import java.util.ArrayList;

public class Banner {

    private ArrayList<BannerItems> banners;

    public ArrayList<BannerItems> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerItems> banners) {
        this.banners = banners;
    }
}
