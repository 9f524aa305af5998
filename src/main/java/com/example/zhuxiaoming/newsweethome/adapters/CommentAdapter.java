/*
 * Shows a thread of evaluations and replies in a RecyclerView, using one row layout with two sets
 * of views. setDatas swaps in the list and redraws. On bind, a bean with reply type 1 shows the
 * left_layout set (avatar, name, text and image grid), and any other type shows the right_layout
 * set, which has its own copies of those views. Avatars load with Glide from the bean's photo, and
 * each grid gets a new GridViewImgAdapter over the bean's image list. setDatas has to run before
 * the list is drawn, since mDatas starts null.
 */
package com.example.zhuxiaoming.newsweethome.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.CommentBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.VH> {
    private List<CommentBean> mDatas;
    private Context context;

    public CommentAdapter(Context context) {

        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show after the next notify.
     */
    public void setDatas(List<CommentBean> mlist) {
        this.mDatas = mlist;
        notifyDataSetChanged();
    }


    public static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.user_image)
        CircleImageView user_image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.pj_content)
        TextView pj_content;
        @BindView(R.id.pj_img_list)
        MyUdfGridView pj_img_list;
        @BindView(R.id.user_image2)
        CircleImageView user_image2;
        @BindView(R.id.name2)
        TextView name2;
        @BindView(R.id.hf_content)
        TextView hf_content;
        @BindView(R.id.hf_img_list)
        MyUdfGridView hf_img_list;
        @BindView(R.id.right_layout)
        RelativeLayout right_layout;
        @BindView(R.id.left_layout)
        LinearLayout left_layout;

        public VH(View v) {
            super(v);
            // Fills the annotated fields through CommentAdapter$VH_ViewBinding, which fails at
            // once if the comment_item layout lacks any of them.
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH vh = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_item, parent, false));
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        CommentBean bean = mDatas.get(position);
        // Every visibility is set in both branches because a recycled holder may still show the
        // other set. For example, a holder bound for type 2 and then reused for type 1 would
        // otherwise keep its reply views visible.
        if (bean.getReplyType() == 1) {
            holder.right_layout.setVisibility(View.GONE);//隐藏回复的部分
            holder.hf_content.setVisibility(View.GONE);
            holder.hf_img_list.setVisibility(View.GONE);
            holder.left_layout.setVisibility(View.VISIBLE);
            holder.pj_content.setVisibility(View.VISIBLE);
            holder.pj_img_list.setVisibility(View.VISIBLE);
            // A null or empty photo skips the load and clears what a recycled row showed.
            if (bean.getShowPhoto() != null && !"".equals(bean.getShowPhoto())) {
                Glide.with(context).load(bean.getShowPhoto()).into(holder.user_image);
            } else {
                Glide.with(context).clear(holder.user_image);
            }
            holder.name.setText(bean.getShowName());
            holder.pj_content.setText(bean.getGidValuationContent());
            // A new adapter is set on every bind, so the grid never keeps images from the bean the
            // holder showed before.
            holder.pj_img_list.setAdapter(new GridViewImgAdapter(context, bean.getGidValuationImgList()));

        } else {
            holder.left_layout.setVisibility(View.GONE);
            holder.pj_content.setVisibility(View.GONE);
            holder.pj_img_list.setVisibility(View.GONE);
            holder.right_layout.setVisibility(View.VISIBLE);
            holder.hf_content.setVisibility(View.VISIBLE);
            holder.hf_img_list.setVisibility(View.VISIBLE);
            if (bean.getShowPhoto() != null && !"".equals(bean.getShowPhoto())) {
                Glide.with(context).load(bean.getShowPhoto()).into(holder.user_image2);
            } else {
                Glide.with(context).clear(holder.user_image2);
            }
            // Adds two spaces and 回复： after the name, so "abc" shows as "abc  回复：".
            holder.name2.setText(bean.getShowName() + "  回复：");
            holder.hf_content.setText(bean.getGidValuationContent());
            // The reply grid also gets a fresh adapter over this bean's image list on every bind.
            holder.hf_img_list.setAdapter(new GridViewImgAdapter(context, bean.getGidValuationImgList()));
        }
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
