package com.zalsalio.helper;

import android.content.res.Resources;

/**
 * Device facts the views size themselves by.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    public static synchronized PreferenceHelper sharedInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    /**
     * The screen width in pixels.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
