/*
 * Plays one media item in a VideoView, with a two-tab pager of its detail below. onCreate reads
 * the MediaInfo from the "media" bundle extra and plays or pauses it according to the
 * "shouldStart" extra. It then builds the pager from the ViewDetail JSON carried as the media's
 * custom data. togglePlayback is the single entry point for playback, used by the play/pause
 * button and by EpisodeFragment; selectedMedia and playbackState hold the current item and state.
 * Tab taps and page swipes both go through selectTab, so the highlight follows the shown page.
 */
package com.zalsalio.mediaplayer;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.google.gson.Gson;
import com.zalsalio.R;
import com.zalsalio.adapters.PagerAdapterViewDetail;
import com.zalsalio.josonmodel.TimeLine;
import com.zalsalio.josonmodel.TimeLines;
import com.zalsalio.josonmodel.ViewDetail;
import com.zalsalio.views.TabView;

import java.util.ArrayList;

/**
 * Plays the media handed to it locally, under two tabs: the timeline of the item when it has one,
 * else its episodes, and the related items. Casting needs a device, which is not here.
 */
public class LocalPlayerActivity extends AppCompatActivity {

    /**
     * The states togglePlayback accepts; any value other than STATE_PLAYING pauses.
     */
    public static final int STATE_PAUSED = 1;
    public static final int STATE_PLAYING = 2;

    private VideoView videoView;
    private TextView titleView;
    private Button btnPlayPause;
    private TabView[] tabViews;
    private ViewPager viewPager;

    private MediaInfo selectedMedia;
    /**
     * Starts paused and is overwritten on each togglePlayback call.
     */
    private int playbackState = STATE_PAUSED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        titleView = (TextView) findViewById(R.id.player_title);
        btnPlayPause = (Button) findViewById(R.id.btn_play_pause);
        viewPager = (ViewPager) findViewById(R.id.viewpager_detailview);
        // The tab order matches the page order: index 0 is the timeline or episodes tab, index 1
        // the related tab.
        tabViews = new TabView[]{(TabView) findViewById(R.id.tab_episode), (TabView) findViewById(R.id.tab_related)};

        MediaInfo media = Utils.bundleToMediaInfo(getIntent().getBundleExtra("media"));
        // Because selectedMedia is still null, this first call always loads the link. The button
        // listener and the pager are set up after it.
        togglePlayback(media, getIntent().getBooleanExtra("shouldStart", false) ? STATE_PLAYING : STATE_PAUSED);

        btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state of the current media, from playing to paused or from paused to
                // playing.
                togglePlayback(selectedMedia, playbackState == STATE_PLAYING ? STATE_PAUSED : STATE_PLAYING);
            }
        });

        setupDetail(media);
    }

    /**
     * Page 0 is the timeline when the detail has entries in one, else the episodes; page 1 the
     * related items.
     */
    private void setupDetail(MediaInfo media) {
        // The custom data carries the whole detail answer as JSON, which Gson reads back into
        // ViewDetail.
        ViewDetail viewDetail = new Gson().fromJson(media.getCustomData().toString(), ViewDetail.class);
        TimeLines timeLines = viewDetail.getTimelines();
        // A timeline is used only when it is present and has at least one entry; a missing or
        // empty one falls back to the episodes.
        if (timeLines != null && timeLines.getTimeLine() != null && timeLines.getTimeLine().size() != 0) {
            tabViews[0].setTitle(timeLines.getTitle());
            viewPager.setAdapter(new PagerAdapterViewDetail(media.getCustomData(), viewDetail.getRelated(), timeLines.getTimeLine(), getSupportFragmentManager()));
        } else {
            tabViews[0].setTitle("Episodes");
            viewPager.setAdapter(new PagerAdapterViewDetail(viewDetail.getEpisodes(), viewDetail.getRelated(), new ArrayList<TimeLine>(), getSupportFragmentManager()));
        }
        tabViews[1].setTitle("Related");

        for (int i = 0; i < tabViews.length; i++) {
            // Copied into a final local so that each listener keeps its own index; the loop
            // variable itself cannot be captured.
            final int position = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                    // setCurrentItem fires onPageSelected when the page changes, so selectTab can
                    // run twice for one tap, with the same result both times.
                    viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Page 0 is shown first, so its tab starts highlighted.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            tabViews[i].setTextColor(getResources().getColor(i == position ? R.color.white : R.color.background_onworld_grey));
        }
    }

    /**
     * Shows item, loading its link when it is another one than the current, and plays or pauses
     * it as state says.
     */
    public void togglePlayback(MediaInfo item, int state) {
        // The content id is the link. A different item, such as another episode, reloads the
        // video; the same link only changes the play state and keeps the position.
        if (selectedMedia == null || !item.getContentId().equals(selectedMedia.getContentId())) {
            selectedMedia = item;
            titleView.setText(item.getMetadata().getString(MediaMetadata.KEY_TITLE));
            videoView.setVideoURI(Uri.parse(item.getContentId()));
        }
        playbackState = state;
        if (state == STATE_PLAYING) {
            videoView.start();
            btnPlayPause.setText("Pause");
        } else {
            videoView.pause();
            btnPlayPause.setText("Play");
        }
    }
}
