/*
 * Renders a news item with one image. It claims items whose newsType is 1, inflates the
 * single-picture row layout, and fills the title, source, time and image from a News. NewsAdapter
 * picks it through isConformNews and then uses its position in the adapter list to route both
 * holder creation and binding back here.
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

public class Adapter_one_picture implements ConformAdapter {
    @Override
    public boolean isConformNews(News news) {
        return news.newsType == 1;
    }

    @Override
    public int getConformNewsType() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Row layouts are chosen by the suffix 0, 1 or 2 to match the newsType each adapter
        // handles.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news_jrtj_list_1, parent, false);
        OnePicViewHolder holder = new OnePicViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, News news) {
        OnePicViewHolder viewHolder = (OnePicViewHolder) holder;
        viewHolder.vContent.setText(news.getNidTitle());
        viewHolder.vSource.setText(news.getWebName());
        viewHolder.vTime.setText(news.getPushTime());
        // Only the first imgList entry is read, so the list needs at least one URL; an empty list
        // throws IndexOutOfBoundsException and a null one throws NullPointerException.
        Glide.with(holder.itemView.getContext()).load(news.getImgList().get(0)).into(viewHolder.vPic);
        viewHolder.vContent.setTag(news.getNidSrc()); //设置新闻url
    }

    /**
     * Each adapter casts only to its own holder.
     */
    static class OnePicViewHolder extends RecyclerView.ViewHolder {

        View mView;
        ImageView vPic;
        TextView vContent;
        TextView vSource;
        TextView vTime;

        public OnePicViewHolder(View view) {
            super(view);
            mView = view;
            // This layout names its single image iv_pic, while the three-image row uses pic_1 to
            // pic_3.
            vPic = (ImageView) view.findViewById(R.id.iv_pic);
            vContent = (TextView) view.findViewById(R.id.tv_content);
            vSource = (TextView) view.findViewById(R.id.tv_source);
            vTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
