/*
 * Renders a text-only news item. It claims items whose newsType is 0, inflates the no-picture row
 * layout, and fills the title, source and time from a News. The home fragment registers it first,
 * so inside NewsAdapter it also has view type 0.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.R;

public class Adapter_none_pictures implements ConformAdapter {
    @Override
    public boolean isConformNews(News news) {
        return news.newsType == 0;
    }

    @Override
    public int getConformNewsType() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_jrtj_list_0, parent, false);
        NonePicViewHolder holder = new NonePicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, News news) {
        // The cast holds because NewsAdapter binds a holder only through the adapter whose index
        // created it.
        NonePicViewHolder viewHolder = (NonePicViewHolder) holder;
        viewHolder.vContent.setText(news.getNidTitle());
        viewHolder.vSource.setText(news.getWebName());
        viewHolder.vTime.setText(news.getPushTime());
        // No images are read here, so imgList may be null or empty for these items.
        viewHolder.vContent.setTag(news.getNidSrc()); //设置新闻url
    }

    /**
     * Looks up the three text views once when the holder is created.
     */
    static class NonePicViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView vContent;
        TextView vSource;
        TextView vTime;

        public NonePicViewHolder(View view) {
            super(view);
            mView = view;
            vContent = (TextView) view.findViewById(R.id.tv_content);
            vSource = (TextView) view.findViewById(R.id.tv_source);
            vTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
