/*
 * Base list adapter for rows that show one name and one image. A subclass passes its row layout
 * and says how to read an item's name and image link. getView inflates the layout only when no
 * recycled row is given, then fills its tv_name text and img_mainImage image, so every layout
 * passed in must contain both ids.
 */
package com.zalsalio.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalio.R;
import com.zalsalio.utils.DrawUtils;

import java.util.ArrayList;

/**
 * A cell or row with a name and an image, in the manner of ShowsDetailGridAdapter; subclasses say
 * which layout and how to read an item.
 */
public abstract class NameImageAdapter<T> extends BaseAdapter {

    private Context context;
    private ArrayList<T> items;
    private int layout;

    protected NameImageAdapter(Context context, ArrayList<T> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    protected abstract String getName(T item);

    protected abstract String getImage(T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is not inflated again; its text and image are overwritten for the new
            // item.
            convertView = View.inflate(context, layout, null);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getName(item));
        ImageLoader.getInstance().displayImage(getImage(item), (ImageView) convertView.findViewById(R.id.img_mainImage), DrawUtils.getSmallImageOption());
        return convertView;
    }
}
