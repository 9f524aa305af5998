package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.eventBus.SwitchZxfw;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The service tab behind three bottom-bar tabs. Which one is shown arrives as a sticky SwitchZxfw:
 * 1 装修服务, 2 家居服务, 3 商城.
 */
public class FragmentTabZxfw extends Fragment {
    private static final String[] TITLES = {"装修服务", "家居服务", "商城"};

    private TextView zxfwTitle;
    private MapView mMapView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_tab_zxfw, container, false);
        zxfwTitle = (TextView) view.findViewById(R.id.zxfw_title);
        mMapView = (MapView) view.findViewById(R.id.zxfw_map);
        mMapView.onCreate(savedInstanceState);
        // Registering delivers the latest sticky SwitchZxfw at once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSwitchZxfw(SwitchZxfw event) {
        int index = event.getIndex();
        if (index >= 1 && index <= TITLES.length) {
            zxfwTitle.setText(TITLES[index - 1]);
        }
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
