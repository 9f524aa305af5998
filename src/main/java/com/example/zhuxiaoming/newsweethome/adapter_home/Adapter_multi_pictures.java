/*
 * Renders a news item with three images. It claims items whose newsType is 2, inflates the
 * three-picture row layout, and fills the title, source, time and three image views from one News.
 * NewsAdapter asks isConformNews to pick a row adapter, then calls onCreateViewHolder for new rows
 * and onBindViewHolder for each shown item. Because NewsAdapter looks the adapter up by the same
 * view type index in both calls, the holder passed in here is the MultiPicViewHolder created
 * below.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.R;

public class Adapter_multi_pictures implements ConformAdapter {
    @Override
    public boolean isConformNews(News news) {
        return news.newsType == 2;
    }

    @Override
    public int getConformNewsType() {
        // Matches the value tested in isConformNews.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row's layout parameters but leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_jrtj_list_2, parent, false);
        MultiPicViewHolder holder = new Adapter_multi_pictures.MultiPicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, News news) {
        MultiPicViewHolder viewHolder = (MultiPicViewHolder) holder;
        viewHolder.vContent.setText(news.getNidTitle());
        viewHolder.vSource.setText(news.getWebName());
        viewHolder.vTime.setText(news.getPushTime());
        // Reads imgList indexes 0, 1 and 2, so the list needs at least three URLs; a shorter list
        // throws IndexOutOfBoundsException here, and a null list throws NullPointerException.
        Glide.with(holder.itemView.getContext()).load(news.getImgList().get(0)).into(viewHolder.vPic_1);
        Glide.with(holder.itemView.getContext()).load(news.getImgList().get(1)).into(viewHolder.vPic_2);
        Glide.with(holder.itemView.getContext()).load(news.getImgList().get(2)).into(viewHolder.vPic_3);
        // The news fragments' item click handling reads this tag as the article link.
        viewHolder.vContent.setTag(news.getNidSrc()); //设置新闻url
    }

    /**
     * Looks up all six views once at creation, so binding only sets content and does no
     * findViewById per row.
     */
    static class MultiPicViewHolder extends RecyclerView.ViewHolder {

        View mView;
        ImageView vPic_1;
        ImageView vPic_2;
        ImageView vPic_3;
        TextView vContent;
        TextView vSource;
        TextView vTime;

        public MultiPicViewHolder(View view) {
            super(view);
            mView = view;
            vPic_1 = (ImageView) view.findViewById(R.id.pic_1);
            vPic_2 = (ImageView) view.findViewById(R.id.pic_2);
            vPic_3 = (ImageView) view.findViewById(R.id.pic_3);
            vContent = (TextView) view.findViewById(R.id.tv_content);
            vSource = (TextView) view.findViewById(R.id.tv_source);
            vTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
