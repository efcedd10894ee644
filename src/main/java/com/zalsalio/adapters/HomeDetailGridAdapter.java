/*
 * Grid adapter that draws each HomeDetailItem as a cell with its name, category label and image.
 * Recycled cells keep their child views in a ViewHolder stored as the view's tag, and item ids are
 * plain positions, so they are not stable when the data changes.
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
import com.zalsalio.models.HomeDetailItem;
import com.zalsalio.utils.DrawUtils;

import java.util.ArrayList;

public class HomeDetailGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept by reference, so items the caller adds or removes appear once the
     * adapter is notified.
     */
    private ArrayList<HomeDetailItem> homeDetailItems;

    public HomeDetailGridAdapter(Context context, ArrayList<HomeDetailItem> homeDetailItems) {
        this.context = context;
        this.homeDetailItems = homeDetailItems;
    }

    @Override
    public int getCount() {
        return homeDetailItems.size();
    }

    @Override
    public HomeDetailItem getItem(int position) {
        return homeDetailItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Only new cells are inflated and have their child views looked up; recycled cells already
        // carry a holder from an earlier call.
        if (convertView == null) {

            // No parent is passed to inflate, so the layout root's own layout parameters are not
            // applied.
            convertView = View.inflate(context, R.layout.home_detail_grid_adapter_layout, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_mainImage);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.categoryLabel = (TextView) convertView.findViewById(R.id.categories_label);

            convertView.setTag(holder);
        }

        // The holder is read back from the tag in both branches, so it always belongs to
        // convertView.
        holder = (ViewHolder) convertView.getTag();
        holder.position = position;

        HomeDetailItem homeDetailItem = getItem(position);

        holder.nameTextView.setText(homeDetailItem.getName());
        holder.categoryLabel.setText(homeDetailItem.getCategory());
        holder.categoryLabel.setVisibility(View.VISIBLE);

        // Try to use images already loaded in previous fragments. But if they have not been loaded before its ok we load them.
        ImageLoader.getInstance().displayImage(homeDetailItem.getImage(), holder.imageView, DrawUtils.getSmallImageOption());
        return convertView;
    }

    /**
     * Caches a cell's child views so recycled cells skip findViewById; position records the item
     * most recently bound.
     */
    private class ViewHolder {
        TextView nameTextView;
        TextView categoryLabel;
        ImageView imageView;
        int position;

    }

}
