/*
 * Drives the player through the real home screen under Robolectric. playFromHome waits for
 * MainActivity's two home rows, taps a popular entry and builds LocalPlayerActivity from the
 * Intent that tap started. page switches tabs and finds the view of the page's fragment. The tests
 * check the title, the video address and the play/pause state, replay in place from an episode or
 * timeline entry, and that both pages survive recreate(). Lists fill asynchronously, so each check
 * on laid-out children first polls through waitFor.
 */
package com.zalsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.zalsalio.activities.MainActivity;
import com.zalsalio.fragments.homedetail.EpisodeFragment;
import com.zalsalio.fragments.homedetail.RelatedFragment;
import com.zalsalio.fragments.homedetail.TimeLineFragment;
import com.zalsalio.mediaplayer.LocalPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The player started as a home item tap starts it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppTestSupport {

    /** Taps the popular home video at index and starts the player with the intent that tap built. */
    private ActivityController<LocalPlayerActivity> playFromHome(int index) throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the home
        // fragment is attached before the wait.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LinearLayout rows = main.findViewById(R.id.scrollContentView);
        // Waits for both rows and for the first row's GridView to lay out a child at index; until
        // then getChildAt(index) below would be null.
        waitFor(() -> rows.getChildCount() == 2 && find(rows.getChildAt(0), GridView.class) != null
                && find(rows.getChildAt(0), GridView.class).getChildCount() > index);
        GridView popular = find(rows.getChildAt(0), GridView.class);
        // Passes index as both position and id, which is what the grid's item listener receives.
        popular.performItemClick(popular.getChildAt(index), index, index);
        // The start may follow an asynchronous step, so this polls with peek, which leaves the
        // intent queued; getNextStartedActivity below then takes it off the queue.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Builds the player from the very Intent the tap made, so it reads exactly the extras
        // MainActivity put there.
        return Robolectric.buildActivity(LocalPlayerActivity.class, intent).setup();
    }

    /** Taps the tab of a page and gives the view of that page's fragment. */
    private static View page(final LocalPlayerActivity player, final int position, final Class<? extends Fragment> type) throws Exception {
        final ViewPager pager = player.findViewById(R.id.viewpager_detailview);
        // Position 0 clicks the episode tab; any other position clicks the related tab.
        player.findViewById(position == 0 ? R.id.tab_episode : R.id.tab_related).performClick();
        // Waits until the pager has moved and the tab shows as selected, so the page's fragment
        // exists before the search below.
        waitFor(() -> pager.getCurrentItem() == position && player.findViewById(position == 0 ? R.id.tab_episode : R.id.tab_related).isSelected());
        // The first attached fragment of the given class wins; if none is found, null comes back
        // and the caller's findViewById throws.
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static String tab(LocalPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void playerShowsItsMediaPlaysOnPressAndListsEpisodesAndRelated() throws Exception {
        // The entry at index 1 has no timeline, so its first tab reads Episodes; index 0 in the
        // next test has one.
        ActivityController<LocalPlayerActivity> controller = playFromHome(1);
        LocalPlayerActivity player = controller.get();
        VideoView video = player.findViewById(R.id.video_view);
        Button playPause = player.findViewById(R.id.btn_play_pause);
        assertEquals("Evening Drama 1", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        // Robolectric's VideoView shadow records the URI passed to the view, so this checks the
        // address the player chose without real playback.
        assertEquals("http://api.media-service.example/media/1.m3u8", shadowOf(video).getVideoURIString());
        // The player opens paused, and the button names the action that a press will take.
        assertFalse(video.isPlaying());
        assertEquals("Play", playPause.getText().toString());
        playPause.performClick();
        assertTrue(video.isPlaying());
        assertEquals("Pause", playPause.getText().toString());

        assertEquals("Episodes", tab(player, R.id.tab_episode));
        assertEquals("Related", tab(player, R.id.tab_related));
        ListView episodes = page(player, 0, EpisodeFragment.class).findViewById(R.id.list_episode);
        // The adapter already holds five episodes when the page shows, but its rows are laid out
        // later, hence the wait before the tap.
        assertEquals(5, episodes.getAdapter().getCount());
        waitFor(() -> episodes.getChildCount() > 0);
        // An episode tap replays in the same activity, changing the address and title and starting
        // playback.
        episodes.performItemClick(episodes.getChildAt(0), 0, 0);
        assertEquals("http://api.media-service.example/media/2.m3u8", shadowOf(video).getVideoURIString());
        assertEquals("Evening Drama 2", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        assertTrue(video.isPlaying());

        // A recreated player (a rotation) keeps both pages.
        LocalPlayerActivity rotated = controller.recreate().get();
        // recreate() replaces the instance through saved state; the counts show that both pages
        // rebuilt their lists in the new one.
        assertEquals(5, ((ListView) page(rotated, 0, EpisodeFragment.class).findViewById(R.id.list_episode)).getAdapter().getCount());
        GridView related = page(rotated, 1, RelatedFragment.class).findViewById(R.id.related_gridview);
        assertEquals(9, related.getAdapter().getCount());
        waitFor(() -> related.getChildCount() > 0);
        // Unlike an episode tap, a related tap starts a new LocalPlayerActivity and finishes this
        // one.
        related.performItemClick(related.getChildAt(0), 0, 0);
        waitFor(() -> shadowOf(rotated).peekNextStartedActivity() != null);
        Intent next = shadowOf(rotated).getNextStartedActivity();
        assertEquals(LocalPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The media travels as a Bundle extra under "media" and is decoded with the same Utils
        // helper; the title is the one the related entry leads to.
        assertEquals("Evening Drama 2", Utils.bundleToMediaInfo(next.getBundleExtra("media")).getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertTrue(rotated.isFinishing());
    }

    @Test
    public void itemWithTimelineShowsItInsteadOfEpisodesAndPlaysAnEntryInPlace() throws Exception {
        // The entry at index 0 has a timeline, so the first tab reads Chapters and holds a
        // TimeLineFragment instead of episodes.
        ActivityController<LocalPlayerActivity> controller = playFromHome(0);
        LocalPlayerActivity player = controller.get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("Chapters", tab(player, R.id.tab_episode));
        // The timeline page reuses the list_episode id for its list.
        ListView timeline = page(player, 0, TimeLineFragment.class).findViewById(R.id.list_episode);
        assertEquals(2, timeline.getAdapter().getCount());
        waitFor(() -> timeline.getChildCount() > 1);
        // Tapping the second entry plays it in place, at its own address and title, and starts at
        // once, unlike the first open, which starts paused.
        timeline.performItemClick(timeline.getChildAt(1), 1, 1);
        assertEquals("http://api.media-service.example/media/7-2.m3u8", shadowOf(video).getVideoURIString());
        assertEquals("The Forest", ((TextView) player.findViewById(R.id.player_title)).getText().toString());
        assertTrue(video.isPlaying());

        // Pausing keeps the same address loaded; only the playing state and the label change.
        player.findViewById(R.id.btn_play_pause).performClick();
        assertFalse(video.isPlaying());
        assertEquals("Play", ((Button) player.findViewById(R.id.btn_play_pause)).getText().toString());
        assertEquals("http://api.media-service.example/media/7-2.m3u8", shadowOf(video).getVideoURIString());

        // The timeline stays after a recreate; a related tap answered after the player has gone starts nothing.
        LocalPlayerActivity rotated = controller.recreate().get();
        assertEquals(2, ((ListView) page(rotated, 0, TimeLineFragment.class).findViewById(R.id.list_episode)).getAdapter().getCount());
        GridView related = page(rotated, 1, RelatedFragment.class).findViewById(R.id.related_gridview);
        waitFor(() -> related.getChildCount() > 0);
        related.performItemClick(related.getChildAt(0), 0, 0);
        // The related tap is made and then the player is torn down; waitForAnswers lets the
        // pending answer arrive, and the null below shows that it started nothing.
        controller.pause().stop().destroy();
        waitForAnswers();
        assertNull(shadowOf(rotated).getNextStartedActivity());
    }
}
