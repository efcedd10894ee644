/*
 * Hosts the toolbar, the navigation drawer and one content frame whose fragment is swapped as
 * drawer entries are tapped. onCreate first builds a static progress dialog, then wires the
 * FragmentDrawer with this activity as both its selection listener and its menu-list listener, and
 * shows HomeFragment on a fresh start. Taps are routed by entry name and provider flag: to
 * HomeFragment, to a ShowsFragment built from a provider or category id, or to a language list
 * fetched from the server. The dialog and the NotifyDataChange listener are static, so other
 * classes reach them through showDialog, hideDialog and setNotifyDataChange without holding the
 * activity.
 */
package com.zalsalio.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.gson.Gson;
import com.zalsalio.R;
import com.zalsalio.fragments.home.FragmentDrawer;
import com.zalsalio.fragments.home.HomeFragment;
import com.zalsalio.fragments.home.ShowsFragment;
import com.zalsalio.items.Item;
import com.zalsalio.josonmodel.DrawerItem;
import com.zalsalio.josonmodel.Language;
import com.zalsalio.josonmodel.LanguageItem;
import com.zalsalio.views.FixHeightShowsItemView;
import com.zalsalio.volley.VolleyController;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The launcher: a toolbar, the navigation drawer and the content frame, which starts with the home
 * screen. Drawer taps open home, a provider's or a category's listing, or the language choice.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, FragmentDrawer.GetMenuItemListener {

    /**
     * Called after the content language changes and before home is reloaded, so a registered
     * screen can refresh its data.
     */
    public interface NotifyDataChange {
        void onNotifyDataChangeListener();
    }

    /**
     * Replaced each time onCreate runs, so showDialog and hideDialog act on the dialog of the
     * latest MainActivity.
     */
    private static ProgressDialog dialog;

    /**
     * Holds only the listener set last; each call to setNotifyDataChange replaces the previous
     * one.
     */
    private static NotifyDataChange notifyDataChange;

    /**
     * The drawer's latest entry list, as handed over by onGetMenuItemListener.
     */
    private ArrayList<Item> menuItems;

    public static void setNotifyDataChange(NotifyDataChange listener) {
        notifyDataChange = listener;
    }

    public static void showDialog() {
        // The isShowing checks make repeated calls do nothing: a second show while the dialog is
        // showing, or a hide while it is hidden, has no effect.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void hideDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Made before HomeFragment, whose requests show it; a recreated screen restores its
        // fragments in super.onCreate.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait..");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the back key cannot close the spinner; it stays until hideDialog is
        // called.
        dialog.setCancelable(false);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FragmentDrawer drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        // The drawer fragment is looked up by id after setContentView; the two listeners
        // registered after setUp receive entry taps and the loaded entry list.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
        drawerFragment.setGetMenuItemListener(this);

        // On recreation the fragment manager has already restored the shown fragment and its back
        // stack, so adding HomeFragment again here would replace it.
        if (savedInstanceState == null) {
            displayView(new HomeFragment(), false);
        }
    }

    private void displayView(Fragment fragment, boolean addToBackStack) {
        // replace detaches whatever fragment is in the frame, so only one content fragment is
        // shown at a time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, fragment);
        // Home is shown without a back-stack entry while listings get one, so back from a listing
        // returns to the previous content and back from home leaves the activity.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search action opens SearchableActivity; any other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(this, SearchableActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetMenuItemListener(ArrayList<Item> items) {
        menuItems = items;
    }

    /**
     * Section rows take the tap themselves, so the entry at position is a DrawerItem.
     */
    @Override
    public void onDrawerItemSelected(View view, int position, ArrayList<Item> itemArrayList) {
        DrawerItem drawerItem = (DrawerItem) itemArrayList.get(position);
        String drawerItemName = drawerItem.getName();
        // The fixed entries are matched by name, ignoring case, before the provider flag is
        // checked, so "Home" and "HOME" both open home.
        if (drawerItemName.equalsIgnoreCase("home")) {
            displayView(new HomeFragment(), false);
        } else if (drawerItemName.equalsIgnoreCase("change language of content")) {
            showLanguages();
        } else if (drawerItem.isProvider()) {
            // The listing address carries the drawer entry's id as provider_id; an entry with id 7
            // gives an address ending in provider_id=7.
            displayView(ShowsFragment.newInstance("http://api.media-service.example/contentgroup&lang_id=1&provider_id=" + drawerItem.getId(), FixHeightShowsItemView.NEXT_CATEGORY_INDEX), true);
        } else {
            // Every entry that is not home, the language entry or a provider is treated as a
            // category, and its id is sent as category_id.
            displayView(ShowsFragment.newInstance("http://api.media-service.example/contentgroup&lang_id=1&category_id=" + drawerItem.getId(), FixHeightShowsItemView.NEXT_CATEGORY_INDEX), true);
        }
    }

    /**
     * Lists the server's languages; a pick becomes the content language of every request, and
     * home is loaded again in it.
     */
    private void showLanguages() {
        JsonObjectRequest languageRequest = new JsonObjectRequest(Request.Method.GET, "http://api.media-service.example/language&lang_id=1", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final ArrayList<LanguageItem> languageItems = new Gson().fromJson(response.toString(), Language.class).getLanguageItems();
                // names[i] is taken from languageItems.get(i), so the index the dialog reports as
                // which maps back to the same LanguageItem.
                String[] names = new String[languageItems.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = languageItems.get(i).getName();
                }
                new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Change language of content")
                        .setItems(names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The chosen id is kept on the VideoCastManager singleton, where
                                // it outlives this activity; the listener is told of the change
                                // before home is rebuilt.
                                VideoCastManager.getInstance().langOfContentId = languageItems.get(which).getId();
                                notifyDataChange.onNotifyDataChangeListener();
                                displayView(new HomeFragment(), false);
                            }
                        })
                        .show();
            }
        }, new Response.ErrorListener() {
            // A failed language request is ignored: no dialog and no message appear.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyController.getInstance().addToRequestQueue(languageRequest);
    }
}
