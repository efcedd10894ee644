/*
 * Two-page pager for search results: page 0 lists the view results and page 1 the listen results,
 * each shown as a RelatedFragment over the list given to the constructor.
 */
package com.zalsalio.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalsalio.fragments.homedetail.RelatedFragment;
import com.zalsalio.josonmodel.Related;

import java.util.ArrayList;

public class PagerAdapterSearch extends FragmentStatePagerAdapter {

    private ArrayList<Related> views;
    private ArrayList<Related> listens;

    public PagerAdapterSearch(ArrayList<Related> views, ArrayList<Related> listens, FragmentManager fm){
        super(fm);
        this.views = views;
        this.listens = listens;
    }
    @Override
    public Fragment getItem(int pos){

        Fragment fragment = null;
        // getCount limits positions to 0 and 1, so the pager never receives the null default.
        switch (pos){
            case 0:
                fragment = RelatedFragment.newInstance(views);
                break;
            case 1:
                fragment = RelatedFragment.newInstance(listens);
                break;

        }
    return fragment;
    }
    @Override
    public int getCount(){
        return 2; //two tabs: view and listen results
    }


}
