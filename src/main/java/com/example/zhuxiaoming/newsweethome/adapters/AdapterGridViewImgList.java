package com.example.zhuxiaoming.newsweethome.adapters;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the grid adapters over image URLs. Rows that reuse their grid read its adapter back as
 * this type and hand it the new URLs.
 */
public abstract class AdapterGridViewImgList extends BaseAdapter {
    public abstract void notifyData(List<String> imgList);
}
