/*
 * Turns a list of image URLs into GridView cells. Each cell is an ImageView that
 * SetGridViewItemWidthUtils sizes and Glide fills. The URLs are copied into the adapter's own list
 * at construction and in notifyData, so later changes to the caller's list show only after
 * notifyData is called again.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.publicUtils.SetGridViewItemWidthUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows image URLs as square cells in a grid. A null list shows nothing.
 */
public class GridViewImgAdapter extends AdapterGridViewImgList {
    private Context context;
    /**
     * The adapter's own copy; it is never null.
     */
    private List<String> imgList = new ArrayList<>();

    public GridViewImgAdapter(Context context, List<String> imgList) {
        this.context = context;
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }
    }

    /**
     * Replaces every cell with the given URLs; null empties the grid.
     */
    @Override
    public void notifyData(List<String> imgList) {
        this.imgList.clear();
        if (imgList != null) {
            this.imgList.addAll(imgList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across notifyData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // A reused cell keeps its params and scale type; only a new cell gets them.
        if (convertView == null) {
            imageView = new ImageView(context);
            // GridView children need AbsListView.LayoutParams.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        //动态设置GridView Item的宽高
        SetGridViewItemWidthUtils.setGridViewItemWidth(imageView, parent, 80, 2, 2, true);
        // Glide.with(context) ties the load to that context's lifecycle. A new into() on a reused
        // view replaces its pending load, so a recycled cell does not end up with an older URL.
        Glide.with(context).load(imgList.get(position)).into(imageView);
        return imageView;
    }
}
