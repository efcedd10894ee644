/*
 * Abstract row view that inflates a title, a tab strip, a view pager and a next button. When the
 * view is attached it sizes the pager to the subclass's height, then lets the subclass set click
 * actions and the adapter. Tabs added with addNewTab stay in step with the pager in both
 * directions. Clicking a tab moves the pager, and selecting a page highlights the tab with the
 * same index.
 */
package com.zalsalio.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalio.R;

import java.util.ArrayList;
import java.util.Random;

public abstract class FixHeightView extends LinearLayout implements ViewPager.OnPageChangeListener{
    LinearLayout _view;
    TextView _titleTextView;
    ViewPager _viewpager;
    /**
     * A tab's index in this list equals its tag and the pager position it selects.
     */
    ArrayList<TabView> _tabViews = new ArrayList<TabView>();
    LinearLayout _tabLayout;
    ImageButton _nextBtn;

    public FixHeightView(Context context) {
        super(context);
        // Every constructor runs initView, so the child views exist before any subclass code uses
        // them.
        initView();
    }

    public FixHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FixHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FixHeightView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    protected void initView() {
        View.inflate(getContext(), R.layout.fix_height_home_item_view_layout, this);
        _view = (LinearLayout) findViewById(R.id.rootView);
        _titleTextView = (TextView) findViewById(R.id.row_title);
        _tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        _viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The pager gets a random id between 1 and 200000. Several of these views inflate the same
        // layout, so this keeps them from sharing one pager id.
        int randomNum = Math.abs(new Random().nextInt(200000) + 1);
        _viewpager.setId(randomNum);
        _viewpager.setOnPageChangeListener(this);
        _nextBtn = (ImageButton) findViewById(R.id.btn_next);

    }

    protected abstract void setupViewPager();

    protected abstract void initViewAction();

    protected abstract int getPagerHeight();

    @Override
    protected void onAttachedToWindow() {
        // Runs on each attach, so a view that is detached and attached again sets its height,
        // actions and a new adapter again.
        initData();
        super.onAttachedToWindow();
    }

    protected void initData() {

        // The height comes first, so the pager is sized before its adapter creates pages.
        int heightOfPager = getPagerHeight();

        LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightOfPager);
        _view.updateViewLayout(_viewpager, params);

        initViewAction();
        setupViewPager();
    }

    public void setTitle(String title) {
        _titleTextView.setText(title);
    }

    public void addNewTab(String tabTitle) {
        final TabView tabView = new TabView(getContext());
        tabView.setTitle(tabTitle);

        // Zero width with weight 1 splits the tab strip equally among all tabs.
        LayoutParams textViewLayoutParam = new LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
        textViewLayoutParam.weight = 1.0f;
        // The tag is the list size before adding, so the first tab gets 0 and the second gets 1.
        tabView.setTag(_tabViews.size());
        _tabViews.add(tabView);

        _tabLayout.addView(tabView, textViewLayoutParam);
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every other tab is deselected and greyed before this one is highlighted.
                for (TabView tv : _tabViews) {
                    if (tv != v) {
                        tv.setSelected(false);
                        tv.setTextColor(getResources().getColor(R.color.background_onworld_grey));
                    }
                }

                v.setSelected(true);
                tabView.setTextColor(getResources().getColor(R.color.color_onworld_main));

                // The tag is read back as the pager position. Changing the page also triggers
                // onPageSelected, which repeats the same highlighting.
                int position = (int) v.getTag();
                _viewpager.setCurrentItem(position, true);
            }
        });
    }

    /**
     * Positions at or past the tab count are ignored. performClick runs the tab's click handler,
     * which selects the tab and moves the pager.
     */
    public void setSelectedTab(int position){
        if(position < _tabViews.size())
            _tabViews.get(position).performClick();
    }

    /**
     * Required by the page-change interface; scrolling needs no action here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

        // Expects one tab for each pager page; a page with no tab makes get throw
        // IndexOutOfBoundsException.
        TabView v = _tabViews.get(position);
        for (TabView tv : _tabViews) {
            if (tv != v) {
                tv.setSelected(false);
                tv.setTextColor(getResources().getColor(R.color.background_onworld_grey));
            }
        }

        v.setSelected(true);
        v.setTextColor(getResources().getColor(R.color.color_onworld_main));
    }
}
