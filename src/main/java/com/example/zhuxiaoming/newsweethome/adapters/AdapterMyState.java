/*
 * Lists a user's posts in a RecyclerView, each row showing the post time, its trimmed text hidden
 * when empty, a location name and an image grid. notifyData refills the shared backing list in
 * place and redraws. On bind, the row gets a tap handler that turns its bean into JSON with Gson
 * and opens ActivityPinlun_jrdt with it. The image grid gets an adapter the first time and new
 * image lists after that.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.ActivityPinlun_jrdt;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.MyStateBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdapterMyState extends RecyclerView.Adapter<AdapterMyState.VH> {

    private List<MyStateBean> dataList;
    /**
     * Static and shared by all instances, holding whatever context the latest constructor call
     * passed.
     */
    private static Context mContext;

    public AdapterMyState(List<MyStateBean> dataList, Context context) {
        this.dataList = dataList;
        mContext = context;
    }

    /**
     * Refills the constructor's list in place: passing [c] over [a, b] leaves [c], and passing
     * null empties it.
     */
    public void notifyData(List<MyStateBean> addDataList) {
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
        public ImageView delButton;
        public TextView curLocation;

        public VH(View v) {
            super(v);
            time = (TextView) v.findViewById(R.id.state_time);
            content = (TextView) v.findViewById(R.id.state_content);
            gridView = (GridView) v.findViewById(R.id.state_grid_list);
            delButton = (ImageView) v.findViewById(R.id.del_btn);
            curLocation = (TextView) v.findViewById(R.id.cur_location);
        }
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_state_layout, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Recycling is off, so each holder stays with the position it was first bound to.
        holder.setIsRecyclable(false);
        holder.time.setText(dataList.get(position).getPushTime());
        // getNidBody must not return null, because the value is trimmed here.
        String content = dataList.get(position).getNidBody().trim();
        holder.content.setText(content);
        holder.curLocation.setText(dataList.get(position).getCurAoiName());
        // A tap opens the post with its comments.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler reads dataList at tap time, so it sends whatever bean sits at this
                // position when the tap happens.
                Intent intent = new Intent(v.getContext(), ActivityPinlun_jrdt.class);
                // The bean is passed as a JSON string under the key "beanString".
                intent.putExtra("beanString", new Gson().toJson(dataList.get(position)));
                v.getContext().startActivity(intent);
            }
        });

        if (content.isEmpty()) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
        }

        //实现gridview
        ArrayList<String> imgList = (ArrayList<String>) dataList.get(position).getImgList();
        AdapterGridViewImgList adapter = (AdapterGridViewImgList) holder.gridView.getAdapter();
        if (adapter == null) {
            GridViewImgAdapter gridViewImgAdapter = new GridViewImgAdapter(mContext, imgList);
            holder.gridView.setAdapter(gridViewImgAdapter);
        } else {
            adapter.notifyData(imgList);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
