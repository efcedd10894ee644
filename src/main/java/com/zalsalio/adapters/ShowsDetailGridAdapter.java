/*
 * Grid adapter for ShowsDetail entries that reuses the home detail cell layout but binds only the
 * name and image, leaving the category label as the layout defines it. Recycled cells keep their
 * child views in a ViewHolder stored as the view's tag, and item ids are plain positions.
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
import com.zalsalio.josonmodel.ShowsDetail;
import com.zalsalio.utils.DrawUtils;

import java.util.ArrayList;

public class ShowsDetailGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ShowsDetail> showsDetails;

    public ShowsDetailGridAdapter(Context context, ArrayList<ShowsDetail> showsDetails) {
        this.context = context;
        this.showsDetails = showsDetails;
    }

    @Override
    public int getCount() {
        return showsDetails.size();
    }

    @Override
    public ShowsDetail getItem(int position) {
        return showsDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are inflated and looked up only for new cells; with no parent passed to inflate,
        // the layout root's own layout parameters are ignored.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.home_detail_grid_adapter_layout, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_mainImage);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        }

        // The holder is read from the tag for new and recycled cells alike, so it always matches
        // convertView.
        holder = (ViewHolder) convertView.getTag();
        holder.position = position;

        ShowsDetail showsDetail = getItem(position);

        holder.nameTextView.setText(showsDetail.getShowDetailName());

        // Try to use images already loaded in previous fragments. But if they have not been loaded before its ok we load them.
        ImageLoader.getInstance().displayImage(showsDetail.getShowDetailImage(), holder.imageView, DrawUtils.getSmallImageOption());
        return convertView;
    }

    /**
     * Holds the name and image views of one cell so recycled cells skip lookups; position records
     * the item last bound.
     */
    private class ViewHolder {
        TextView nameTextView;
        ImageView imageView;
        int position;

    }

}
