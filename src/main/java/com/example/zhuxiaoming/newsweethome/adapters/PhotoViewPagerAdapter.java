/*
 * Backs a ViewPager with one ImageView for each URL. A page is created when the pager asks for it
 * and removed when the pager drops it. The ImageView itself is the key returned from
 * instantiateItem, which is why isViewFromObject compares by identity.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One full-screen page per image URL. A null list gives no pages.
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
    /**
     * Holds the caller's list itself, not a copy; changes to it show only after
     * notifyDataSetChanged.
     */
    private ArrayList<String> imgUrls;
    private Context context;

    public PhotoViewPagerAdapter(ArrayList<String> imgUrls, Context context) {
        this.imgUrls = imgUrls != null ? imgUrls : new ArrayList<String>();
        this.context = context;
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page must be added to container here, because the pager does not add it itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(imgUrls.get(position)).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the ImageView returned by instantiateItem, so removing it undoes that add.
        container.removeView((View) object);
    }
}
