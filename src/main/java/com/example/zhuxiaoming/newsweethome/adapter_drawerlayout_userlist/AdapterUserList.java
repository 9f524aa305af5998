/*
 * Lists users as RecyclerView rows showing avatar, name, verification label, level, experience bar
 * and straight-line distance from the device's stored location. Clicks and long-clicks go to one
 * listener set through setItemClickListener, which must be set before any row is tapped. The
 * tapped row's MarkerBean is stored in the item view's tag. notifyData replaces the list contents
 * in place and redraws the list.
 */
package com.example.zhuxiaoming.newsweethome.adapter_drawerlayout_userlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.MarkerBean;
import com.example.zhuxiaoming.newsweethome.tray.MyLocation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterUserList extends RecyclerView.Adapter<AdapterUserList.VH> {

    /**
     * The list is held by reference, so the clear and addAll in notifyData also change the
     * caller's list.
     */
    private  List<MarkerBean> dataList;
    private OnItemClickListener mItemClickListener;
    /**
     * Static because the static VH class reads it to load the stored location; each new adapter
     * overwrites it.
     */
    private static Context mContext;
    public AdapterUserList(List<MarkerBean> dataList,Context context){
        this.dataList = dataList;
        mContext = context;
    }

    public void notifyData(List<MarkerBean> addDataList){
        if(dataList!=null){
            dataList.clear();
            dataList.addAll(addDataList);
        }else{
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Listeners are attached once per holder here rather than on each bind, and the row's data
        // is found later through its tag.
        VH viewHolder = new VH( LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zxfw_drawerlayout_userinfo,parent,false ) );
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mv) {
                mItemClickListener.onItemClick(mv);
            }
        });
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View mv) {
                mItemClickListener.onItemLongClick(mv);
                return true;
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        String imgUrl = dataList.get(position).getUserPhoto();
        if(imgUrl==null || imgUrl.isEmpty()){
            holder.headImg.setImageResource(R.drawable.guest_head_img);
        }else{
            Glide.with(holder.itemView.getContext()).load(imgUrl).into(holder.headImg);
        }
        String uName = dataList.get(position).getShowName();
        if(uName==null || uName.isEmpty()){
            // The fallback name is a fixed prefix plus the first six characters of sid, so sid
            // must have at least six characters.
            uName = "手机用户"+dataList.get(position).getSid().substring(0, 6);
        }
        holder.userName.setText(uName);
        String uGz = dataList.get(position).getRzTypeString();
        // A label shorter than two characters counts as no verification type; INVISIBLE keeps the
        // label's space, unlike GONE.
        if(uGz.length()<2){  //没有认证类型时隐藏
            holder.userGz.setVisibility(View.INVISIBLE);
        }else{
            holder.userGz.setVisibility(View.VISIBLE);
            holder.userGz.setText(uGz);
        }

        holder.denji.setText(dataList.get(position).getUserLevelString());

        holder.jingyanText.setText("当前经验值："+dataList.get(position).getUserLevel());
        // The raw level is used directly as the bar's progress, so values above the bar's maximum
        // are clamped to it.
        holder.jingyanValue.setProgress(dataList.get(position).getUserLevel());

        // The reference point is the one the holder read when it was created, so a later change to
        // the stored location shows only in holders created afterwards.
        LatLng  curPost     = holder.curLatLng;
        LatLng usrPost   = new LatLng(dataList.get(position).getCurLat(),dataList.get(position).getCurLon());
        // The distance is in metres. Beyond 200000 (200 km) the text is left blank; otherwise it
        // is shown in km with two decimals, so 1534.6 m becomes "< 1.53公里".
        float     distance    = AMapUtils.calculateLineDistance(curPost,usrPost);    //单位米
        if(distance>200000){
            holder.juli.setText("");  //更远直接不显示
        }else{
            String     result = String.format("%.2f", distance/1000);  //保留两位数
            holder.juli.setText("< "+result+"公里");
        }
        // 将数据保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    //define interface
    public interface OnItemClickListener {
        void onItemClick(View view);
        void onItemLongClick(View view);
    }
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public static class VH extends RecyclerView.ViewHolder {
        public CircleImageView headImg;
        public TextView userName;
        public TextView userGz;
        public TextView denji;
        public TextView jingyanText;
        public ProgressBar jingyanValue;
        public TextView juli;
        public TextView jiage;
        public LatLng curLatLng;
        public VH(View v) {
            super(v);
            headImg = (CircleImageView)v.findViewById(R.id.user_image);
            userName = (TextView) v.findViewById(R.id.user_name);
            userGz = (TextView)v.findViewById(R.id.gongzhong);
            denji = (TextView) v.findViewById(R.id.dengji);
            jingyanText = (TextView)v.findViewById(R.id.jianyan_text);
            jingyanValue = (ProgressBar)v.findViewById(R.id.jianyan_value);
            juli = (TextView)v.findViewById(R.id.juli);
            jiage = (TextView)v.findViewById(R.id.jiage);
            // Reads the stored lat and lon through the static context and falls back to fixed
            // coordinates when none are stored.
            MyLocation myLocation = new MyLocation(mContext);
            Float lat = myLocation.getFloat("lat", 31.3388f);
            Float lon = myLocation.getFloat("lon", 118.383095f);
            curLatLng = new LatLng(lat,lon);
        }
    }

}
