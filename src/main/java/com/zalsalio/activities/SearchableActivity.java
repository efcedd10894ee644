/*
 * Search screen: the user types a keyword and taps the search button, and the activity fetches
 * JSON results with Volley. It parses them with Gson into a Search object and shows the view and
 * listen lists on a two-page ViewPager backed by PagerAdapterSearch. The two TabView headers and
 * the pager are kept in sync both ways: tapping a tab moves the pager, and swiping re-selects and
 * recolors the tabs. A modal ProgressDialog covers each request and is closed by either the
 * success or the error callback, and the tab strip is made visible when a response arrives.
 */
package com.zalsalio.activities;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.zalsalio.R;
import com.zalsalio.adapters.PagerAdapterSearch;
import com.zalsalio.josonmodel.Related;
import com.zalsalio.josonmodel.Search;
import com.zalsalio.views.TabView;
import com.zalsalio.volley.VolleyController;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchableActivity extends AppCompatActivity {

    private EditText textSearch;
    private ImageButton btnSearch;
    private TabView tabViewEpisode, tabViewRelated;
    private ViewPager viewPager;
    private PagerAdapterSearch pagerAdapterSearch;
    private LinearLayout tabLinearLayout;

    /**
     * A new dialog is created for each search, and the callbacks dismiss whichever dialog this
     * field holds when they run.
     */
    private ProgressDialog dialog;

    private long duration;
    private String title,imageLink,link;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        textSearch = (EditText)findViewById(R.id.text_search);
        setupActionBar();
        btnSearch = (ImageButton)findViewById(R.id.btn_search);
        viewPager = (ViewPager) findViewById(R.id.viewpager_detailview);
        tabLinearLayout = (LinearLayout)findViewById(R.id.tab_linearlayout);
        // This listener dereferences tabViewEpisode and tabViewRelated, which are only assigned
        // further down, so it depends on no page change firing before those lookups run.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                //when swiping between pages, select the corresponding tab
                if(position == 0){
                    // Page 0 holds the view results and any other page the listen results; the
                    // selected tab gets white text and the other grey.
                    tabViewEpisode.setSelected(true);
                    tabViewRelated.setSelected(false);
                    tabViewEpisode.setTextColor(getResources().getColor(R.color.white));
                    tabViewRelated.setTextColor(getResources().getColor(R.color.background_onworld_grey));
                }else{
                    tabViewRelated.setTextColor(getResources().getColor(R.color.white));
                    tabViewEpisode.setTextColor(getResources().getColor(R.color.background_onworld_grey));
                    tabViewRelated.setSelected(true);
                    tabViewEpisode.setSelected(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabViewEpisode = (TabView)findViewById(R.id.tab_episode);
        tabViewRelated = (TabView)findViewById(R.id.tab_related);
        tabViewEpisode.setTitle("View Results");
        tabViewEpisode.setTextSize(18);
        tabViewRelated.setTextSize(18);
        tabViewRelated.setTitle("Listen Results");
        // Tab clicks set the same selection and colors as onPageSelected; setCurrentItem can
        // trigger onPageSelected too, so both paths must produce the same state.
        tabViewEpisode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                tabViewEpisode.setTextColor(getResources().getColor(R.color.white));
                tabViewRelated.setTextColor(getResources().getColor(R.color.background_onworld_grey));
                tabViewRelated.setSelected(false);
                viewPager.setCurrentItem(0);

            }
        });

        tabViewRelated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabViewRelated.setTextColor(getResources().getColor(R.color.white));
                tabViewEpisode.setTextColor(getResources().getColor(R.color.background_onworld_grey));
                tabViewEpisode.setSelected(false);
                v.setSelected(true);
                viewPager.setCurrentItem(1);
            }

        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the input is checked, so it closes even when the
                // keyword is empty.
                InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(textSearch.getWindowToken(), 0);
                String keySearch = textSearch.getText().toString().trim();
                // Empty or whitespace-only input is ignored: no dialog is shown and no request is
                // sent.
                if (keySearch.length() > 0){

                    dialog = new ProgressDialog(SearchableActivity.this);
                    dialog.setMessage("Please wait..");
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // The dialog is not cancelable, so only the Volley callbacks below can close
                    // it.
                    dialog.setCancelable(false);
                    dialog.show();
                    // Uri.encode escapes the keyword, so for example "rock music" is sent as
                    // "rock%20music" and spaces or reserved characters can't break the query
                    // string.
                    String url = "http://api.example/search&keyword=" + Uri.encode(keySearch);
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            Log.d("JsonObject: ", jsonObject.toString());
                            tabLinearLayout.setVisibility(View.VISIBLE);

                            // performClick runs the first tab's click listener, which selects page
                            // 0 and colors the tabs, so each new result set opens on the view
                            // results.
                            tabViewEpisode.performClick();

                            // The JSONObject is turned back into a string so Gson can map it onto
                            // the Search model; its view and listen lists become pages 0 and 1.
                            String json = jsonObject.toString();
                            Gson gson = new Gson();
                            Search result = gson.fromJson(json,Search.class);
                            ArrayList<Related> views = result.getView();
                            ArrayList<Related> listens = result.getListen();
                            // A new adapter is built for every response, which replaces the
                            // fragments left by the previous search.
                            pagerAdapterSearch = new PagerAdapterSearch(views, listens, getSupportFragmentManager());
                            viewPager.setAdapter(pagerAdapterSearch);
                            pagerAdapterSearch.notifyDataSetChanged();

                            // The dialog is dismissed only after the new adapter is attached.
                            dialog.dismiss();

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // On failure the message is only logged and the dialog closed, so
                            // results from an earlier search stay on screen.
                            VolleyLog.d("volleyError: ", "Error: " + volleyError.getMessage());
                            dialog.dismiss();
                        }
                    });

                   // The request is queued and onClick returns at once; the callbacks run later
                   // while the dialog blocks input.
                   VolleyController.getInstance().addToRequestQueue(jsonObjectRequest);
                }
            }
        });
    }

    private void setupActionBar() {

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The Up arrow shown here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_searchable, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button goes back.
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back and finishes this screen, and the call still falls through to
            // the superclass afterwards.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
