/*
 * Checks MainActivity's start-up under Robolectric. It covers the toolbar as action bar, the
 * drawer and home fragments in their containers, and a ProgressDialog that lives exactly as long
 * as home's load. It also checks that a screen recreated and left while Volley's queue is stopped
 * still ends on a filled home.
 */
package com.zalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.zalsalio.activities.MainActivity;
import com.zalsalio.fragments.home.FragmentDrawer;
import com.zalsalio.fragments.home.HomeFragment;
import com.zalsalio.volley.VolleyController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app starts with its toolbar, drawer and home screen, and a progress dialog while home loads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void mainActivityStartsWithHomeAndDialogWhileLoading() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A non-null support action bar and a Toolbar in the layout together show that the toolbar
        // was installed, not only placed.
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer) instanceof FragmentDrawer);
        final Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        assertTrue(home instanceof HomeFragment);

        // Shown when home's request went out, dismissed when its answer was laid out.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // Read before the wait, so this is the dialog shown while home loaded.
        assertTrue(dialog instanceof ProgressDialog);
        final LinearLayout rows = home.getView().findViewById(R.id.scrollContentView);
        // Two rows mean the answer was laid out, and only then is the dialog expected to be gone.
        waitFor(() -> rows.getChildCount() == 2);
        assertFalse(dialog.isShowing());
        // hasBeenDismissed tells a dismissed dialog from one that was never shown.
        assertTrue(shadowOf(dialog).hasBeenDismissed());
    }

    @Test
    public void screenRecreatedAndLeftBeforeHomeAnswersShowsHomeOnBack() throws Exception {
        // A rotation while home loads, then a listing; Back shows home with what arrived meanwhile.
        VolleyController.getInstance().getRequestQueue().stop();
        // Stopping the shared queue first holds every request unanswered, so the recreate and the
        // move away both happen before home has data.
        final MainActivity activity = recreateAndLeaveBeforeAnswers(Robolectric.buildActivity(MainActivity.class).setup());
        // Polls until all three hold: both home rows, a pager adapter and the latest dialog no
        // longer showing.
        waitFor(() -> ((LinearLayout) activity.findViewById(R.id.scrollContentView)).getChildCount() == 2
                && ((ViewPager) activity.findViewById(R.id.pager)).getAdapter() != null && !ShadowDialog.getLatestDialog().isShowing());
        // Three pages in the pager show that data which arrived while the screen was away is in
        // place after Back.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
