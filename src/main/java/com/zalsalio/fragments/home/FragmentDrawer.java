/*
 * Builds and runs the app's navigation drawer. When its view is created it requests the menu from
 * the server, using the content language id held by the cast manager. The parsed response becomes
 * one flat list: fixed entries, then provider entries and category entries, split by two section
 * headers. That list goes to the registered menu-item listener and is shown through a
 * NavigationDrawerListAdapter. The host must call setUp and both listener setters before the
 * drawer is used or the response arrives, because those fields are used without null checks.
 * Clicking an entry reports it, closes the drawer and repaints the icons so that only entries with
 * the clicked name use the blue set.
 */
package com.zalsalio.fragments.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.gson.Gson;
import com.zalsalio.R;
import com.zalsalio.activities.LoginActivity;
import com.zalsalio.activities.MainActivity;
import com.zalsalio.adapters.NavigationDrawerListAdapter;
import com.zalsalio.items.Item;
import com.zalsalio.items.SectionItem;
import com.zalsalio.josonmodel.Drawer;
import com.zalsalio.josonmodel.DrawerItem;
import com.zalsalio.volley.VolleyController;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();

    private static String[] titles = null;

    /**
     * Shared by every instance of the fragment; onCreate recycles the array of an earlier instance
     * before loading a new one.
     */
    private static TypedArray navImages = null;

    private static String[] sectionTitles = null;

    private TextView accountInfo;

    private ImageView avatarImage;

    private DrawerLayout mDrawerLayout;

    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Receives the clicked view, its position and the shown item list.
     */
    private FragmentDrawerListener drawerListener;

    private View containerView;

    /**
     * Fetched as a singleton in onCreateView; its langOfContentId picks the content language of
     * the menu request.
     */
    public VideoCastManager mCastManager;

    /**
     * Told of the built item list on each processed menu response, before the adapter is created.
     */
    private GetMenuItemListener getMenuItemListener;

    private NavigationDrawerListAdapter adapter;
    private boolean istest;

    /**
     * Held for all instances, but the menu request in this class reports to the instance field
     * listener, not to this one.
     */
    protected static TaskListener taskListener;

    public static void setListener(TaskListener listener) {
        taskListener = listener;
    }

    private static ArrayList<Item> navigationItems;


    /**
     * Turns drawerItemArrayList into the list the adapter shows, one item per entry in the same
     * order. Entries named PROVIDERS or CATEGORIES become SectionItem headers titled with that
     * name. Every other entry is added as the same DrawerItem object after its icon is set to the
     * white drawable matching its name, compared case-insensitively. Because the objects are
     * shared, icon changes made later through drawerItemArrayList also show in this list. It must
     * run only after drawerItemArrayList has been built.
     */
    public ArrayList<Item> getNavigationItem() {
        navigationItems = new ArrayList<>();

        // Names with no match, which covers most provider and category names, fall through to the
        // asia icon.
        for (int i = 0; i < drawerItemArrayList.size(); i++) {
            DrawerItem drawerItem = drawerItemArrayList.get(i);

            SectionItem sectionItem = new SectionItem();

            String drawerItemName = drawerItemArrayList.get(i).getName();
            // Example: with two providers and one category, the input is HOME, CHANGE LANGUAGE OF
            // CONTENT, PROVIDERS, the two providers, CATEGORIES and the category, so the headers
            // land at positions 2 and 5.
            if ("providers".equalsIgnoreCase(drawerItemName) == true || "categories".equalsIgnoreCase(drawerItemName) == true) {

                sectionItem.setTitle(drawerItemName);
                navigationItems.add(sectionItem);

            } else {
                if (drawerItemName.equalsIgnoreCase("home")) {
                    drawerItem.setNavImage(R.drawable.icon_home_white);
                } else if (drawerItemName.equalsIgnoreCase("change language of content")) {
                    drawerItem.setNavImage(R.drawable.setting_langugae_white);
                } else if (drawerItemName.equalsIgnoreCase("voting")) {
                    drawerItem.setNavImage(R.drawable.icon_voting_white);
                } else if (drawerItemName.equalsIgnoreCase("series")) {
                    drawerItem.setNavImage(R.drawable.icon_movieseries_white);
                } else if (drawerItemName.equalsIgnoreCase("shows")) {
                    drawerItem.setNavImage(R.drawable.icon_show_white);
                } else if (drawerItemName.equalsIgnoreCase("live tv")) {
                    drawerItem.setNavImage(R.drawable.icon_livetv_white);
                } else if (drawerItemName.equalsIgnoreCase("radio")) {
                    drawerItem.setNavImage(R.drawable.icon_radio_white);
                } else if (drawerItemName.equalsIgnoreCase("movies")) {
                    drawerItem.setNavImage(R.drawable.icon_movie_white);
                } else if (drawerItemName.equalsIgnoreCase("karaoke")) {
                    drawerItem.setNavImage(R.drawable.karaoke_white);
                } else if (drawerItemName.equalsIgnoreCase("music video")) {
                    drawerItem.setNavImage(R.drawable.icon_musicvideo_white);
                } else if (drawerItemName.equalsIgnoreCase("music")) {
                    drawerItem.setNavImage(R.drawable.icon_music_white);
                } else {
                    drawerItem.setNavImage(R.drawable.icon_asia_white);
                }
                navigationItems.add(drawerItem);
            }
        }
        return navigationItems;
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    public NavigationDrawerListAdapter getAdapter() {
        return this.adapter;
    }

    public FragmentDrawer() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nav drawer icons from resources; the array of an earlier drawer is given back first.
        if (navImages != null) {
            navImages.recycle();
        }
        navImages = getResources().obtainTypedArray(R.array.nav_drawer_icon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        accountInfo = (TextView) layout.findViewById(R.id.acount_info);

        avatarImage = (ImageView) layout.findViewById(R.id.image_avatar);

        mListDrawer = (ListView) layout.findViewById(R.id.drawer_list);

        mCastManager = VideoCastManager.getInstance();

        // Starts the menu download; getAdapter returns null and the list stays empty until the
        // response handler in listener installs an adapter.
        getDrawerListItem("http://api.video-portal.example/home&menu=1&lang_of_content=" + mCastManager.langOfContentId);

        istest = true;


        // Both the account text and the avatar open LoginActivity.
        accountInfo.setOnClickListener(new AccountInfoClick());

        avatarImage.setOnClickListener(new AccountInfoClick());

        // Registers an empty callback with MainActivity, so change notifications from there cause
        // no work in this fragment.
        MainActivity.NotifyDataChange notifyDataChange = new MainActivity.NotifyDataChange() {
            @Override
            public void onNotifyDataChangeListener() {

            }
        };
        MainActivity.setNotifyDataChange(notifyDataChange);

        return layout;
    }


    /**
     * Raw menu entries in display order, headers included; rebuilt on every menu response and
     * indexed by list position in the click handler.
     */
    ArrayList<DrawerItem> drawerItemArrayList;

    /**
     * Items shown by the adapter; getNavigationItem keeps it the same size as drawerItemArrayList
     * with matching positions.
     */
    ArrayList<Item> itemArrayList;

    /**
     * Sends a GET through the shared Volley queue. On success the JSON is mapped with Gson onto a
     * Drawer model and passed to listener. Volley delivers responses on the main thread, so the
     * views may be updated there. The error callback does nothing.
     */
    public void getDrawerListItem(String url) {
        JsonObjectRequest menuRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        String menuResponse = response.toString();

                        Gson gson = new Gson();
                        Drawer drawerModel = gson.fromJson(menuResponse, Drawer.class);

                        listener.onListenSuccess(drawerModel);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to request queue
        VolleyController.getInstance().addToRequestQueue(menuRequest);
    }

    TaskListener listener = new TaskListener() {
        @Override
        public void onListenSuccess(Drawer mDrawer) {
            // Both lists are read without null checks, so the parsed response must hold a provider
            // list and a category list.
            ArrayList<DrawerItem> providerDrawerItemsArraylist = mDrawer.getProvider();

            ArrayList<DrawerItem> categoryDrawerListArraylist = mDrawer.getCategory();


            drawerItemArrayList = new ArrayList<>();
            // The fixed entries come first; PROVIDERS is later turned into a section header by
            // getNavigationItem.
            String[] hardMenuItem = new String[]{"HOME", "CHANGE LANGUAGE OF CONTENT", "PROVIDERS"};
            for (int k = 0; k < hardMenuItem.length; k++) {
                DrawerItem drawerItem = new DrawerItem();
                drawerItem.setName(hardMenuItem[k]);
                drawerItemArrayList.add(drawerItem);
            }
            // Copies only the id and the upper-cased name and flags each entry as a provider; no
            // other field of the parsed item is carried over.
            for (int i = 0; i < providerDrawerItemsArraylist.size(); i++) {

                DrawerItem dItem = new DrawerItem();
                dItem.setId(providerDrawerItemsArraylist.get(i).getId());
                dItem.setName(providerDrawerItemsArraylist.get(i).getName().toUpperCase());
                dItem.setIsProvider(true);
                drawerItemArrayList.add(dItem);
            }

            // Header placed between the provider and category entries.
            DrawerItem drawerItem = new DrawerItem();
            drawerItem.setName("CATEGORIES");
            drawerItemArrayList.add(drawerItem);

            for (int i = 0; i < categoryDrawerListArraylist.size(); i++) {

                DrawerItem dItem = new DrawerItem();
                dItem.setId(categoryDrawerListArraylist.get(i).getId());
                dItem.setName(categoryDrawerListArraylist.get(i).getName().toUpperCase());
                dItem.setIsProvider(false);
                drawerItemArrayList.add(dItem);
            }

            // Example: two providers and three categories give 3 + 2 + 1 + 3 = 9 entries, with
            // providers at positions 3 and 4 and categories at 6 to 8.
            itemArrayList = getNavigationItem();
            getMenuItemListener.onGetMenuItemListener(itemArrayList);


            // A new adapter is built on every response, with the hosting activity as context;
            // getActivity returns null if the fragment has been detached by then.
            adapter = new NavigationDrawerListAdapter(getActivity(), itemArrayList);
            mListDrawer.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // Marks the first row, HOME, as checked.
            mListDrawer.setItemChecked(0, true);
            mListDrawer.setOnItemClickListener(new NavigationDrawerClickListener());


        }
    };

    private class AccountInfoClick implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    private ListView mListDrawer;

    public ListView getListDrawer() {
        return mListDrawer;
    }

    /**
     * Connects the drawer to the host. containerView is the fragment's own view, found by
     * fragmentId and later passed to closeDrawer. The toggle ties the toolbar's navigation icon to
     * the drawer.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {

        containerView = getActivity().findViewById(fragmentId);

        mDrawerLayout = drawerLayout;

        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu so the activity can adjust it for the open state.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Same as on opening, for the closed state.
                getActivity().invalidateOptionsMenu();
            }

            @SuppressLint("NewApi")
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar as the drawer slides: offset 0 gives alpha 1, 0.5 gives 0.75
                // and a fully open drawer gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Posted to the layout's message queue so the toggle icon is synced only after the drawer
        // layout's pending work, such as restoring its open state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });


    }

    /**
     * Handles taps on drawer rows. It needs setDrawerListener and setUp to have been called and a
     * menu response to have built both lists.
     */
    private class NavigationDrawerClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The host is told first, with the position counted over the full list, headers
            // included.
            drawerListener.onDrawerItemSelected(view, position, itemArrayList);
            mDrawerLayout.closeDrawer(containerView);

            // Walks every entry, headers included, relying on both lists having the same size.
            // Entries are matched by name rather than position, so all entries sharing the clicked
            // name turn blue. Example: clicking position 0 gives HOME the blue home icon and
            // resets every other entry to its white icon.
            for (int j = 0; j < itemArrayList.size(); j++) {
                DrawerItem drawerItem = drawerItemArrayList.get(j);
                String drawerItemName = drawerItem.getName();
                if (drawerItemName.equalsIgnoreCase(drawerItemArrayList.get(position).getName())) {

                    if (drawerItemName.equalsIgnoreCase("home")) {
                        drawerItem.setNavImage(R.drawable.icon_home_blue);
                    } else if (drawerItemName.equalsIgnoreCase("change language of content")) {
                        drawerItem.setNavImage(R.drawable.setting_langugae_blue);
                    } else if (drawerItemName.equalsIgnoreCase("voting")) {
                        drawerItem.setNavImage(R.drawable.icon_voting_blue);
                    } else if (drawerItemName.equalsIgnoreCase("series")) {
                        drawerItem.setNavImage(R.drawable.icon_movieseries_blue);
                    } else if (drawerItemName.equalsIgnoreCase("shows")) {
                        drawerItem.setNavImage(R.drawable.icon_show_blue);
                    } else if (drawerItemName.equalsIgnoreCase("live tv")) {
                        drawerItem.setNavImage(R.drawable.icon_livetv_blue);
                    } else if (drawerItemName.equalsIgnoreCase("radio")) {
                        drawerItem.setNavImage(R.drawable.icon_radio_blue);
                    } else if (drawerItemName.equalsIgnoreCase("movies")) {
                        drawerItem.setNavImage(R.drawable.icon_movie_blue);
                    } else if (drawerItemName.equalsIgnoreCase("karaoke")) {
                        drawerItem.setNavImage(R.drawable.karaoke_blue);
                    } else if (drawerItemName.equalsIgnoreCase("music video")) {
                        drawerItem.setNavImage(R.drawable.icon_musicvideo_blue);
                    } else if (drawerItemName.equalsIgnoreCase("music")) {
                        drawerItem.setNavImage(R.drawable.icon_music_blue);
                    } else {
                        drawerItem.setNavImage(R.drawable.icon_asia_blue);
                    }

                } else {
                    if (drawerItemName.equalsIgnoreCase("home")) {
                        drawerItem.setNavImage(R.drawable.icon_home_white);
                    } else if (drawerItemName.equalsIgnoreCase("change language of content")) {
                        drawerItem.setNavImage(R.drawable.setting_langugae_white);
                    } else if (drawerItemName.equalsIgnoreCase("voting")) {
                        drawerItem.setNavImage(R.drawable.icon_voting_white);
                    } else if (drawerItemName.equalsIgnoreCase("series")) {
                        drawerItem.setNavImage(R.drawable.icon_movieseries_white);
                    } else if (drawerItemName.equalsIgnoreCase("shows")) {
                        drawerItem.setNavImage(R.drawable.icon_show_white);
                    } else if (drawerItemName.equalsIgnoreCase("live tv")) {
                        drawerItem.setNavImage(R.drawable.icon_livetv_white);
                    } else if (drawerItemName.equalsIgnoreCase("radio")) {
                        drawerItem.setNavImage(R.drawable.icon_radio_white);
                    } else if (drawerItemName.equalsIgnoreCase("movies")) {
                        drawerItem.setNavImage(R.drawable.icon_movie_white);
                    } else if (drawerItemName.equalsIgnoreCase("karaoke")) {
                        drawerItem.setNavImage(R.drawable.karaoke_white);
                    } else if (drawerItemName.equalsIgnoreCase("music video")) {
                        drawerItem.setNavImage(R.drawable.icon_musicvideo_white);
                    } else if (drawerItemName.equalsIgnoreCase("music")) {
                        drawerItem.setNavImage(R.drawable.icon_music_white);
                    } else {
                        drawerItem.setNavImage(R.drawable.icon_asia_white);
                    }
                }
            }
            // The list shows the new icons only once its adapter hears of the change.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host to react to a chosen drawer row.
     */
    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position, ArrayList<Item> itemArrayList);
    }

    /**
     * Receives the menu model parsed from the server response.
     */
    public static interface TaskListener {
        public void onListenSuccess(Drawer mDrawer);
    }


    /**
     * Implemented by the host to receive the shown item list, headers included, once it is built.
     */
    public static interface GetMenuItemListener {
        public void onGetMenuItemListener(ArrayList<Item> items);
    }

    public void setGetMenuItemListener(GetMenuItemListener getMenuItemListener) {
        this.getMenuItemListener = getMenuItemListener;
    }

}
