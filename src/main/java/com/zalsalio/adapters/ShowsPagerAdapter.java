/*
 * Single-page pager that shows the details of one Shows object in a ShowsDetailFragment. getItem
 * ignores the position and calls instantiate, which puts the detail list into the fragment's
 * arguments and attaches the listener given to setListener.
 */
package com.zalsalio.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalsalio.fragments.homedetail.ShowsDetailFragment;
import com.zalsalio.josonmodel.Shows;
import com.zalsalio.josonmodel.ShowsDetail;

import java.util.ArrayList;

public class ShowsPagerAdapter extends FragmentStatePagerAdapter {

    private Shows shows;
    private ShowsDetailFragment.ShowDetailFragmentListener showDetailFragmentListener;

    public ShowsPagerAdapter(FragmentManager fm, Shows shows) {
        super(fm);
        this.shows = shows;
    }

    /**
     * Call this before the page is created, because the fragment receives whatever listener is set
     * at that moment, possibly null.
     */
    public void setListener(ShowsDetailFragment.ShowDetailFragmentListener listener) {
        showDetailFragmentListener = listener;
    }

    @Override
    public Fragment getItem(int position) {

        return instantiate(shows);
    }

    @Override
    public int getCount() {
        return 1;
    }

    public Fragment instantiate(Shows item) {
        ShowsDetailFragment fragment = new ShowsDetailFragment();
        ArrayList<ShowsDetail> showsDetails = item.getShowsDetails();
        Bundle bundle = new Bundle();
        // Stored as a Serializable argument under "ShowDetailArray", so the list survives when the
        // fragment is restored from its saved state.
        bundle.putSerializable("ShowDetailArray", showsDetails);
        fragment.setArguments(bundle);
        fragment.setListener(showDetailFragmentListener);
        return fragment;
    }
}
