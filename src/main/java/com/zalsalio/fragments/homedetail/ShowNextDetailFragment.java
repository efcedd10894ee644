/*
 * Shows the episodes of one Shows object in a grid under the show's name, and plays a tapped
 * episode locally after fetching its detail record. onCreate takes the Shows from the arguments.
 * onCreateView sets the title, binds the show's detail list to a ShowsDetailGridAdapter and gets
 * the cast manager. onItemClick builds the detail request from the tapped episode's id and that
 * manager's content language. The success listener turns the detail into a MediaInfo and starts
 * LocalPlayerActivity on top of the current screen, while errors are only logged.
 */
package com.zalsalio.fragments.homedetail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.google.gson.Gson;
import com.zalsalio.R;
import com.zalsalio.adapters.ShowsDetailGridAdapter;
import com.zalsalio.josonmodel.ContentModel;
import com.zalsalio.josonmodel.Shows;
import com.zalsalio.josonmodel.ShowsDetail;
import com.zalsalio.josonmodel.ViewDetail;
import com.zalsalio.mediaplayer.LocalPlayerActivity;
import com.zalsalio.volley.VolleyController;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShowNextDetailFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView showGrid;
    private TextView showsNextTitle;
    /**
     * The one show whose details fill the grid; it is set only in onCreate.
     */
    private Shows shows;
    private View view;
    /**
     * These media fields are written by every detail response, so the last answer to arrive
     * overwrites them.
     */
    private MediaInfo item;
    private String link;
    private long duration;
    private String title;
    private String imageLink;
    private String tempLink= "https://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/hls/BigBuckBunny.m3u8";
    private JSONObject jsonDataSend;
    /**
     * It is assigned in onCreateView and read by onItemClick, which works because grid clicks only
     * arrive once the view exists.
     */
    public VideoCastManager mCastManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the data from ShowsFragment
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key stays in the arguments, so a fragment recreated from them reads it again. A
            // bundle without it gets an empty Shows. With no bundle at all, shows stays null and
            // onCreateView would fail on it.
            if (bundle.containsKey("ShowDetailArray")) {
                shows = (Shows) bundle.getSerializable("ShowDetailArray");
            } else {
                shows = new Shows();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_next_detail, container, false);
        showGrid = (GridView) view.findViewById(R.id.grid_shows_detail_next);

        showsNextTitle = (TextView) view.findViewById(R.id.txt_shows_next_title);
        showsNextTitle.setText(shows.getShowsName());

        //GridView adapter
        ArrayList<ShowsDetail> showsDetails = shows.getShowsDetails();
        // The episodes come from the Shows object's own detail list, so no request is needed to
        // fill the grid.
        ShowsDetailGridAdapter adapter = new ShowsDetailGridAdapter(getActivity(), showsDetails);
        showGrid.setAdapter(adapter);
        showGrid.setOnItemClickListener(this);

        mCastManager=VideoCastManager.getInstance();

        return view;
    }

    //Load the details of the selected item and play it locally
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same getShowsDetails() list the adapter was built from.
        ShowsDetail showsDetail = shows.getShowsDetails().get(position);
        // The url joins the episode id and the cast manager's content language, so an id of 7 with
        // language 2 gives a url ending in /detail/index/7&lang_of_content=2.
        String url = "https://api.streamsite.example/detail/index/" + showsDetail.getShowDetailId()+"&lang_of_content="+mCastManager.langOfContentId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jObject) {
                        Log.d("JsonObject: ", jObject.toString());
                        String json = jObject.toString();

                        //Convert JSON Object to Java Model
                        Gson gson = new Gson();
                        // Gson maps the whole response onto ViewDetail, and its content object
                        // supplies the link, duration, name and image.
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
                        // is no context to start the player from.
                        if (getActivity() != null) {
                            //Play the video Locally
                            Intent playerIntent = new Intent(getActivity(), LocalPlayerActivity.class);
                            // The MediaInfo, with the link as content id, the HLS MIME type, the
                            // full response as custom data and the duration times 1000 (45 becomes
                            // 45000 ms), goes into the intent as a bundle under media.
                            playerIntent.putExtra("media", Utils.mediaInfoToBundle(item));
                            playerIntent.putExtra("shouldStart", false);
                            // The hosting activity stays open beneath the player, unlike
                            // RelatedFragment, which finishes it first.
                            startActivity(playerIntent);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error message is logged; the grid stays as it is and no player opens.
                VolleyLog.d("volleyError: ", "Error: " + error.getMessage());
            }
        });
        // Volley delivers both listeners on the main thread, so the success listener can start an
        // activity directly.
        VolleyController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
