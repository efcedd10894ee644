/*
 * Lists an item's episodes in a fragment hosted by LocalPlayerActivity. newInstance puts the list
 * into the arguments bundle, and onCreate reads it back. An empty list shows the empty text
 * instead of setting an adapter. A tap builds a Cast MediaInfo from the episode's title, image,
 * link and duration, and hands it to the host's togglePlayback in the playing state;
 * togglePlayback loads it only when its link differs from the current one.
 */
package com.zalsalio.fragments.homedetail;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.zalsalio.R;
import com.zalsalio.adapters.EpisodeListAdapter;
import com.zalsalio.josonmodel.Episode;
import com.zalsalio.mediaplayer.LocalPlayerActivity;

import java.util.ArrayList;

/**
 * The episodes of the item in the player; a tap plays that episode in place.
 */
public class EpisodeFragment extends Fragment {

    /**
     * Set in onCreate, which runs before onCreateView reads it.
     */
    ArrayList<Episode> episodes;

    public static EpisodeFragment newInstance(ArrayList<Episode> episodes) {
        EpisodeFragment f = new EpisodeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("EpisodeArray", episodes);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From the arguments, so a recreated fragment has its episodes too.
        episodes = (ArrayList<Episode>) getArguments().getSerializable("EpisodeArray");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_episodes, container, false);
        TextView textEmpty = (TextView) v.findViewById(R.id.text_empty);
        ListView listView = (ListView) v.findViewById(R.id.list_episode);

        // With no episodes no adapter is set, so the list stays empty and the click listener below
        // never fires.
        if (episodes.size() != 0) {
            listView.setAdapter(new EpisodeListAdapter(getActivity(), episodes));
        } else {
            textEmpty.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                Episode episode = episodes.get(position);

                MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                movieMetadata.putString(MediaMetadata.KEY_TITLE, episode.getEpisodeName());
                movieMetadata.addImage(new WebImage(Uri.parse(episode.getEpisodeImage())));

                // The host activity is cast to LocalPlayerActivity. The episode link becomes the
                // content id, which togglePlayback compares with the current one and then uses as
                // the VideoView's URI.
                MediaInfo item = new MediaInfo.Builder(episode.getEpisodeLink())
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType("application/vnd.apple.mpegurl")
                        .setMetadata(movieMetadata)
                        .setStreamDuration(episode.getDuration() * 1000L)
                        .build();

                ((LocalPlayerActivity) getActivity()).togglePlayback(item, LocalPlayerActivity.STATE_PLAYING);
            }
        });
        return v;
    }
}
