/*
 * Turns AMap markers into custom info windows and handles clicks on markers and on their windows.
 * Each marker's snippet must hold the JSON of an InfoWindowBean, which getInfoWindow parses to
 * fill in the photo, name, optional tag line and experience bar. Tapping a marker recenters the
 * map at the current zoom and keeps the default behaviour of opening the window. Tapping the
 * window shows a toast with the straight-line distance from the user's own location, in
 * kilometres.
 */
package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.InfoWindowBean;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

public class InfoWindowAdapter implements AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,AMap.OnInfoWindowClickListener {

    private Context context;
    private AMap amap;

    public InfoWindowAdapter(Context context, AMap amap) {
        this.context = context;
        this.amap = amap;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.infowindow, null);

        Gson gson = new Gson();
        // A null snippet makes fromJson return null, so every marker used with this adapter needs
        // a snippet.
        InfoWindowBean user = gson.fromJson(marker.getSnippet(), InfoWindowBean.class);

        String imageUrl = user.getUserPhoto();

        CircleImageView userImg = (CircleImageView) view.findViewById(R.id.user_image);
        TextView userName = (TextView) view.findViewById(R.id.textView);
        TextView userGz = (TextView) view.findViewById(R.id.text1);
        ProgressBar userProgress = (ProgressBar) view.findViewById(R.id.usrpr);
        TextView jyText = (TextView) view.findViewById(R.id.jy_text);
        Glide.with(context).load(imageUrl).into(userImg);
        userName.setText(user.getWebName());
        // The tag line is hidden when empty so no blank row is left in the window.
        if (user.getUserGz() == null || user.getUserGz().isEmpty()) {
            userGz.setVisibility(View.GONE);
        }else {
            userGz.setVisibility(View.VISIBLE);
            userGz.setText(user.getUserGz());
        }
        // ProgressBar clamps the value to 0..max, so a count above the bar's maximum just shows a
        // full bar.
        userProgress.setProgress(user.getJfCount());
        jyText.setText("当前经验值：" + user.getJfCount());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here is fine because getInfoWindow already returns the full view, and
        // AMap then does not use the contents.
        return null;
    }

    /**
     * 点击标记点。设置当点击了标记点后地图直接移动到标记点而不是完全显示 。地图缩放级别不变。
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        float zoom = amap.getCameraPosition().zoom;
        amap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
        // false keeps AMap's default handling, so the info window still opens after the camera
        // move.
        return false;
    }

    /**
     * 点击标记点信息窗口，提示当前位置与标记点的距离（公里）。
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Without a fix of my own (none yet, or the location layer off) there is no distance.
        if (amap.getMyLocation() == null) {
            return;
        }
        LatLng latLng = new LatLng(amap.getMyLocation().getLatitude(),amap.getMyLocation().getLongitude());
        // Metres divided by 1000; for example 1234.5 m gives 1.2345 km, which the format below
        // shows as "1.23".
        float jl = AMapUtils.calculateLineDistance(latLng, marker.getPosition()) / 1000;
        DecimalFormat decimalFormat=new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String distanceText=decimalFormat.format(jl);//format 返回的是字符串

        Toasty.info(context, "相距：" + distanceText + "公里", 4000).show();
    }

}
