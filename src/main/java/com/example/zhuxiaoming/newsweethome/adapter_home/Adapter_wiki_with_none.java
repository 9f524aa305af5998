/*
 * Fills layout_wiki_item rows of a RecyclerView from a list of WikiQuestionBean. The click
 * listener is attached once for each created row view and passes that view on. The receiver finds
 * the current bean in the tag, which onBindViewHolder sets again each time the row is reused.
 * setDatas adopts the caller's list, while notifyData copies into whatever list is held.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.WikiQuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Q&A (wiki) rows without pictures: title, body excerpt, author, time and comment count. Each row
 * view carries its WikiQuestionBean as its tag for the click listener.
 */
public class Adapter_wiki_with_none extends RecyclerView.Adapter<Adapter_wiki_with_none.VH> {
    private Context mContext;
    /**
     * Starts empty, so the count is 0 before any data arrives.
     */
    private List<WikiQuestionBean> mDatas = new ArrayList<>();
    /**
     * Read at click time, so it can be set or changed after rows exist.
     */
    private OnItemClickListener mItemClickListener;

    public Adapter_wiki_with_none(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list, as NewsAdapter does.
     */
    public void setDatas(List<WikiQuestionBean> datas) {
        // datas must not be null, because getItemCount reads its size. A later notifyData clears
        // and refills this same list object.
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Replaces every row with newDatas; null empties the list.
     */
    public void notifyData(List<WikiQuestionBean> newDatas) {
        mDatas.clear();
        if (newDatas != null) {
            mDatas.addAll(newDatas);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wiki_item, parent, false);
        // One listener for each created view, not for each bind; it still suits reused rows
        // because the bean is read from the tag at click time.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v);
                }
            }
        });
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        WikiQuestionBean bean = mDatas.get(position);
        holder.title.setText(bean.getNidTitle());
        holder.body.setText(bean.getNidBody());
        holder.author.setText(bean.getWebName());
        holder.time.setText(bean.getPushTime());
        // The count is joined with the suffix; for example a count of 3 shows "3条评论".
        holder.count.setText(bean.getCountPinlun() + "条评论");
        // Set on every bind, so a reused row view does not keep the previous bean.
        holder.itemView.setTag(bean);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView title;
        TextView body;
        TextView author;
        TextView time;
        TextView count;

        VH(View view) {
            super(view);
            // The views are looked up once for each holder, so binding does no view searches.
            title = (TextView) view.findViewById(R.id.wiki_title);
            body = (TextView) view.findViewById(R.id.wiki_body);
            author = (TextView) view.findViewById(R.id.wiki_author);
            time = (TextView) view.findViewById(R.id.wiki_time);
            count = (TextView) view.findViewById(R.id.wiki_count);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the clicked row view, whose tag holds its bean.
         */
        void onItemClick(View view);
    }
}
