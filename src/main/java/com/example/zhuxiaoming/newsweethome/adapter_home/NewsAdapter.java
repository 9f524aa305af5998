/*
 * Delegates RecyclerView work to a list of ConformAdapter objects and uses each adapter's position
 * in that list as the view type. getItemViewType asks the adapters, in registration order, which
 * one accepts the News at a position. onCreateViewHolder and onBindViewHolder then look that index
 * back up, so adapters must be added before data is shown and must not be reordered afterwards.
 * Taps and long presses on every row go to one shared listener, which gets the row view whose tag
 * holds the bound News.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要负责item类型的选择。
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setDatas replaces this reference rather than copying the list, so the caller and the adapter
     * share one list.
     */
    private List<News> mNewsDataList = new ArrayList<>();
    private List<ConformAdapter> mAdapters = new ArrayList<>();


    public void addAdapter(ConformAdapter conformAdapter){
        mAdapters.add(conformAdapter);
    }


    public void setDatas(List<News> newsDataList){
        mNewsDataList = newsDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into mAdapters, as returned by getItemViewType.
        ConformAdapter conformAdapter = mAdapters.get(viewType);
        RecyclerView.ViewHolder viewHolder = conformAdapter.onCreateViewHolder(parent, viewType);
        //为当前的adapter绑定监听
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so setItemClickListener may be called
                // after holders exist.
                mItemClickListener.onItemClick(v);
            }
        });

        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onItemLongClick(v);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's stored view type instead of recomputing it from the News.
        int viewType = holder.getItemViewType();
        ConformAdapter conformAdapter = mAdapters.get(viewType);
        conformAdapter.onBindViewHolder(holder, position, mNewsDataList.get(position));
        //传递数据过去
        holder.itemView.setTag(mNewsDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mNewsDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        News mNews = mNewsDataList.get(position);
        // The first match wins, and indexOf also returns the first position, so an adapter added
        // twice only ever gets its lower index.
        for (ConformAdapter conformAdapter : mAdapters)
            if (conformAdapter.isConformNews(mNews))
                return mAdapters.indexOf(conformAdapter);
        // Reached when no adapter accepts the item, for example a newsType of 3 when adapters for
        // 0, 1 and 2 are registered.
        throw new RuntimeException("当前的数据类型找不到合适的适配器");
    }

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }


    private OnItemClickListener mItemClickListener;


    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    public void addItem( int position, News data) {
        mNewsDataList.add(position, data);
        notifyItemInserted(position);
        // Rebinds every row from the insert point to the end. For example, inserting at 2 into 5
        // items gives 6 items and refreshes 4 rows starting at position 2.
        notifyItemRangeChanged(position, mNewsDataList.size() - position);
    }
}
