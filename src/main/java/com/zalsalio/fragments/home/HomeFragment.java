/*
 * Builds the home screen from two JSON GET requests sent through the shared Volley queue: one
 * fills an auto-scrolling banner pager, the other fills one row view for the "view" section and
 * one for the "listen" section. Parsed results stay in fields so onSaveState can store them and
 * onRestoreState can rebuild the pager and rows from the bundle. Tapping a row item or a type 3
 * banner fetches that content's detail, wraps it in a cast MediaInfo and opens
 * LocalPlayerActivity. The next button and type 1 or 2 banners instead put a ShowsFragment over
 * frame_content on the back stack. A VideoCastConsumer stays registered with the shared
 * VideoCastManager from onCreateView until onDetach.
 */
package com.zalsalio.fragments.home;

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
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.utils.Utils;
import com.google.gson.Gson;
import com.inthecheesefactory.thecheeselibrary.fragment.support.v4.app.StatedFragment;
import com.zalsalio.R;
import com.zalsalio.activities.MainActivity;
import com.zalsalio.adapters.BannerPagerAdapter;
import com.zalsalio.infinitepager.AutoScrollViewPager;
import com.zalsalio.josonmodel.Banner;
import com.zalsalio.josonmodel.BannerItems;
import com.zalsalio.josonmodel.ContentModel;
import com.zalsalio.josonmodel.ViewDetail;
import com.zalsalio.mediaplayer.LocalPlayerActivity;
import com.zalsalio.models.HomeDetailItem;
import com.zalsalio.models.HomeItem;
import com.zalsalio.models.HomeListItem;
import com.zalsalio.models.enums.HomeType;
import com.zalsalio.views.FixHeightHomeItemView;
import com.zalsalio.views.FixHeightShowsItemView;
import com.zalsalio.volley.VolleyController;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own listener for the row views and the banner adapter, so row taps, next
 * buttons and banner taps all land in the callbacks below.
 */
public class HomeFragment extends StatedFragment implements FixHeightHomeItemView.FixHeightHomeItemViewListener, BannerPagerAdapter.ChangeBannerListener{
    private LinearLayout scrollContentView;
    private AutoScrollViewPager mPager;

    /**
     * Sections in the order makeJsonObjectRequest adds them, view first and then listen. It is
     * null until the first answer or a restore, and reloadListView draws from it.
     */
    private ArrayList<HomeItem> items;
    /**
     * Parsed banners, parallel to bannerLinks. bannerLinks[i] is the image link of
     * bannerItemses.get(i), so both always have the same length when set together.
     */
    private ArrayList<BannerItems> bannerItemses;
    private String[] bannerLinks;

    /**
     * Shared cast manager whose langOfContentId is appended to the home, banner, detail and
     * content group URLs.
     */
    private VideoCastManager mCastManager;
    /**
     * Kept in a field so the same instance that was added can later be removed.
     */
    private VideoCastConsumerImpl mCastConsumer;
    private RelativeLayout panelLayout;
    /**
     * The media fields below hold the last row item opened; each detail answer overwrites them.
     */
    private MediaInfo item;
    private String link;
    private long duration;
    private String title;
    private String imageLink;

