/*
 * Shows a grid of HomeDetailItem entries taken from the fragment arguments and reports each tapped
 * cell to a registered listener. onCreate reads the title, the type and the item list from the
 * arguments. onCreateView builds the grid with two columns for Video and three for any other type,
 * backed by a HomeDetailGridAdapter over that same list. onItemClick looks up the tapped position
 * in the list and passes the item on; setListener may be called at any point before a click, and
 * with no listener set, clicks do nothing.
 */
package com.zalsalio.fragments.homedetail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalsalio.R;
import com.zalsalio.adapters.HomeDetailGridAdapter;
import com.zalsalio.models.HomeDetailItem;
import com.zalsalio.models.enums.HomeType;

import java.util.ArrayList;

public class HomeDetailFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Callback for grid taps, given this fragment, the item at the tapped position and that
     * position.
     */
    public interface HomeDetailFragmentListener {
        void homeDetailFragmentOnItemClicked(HomeDetailFragment fragment, HomeDetailItem item, int index);
    }

    View _view;
    String _fragmentTitle = "";
    ArrayList<HomeDetailItem> _homeDetailItems;
    /**
     * Stays Video when the bundle has no HomeType key, which gives the two-column grid.
     */
    HomeType _homeType = HomeType.Video;
    GridView _gridView;
    HomeDetailFragmentListener _listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the fragment arguments
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("FragmentTitle")) {
                // The keys stay in the arguments, so a fragment recreated from them reads them
                // again.
                _fragmentTitle = bundle.getString("FragmentTitle");
            }

            if (bundle.containsKey("HomeType")) {
                _homeType = HomeType.fromInt(bundle.getInt("HomeType"));
            }

            // A bundle without the array gets an empty list; with no bundle at all the fields keep
            // their defaults and the list stays null.
            if (bundle.containsKey("HomeDetailArray")) {
                _homeDetailItems = (ArrayList<HomeDetailItem>) bundle.getSerializable("HomeDetailArray");
            } else {
                _homeDetailItems = new ArrayList<HomeDetailItem>();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.show_detail_fragment_layout, container, false);
        _gridView = (GridView) _view.findViewById(R.id.gridView);

        if (_homeType == HomeType.Video)
            _gridView.setNumColumns(2);
        else
            _gridView.setNumColumns(3);

        HomeDetailGridAdapter gridAdapter = new HomeDetailGridAdapter(getActivity(), _homeDetailItems);
        _gridView.setAdapter(gridAdapter);
        _gridView.setOnItemClickListener(this);

        return _view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes _homeDetailItems directly because the adapter was built over the
        // same list.
        if (_listener != null) {
            _listener.homeDetailFragmentOnItemClicked(this, _homeDetailItems.get(position), position);
        }
    }

    public void setListener(HomeDetailFragmentListener _listener) {
        this._listener = _listener;
    }
}
