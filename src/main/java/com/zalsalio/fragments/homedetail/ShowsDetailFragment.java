/*
 * Shows up to four show entries in a two-column grid and reports taps to a registered listener.
 * onCreate reads the full list from the fragment arguments under "ShowDetailArray", onCreateView
 * builds the grid from its leading entries, and onItemClick hands the tapped entry and its
 * position to whatever listener setListener stored. The listener is optional, and with none set a
 * tap does nothing.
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
import com.zalsalio.adapters.ShowsDetailGridAdapter;
import com.zalsalio.josonmodel.ShowsDetail;
import com.zalsalio.models.enums.HomeType;

import java.util.ArrayList;

public class ShowsDetailFragment extends Fragment implements AdapterView.OnItemClickListener {

    String _fragmentTitle   = "";
    HomeType _homeType      =  HomeType.Video;
    /**
     * Full list from the arguments, kept whole even when the grid shows only part of it, because
     * taps are looked up here.
     */
    ArrayList<ShowsDetail> showsDetailItems;

    ShowDetailFragmentListener _listener;

    View _view;
    GridView _gridView;

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        Bundle bundle = this.getArguments();

        if(bundle!=null){

            if(bundle.containsKey("ShowDetailArray")){

                // The key stays in the arguments, so a fragment recreated from them reads it again.
                showsDetailItems = (ArrayList<ShowsDetail>) bundle.getSerializable("ShowDetailArray");
            }else{
                // Arguments without the key give an empty list and so an empty grid.
                showsDetailItems =new ArrayList<ShowsDetail>();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _view = inflater.inflate(R.layout.show_detail_fragment_layout,container,false);

        _gridView = (GridView) _view.findViewById(R.id.gridView);
        _gridView.setNumColumns(2);

        ArrayList<ShowsDetail> showsDetails= new ArrayList<>();
        // Lists of five or more are cut to their first four entries, so seven items give two full
        // rows of two; lists of four or fewer go to the adapter as the same list object, not a
        // copy.
        if(showsDetailItems.size() >4) {
            for (int i = 0; i < 4; i++) {
                showsDetails.add(showsDetailItems.get(i));
            }
        }
        else {
            showsDetails = showsDetailItems;
        }
        ShowsDetailGridAdapter showsDetailGridAdapter = new  ShowsDetailGridAdapter(getActivity(), showsDetails);
        _gridView.setAdapter(showsDetailGridAdapter);
        _gridView.setOnItemClickListener(this);

        return _view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position matches the full list because the shown entries are its first ones in
        // the same order.
        if(_listener!=null) _listener.showDetailFragmentOnItemClicked(this,showsDetailItems.get(position),position);
    }

    /**
     * The fragment passes itself along with the entry, so one listener can tell which instance was
     * tapped.
     */
    public interface ShowDetailFragmentListener {

        void showDetailFragmentOnItemClicked(ShowsDetailFragment showsDetailFragment, ShowsDetail showsDetail, int position);
    }

    public void setListener(ShowDetailFragmentListener listener){
        _listener = listener;
    }

}
