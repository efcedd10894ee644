package com.zalsalio.josonmodel;

import java.util.ArrayList;

/**
 * A detail answer: the item, its episodes, related items and, for some items, a timeline.
 */
public class ViewDetail {
    private ContentModel content;
    private ArrayList<Episode> episodes;
    private ArrayList<Related> related;
    private TimeLines timelines;

    public ContentModel getContent() {
        return content;
    }

    public ArrayList<Episode> getEpisodes() {
        return episodes;
    }

    public ArrayList<Related> getRelated() {
        return related;
    }

    public TimeLines getTimelines() {
        return timelines;
    }
}
