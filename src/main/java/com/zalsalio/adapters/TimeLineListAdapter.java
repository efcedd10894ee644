/*
 * Binds TimeLine entries into the same episode_list_item row layout that episodes use, reading
 * each entry's name and image link.
 */
package com.zalsalio.adapters;

import android.content.Context;

import com.zalsalio.R;
import com.zalsalio.josonmodel.TimeLine;

import java.util.ArrayList;

/**
 * Rows of a timeline.
 */
public class TimeLineListAdapter extends NameImageAdapter<TimeLine> {

    public TimeLineListAdapter(Context context, ArrayList<TimeLine> timeLines) {
        super(context, timeLines, R.layout.episode_list_item);
    }

    @Override
    protected String getName(TimeLine item) {
        return item.getName();
    }

    @Override
    protected String getImage(TimeLine item) {
        return item.getImage();
    }
}
