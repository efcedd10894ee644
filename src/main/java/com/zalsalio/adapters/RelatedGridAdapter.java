/*
 * Binds Related entries, both related items and search results, into
 * home_detail_grid_adapter_layout cells, reading each one's name and image link for
 * NameImageAdapter.
 */
package com.zalsalio.adapters;

import android.content.Context;

import com.zalsalio.R;
import com.zalsalio.josonmodel.Related;

import java.util.ArrayList;

/**
 * Grid cells of related items and search results.
 */
public class RelatedGridAdapter extends NameImageAdapter<Related> {

    public RelatedGridAdapter(Context context, ArrayList<Related> relateds) {
        super(context, relateds, R.layout.home_detail_grid_adapter_layout);
    }

    @Override
    protected String getName(Related item) {
        return item.getRelatedName();
    }

    @Override
    protected String getImage(Related item) {
        return item.getRelatedImage();
    }
}
