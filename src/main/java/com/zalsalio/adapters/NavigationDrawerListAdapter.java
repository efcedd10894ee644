/*
 * Drawer list adapter that mixes two kinds of row: SectionItem headers and DrawerItem entries with
 * an icon and a title. Each Item's isSection value chooses view type 0 or 1, and that type decides
 * both the layout that is inflated and the cast applied when binding. An item's isSection result
 * must therefore match its real class.
 */
package com.zalsalio.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalio.R;
import com.zalsalio.items.Item;
import com.zalsalio.items.SectionItem;
import com.zalsalio.josonmodel.DrawerItem;

import java.util.ArrayList;

public class NavigationDrawerListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Item> navDrawerItems;
    private int mSelectedItem;
    TextView textView;
    public NavigationDrawerListAdapter() {
    }
    public NavigationDrawerListAdapter(Context context, ArrayList<Item> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Item getItem(int position) {
        return navDrawerItems.get(position);
    }

    public ArrayList<Item> getNavDrawerItems(){
        return this.navDrawerItems;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types make the list recycle header rows only into header rows and entry rows only
     * into entry rows, and the holder reuse in getView depends on that.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a section header and type 1 is a drawer entry.
        return navDrawerItems.get(position).isSection() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        int viewType = this.getItemViewType(position);
        if(v == null){
            if(viewType == 0){
                v = mInflater.inflate(R.layout.section_listview, parent, false);
                holder = new ViewHolder();
                holder.txtTitle = (TextView) v.findViewById(R.id.section_listview_text);
                v.setTag(holder);
                v.setOnClickListener(null);
                v.setOnLongClickListener(null);
            }else{
                v = mInflater.inflate(R.layout.drawer_list_item, parent, false);
                holder = new ViewHolder();
                holder.thumbnail = (ImageView) v.findViewById(R.id.icon_drawer);
                holder.txtTitle = (TextView) v.findViewById(R.id.title);
                // The BEBAS.TTF font is loaded from assets each time a new entry row is inflated;
                // recycled rows keep the typeface they already have.
                Typeface bebas = Typeface.createFromAsset(context.getAssets(), "BEBAS.TTF");
                holder.txtTitle.setTypeface(bebas);
                v.setTag(holder);
            }
        }else{
            // A recycled row's holder already fits viewType, because the view type pools are kept
            // apart.
            holder = (ViewHolder) v.getTag();
        }

        // displaying navigation drawer category

        if(viewType == 0){
            // This cast holds only if isSection is true for SectionItem instances alone; any other
            // class here throws a ClassCastException.
            SectionItem section = (SectionItem)navDrawerItems.get(position);
            holder.txtTitle.setText(section.getTitle());
        }else{
            DrawerItem drawerItem = (DrawerItem)navDrawerItems.get(position);
            // getNavImage supplies a drawable resource id.
            holder.thumbnail.setImageResource(drawerItem.getNavImage());
            holder.txtTitle.setText(drawerItem.getName());
        }
        return v;
    }

    public TextView getTextView(){
        return textView;
    }

    private class ViewHolder{
        private ImageView thumbnail;
        private TextView txtTitle;
    }
}
