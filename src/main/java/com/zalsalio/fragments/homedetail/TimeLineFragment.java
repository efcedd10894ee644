/*
 * Lists timeline entries and, when one is tapped, asks the hosting player activity to play it.
 * newInstance packs the list and a JSON object into the arguments, and onCreate unpacks them,
 * rebuilding the JSON from its text. onCreateView fills the list, or shows an empty-state label
 * when there are no entries. Each tap builds cast media info from the entry's link, name and
 * image, attaches the JSON as custom data, and calls togglePlayback, so the host activity must be
 * a LocalPlayerActivity.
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
import com.zalsalio.adapters.TimeLineListAdapter;
import com.zalsalio.josonmodel.TimeLine;
import com.zalsalio.mediaplayer.LocalPlayerActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLineFragment extends Fragment {

    ArrayList<TimeLine> timeLines;
    private TextView textEmpty;
    private String title, imageLink, link;
    JSONObject jsonObject;
    private JSONObject jsonDataSend;
    private long duration;
    private MediaInfo item;

    /**
     * Data travels in the arguments, the JSON as its text, so a recreated fragment has it too.
     */
    public static TimeLineFragment newInstance(ArrayList<TimeLine> timeLines,JSONObject json){

        TimeLineFragment f = new TimeLineFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TimeLineArray", timeLines);
        // A null JSON is stored as a null string, which onCreate turns back into a null object.
        bundle.putString("Json", json != null ? json.toString() : null);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        timeLines = (ArrayList<TimeLine>) getArguments().getSerializable("TimeLineArray");
        try {
            String json = getArguments().getString("Json");
            jsonObject = json != null ? new JSONObject(json) : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_episodes, container,false);

        textEmpty =(TextView)v.findViewById(R.id.text_empty);

        ListView listView = (ListView) v.findViewById(R.id.list_episode);

        // An empty list leaves the list view without an adapter and reveals the empty-state text
        // instead.
        if(timeLines.size() !=0){
            TimeLineListAdapter timeLineListAdapter = new TimeLineListAdapter(getActivity(), timeLines);
            listView.setAdapter(timeLineListAdapter);
        }
        else{// if there is no list
            textEmpty.setVisibility(View.VISIBLE);
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                //shows selected item
                view.setSelected(true);

                //get values from selected item
                TimeLine timeline= timeLines.get(position);
                link=timeline.getLink();
                title=timeline.getName();
                imageLink=timeline.getImage();
                // Every item played from this list carries the same JSON object.
                jsonDataSend=jsonObject;

                // Movie metadata gives the player the entry's title and a single image.
                MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
                movieMetadata.addImage(new WebImage(Uri.parse(imageLink)));

                // The link becomes the content id, and the content type marks the stream as an HLS
                // playlist, played buffered rather than live.
                item = new MediaInfo.Builder(link)
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType("application/vnd.apple.mpegurl")
                        .setMetadata(movieMetadata)
                        .setCustomData(jsonDataSend)
                        .build();

                ((LocalPlayerActivity)getActivity()).togglePlayback(item, LocalPlayerActivity.STATE_PLAYING);

            }
        });

        return v;

    }
}
