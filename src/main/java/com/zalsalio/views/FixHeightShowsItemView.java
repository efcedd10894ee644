/*
 * Shows a Shows entry's details as a fixed-height, swipeable grid in the same way, with two
 * changes. The grid is capped at two rows, and the next action is offered only when there are more
 * than four details. Title, next-button and item clicks go to an optional listener, and the
 * next-button callback returns the nextIndex given at construction.
 */
package com.zalsalio.views;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zalsalio.adapters.ShowsPagerAdapter;
import com.zalsalio.fragments.homedetail.ShowsDetailFragment;
import com.zalsalio.helper.PreferenceHelper;
import com.zalsalio.josonmodel.Shows;
import com.zalsalio.josonmodel.ShowsDetail;

import java.util.ArrayList;

public class FixHeightShowsItemView extends FixHeightView implements ShowsDetailFragment.ShowDetailFragmentListener {
    private FragmentActivity activity;
    private Shows shows;
    private ShowsPagerAdapter pagerAdapter;
    FixHeightShowsItemViewListener listener;
    int numOfColumns = 2;
    /**
     * Stored by the constructor and passed back unchanged by both click handlers; the two
     * constants below are the values it is given.
     */
    private int nextIndex;

    public static final int NEXT_HOME_INDEX = 1;
    public static final int NEXT_CATEGORY_INDEX = 2;


    ArrayList<TabView> tabViews = new ArrayList<TabView>();

    public FixHeightShowsItemView(FragmentActivity activity, Shows shows, int nextIndex) {
        super(activity);
        this.activity = activity;
        this.shows = shows;
        this.nextIndex = nextIndex;
    }

    protected void initViewAction() {
        ArrayList<ShowsDetail> showsDetails = shows.getShowsDetails();
        // With four or fewer details the next button is hidden and no click handlers are set, so
        // tapping the title also does nothing.
        if(showsDetails.size() <= 4) {
            _nextBtn.setVisibility(GONE);
        } else {
            _titleTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null)
                        listener.showItemViewOnNextBtnClicked(FixHeightShowsItemView.this, shows, nextIndex);
                }
            });

            _nextBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.showItemViewOnNextBtnClicked(FixHeightShowsItemView.this, shows, nextIndex);
                }
            });
        }
    }

    protected void setupViewPager() {
        pagerAdapter = new ShowsPagerAdapter(activity.getSupportFragmentManager(), shows);
        pagerAdapter.setListener(this);
        _viewpager.setAdapter(pagerAdapter);
    }

    @Override
    protected int getPagerHeight() {
        // Rows are the detail count divided by columns, rounded up, then limited to 2. For
        // example, 7 details give 3 + 0 = 3 rows, capped at 2. On a 1080 px screen that is 540 × 2
        // = 1080 px.
        int numOfRows = shows.getShowsDetails().size() / numOfColumns;

        if (shows.getShowsDetails().size() % numOfColumns > 0)
            numOfRows += 1;

        // The cap keeps the pager at most two square rows tall, however many details there are.
        if(numOfRows > 2)
            numOfRows = 2;

        int widthEachColumn = PreferenceHelper.sharedInstance().getScreenWidth() / numOfColumns;

        int heightOfPager = widthEachColumn * numOfRows;
        return heightOfPager;
    }

    /**
     * May stay null; every callback checks for null before use.
     */
    public void setListener(FixHeightShowsItemViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void showDetailFragmentOnItemClicked(ShowsDetailFragment fragment, ShowsDetail showsDetail, int index) {
        if(listener != null) {
            listener.showItemViewOnItemClicked(this, shows, showsDetail, index);
        }
    }


    /**
     * Gives the callbacks that the owner of a shows row implements.
     */
    public interface FixHeightShowsItemViewListener {
        void showItemViewOnNextBtnClicked(FixHeightShowsItemView view, Shows showsItem, int nextIndex);
        void showItemViewOnItemClicked(FixHeightShowsItemView view, Shows showsItem, ShowsDetail showsDetail, int index);
    }
}
