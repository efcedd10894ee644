package com.zalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.zalsalio.activities.MainActivity;
import com.zalsalio.fragments.home.ShowsFragment;
import com.zalsalio.views.FixHeightShowsItemView;
import com.zalsalio.volley.VolleyController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import stub.ContentServer;

/**
 * Starts the content stand-in and lets the paused main looper run until the app's answers arrive.
 */
public abstract class AppTestSupport {

    public static final String EMPTY_LISTING = "http://api.media-service.example/contentgroup&lang_id=1&category_id=4";

    @Before
    public void startServer() throws Exception {
        ContentServer.startOnce();
        // The cast manager is a singleton: each test starts in the first content language.
        VideoCastManager.getInstance().langOfContentId = 1;
    }

    /** The first view of the given type under root, depth first. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shows the page at position of a pager and taps it. */
    public static void clickPage(final ViewPager pager, int position) throws Exception {
        pager.setCurrentItem(position, false);
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX() && !pager.isLayoutRequested()) {
                    return pager.getChildAt(i).performClick();
                }
            }
            return false;
        });
    }

    /** The media of the next activity the given one starts, once it has started one. */
    public static MediaInfo waitForStartedMedia(final Activity activity, Class<?> started) throws Exception {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("shouldStart", true));
        return Utils.bundleToMediaInfo(intent.getBundleExtra("media"));
    }

    /** Lets every answer the app is waiting for arrive, also those that no screen shows. */
    public static void waitForAnswers() throws Exception {
        final List<Request<?>> pending = new ArrayList<>();
        // A filter that cancels nothing, to see the requests in flight.
        VolleyController.getInstance().getRequestQueue().cancelAll(request -> {
            pending.add(request);
            return false;
        });
        waitFor(() -> pending.stream().allMatch(Request::hasHadResponseDelivered));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With the answers held (the app's queue stopped), recreates the screen, as a rotation does,
     * and leaves it for a listing; then lets the answers arrive and goes Back.
     */
    public static MainActivity recreateAndLeaveBeforeAnswers(ActivityController<MainActivity> controller) throws Exception {
        MainActivity activity = controller.recreate().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, ShowsFragment.newInstance(EMPTY_LISTING, FixHeightShowsItemView.NEXT_CATEGORY_INDEX)).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        VolleyController.getInstance().getRequestQueue().start();
        waitForAnswers();
        activity.onBackPressed();
        return activity;
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // A few milliseconds of the looper's clock, so that layout passes run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
