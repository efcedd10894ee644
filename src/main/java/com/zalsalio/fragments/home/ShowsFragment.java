package com.zalsalio.fragments.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.StatedFragment;
import com.zalsalio.R;
import com.zalsalio.activities.MainActivity;
import com.zalsalio.fragments.homedetail.ShowNextDetailFragment;
import com.zalsalio.josonmodel.ContentModel;
import com.zalsalio.josonmodel.Shows;
import com.zalsalio.josonmodel.ShowsDetail;
import com.zalsalio.josonmodel.ShowsHome;
import com.zalsalio.josonmodel.ViewDetail;
import com.zalsalio.mediaplayer.LocalPlayerActivity;
import com.zalsalio.views.FixHeightShowsItemView;
import com.zalsalio.volley.VolleyController;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists the shows fetched from url as FixHeightShowsItemView rows and reacts to their clicks.
 * nextIndex is handed to every row, and a next-button index of NEXT_CATEGORY_INDEX opens the
 * episode grid instead of another list.
 */
public class ShowsFragment extends StatedFragment implements FixHeightShowsItemView.FixHeightShowsItemViewListener {
    private String url;
    private View view;
    private static ProgressDialog dialog;

    private ArrayList<Shows> showses;
    private int nextIndex;
    private TextView textEmpty;

    private  MediaInfo item;
    private String link;
    private long duration;
    private String title;
    private String imageLink;
    private String tempLink= "https://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/hls/BigBuckBunny.m3u8";
    private JSONObject jsonDataSend;
    private LinearLayout scrollContentView;
    public VideoCastManager mCastManager;

    //Create the fragment with the request url and the next index
    public static ShowsFragment newInstance(String url, int nextIndex){
        ShowsFragment fragment = new ShowsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putInt("NEXT_INDEX", nextIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    //Show the Dialog
    public static void showDialog() {
        // dialog is static, so every instance shares it. It must be assigned before showDialog or
        // hideDialog is called.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    //Hide the dialog
    public static void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();

        }
    }

    //Read the url and nextIndex and send the request
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("URL");
        nextIndex = getArguments().getInt("NEXT_INDEX");
        // The request starts before onCreateView has run. The response writes to scrollContentView
        // and textEmpty only while the view exists.
        makeJsonObjectRequest();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home_fragment_layout, container, false);