    /**
     * Kind and id of the last tapped banner, set in onChangeBannerListener.
     */
    private int type, objectId;
    private String tempLink = "https://commondatastorage.googleapis.com/gtv-videos-bucket/CastVideos/hls/BigBuckBunny.m3u8";
    /**
     * Raw detail answer, passed whole to the player as MediaInfo custom data.
     */
    private JSONObject jsonDataSend;
    /**
     * Root view kept for homeItemViewOnItemClicked, which marks it selected.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCastManager = VideoCastManager.getInstance();
        // Both requests start before onCreateView runs. Their response handlers use mPager and
        // scrollContentView, which are only assigned in onCreateView, so they lay out only while
        // the view exists.
        makeJsonObjectRequest();
        displayBanner();



    }


    private HomeListItem itemWithPosition(int position) {
        HomeListItem item = new HomeListItem();
        item.index = position;
        ArrayList<HomeListItem.TodayFragmentSpecs> list = new ArrayList<HomeListItem.TodayFragmentSpecs>();
        for (int i = 0; i < 3; i++) {
            HomeListItem.TodayFragmentSpecs spec = new HomeListItem.TodayFragmentSpecs();
            spec.index = i;
            list.add(spec);
        }
        item.fragmentSpecsList = list;
        return item;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.home_fragment_layout, container, false);
        scrollContentView = (LinearLayout) view.findViewById(R.id.scrollContentView);
        mPager = (AutoScrollViewPager) view.findViewById(R.id.pager);

        panelLayout = (RelativeLayout) view.findViewById(R.id.panel_layout);
        panelLayout.setVisibility(View.VISIBLE);

        mCastManager.removeVideoCastConsumer(mCastConsumer);
        // Both overrides only forward to the base implementation.
        mCastConsumer = new VideoCastConsumerImpl() {
            @Override
            public void onConnected() {
                super.onConnected();
            }

            @Override
            public void onDisconnected() {
                super.onDisconnected();
            }
        };
        // Registered on every onCreateView in place of the earlier one and removed in onDetach,
        // so one consumer stays registered while this fragment is attached.
        mCastManager.addVideoCastConsumer(mCastConsumer);
        return view;
    }


    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // These keys must match the ones read in onRestoreState. A field still null because its
        // answer has not come yet is stored as null.
        outState.putParcelableArrayList("HOME_SAVE", items);
        outState.putParcelableArrayList("BANNER_SAVE", bannerItemses);
        outState.putStringArray("BANNER_LINK_SAVE", bannerLinks);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // A null bundle means there is nothing to restore, so the home data is requested again.
        // Otherwise the lists are rebuilt from the bundle; a recreated fragment has also sent
        // fresh requests from onCreate, whose answers rebuild them once more.
        if (savedInstanceState == null) {

            makeJsonObjectRequest();

        } else {
            // A save made before an answer holds null for it: the field keeps what has arrived
            // since, and an answer still to come lays itself out.
            ArrayList<HomeItem> savedItems = savedInstanceState.getParcelableArrayList("HOME_SAVE");
            if (savedItems != null) {
                items = savedItems;
            }
            if (items != null) {
                reloadListView();
            }

            // The restored banners go back into the fields, so the next save stores them again.
            String[] savedLinks = savedInstanceState.getStringArray("BANNER_LINK_SAVE");
            if (savedLinks != null) {
                bannerItemses = savedInstanceState.getParcelableArrayList("BANNER_SAVE");
                bannerLinks = savedLinks;
            }

            if (bannerLinks != null) {
                // Same pager setup as in displayBanner, with the same cycle and interval, so a
                // restored pager behaves like a freshly loaded one.
                BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getActivity(), bannerLinks, bannerItemses);
                mPager.setAdapter(bannerPagerAdapter);
                bannerPagerAdapter.setChangeBannerListener(this);
                mPager.startAutoScroll();
                mPager.setCycle(true);
                mPager.setInterval(2000);
            }

        }
    }

    private void displayBanner(){
        // The URL ends with the current langOfContentId, read when the request is built, so a
        // later change of language only takes effect on the next request.
        JsonObjectRequest bannerRequest = new JsonObjectRequest(Request.Method.GET, "http://api.media-service.example/home&banner=1&lang_of_content=" + mCastManager.langOfContentId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Gson bannerGson = new Gson();
                Banner banner = bannerGson.fromJson(response.toString(), Banner.class);
                bannerItemses = banner.getBanners();
                // The array is sized from the parsed list. For example, three banners give a
                // length 3 array filled at indexes 0, 1 and 2 with each banner's image link.
                bannerLinks = new String[bannerItemses.size()];
                for (int i = 0; i < bannerLinks.length; i++) {
                    bannerLinks[i] = bannerItemses.get(i).getLinkImageBanner();
                }

                // Without its view (left, or gone with its activity) the fragment only keeps the
                // banners; onRestoreState shows them when the view returns.
                if (getView() != null) {
                    // The adapter gets both the links and the banner items, so a page tap can
                    // report its position together with the list and reach onChangeBannerListener.
                    BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getActivity(), bannerLinks, bannerItemses);
                    mPager.setAdapter(bannerPagerAdapter);

                    bannerPagerAdapter.setChangeBannerListener(HomeFragment.this);


                    // Scrolling starts before cycle and interval are set on the same pager.
                    mPager.startAutoScroll();
                    mPager.setCycle(true);
                    mPager.setInterval(2000);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        VolleyController.getInstance().addToRequestQueue(bannerRequest);

    }

    /**
     * Titles follow the order makeJsonObjectRequest adds items: index 0 gets the "view" title and
     * every later item gets the "listen" title. scrollContentView is emptied first, then holds
     * one view per item.
     */
    private void reloadListView() {
        scrollContentView.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < items.size(); i++) {
            // Each row gets its own HomeItem, and this fragment as listener for item taps and the
            // next button.
            FixHeightHomeItemView homeItemView = new FixHeightHomeItemView(getActivity(), items.get(i));
            homeItemView.setListener(this);

            if (i == 0) {
                homeItemView.setTitle("What's View Today");
            } else {
                homeItemView.setTitle("What's Listen Today");
            }

            // Every row gets the same three tabs in the same order, and tab 0, "POPULAR", is
            // selected.
            homeItemView.addNewTab("POPULAR");
            homeItemView.addNewTab("RECENTLY ADDED");
            homeItemView.addNewTab("RECOMMENDATIONS");

            homeItemView.setSelectedTab(0);
            scrollContentView.addView(homeItemView, params);
        }


    }

    public void makeJsonObjectRequest() {
        // Every path of this request ends in MainActivity.hideDialog, on success and on error.
        MainActivity.showDialog();

        // The URL carries the content language from the cast manager, like the banner request.
        String urlHome = "http://api.media-service.example/home&lang_id=1&item_count=6&lang_of_content=" + mCastManager.langOfContentId;
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlHome, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("Response", response.toString());

                        // Parsing json
                        ArrayList<HomeItem> result = new ArrayList<HomeItem>();
                        JSONObject viewJsonObject;
                        JSONObject listenJsonObject;

                        try {
                            // getJSONObject throws JSONException when a key is missing. If "view"
                            // is absent, result stays empty. If only "listen" is absent, result
                            // holds just the view item, because the exception skips the rest of
                            // the block.
                            viewJsonObject = response.getJSONObject("view");
                            Gson viewGson = new Gson();
                            HomeItem viewItem = viewGson.fromJson(viewJsonObject.toString(), HomeItem.class);
                            // The type set here is what homeItemViewOnNextBtnClicked reads later
                            // to choose the content group mode.
                            viewItem.setType(HomeType.Video);
                            viewItem.updateImageUrl("320x180");

                            result.add(viewItem);


                            listenJsonObject = response.getJSONObject("listen");
                            Gson listenGson = new Gson();
                            HomeItem listenItem = listenGson.fromJson(listenJsonObject.toString(), HomeItem.class);
                            listenItem.setType(HomeType.Audio);
                            listenItem.updateImageUrl("320x180");
                            result.add(listenItem);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // items is replaced even when parsing failed part way, so a bad answer
                        // shrinks or empties the rows rather than keeping the previous ones.
                        items = result;
                        // As with the banners, rows are laid out only while the view is there.
                        if (getView() != null) {
                            reloadListView();
                        }
                        MainActivity.hideDialog();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the spinner is hidden and items keeps its earlier value.
                MainActivity.hideDialog();
            }
        });
        VolleyController.getInstance().addToRequestQueue(jsonObjReq);

    }


    @Override
    public void homeItemViewOnItemClicked(final FixHeightHomeItemView homeItemView, HomeItem homeItem, HomeDetailItem detailItem, int position) {
        view.setSelected(true);
        // The detail is fetched by the tapped item's id, so each tap sends a new request even for
        // the same item.
        String urlString = "http://api.media-service.example/detail/index/" + detailItem.getId() + "&lang_of_content=" + mCastManager.langOfContentId;
        JsonObjectRequest jsonObjreq = new JsonObjectRequest(Request.Method.GET, urlString, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("JsonObject: ", response.toString());
                String jsonString = response.toString();
                Gson gson = new Gson();
                ViewDetail viewDetail = gson.fromJson(jsonString, ViewDetail.class);

                ContentModel contentModel = viewDetail.getContent();

                link = contentModel.getLink();
                // The duration comes in seconds; MediaInfo takes milliseconds.
                duration = contentModel.getDuration();
                title = contentModel.getName();
                imageLink = contentModel.getImage();

                jsonDataSend = response;


                // Metadata is typed as a movie for both video and audio rows, with the content
                // name as title and one image.
                MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
                movieMetadata.addImage(new WebImage(Uri.parse(imageLink)));


                // The stream is declared as buffered HLS, the standard type for an m3u8 playlist.
                // For example, a duration of 90 seconds becomes setStreamDuration(90000).
                item = new MediaInfo.Builder(link) //mediaUrl
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .setContentType("application/vnd.apple.mpegurl")
                        .setMetadata(movieMetadata)
                        .setCustomData(jsonDataSend)
                        .setStreamDuration(duration * 1000)
                        .build();

                // As for a banner, the answer can arrive after the fragment has detached, with no
                // context to start the player from.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LocalPlayerActivity.class);
                    // The MediaInfo travels to the player as a bundle made by the companion
                    // library's Utils. The player receives "shouldStart" as false.
                    intent.putExtra("media", Utils.mediaInfoToBundle(item));
                    intent.putExtra("shouldStart", false);
                    startActivity(intent);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        VolleyController.getInstance().addToRequestQueue(jsonObjreq);


    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-scroll is stopped while the fragment is paused and started again in onResume, so
        // the pager only moves while the fragment is in the foreground.
        mPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPager.startAutoScroll();
    }

    @Override
    public void homeItemViewOnNextBtnClicked(FixHeightHomeItemView homeItemView,
                                             HomeItem item) {
        FragmentManager fragmentManager;
        Fragment fragment;

        // Video rows open the content group list with mode=1. Any other type, including Audio,
        // uses mode=0.
        if (item.getType() == HomeType.Video) {

            String urlHomeView = "http://api.media-service.example/contentgroup&mode=1&lang_of_content=" + mCastManager.langOfContentId;
            fragment = ShowsFragment.newInstance(urlHomeView, FixHeightShowsItemView.NEXT_CATEGORY_INDEX);

            fragmentManager = getFragmentManager();
            // replace plus addToBackStack lets Back bring the home fragment back over
            // frame_content.
            fragmentManager.beginTransaction().replace(R.id.frame_content, fragment).addToBackStack(null)
                    .commit();
        } else {
            String urlHomeListen = "http://api.media-service.example/contentgroup&mode=0&lang_of_content=" + mCastManager.langOfContentId;
            fragment = ShowsFragment.newInstance(urlHomeListen, FixHeightShowsItemView.NEXT_CATEGORY_INDEX);
            fragmentManager = getFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_content, fragment).addToBackStack(null)
                    .commit();

        }
    }


    @Override
    public void onDetach() {
        // Removal happens before super.onDetach, while the fragment is still attached, and matches
        // the add in onCreateView.
        mCastManager.removeVideoCastConsumer(mCastConsumer);
        super.onDetach();
    }


    @Override
    public void onChangeBannerListener(int position, ArrayList<BannerItems> arrayList) {
        // position indexes the list handed over by the adapter, which is the bannerItemses it was
        // built with.
        type = arrayList.get(position).getType();
        objectId = arrayList.get(position).getObjectID();

        // Type 1 opens a content group filtered by provider and type 2 one filtered by category,
        // both using the banner's objectId. Type 3 plays the detail directly, and any other type
        // does nothing.
        if (type == 1) {
            String url = "http://api.media-service.example/contentgroup&lang_id=1&provider_id=" + objectId;
            Fragment fragment = ShowsFragment.newInstance(url, FixHeightShowsItemView.NEXT_CATEGORY_INDEX);
            FragmentManager fragmentManager;
            // The null check only guards the transaction. When newInstance returns a fragment, it
            // replaces frame_content and is added to the back stack.
            if (fragment != null) {
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_content, fragment).addToBackStack(null)
                        .commit();
            }
        } else if (type == 2) {
            String url = "http://api.media-service.example/contentgroup&lang_id=1&category_id=" + objectId;
            Fragment fragment = ShowsFragment.newInstance(url, FixHeightShowsItemView.NEXT_CATEGORY_INDEX);
            FragmentManager fragmentManager;
            if (fragment != null) {
                fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.frame_content, fragment).addToBackStack(null)
                        .commit();
            }

        } else if (type == 3) {
            String url = "http://api.media-service.example/detail/index/" + objectId;
            JsonObjectRequest requestView = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                // Banner playback keeps its own media state, separate from the fragment's
                long duration;
                String imageLink;
                MediaInfo item;
                JSONObject jsonDataSend;
                String link;
                String title;

                @Override
                public void onResponse(JSONObject response) {
                    Log.d("JsonObject: ", response.toString());
                    String jsonString = response.toString();
                    Gson gson = new Gson();
                    ViewDetail viewDetail = gson.fromJson(jsonString, ViewDetail.class);
                    ContentModel contentModel = viewDetail.getContent();

                    // The same parsing as a row tap, but written to this listener's fields, which
                    // shadow the fragment's fields of the same names.
                    link = contentModel.getLink();
                    duration = contentModel.getDuration();
                    title = contentModel.getName();
                    imageLink = contentModel.getImage();

                    jsonDataSend = response;


                    MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    movieMetadata.putString(MediaMetadata.KEY_TITLE, title);
                    movieMetadata.addImage(new WebImage(Uri.parse(imageLink)));


                    // Built exactly as for a row item: buffered HLS, raw answer as custom data,
                    // and the duration in seconds multiplied by 1000.
                    item = new MediaInfo.Builder(link) //mediaUrl
                            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                            .setContentType("application/vnd.apple.mpegurl")
                            .setMetadata(movieMetadata)
                            .setCustomData(jsonDataSend)
                            .setStreamDuration(duration * 1000)
                            .build();

                    // This also covers a banner answer that arrives after detaching.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), LocalPlayerActivity.class);
                        intent.putExtra("media", Utils.mediaInfoToBundle(item));
                        intent.putExtra("shouldStart", false);
                        startActivity(intent);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            // Nothing is shown while this request runs, and an error is ignored, so a failed
            // banner tap has no visible effect.
            VolleyController.getInstance().addToRequestQueue(requestView);
        }
    }

}
