package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.example.zhuxiaoming.newsweethome.ActivityShowUserInfoInMap;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.adapter_drawerlayout_userlist.AdapterUserList;
import com.example.zhuxiaoming.newsweethome.bean.InfoWindowBean;
import com.example.zhuxiaoming.newsweethome.bean.MarkerBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.eventBus.SwitchZxfw;
import com.example.zhuxiaoming.newsweethome.publicUtils.AmapCurLocation;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.publicUtils.InfoWindowAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The service tab behind three bottom-bar tabs. Which one is shown arrives as a sticky SwitchZxfw:
 * 1 装修服务, 2 家居服务, 3 商城. After a location fix, the certified providers of that tab near it
 * (getProviders) are shown as markers and in the drawer list; a marker's window or a list row opens
 * the provider (getUserShowInfoForMap → ActivityShowUserInfoInMap).
 */
public class FragmentTabZxfw extends Fragment {
    private static final String[] TITLES = {"装修服务", "家居服务", "商城"};

    private TextView zxfwTitle;
    private MapView mMapView;
    private AMap aMap;
    private DrawerLayout zxfwDrawer;
    private AdapterUserList userListAdapter;
    private List<MarkerBean> providers = new ArrayList<>();

    private int tabIndex = 1;
    private boolean located = false;
    private double curLat;
    private double curLon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_zxfw, container, false);
        zxfwTitle = (TextView) view.findViewById(R.id.zxfw_title);
        zxfwDrawer = (DrawerLayout) view.findViewById(R.id.zxfw_drawer);
        mMapView = (MapView) view.findViewById(R.id.zxfw_map);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapter(getContext(), aMap);
        aMap.setInfoWindowAdapter(infoWindowAdapter);
        aMap.setOnMarkerClickListener(infoWindowAdapter);
        // The window of a marker opens the provider; its snippet holds the InfoWindowBean.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                InfoWindowBean bean = new Gson().fromJson(marker.getSnippet(), InfoWindowBean.class);
                showProvider(bean.getSid());
            }
        });

        RecyclerView userList = (RecyclerView) view.findViewById(R.id.zxfw_userlist);
        userList.setLayoutManager(new LinearLayoutManager(getContext()));
        userListAdapter = new AdapterUserList(providers, getContext());
        userListAdapter.setItemClickListener(new AdapterUserList.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                showProvider(((MarkerBean) view.getTag()).getSid());
            }

            @Override
            public void onItemLongClick(View view) {
            }
        });
        userList.setAdapter(userListAdapter);
        view.findViewById(R.id.zxfw_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxfwDrawer.openDrawer(GravityCompat.END);
            }
        });

        // Each fix is stored (and reported when logged in) before the providers near it are asked for.
        final AmapCurLocation myCurLocation = new AmapCurLocation(getActivity(), 0);
        myCurLocation.setCurLocationListener(new AmapCurLocation.OnCurLocationListener() {
            @Override
            public void setAmapLocation(AMapLocation amapLocation) {
                myCurLocation.updateMyLocation(amapLocation);
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    located = true;
                    curLat = amapLocation.getLatitude();
                    curLon = amapLocation.getLongitude();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(curLat, curLon), 13));
                    getProviders();
                }
            }
        });
        myCurLocation.startLocation();

        // Registering delivers the latest sticky SwitchZxfw at once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchZxfw(SwitchZxfw event) {
        int index = event.getIndex();
        if (index >= 1 && index <= TITLES.length) {
            zxfwTitle.setText(TITLES[index - 1]);
            tabIndex = index;
            if (located) {
                getProviders();
            }
        }
    }

    /**
     * The providers of the shown tab, nearest first: markers on the map and rows in the drawer.
     */
    private void getProviders() {
        final int askedTab = tabIndex;
        new HTTPRequest("getProviders", getContext())
                .addParm("tabIndex", askedTab + "")
                .addParm("lat", curLat + "")
                .addParm("lon", curLon + "")
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // A reply for a tab that is no longer shown is dropped.
                        if (askedTab != tabIndex || !isAdded()) {
                            return;
                        }
                        int code = jsonObject.get("err").getAsInt();
                        List<MarkerBean> found = new ArrayList<>();
                        if (code == 1) {
                            found = gson.fromJson(jsonObject.get("data").toString(), new TypeToken<List<MarkerBean>>() {
                            }.getType());
                        } else {
                            Toasty.info(getContext(), jsonObject.get("log").getAsString(), 2000).show();
                        }
                        showProviders(found);
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                    }
                }).execute();
    }

    private void showProviders(List<MarkerBean> found) {
        aMap.clear();
        Gson gson = new Gson();
        for (MarkerBean bean : found) {
            InfoWindowBean info = new InfoWindowBean();
            info.setSid(bean.getSid());
            info.setWebName(bean.getShowName());
            info.setUserPhoto(bean.getUserPhoto());
            info.setUserGz(bean.getRzTypeString());
            info.setJfCount(bean.getUserLevel());
            aMap.addMarker(new MarkerOptions()
                    .position(new LatLng(bean.getCurLat(), bean.getCurLon()))
                    .title(bean.getShowName())
                    .snippet(gson.toJson(info)));
        }
        userListAdapter.notifyData(found);
    }

    private void showProvider(String providerSid) {
        UserService userService = new UserService(getContext());
        if (!userService.validLogin()) {
            new SweetAlertDialog(getContext())
                    .setTitleText("提示")
                    .setContentText("请先登录")
                    .show();
            return;
        }
        new HTTPRequest("getUserShowInfoForMap", getContext())
                .addParm("mySid", userService.getUserInfo().getSid())
                .addParm("sid", providerSid)
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int code = jsonObject.get("err").getAsInt();
                        if (code == 0) {
                            new SweetAlertDialog(getContext())
                                    .setTitleText("提示")
                                    .setContentText(jsonObject.get("log").getAsString())
                                    .show();
                        } else {
                            Intent intent = new Intent(getActivity(), ActivityShowUserInfoInMap.class);
                            intent.putExtra("passData", jsonObject.get("data").toString());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                    }
                }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        mMapView.onDestroy();
        super.onDestroyView();
    }
}
