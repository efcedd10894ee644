package com.zalsalio.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zalsalio.R;

/**
 * Image loader options shared by the grids and the banner.
 */
public class DrawUtils {

    private static DisplayImageOptions smallImageOption;

    /**
     * Cached thumbnails, with the placeholder image while loading and when an image fails.
     */
    public static DisplayImageOptions getSmallImageOption() {
        if (smallImageOption == null) {
            smallImageOption = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.image_placeholder)
                    .showImageForEmptyUri(R.drawable.image_placeholder)
                    .showImageOnFail(R.drawable.image_placeholder)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return smallImageOption;
    }
}
