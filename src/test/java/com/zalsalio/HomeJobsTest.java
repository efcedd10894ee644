/*
 * Drives the home screen: its two rows with tabs and paged grids, the auto-cycling banner, playing
 * an item, the listings opened from a row and the banner, and Back, including screens recreated as
 * a rotation does. startApp keeps the ActivityController so tests can recreate, stop or destroy
 * the activity. It waits until home shows both rows and the banner has an adapter. The helpers
 * read the content fragment again each time, because navigation replaces it, and listing and back
 * wait until the next screen has loaded. Several tests leave a screen before its answer arrives,
 * then use waitForAnswers to show that the late answer starts nothing.
 */
package com.zalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.zalsalio.activities.MainActivity;
import com.zalsalio.fragments.home.HomeFragment;
import com.zalsalio.fragments.home.ShowsFragment;
import com.zalsalio.fragments.homedetail.ShowNextDetailFragment;
import com.zalsalio.helper.PreferenceHelper;
import com.zalsalio.infinitepager.AutoScrollViewPager;
import com.zalsalio.josonmodel.ShowsDetail;
import com.zalsalio.mediaplayer.LocalPlayerActivity;
import com.zalsalio.models.HomeDetailItem;
import com.zalsalio.views.FixHeightHomeItemView;
import com.zalsalio.views.FixHeightShowsItemView;
import com.zalsalio.volley.VolleyController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home rows, the banner, playing a home item, the listings and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {

    /**
     * The controller is kept for recreate and destroy. activity is reassigned after each recreate,
     * because that yields a new MainActivity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> homeRows().getChildCount() == 2 && banner().getAdapter() != null);
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /**
     * Home rows and listing groups both live under scrollContentView, so this one helper reads
     * whichever screen is showing.
     */
    private LinearLayout homeRows() {
        return content().getView().findViewById(R.id.scrollContentView);
    }

    private AutoScrollViewPager banner() {
        return content().getView().findViewById(R.id.pager);
    }

    /**
     * The grids sit inside the row's ViewPager and are only created after layout, so the helper
     * waits for one that has children and returns the first found depth first.
     */
    private static GridView grid(View row) throws Exception {
        final ViewPager pager = find(row, ViewPager.class);
        waitFor(() -> find(pager, GridView.class) != null && find(pager, GridView.class).getChildCount() > 0);
        return find(pager, GridView.class);
    }

    /** The group titles of the listing now in the content frame, once it has loaded. */
    private List<String> listing() throws Exception {
        // The wait requires a view and at least one group, so the titles read are those of the
        // loaded listing and not of an empty one.
        waitFor(() -> content() instanceof ShowsFragment && content().getView() != null && homeRows().getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < homeRows().getChildCount(); i++) {
            titles.add(((TextView) homeRows().getChildAt(i).findViewById(R.id.row_title)).getText().toString());
        }
        return titles;
    }

    private void back() throws Exception {
        activity.onBackPressed();
        // Home counts as restored only with both rows and a banner adapter, the same state
        // startApp waits for.
        waitFor(() -> content() instanceof HomeFragment && homeRows().getChildCount() == 2 && banner().getAdapter() != null);
    }

    @Test
    public void homeRowsShowServerItemsWithTabsInStepWithPages() throws Exception {
        FixHeightHomeItemView view = (FixHeightHomeItemView) homeRows().getChildAt(0);
        FixHeightHomeItemView listen = (FixHeightHomeItemView) homeRows().getChildAt(1);
        assertEquals("What's View Today", ((TextView) view.findViewById(R.id.row_title)).getText().toString());
        assertEquals("What's Listen Today", ((TextView) listen.findViewById(R.id.row_title)).getText().toString());
        LinearLayout tabs = view.findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Three tabs, one for each page of a row: popular, recently added and recommended.
        assertEquals(3, tabs.getChildCount());
        assertEquals("RECENTLY ADDED", ((TextView) tabs.getChildAt(1)).getText().toString());

        GridView popular = grid(view);
        // The view row lays its grid out in 2 columns and the listen row in 3.
        assertEquals(2, popular.getNumColumns());
        assertEquals("Mekong Wildlife", ((HomeDetailItem) popular.getAdapter().getItem(0)).getName());
        assertEquals(3, grid(listen).getNumColumns());

        // 6 recently added videos in 2 columns: 3 rows, each as tall as a column is wide.
        int width = PreferenceHelper.sharedInstance().getScreenWidth();
        ViewPager pager = find(view, ViewPager.class);
        // Each grid row is as tall as one column is wide, using integer division. For example, a
        // width of 1080 gives 3 × 540 = 1620 for the view row and 2 × 360 = 720 for the listen
        // row.
        assertEquals(3 * (width / 2), pager.getLayoutParams().height);
        assertEquals(2 * (width / 3), find(listen, ViewPager.class).getLayoutParams().height);

        // Tabs and pager are kept in step both ways: a tab tap moves the pager, and a page change
        // selects the matching tab.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertTrue(!tabs.getChildAt(2).isSelected());
    }

    @Test
    public void bannerCyclesEveryTwoSecondsAndOpensWhatItsTypeSays() throws Exception {
        AutoScrollViewPager banner = banner();
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        for (int expected : new int[]{1, 2, 0}) {
            // Each 2000 ms of the looper's clock moves the banner one page, and after page 2 it
            // wraps back to page 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            assertEquals(expected, banner.getCurrentItem());
        }

        // The banner item's type decides what a tap does: pages 0 and 1 open listings with
        // different groups, and page 2 plays its media directly.
        clickPage(banner, 0);
        assertEquals(List.of("Evening Drama", "Nature Films", "Daily News"), listing());
        back();
        clickPage(banner(), 1);
        assertEquals(List.of("Top Hits", "Folk Songs"), listing());
        back();
        clickPage(banner(), 2);
        MediaInfo media = waitForStartedMedia(activity, LocalPlayerActivity.class);
        assertEquals("Mekong Wildlife", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        // The duration is checked in milliseconds, for example 3600 seconds becomes 3,600,000.
        assertEquals(3600 * 1000L, media.getStreamDuration());
    }

    @Test
    public void homeItemTapPlaysItsDetail() throws Exception {
        GridView popular = grid(homeRows().getChildAt(0));
        popular.performItemClick(popular.getChildAt(1), 1, 1);
        MediaInfo media = waitForStartedMedia(activity, LocalPlayerActivity.class);
        assertEquals("Evening Drama 1", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals("http://api.media-service.example/media/1.m3u8", media.getContentId());
        assertEquals(2700 * 1000L, media.getStreamDuration());
        JSONObject detail = media.getCustomData();
        // The whole detail, including its five episodes, travels to the player as the media's
        // custom data.
        assertEquals(5, detail.getJSONArray("episodes").length());

        // A tap whose answer comes after the app has been left starts nothing.
        popular.performItemClick(popular.getChildAt(0), 0, 0);
        // The activity is destroyed before the second tap's answer is delivered.
        controller.pause().stop().destroy();
        waitForAnswers();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rowTitleAndNextOpenTheirMediaListingAndBackRestoresHome() throws Exception {
        // The view row's title opens the mode=1 listing and the listen row's next button the
        // mode=0 one, matching the HomeType values.
        homeRows().getChildAt(0).findViewById(R.id.row_title).performClick();
        assertEquals(List.of("Evening Drama", "Nature Films"), listing());
        assertTrue(content().getArguments().getString("URL").contains("mode=1"));
        back();
        homeRows().getChildAt(1).findViewById(R.id.btn_next).performClick();
        assertEquals(List.of("Top Hits", "Sing Along"), listing());
        assertTrue(content().getArguments().getString("URL").contains("mode=0"));
        back();
        assertEquals(3, banner().getAdapter().getCount());
        assertEquals("What's Listen Today", ((TextView) homeRows().getChildAt(1).findViewById(R.id.row_title)).getText().toString());

        // A recreated screen (a rotation) shows its rows once, even after home's answer arrives.
        activity = controller.recreate().get();
        // A dismissed progress dialog shows that home's answer has been handled, so exactly two
        // rows then prove that it added no duplicates.
        waitFor(() -> content().getView() != null && banner().getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, homeRows().getChildCount());
        assertEquals(3, banner().getAdapter().getCount());
    }

    @Test
    public void listingShowsGroupsUpToFourItemsAndNextOpensTheWholeShow() throws Exception {
        // Recreated (a rotation) and left before its answer, the listing shows its groups on Back;
        // recreated after its answer, it shows them once.
        VolleyController.getInstance().getRequestQueue().stop();
        homeRows().getChildAt(0).findViewById(R.id.row_title).performClick();
        activity = recreateAndLeaveBeforeAnswers(controller);
        assertEquals(List.of("Evening Drama", "Nature Films"), listing());
        activity = controller.recreate().get();
        waitForAnswers();
        // A second recreate after the answers still shows the two groups once, not twice.
        assertEquals(List.of("Evening Drama", "Nature Films"), listing());
        FixHeightShowsItemView drama = (FixHeightShowsItemView) homeRows().getChildAt(0);
        FixHeightShowsItemView nature = (FixHeightShowsItemView) homeRows().getChildAt(1);
        // The next button shows on the drama group, whose whole show has more items than the four
        // listed, and is gone on the nature group.
        assertEquals(View.VISIBLE, drama.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, nature.findViewById(R.id.btn_next).getVisibility());
        GridView dramaGrid = grid(drama);
        assertEquals(4, dramaGrid.getAdapter().getCount());
        dramaGrid.performItemClick(dramaGrid.getChildAt(3), 3, 3);
        assertEquals("Evening Drama 4", waitForStartedMedia(activity, LocalPlayerActivity.class).getMetadata().getString(MediaMetadata.KEY_TITLE));

        drama.findViewById(R.id.btn_next).performClick();
        // The next button replaces the listing with the whole show in ShowNextDetailFragment.
        waitFor(() -> content() instanceof ShowNextDetailFragment);
        // The whole show stays after a recreate, and the screens under it take their answers.
        activity = controller.recreate().get();
        waitForAnswers();
        assertEquals("Evening Drama", ((TextView) content().getView().findViewById(R.id.txt_shows_next_title)).getText().toString());
        GridView all = content().getView().findViewById(R.id.grid_shows_detail_next);
        assertEquals(6, all.getAdapter().getCount());
        // A null view is passed, so this click depends only on the position: position 5 is the
        // sixth episode, with detail id 6.
        all.performItemClick(null, 5, 5);
        assertEquals("Evening Drama 6", waitForStartedMedia(activity, LocalPlayerActivity.class).getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertEquals(6, ((ShowsDetail) all.getAdapter().getItem(5)).getShowDetailId());

        // A tap answered after Back has closed its screen starts nothing, in the show and in the listing.
        all.performItemClick(null, 0, 0);
        activity.onBackPressed();
        listing();
        GridView listed = grid(homeRows().getChildAt(0));
        // This tap is followed by Back before its answer arrives, as was the tap in the show
        // above.
        listed.performItemClick(listed.getChildAt(0), 0, 0);
        back();
        waitForAnswers();
        // No activity was started by either late answer.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A listing with no groups, committed without the back stack, shows its empty text and no
        // rows.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, ShowsFragment.newInstance(EMPTY_LISTING, FixHeightShowsItemView.NEXT_CATEGORY_INDEX)).commit();
        waitFor(() -> content() instanceof ShowsFragment && content().getView().findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, homeRows().getChildCount());
    }
}
