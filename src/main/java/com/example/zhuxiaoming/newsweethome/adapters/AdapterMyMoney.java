/*
 * Shows money detail records in a RecyclerView, with one row per record holding a description, an
 * amount and two times. ButterKnife fills each row holder's views, setDatas swaps in a new list
 * and redraws, and row taps go to the listener from setItemClickListener. setDatas has to run
 * before the list is measured, because getItemCount and binding read mDatas, which starts null.
 * The listener has to be set before a row is tapped.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.MyMoneyDetailsBean;

import java.util.List;

public class AdapterMyMoney  extends RecyclerView.Adapter<AdapterMyMoney.VH> {
    private List<MyMoneyDetailsBean> mDatas;


    public static class VH extends  RecyclerView.ViewHolder {
        @BindView(R.id.sr_type)
        TextView srType;
        @BindView(R.id.sr_time)
        TextView srTime;
        @BindView(R.id.sr_je)
        TextView srJe;
        @BindView(R.id.tx_time)
        TextView txTime;

        public VH(View v) {
            super(v);
            // Fills the annotated fields through the matching AdapterMyMoney$VH_ViewBinding, which
            // can write them because they are package-private.
            ButterKnife.bind(this, v);
        }
    }
    /**
     * Stores the caller's list by reference, so any later edits to that list show only after
     * another notify.
     */
    public void setDatas(List<MyMoneyDetailsBean> mlist){
        this.mDatas=mlist;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH vh=new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_my_money_list,parent,false));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        MyMoneyDetailsBean thisData=mDatas.get(position);
        holder.srType.setText(thisData.getContent());
        // Appending an empty string turns the amount into a String, so setText takes it as text.
        holder.srJe.setText(thisData.getMoneyCount()+"");
        holder.srTime.setText(thisData.getOpTime());
        holder.txTime.setText(thisData.getChangeTime());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    //从 1.单击事件处开始
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    private AdapterMyMoney.OnItemClickListener mItemClickListener;
    //在OOP中，谁使用接口，那么谁就可以定义接口中的操作方法并执行
    public void setItemClickListener(AdapterMyMoney.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    //结束 1.单击事件处
}
