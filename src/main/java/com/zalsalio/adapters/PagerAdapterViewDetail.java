/*
 * Two-page pager for a detail screen: page 1 always lists the related items. Page 0 shows a
 * timeline when the timeline list is not empty and the episode list otherwise. One constructor
 * supplies episodes and the other a JSONObject for the timeline page, and each leaves the other
 * field null.
 */
package com.zalsalio.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalsalio.fragments.homedetail.EpisodeFragment;
import com.zalsalio.fragments.homedetail.RelatedFragment;
import com.zalsalio.fragments.homedetail.TimeLineFragment;
import com.zalsalio.josonmodel.Episode;
import com.zalsalio.josonmodel.Related;
import com.zalsalio.josonmodel.TimeLine;

import java.util.ArrayList;

import org.json.JSONObject;

public class PagerAdapterViewDetail extends FragmentStatePagerAdapter {

    private ArrayList<Episode> episodes ;
    private ArrayList<Related> relateds ;
    /**
     * Both constructors replace this initial empty list with the caller's list.
     */
    private ArrayList<TimeLine> timeLines = new ArrayList<>();
    private JSONObject jsonObject;
    public PagerAdapterViewDetail(ArrayList<Episode> episodes, ArrayList<Related> relateds, ArrayList<TimeLine> timeLineArrayList, FragmentManager fm){
        super(fm);
        this.episodes = episodes;
        this.relateds = relateds;
        this.timeLines = timeLineArrayList;
    }

    public PagerAdapterViewDetail(JSONObject jsonObject, ArrayList<Related> relateds, ArrayList<TimeLine> timeLineArrayList, FragmentManager fm){
        super(fm);
        this.jsonObject = jsonObject;
        this.relateds = relateds;
        this.timeLines = timeLineArrayList;
    }
    @Override
    public Fragment getItem(int pos){

        Fragment fragment = null;
        switch (pos){
            case 0:
                // For example, with three timeline entries page 0 becomes a TimeLineFragment that
                // also receives jsonObject, and with none it becomes an EpisodeFragment over
                // episodes.
                fragment = timeLines.size() != 0 ? TimeLineFragment.newInstance(timeLines, jsonObject) :  EpisodeFragment.newInstance(episodes);
                break;
            case 1:
                fragment = RelatedFragment.newInstance(relateds);
                break;

        }

        return fragment;
    }
    @Override
    public int getCount(){
        return 2; //two tabs for detail view
    }

}
