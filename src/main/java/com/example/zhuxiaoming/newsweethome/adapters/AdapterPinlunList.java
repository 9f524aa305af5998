/*
 * Shows comments in a RecyclerView, one row per PinlunBean, with the author's avatar loaded by
 * Glide, the name, the getUserGz value, the text and the reply time. The list comes in through
 * setDatas and can later be refilled in place with notifyData. setDatas has to be called first,
 * since notifyData, getItemCount and binding all read mDatas, which the constructor leaves null.
 * Each row sends taps and long presses to the single OnItemClickListener from setItemClickListener
 * and tags its view with its position so the listener can tell rows apart.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.PinlunBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterPinlunList extends RecyclerView.Adapter<AdapterPinlunList.VH> {

    private List<PinlunBean> mDatas;
    private Context mContext;


    /**
     * Clears and refills the list given to setDatas, so the caller's list changes too; passing
     * null leaves it empty.
     */
    public void notifyData(List<PinlunBean> newDatas) {
        if (newDatas != null) {
            this.mDatas.clear();
            this.mDatas.addAll(newDatas);
        } else {
            this.mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike notifyData, this does not call notifyDataSetChanged, so rows already on screen change
     * only when something else triggers a redraw.
     */
    public void setDatas(List<PinlunBean> mDatas){
        this.mDatas=mDatas;
    }


    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.user_img)
        CircleImageView userImg;
        @BindView(R.id.user_webname)
        TextView userWebname;
        @BindView(R.id.user_rz)
        TextView userRz;
        @BindView(R.id.zan_good)
        ImageView zanGood;
        @BindView(R.id.zan_count)
        TextView zanCount;
        @BindView(R.id.zan)
        LinearLayout zan;
        @BindView(R.id.pinlun_content)
        TextView pinlunContent;
        @BindView(R.id.pinlun_time)
        TextView pinlunTime;
        @BindView(R.id.huifu_count)
        TextView huifuCount;



        public VH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AdapterPinlunList(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        VH viewHolder = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.pinglun_style_1, parent, false));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mItemClickListener.onItemLongClick(v);
                // Returning true marks the long press as handled, so it is not also reported as a
                // click.
                return true;
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The tag is the position at bind time. A listener reads it with getTag() on the view it
        // receives.
        holder.itemView.setTag(position);

        PinlunBean thisBean = mDatas.get(position);

        // Shows noimage while loading and download_err_2 if the load fails, crops the image to
        // fill the view, and keeps the result out of the memory cache.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.download_err_2)
                .placeholder(R.drawable.noimage)
                .centerCrop()
                .skipMemoryCache(true);

        // The options are applied as defaults on the request manager for mContext, not only to
        // this one load.
        Glide.with(mContext).applyDefaultRequestOptions(options).load(thisBean.getUserPhoto()).into(holder.userImg);

        holder.userWebname.setText(thisBean.getWebName());
        holder.userRz.setText(thisBean.getUserGz());
        holder.pinlunContent.setText(thisBean.getContent());
        holder.pinlunTime.setText(thisBean.getReplyTime());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    //从 1.单击事件处开始
    public interface OnItemClickListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    private OnItemClickListener mItemClickListener;

    //在OOP中，谁使用接口，那么谁就可以定义接口中的操作方法并执行
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }
    //结束 1.单击事件处
}
