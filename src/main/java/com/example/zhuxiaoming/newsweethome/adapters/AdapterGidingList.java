/*
 * Shows a list of entries in a RecyclerView, each row with a state label, a time, trimmed text
 * that is hidden when empty, and a grid of images. notifyData refills the shared backing list in
 * place and redraws. onCreateViewHolder inflates each row and sends its taps to the listener
 * stored by setItemClickListener, so that listener has to be set before a row is tapped. Binding
 * turns off recycling for the holder, gives its grid an image adapter the first time, and feeds
 * later image lists to the grid's existing adapter.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.GidingListBean;
import com.orhanobut.logger.Logger;

import java.util.List;

public class AdapterGidingList extends RecyclerView.Adapter<AdapterGidingList.VH> {

    private List<GidingListBean> dataList;
    /**
     * Static, so every instance uses the context passed to the most recent constructor call when
     * it builds grid adapters.
     */
    private static Context mContext;

    public AdapterGidingList(List<GidingListBean> dataList, Context context) {
        this.dataList = dataList;
        mContext = context;
    }

    /**
     * Copies into the existing list rather than swapping the reference, so the list the caller
     * gave the constructor changes too. For example, [a, b] followed by notifyData([c]) leaves
     * [c], and notifyData(null) leaves an empty list.
     */
    public void notifyData(List<GidingListBean> addDataList) {
        if (addDataList != null) {
            this.dataList.clear();
            this.dataList.addAll(addDataList);
        } else {
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {

        public TextView time;
        public TextView content;
        public GridView gridView;
        public TextView gidState;

        public VH(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.gid_time);
            content = (TextView) v.findViewById(R.id.gid_content);
            gridView = (GridView) v.findViewById(R.id.gid_grid_list);
            gidState = (TextView) v.findViewById(R.id.gid_state);
        }
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_giding, parent, false));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // With recycling off, a holder is not handed to another position, so the grid adapter it
        // gets below stays with this row.
        holder.setIsRecyclable(false);
        holder.gidState.setText(dataList.get(position).getGidState());
        holder.time.setText(dataList.get(position).getGidingTime());
        // getGidingContent must not return null, because the value is trimmed here.
        String content = dataList.get(position).getGidingContent().trim();
        holder.content.setText(content);

        if (content.equals("")) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
        }

        //实现gridview
        List<String> imgList = dataList.get(position).getGidingImgList();

        // Logs the image list for each bind.
        Logger.i("-------------" + imgList);

        AdapterGridViewImgList adapter = (AdapterGridViewImgList) holder.gridView.getAdapter();

        if (adapter == null) {
            GridViewImgAdapter gridViewImgesAdpter = new GridViewImgAdapter(mContext, imgList);
            holder.gridView.setAdapter(gridViewImgesAdpter);
        } else {
            // A null image list keeps the images the grid already shows.
            if (imgList != null) {
                adapter.notifyData(imgList);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    //从 1.单击事件处开始
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private OnItemClickListener mItemClickListener;

    //在OOP中，谁使用接口，那么谁就可以定义接口中的操作方法并执行
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    //结束 1.单击事件处
}