        textEmpty = (TextView) view.findViewById(R.id.text_empty);
        scrollContentView = (LinearLayout) view.findViewById(R.id.scrollContentView);
        mCastManager = VideoCastManager.getInstance();
        return view;
    }

    //Update the list view with FixHeightShowsItemView views
    private void reloadListView() {
        scrollContentView.removeAllViews();
        // One LayoutParams is shared by every row: full width, with height taken from the row's
        // content.
        LinearLayout.LayoutParams myParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A null list draws no rows and leaves the empty text hidden.
        if (showses != null) {
            for (int i = 0; i < showses.size(); i++) {
                FixHeightShowsItemView showsItemView = new FixHeightShowsItemView(getActivity(), showses.get(i), nextIndex);
                showsItemView.setListener(this);

                Shows shows = showses.get(i);
                showsItemView.setTitle(shows.getShowsName());

                scrollContentView.addView(showsItemView, myParams);
            }
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // The list is stored under "SHOWS_SAVE", which is the key onRestoreState reads, so Shows
        // must be Parcelable.
        outState.putParcelableArrayList("SHOWS_SAVE", showses);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // With no saved bundle the list is fetched again. Otherwise it is rebuilt from the saved
        // copy; a recreated fragment has also sent a fresh request from onCreate, whose answer
        // rebuilds it once more.
        if (savedInstanceState == null) {
            makeJsonObjectRequest();
        } else {
            ArrayList<Shows> showses = savedInstanceState.getParcelableArrayList("SHOWS_SAVE");
            // A save made before the answer holds null: the field keeps what has arrived since.
            if (showses != null) {
                this.showses = showses;
            }
            reloadListView();

            // The empty message appears only for a non-null, empty list. A null list leaves it
            // hidden.
            if (this.showses != null && this.showses.size() == 0) {
                textEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    //Send JSON Object Request from server and update the List view
    public void makeJsonObjectRequest() {

        // Every path of this request must end in MainActivity.hideDialog, which is why both the
        // success and the error listener call it.
        MainActivity.showDialog();

        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("Response", response.toString());

                        //Convert JSON Object to Java Model
                        Gson gson = new Gson();
                        ShowsHome home = gson.fromJson(response.toString(), ShowsHome.class);
                        // Gson leaves a missing field null, so showses may be null here.
                        // reloadListView and the empty check below both allow for that.
                        ArrayList<Shows> showses = home.getShowses();

                        ShowsFragment.this.showses = showses;
                        // Without its view (left, or gone with its activity) the fragment only
                        // keeps the list; onRestoreState lays it out when the view returns.
                        if (getView() != null) {
                            reloadListView();

                            if (showses != null && showses.size() == 0) {
                                textEmpty.setVisibility(View.VISIBLE);
                            }
                        }

                        MainActivity.hideDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the dialog is hidden. No rows are added and the empty text stays
                // hidden.
                MainActivity.hideDialog();
            }
        }
        );

        // Adding JsonObject request to request queue
        VolleyController.getInstance().addToRequestQueue(jsonObjectReq);
    }

    @Override
    public void showItemViewOnItemClicked(final FixHeightShowsItemView contentItemView, final Shows shows, ShowsDetail showsDetail, int index) {
        // Fetches the detail for the tapped episode by its id, then opens it in
        // LocalPlayerActivity.
        String url = "https://api.streamsite.example/detail/index/" + showsDetail.getShowDetailId();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jObject) {
                        Log.d("JsonObject: ", jObject.toString());
                        String json = jObject.toString();

                        //Convert JSON Object to Java Model
                        Gson gson = new Gson();
                        ViewDetail viewDetail = gson.fromJson(json, ViewDetail.class);
                        ContentModel content = viewDetail.getContent();
                        link = content.getLink();
                        duration=content.getDuration();
                        title= content.getName();
                        imageLink= content.getImage();
                        // The whole detail response travels with the media as its custom data.
                        jsonDataSend=jObject ;

                        //Prepare the cast metadata
                        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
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
                            playerIntent.putExtra("media", Utils.mediaInfoToBundle(item));
                            playerIntent.putExtra("shouldStart", false);
                            startActivity(playerIntent);
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("volleyError: ", "Error: " + error.getMessage());
            }
        });
        VolleyController.getInstance().addToRequestQueue(jsonObjReq);
    }


    @Override
    public void showItemViewOnNextBtnClicked(FixHeightShowsItemView contentItemView, Shows shows, int index) {
        // NEXT_CATEGORY_INDEX opens the episode grid for this show. The Shows object travels as a
        // Serializable under "ShowDetailArray".
        if (index == FixHeightShowsItemView.NEXT_CATEGORY_INDEX) {
            ShowNextDetailFragment showNextDetailFragment = new ShowNextDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ShowDetailArray", shows);
            showNextDetailFragment.setArguments(bundle);
            // addToBackStack lets Back return to this list.
            getFragmentManager().beginTransaction().replace(R.id.frame_content, showNextDetailFragment).addToBackStack(null).commit();
        } else {
            // The nested list filters by this show's id and the cast manager's content language,
            // and it is created with NEXT_CATEGORY_INDEX as its next index.
            String url = "https://api.streamsite.example/contentgroup/?mode=" + shows.getShowsId() + "&lang_of_content=" + mCastManager.langOfContentId;
            Fragment showsFragment = ShowsFragment.newInstance(url, FixHeightShowsItemView.NEXT_CATEGORY_INDEX);

            FragmentManager fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_content, showsFragment).addToBackStack(null).commit();
        }
    }
}
