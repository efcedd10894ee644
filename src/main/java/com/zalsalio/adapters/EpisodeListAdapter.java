/*
 * Binds each Episode's name and image link into an episode_list_item row; NameImageAdapter handles
 * row reuse and image loading.
 */
package com.zalsalio.adapters;

import android.content.Context;

import com.zalsalio.R;
import com.zalsalio.josonmodel.Episode;

import java.util.ArrayList;

/**
 * Rows of an item's episodes.
 */
public class EpisodeListAdapter extends NameImageAdapter<Episode> {

    public EpisodeListAdapter(Context context, ArrayList<Episode> episodes) {
        super(context, episodes, R.layout.episode_list_item);
    }

    @Override
    protected String getName(Episode item) {
        return item.getEpisodeName();
    }

    @Override
    protected String getImage(Episode item) {
        return item.getEpisodeImage();
    }
}
