/*
 * Drives the main screen's drawer, the content-language dialog, the sign-in screen and the search
 * screen through Robolectric, against the answers of the content server that AppTestSupport starts
 * before each test. startApp builds a fresh MainActivity for every test and waits until the drawer
 * is filled, and the helpers content, iconShown and results read the current state back out of the
 * fragment managers and list views. Each test acts by clicks and then polls with waitFor. The
 * answers come back on Volley's threads and are only delivered while the paused main looper is
 * idled.
 */
package com.zalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.zalsalio.activities.LoginActivity;
import com.zalsalio.activities.MainActivity;
import com.zalsalio.activities.SearchableActivity;
import com.zalsalio.fragments.home.HomeFragment;
import com.zalsalio.fragments.home.ShowsFragment;
import com.zalsalio.fragments.homedetail.RelatedFragment;
import com.zalsalio.items.SectionItem;
import com.zalsalio.josonmodel.DrawerItem;
import com.zalsalio.josonmodel.Related;
import com.zalsalio.mediaplayer.LocalPlayerActivity;
import com.zalsalio.models.HomeDetailItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drawer navigation, content language, sign-in and search. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSearchTest extends AppTestSupport {

    private MainActivity activity;
    private ListView drawerList;

    @Before
    public void startApp() throws Exception {
        // setup() takes the activity through create, start and resume, so the drawer and home
        // start loading at once.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawerList = activity.findViewById(R.id.drawer_list);
        // More than three laid-out rows are needed because iconShown reads row views, and the
        // first provider sits at position 3.
        waitFor(() -> drawerList.getAdapter() != null && drawerList.getChildCount() > 3);
    }

    /**
     * Navigation replaces the fragment in frame_content, so callers call this again after each
     * step instead of keeping the old fragment.
     */
    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /**
     * getChildAt counts from the first visible row, so the adapter position is shifted by
     * getFirstVisiblePosition. For example, if row 2 is the first shown, position 3 is child 1.
     * The result is the resource id Robolectric records for the drawable, to compare with the
     * white and blue icon ids.
     */
    private int iconShown(int position) {
        View row = drawerList.getChildAt(position - drawerList.getFirstVisiblePosition());
        return shadowOf(((ImageView) row.findViewById(R.id.icon_drawer)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void drawerListsTheMenuAndAProviderTapOpensItsListingOnceWithItsIconBlue() throws Exception {
        // Section headers are put in brackets, so one list checks both the order of the entries
        // and where each section starts.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawerList.getAdapter().getCount(); i++) {
            Object item = drawerList.getAdapter().getItem(i);
            names.add(item instanceof SectionItem ? "[" + ((SectionItem) item).getTitle() + "]" : ((DrawerItem) item).getName());
        }
        assertEquals(List.of("HOME", "CHANGE LANGUAGE OF CONTENT", "[PROVIDERS]", "SUNRISE STUDIO", "RIVER RADIO",
                "[CATEGORIES]", "MOVIES", "MUSIC", "KARAOKE", "LIVE TV"), names);
        assertTrue(drawerList.isItemChecked(0));
        assertEquals(R.drawable.icon_home_white, iconShown(0));
        assertEquals(R.drawable.icon_asia_white, iconShown(3));

        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so that the check below can see it slide shut
        // after the tap.
        drawerLayout.openDrawer(GravityCompat.START, false);
        // Position 3 is the first provider. performItemClick takes the row view, the adapter
        // position and the id.
        drawerList.performItemClick(drawerList.getChildAt(3), 3, 3);
        waitFor(() -> content() instanceof ShowsFragment && ((LinearLayout) content().getView().findViewById(R.id.scrollContentView)).getChildCount() == 3);
        // A single entry on the back stack shows that the tap replaced home exactly once.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(content().getArguments().getString("URL").endsWith("provider_id=1"));
        // The tapped provider's icon turns blue, while the other provider (position 4) keeps its
        // white icon.
        waitFor(() -> iconShown(3) == R.drawable.icon_asia_blue);
        // The drawer slides shut as frames are drawn; a frame calls computeScroll.
        waitFor(() -> {
            drawerLayout.computeScroll();
            return !drawerLayout.isDrawerVisible(GravityCompat.START);
        });
        assertEquals(R.drawable.icon_asia_white, iconShown(4));

        // Tapping Home moves the blue icon back to the home row and turns the provider icon white
        // again.
        drawerList.performItemClick(drawerList.getChildAt(0), 0, 0);
        waitFor(() -> content() instanceof HomeFragment && iconShown(0) == R.drawable.icon_home_blue);
        assertEquals(R.drawable.icon_asia_white, iconShown(3));
    }

    @Test
    public void pickingALanguageReloadsHomeInIt() throws Exception {
        // Position 1 is the "CHANGE LANGUAGE OF CONTENT" entry, which opens a list dialog.
        drawerList.performItemClick(drawerList.getChildAt(1), 1, 1);
        // The progress dialog of home is an AlertDialog too.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Khmer", shadowOf(dialog).getItems()[1].toString());
        // The old fragment is kept so the wait below can tell when a new home has replaced it.
        final Fragment before = content();
        // Item 1 of the dialog sets content language 2 on the cast manager singleton, which
        // AppTestSupport resets to 1 before each test.
        shadowOf(dialog).clickOnItem(1);
        assertEquals(2, VideoCastManager.getInstance().langOfContentId);
        waitFor(() -> content() != before && content().getView() != null
                && ((LinearLayout) content().getView().findViewById(R.id.scrollContentView)).getChildCount() == 2);
        final View viewRow = ((LinearLayout) content().getView().findViewById(R.id.scrollContentView)).getChildAt(0);
        // The grids are built inside the row's pager only after layout, so the test waits for one
        // to appear.
        waitFor(() -> find(viewRow, GridView.class) != null);
        GridView popular = find(viewRow, GridView.class);
        assertEquals(2, popular.getAdapter().getCount());
        assertEquals("Evening News", ((HomeDetailItem) popular.getAdapter().getItem(0)).getName());
    }

    @Test
    public void accountOpensSignInWhichRefusesEmptyFieldsAndShowsTheAnswer() throws Exception {
        // Robolectric records started activities instead of running them, so the test takes the
        // intent and builds LoginActivity from it.
        activity.findViewById(R.id.acount_info).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.text_email)).setText("reader@example.org");
        // Only the e-mail is filled in, so sign-in must refuse with a toast and send nothing.
        login.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("Please enter your e-mail and password", ShadowToast.getTextOfLatestToast());
        // Time for an answer, had anything been sent.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.text_password)).setText("secret");
        login.findViewById(R.id.btn_sign_in).performClick();
        // With both fields filled, the sign-in answer finishes the screen and its toast names the
        // e-mail.
        waitFor(() -> login.isFinishing());
        assertEquals("Signed in as reader@example.org", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The RelatedFragments are collected in fragment-manager order: page 0 is the view-results tab
     * and page 1 the other tab. A grid with no adapter yet gives an empty list, so callers can
     * poll before the results arrive.
     */
    private List<Related> results(SearchableActivity search, int page) {
        List<RelatedFragment> pages = new ArrayList<>();
        for (Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RelatedFragment) {
                pages.add((RelatedFragment) fragment);
            }
        }
        GridView grid = pages.get(page).getView().findViewById(R.id.related_gridview);
        List<Related> found = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            found.add((Related) grid.getAdapter().getItem(i));
        }
        return found;
    }

    @Test
    public void searchFillsBothTabsSendsNothingBlankAndShowsEmptyWithoutMatches() throws Exception {
        // clickMenuItem returns true only when the menu handled the search item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_search));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchableActivity.class.getName(), intent.getComponent().getClassName());
        final SearchableActivity search = Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
        final View tabs = search.findViewById(R.id.tab_linearlayout);
        EditText text = search.findViewById(R.id.text_search);

        // Dialogs are reset so that a null latest dialog proves the whitespace-only query opened
        // no progress dialog, and the tabs stay GONE.
        ShadowDialog.reset();
        text.setText("   ");
        search.findViewById(R.id.btn_search).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, tabs.getVisibility());

        text.setText("ni");
        search.findViewById(R.id.btn_search).performClick();
        // Both pages must exist before results reads them by index.
        waitFor(() -> tabs.getVisibility() == View.VISIBLE && search.getSupportFragmentManager().getFragments().size() == 2);
        assertEquals("View Results", ((TextView) search.findViewById(R.id.tab_episode)).getText().toString());
        assertEquals(8, results(search, 0).size());
        // Tapping the second tab switches the pager to page 1, whose results may still be loading,
        // hence the wait.
        search.findViewById(R.id.tab_related).performClick();
        waitFor(() -> results(search, 1).size() == 1);
        assertEquals("Night Jazz", results(search, 1).get(0).getRelatedName());

        text.setText("zzz");
        search.findViewById(R.id.btn_search).performClick();
        // A query with no matches leaves page 0 empty and shows its text_empty view. The wait also
        // requires both pages to be present again after the new search.
        waitFor(() -> results(search, 0).isEmpty() && search.getSupportFragmentManager().getFragments().size() == 2
                && search.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.text_empty).getVisibility() == View.VISIBLE);

        text.setText("night");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> search.getSupportFragmentManager().getFragments().size() == 2 && results(search, 1).size() == 1);
        GridView listen = search.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.related_gridview);
        // performItemClick needs a laid-out child, so the wait is for the grid row itself and not
        // just the adapter.
        waitFor(() -> listen.getChildCount() == 1);
        listen.performItemClick(listen.getChildAt(0), 0, 0);
        assertEquals("http://api.media-service.example/media/12.m3u8", waitForStartedMedia(search, LocalPlayerActivity.class).getContentId());

        // A fresh search screen, built from the same intent, finishes when the Up item
        // (android.R.id.home) is tapped.
        SearchableActivity again = Robolectric.buildActivity(SearchableActivity.class, intent).setup().get();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}
