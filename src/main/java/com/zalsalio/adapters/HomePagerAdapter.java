/*
 * Three-page pager for one HomeItem: page 0 shows its popular items, page 1 the recently added
 * items and page 2 the recommended items. getItem maps the position to a HomeDetailType, and
 * instantiate builds a HomeDetailFragment whose arguments carry the chosen list, a title and the
 * home type. instantiate also attaches the listener given to setListener.
 */
package com.zalsalio.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalsalio.fragments.homedetail.HomeDetailFragment;
import com.zalsalio.models.HomeDetailItem;
import com.zalsalio.models.HomeItem;
import com.zalsalio.models.enums.HomeDetailType;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private HomeItem _homeItem;
    private HomeDetailFragment.HomeDetailFragmentListener _listener;

    public HomePagerAdapter(FragmentManager fm, HomeItem homeItem) {
        super(fm);
        _homeItem = homeItem;
    }

    /**
     * Set the listener before the pager creates its pages, because each fragment only gets the
     * listener present when it is instantiated.
     */
    public void setListener(HomeDetailFragment.HomeDetailFragmentListener listener) {
        _listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        HomeDetailType homeDetailType;
        if (position == 0) {
            homeDetailType = HomeDetailType.Popular;
        } else if (position == 1) {
            homeDetailType = HomeDetailType.RecentlyAdded;
        } else {
            // Any position other than 0 or 1 falls back to Recommend; with a count of 3, that only
            // happens at position 2.
            homeDetailType = HomeDetailType.Recommend;
        }

        return instantiate(_homeItem, homeDetailType);
    }

    @Override
    public int getCount() {
        return 3;
    }

    public Fragment instantiate(HomeItem item, HomeDetailType homeDetailType) {
        HomeDetailFragment fragment = new HomeDetailFragment();
        ArrayList<HomeDetailItem> homeDetailItems;
        if (homeDetailType == HomeDetailType.RecentlyAdded) {
            homeDetailItems = item.getAdded();
        } else if (homeDetailType == HomeDetailType.Popular) {
            homeDetailItems = item.getPopular();
        } else {
            homeDetailItems = item.getRecommend();
        }

        Bundle bundle = new Bundle();
        // The title joins the two enum names with a space, for example the home type's name
        // followed by "RecentlyAdded".
        bundle.putString("FragmentTitle", item.getType().name() + " " + homeDetailType.name());
        bundle.putInt("HomeType", item.getType().intValue());
        // The list is stored as a Serializable argument, so FragmentStatePagerAdapter can rebuild
        // the fragment from its arguments after destroying it.
        bundle.putSerializable("HomeDetailArray", homeDetailItems);
        fragment.setArguments(bundle);
        fragment.setListener(_listener);
        return fragment;
    }
}
