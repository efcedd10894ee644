/*
 * Shows a HomeItem's entries as a fixed-height, swipeable grid whose height matches the item count
 * and column count. The base view calls getPagerHeight, then initViewAction, then setupViewPager
 * each time it is attached. Clicks on the title, on the next button and on items inside the pager
 * fragments all go to one optional listener, together with this view and its HomeItem.
 */
package com.zalsalio.views;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalsalio.adapters.HomePagerAdapter;
import com.zalsalio.fragments.homedetail.HomeDetailFragment;
import com.zalsalio.helper.PreferenceHelper;
import com.zalsalio.models.HomeDetailItem;
import com.zalsalio.models.HomeItem;
import com.zalsalio.models.enums.HomeType;

public class FixHeightHomeItemView extends FixHeightView implements HomeDetailFragment.HomeDetailFragmentListener {
    private FragmentActivity _activity;
    private HomeItem _homeItem;
    private HomePagerAdapter _pagerAdapter;
    FixHeightHomeItemViewListener _listener;
    /**
     * Column count for the height calculation; getPagerHeight raises it to 3 for Audio items and
     * never sets it back.
     */
    int _numOfColumns = 2;

    public FixHeightHomeItemView(FragmentActivity activity, HomeItem homeItem) {
        super(activity);
        _activity = activity;
        _homeItem = homeItem;
    }

    protected void initViewAction() {
        _tabLayout.setVisibility(VISIBLE);
        // The title and the next button fire the same callback, so both open the next step for
        // this HomeItem.
        _titleTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_listener != null)
                    _listener.homeItemViewOnNextBtnClicked(FixHeightHomeItemView.this, _homeItem);
            }
        });

        _nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(_listener != null)
                    _listener.homeItemViewOnNextBtnClicked(FixHeightHomeItemView.this, _homeItem);
            }
        });

    }

    protected void setupViewPager() {

        _pagerAdapter = new HomePagerAdapter(_activity.getSupportFragmentManager(), _homeItem);
        // This view receives item clicks from the pager's fragments so it can forward them with
        // its HomeItem.
        _pagerAdapter.setListener(this);
        _viewpager.setAdapter(_pagerAdapter);
    }

    @Override
    protected int getPagerHeight() {
        // The Audio check must come before any division, because every later step uses the column
        // count.
        if(_homeItem.getType() == HomeType.Audio)
            _numOfColumns = 3;
        // Rows are the item count divided by columns, rounded up. For example, 5 Audio items give
        // 5 / 3 = 1, plus 1 for the remainder, so 2 rows.
        int numOfRows = _homeItem.getAdded().size() / _numOfColumns;

        if(_homeItem.getAdded().size() % _numOfColumns > 0)
            numOfRows += 1;

        // Each cell is square, with its side equal to one column's width. A 1080 px screen with 3
        // columns gives 360 × 2 rows = 720 px.
        int widthEachColumn = PreferenceHelper.sharedInstance().getScreenWidth() / _numOfColumns;

        int heightOfPager = widthEachColumn * numOfRows;
        return heightOfPager;
    }

    /**
     * The listener may stay null; each callback checks for null before use.
     */
    public void setListener(FixHeightHomeItemViewListener listener) {
        _listener = listener;
    }

    @Override
    public void homeDetailFragmentOnItemClicked(HomeDetailFragment fragment, HomeDetailItem homeDetailItem, int index) {
        if(_listener != null)
            _listener.homeItemViewOnItemClicked(this, _homeItem, homeDetailItem, index);
    }


    public interface FixHeightHomeItemViewListener {
        void homeItemViewOnNextBtnClicked(FixHeightHomeItemView view, HomeItem homeItem);
        void homeItemViewOnItemClicked(FixHeightHomeItemView view, HomeItem homeItem, HomeDetailItem homeDetailItem, int index);
    }
}
