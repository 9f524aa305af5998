/*
 * Shows a list of string maps as two-line RecyclerView rows, each map giving a main and a sub
 * title; row views are inflated once per holder and refilled on bind.
 */
package com.example.zhuxiaoming.newsweethome.adapter_map_search_view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.R;

import java.util.List;
import java.util.Map;

public class AdapterSearchView extends RecyclerView.Adapter<AdapterSearchView.VH> {
    /**
     * Each map is one row; the list passed in is kept as given.
     */
    private List<Map<String,String>> mDatas;

    public AdapterSearchView(List<Map<String,String>> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Reads keys "TopTitle" and "subTitle"; a map lacking either key yields null.
        holder.mainTitle.setText(mDatas.get(position).get("TopTitle"));
        holder.subTitle.setText(mDatas.get(position).get("subTitle"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // False lets the row take layout params from parent without being attached, which
        // RecyclerView does itself.
        View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_map_search_item,parent,false);
        return new VH(v);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public TextView mainTitle;
        public TextView subTitle;

        public VH(View v) {
            super(v);
            // Looked up once per holder so binding only sets text.
            mainTitle= (TextView) v.findViewById(R.id.top_title);
            subTitle= (TextView) v.findViewById(R.id.sub_title);
        }
    }
}
