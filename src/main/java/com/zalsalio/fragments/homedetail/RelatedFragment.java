/*
 * Shows related titles in a grid and, when one is tapped, fetches its detail record and replaces
 * the current screen with a local player. newInstance puts the list into the arguments and
 * onCreate reads it back. onCreateView either binds the list to a RelatedGridAdapter or, for an
 * empty list, shows the empty text. onItemClick sends a Volley GET request for the tapped item's
 * id. Its success listener fills the media fields, builds a MediaInfo, finishes the hosting
 * activity and then starts LocalPlayerActivity, while a failed request does nothing.
 */
package com.zalsalio.fragments.homedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.google.gson.Gson;
import com.zalsalio.R;
import com.zalsalio.adapters.RelatedGridAdapter;
import com.zalsalio.josonmodel.ContentModel;
import com.zalsalio.josonmodel.Related;
import com.zalsalio.josonmodel.ViewDetail;
import com.zalsalio.mediaplayer.LocalPlayerActivity;
import com.zalsalio.volley.VolleyController;

import java.util.ArrayList;

import org.json.JSONObject;

public class RelatedFragment extends Fragment implements AdapterView.OnItemClickListener{
    private ArrayList<Related> relateds;
    private View relatedView;
    GridView gridView;
    private TextView textEmpty;

    /**
     * These media fields are written by every detail response, so when several taps are in flight,
     * the last answer to arrive overwrites the others.
     */
    private  MediaInfo item;
    private String link;
    private long duration;
    private String title;
    private String imageLink;
    private String tempLink= "https://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/hls/BigBuckBunny.m3u8";
    private JSONObject jsonDataSend;

    /**
     * The list travels in the arguments, so the framework hands it back when it recreates the
     * fragment. It must be non-null, because onCreateView calls size() on it.
     */
    public static RelatedFragment newInstance(ArrayList<Related> relateds){
        RelatedFragment fragment = new RelatedFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("RelatedArray", relateds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The unchecked cast takes back whatever ArrayList newInstance stored under RelatedArray.
        relateds = (ArrayList<Related>) getArguments().getSerializable("RelatedArray");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        relatedView = inflater.inflate(R.layout.fragment_related, container, false);
        gridView = (GridView) relatedView.findViewById(R.id.related_gridview);
        textEmpty = (TextView) relatedView.findViewById(R.id.text_empty);
        // An empty list leaves the grid without an adapter and shows the empty text instead; the
        // click listener is still set, but a grid with no adapter has no cells to tap.
        if (relateds.size() != 0){
            RelatedGridAdapter adapter = new RelatedGridAdapter(getActivity(), relateds);
            gridView.setAdapter(adapter);
        }else {
            textEmpty.setVisibility(View.VISIBLE);
        }

        gridView.setOnItemClickListener(this);
        return relatedView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Marks the tapped cell as selected before the request is sent.
        view.setSelected(true);
        // The position indexes relateds directly because the adapter was built over the same list.
        Related related = relateds.get(position);
        // The related id is appended to the detail path, so an id of 42 gives a url ending in
        // /detail/index/42.
        String url = "https://api.streamsite.example/detail/index/" + related.getRelatedId();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jObject) {
                        String json = jObject.toString();

                        //Convert JSON Object to Java Model
                        Gson gson = new Gson();
                        // Gson maps the whole response onto ViewDetail, and its content object
                        // supplies the link, duration, name and image used below.
                        ViewDetail viewDetail = gson.fromJson(json, ViewDetail.class);
                        ContentModel content = viewDetail.getContent();
                        link = content.getLink();
                        duration=content.getDuration();
                        title= content.getName();
                        imageLink= content.getImage();
                        jsonDataSend=jObject ;

                        //Prepare the cast metadata
                        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                        // The title, plus one image parsed from the image url, form the movie
                        // metadata attached to the MediaInfo.
                        movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
                        movieMetadata.addImage(new WebImage(Uri.parse(imageLink)));

                        //Build the media info with link, MIME type and custom data
                        item  = new MediaInfo.Builder(link)
                                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                                .setContentType("application/vnd.apple.mpegurl")
                                .setMetadata(movieMetadata)
                                .setCustomData(jsonDataSend)
                                .setStreamDuration(duration * 1000)
                                .build();

                        // The answer can arrive after the fragment has left its activity, when there
                        // is no player to close and no context to start the new one from.
                        if (getActivity() != null) {
                            //Play the video Locally
                            Intent playerIntent = new Intent(getActivity(), LocalPlayerActivity.class);
                            // The MediaInfo carries the link as its content id, the HLS MIME type,
                            // the full response as custom data and the duration times 1000 (90
                            // becomes 90000 ms); it travels in the intent as a bundle under media.
                            playerIntent.putExtra("media", Utils.mediaInfoToBundle(item));
                            playerIntent.putExtra("shouldStart", false);

                            //Close the current player before starting the new one
                            getActivity().finish();
                            // startActivity still works after finish() because finishing does not
                            // detach the fragment at once, so the new player starts while the old
                            // screen closes.
                            startActivity(playerIntent);
                        }
                    }
                }, new Response.ErrorListener() {

            // A failed request is ignored: nothing is logged, no message is shown and no player
            // opens.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Volley delivers both listeners on the main thread, so the response code can work with
        // the activity and its views directly.
        VolleyController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
