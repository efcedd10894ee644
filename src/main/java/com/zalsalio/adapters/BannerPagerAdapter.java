/*
 * Gives a ViewPager one image page per link, each loaded through the shared Universal Image Loader
 * instance. The page count comes from the links array alone. A tap reports the page index together
 * with the whole banner list, so the listener reads bannerItems at that same index.
 */
package com.zalsalio.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalsalio.josonmodel.BannerItems;
import com.zalsalio.utils.DrawUtils;

import java.util.ArrayList;

/**
 * One image page per banner link; a tap on page i reports i with the banner list.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public interface ChangeBannerListener {
        void onChangeBannerListener(int position, ArrayList<BannerItems> arrayList);
    }

    private Context context;
    private String[] links;
    private ArrayList<BannerItems> bannerItems;
    /**
     * Optional; while it is null, taps on pages do nothing.
     */
    private ChangeBannerListener changeBannerListener;

    public BannerPagerAdapter(Context context, String[] links, ArrayList<BannerItems> bannerItems) {
        this.context = context;
        this.links = links;
        this.bannerItems = bannerItems;
    }

    public void setChangeBannerListener(ChangeBannerListener listener) {
        changeBannerListener = listener;
    }

    @Override
    public int getCount() {
        return links.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // CENTER_CROP fills the page and crops any overflow; the image arrives asynchronously
        // after the page is added.
        ImageLoader.getInstance().displayImage(links[position], imageView, DrawUtils.getSmallImageOption());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeBannerListener != null) {
                    // position is captured when the page is built, so a tap on the third page
                    // reports 2.
                    changeBannerListener.onChangeBannerListener(position, bannerItems);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not reused: each destroyed view is removed, and a new one is built when the
        // page comes back.
        container.removeView((View) object);
    }
}
