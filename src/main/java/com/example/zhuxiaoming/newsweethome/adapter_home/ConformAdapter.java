package com.example.zhuxiaoming.newsweethome.adapter_home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One row type of NewsAdapter: says which news it shows and builds and fills the row for it.
 */
public interface ConformAdapter {
    boolean isConformNews(News news);

    int getConformNewsType();

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position, News news);
}
