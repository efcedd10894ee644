/*
 * Stand-in for the cast companion library's Utils, which no registry here serves: a MediaInfo to a
 * Bundle for an Intent, and back.
 */
package com.google.android.libraries.cast.companionlibrary.utils;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class Utils {

    private static final String KEY_URL = "movie-urls";
    private static final String KEY_STREAM_TYPE = "stream-type";
    private static final String KEY_CONTENT_TYPE = "content-type";
    private static final String KEY_MEDIA_TYPE = "media-type";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMAGES = "images";
    private static final String KEY_CUSTOM_DATA = "custom-data";
    private static final String KEY_STREAM_DURATION = "stream-duration";

    /**
     * A null info throws NullPointerException here, whereas the companion library's version
     * returns null.
     */
    public static Bundle mediaInfoToBundle(MediaInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, info.getContentId());
        bundle.putInt(KEY_STREAM_TYPE, info.getStreamType());
        bundle.putString(KEY_CONTENT_TYPE, info.getContentType());
        bundle.putLong(KEY_STREAM_DURATION, info.getStreamDuration());
        MediaMetadata metadata = info.getMetadata();
        if (metadata != null) {
            bundle.putInt(KEY_MEDIA_TYPE, metadata.getMediaType());
            bundle.putString(KEY_TITLE, metadata.getString(MediaMetadata.KEY_TITLE));
            ArrayList<String> images = new ArrayList<>();
            for (WebImage image : metadata.getImages()) {
                images.add(image.getUrl().toString());
            }
            bundle.putStringArrayList(KEY_IMAGES, images);
        }
        if (info.getCustomData() != null) {
            bundle.putString(KEY_CUSTOM_DATA, info.getCustomData().toString());
        }
        return bundle;
    }

    public static MediaInfo bundleToMediaInfo(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        MediaMetadata metadata = new MediaMetadata(bundle.getInt(KEY_MEDIA_TYPE));
        metadata.putString(MediaMetadata.KEY_TITLE, bundle.getString(KEY_TITLE));
        ArrayList<String> images = bundle.getStringArrayList(KEY_IMAGES);
        if (images != null) {
            for (String image : images) {
                metadata.addImage(new WebImage(Uri.parse(image)));
            }
        }
        JSONObject customData = null;
        String custom = bundle.getString(KEY_CUSTOM_DATA);
        if (custom != null) {
            try {
                customData = new JSONObject(custom);
            } catch (JSONException e) {
                customData = null;
            }
        }
        return new MediaInfo.Builder(bundle.getString(KEY_URL))
                .setStreamType(bundle.getInt(KEY_STREAM_TYPE))
                .setContentType(bundle.getString(KEY_CONTENT_TYPE))
                .setMetadata(metadata)
                .setCustomData(customData)
                .setStreamDuration(bundle.getLong(KEY_STREAM_DURATION))
                .build();
    }
}
