/*
 * Shows a pull-to-refresh list of progress entries for one item, identified by the sid and gid
 * extras of the starting intent. init sets up the adapter over an empty list, registers a refresh
 * listener that posts "getRealGiding" with those two values, and then calls autoRefresh to start
 * the first load. An err of 0 shows the empty-state text; any other err parses the "data" array
 * into realGidingBean objects and replaces the adapter rows through notifyData. Every reply path
 * (handled reply, transport failure or empty response) ends the refresh animation.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.bean.realGidingBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 认证进度详情页面
 */
public class ActivitiRealGiding extends AppCompatActivity{
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.mystate)
    RecyclerView gidIng;
    @BindView(R.id.mystate_refresh)
    RefreshLayout refreshLayout;
    @BindView(R.id.noItemsShow)
    TextView noItemsShow;
    /**
     * Starts empty and is handed to the adapter when the adapter is built.
     */
    private List<realGidingBean> mDatas ;
    private HomeAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_giding);
        ButterKnife.bind(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView titleView = (TextView) mToolbar.findViewById(R.id.toolbar_login_title) ;
        titleView.setText("认证进度详情");
        init();
    }
    /**
     * Binds each bean to a row: state text, content text and state-change time.
     */
    public class HomeAdapter extends BaseQuickAdapter<realGidingBean , BaseViewHolder>{
        public HomeAdapter(int layoutResId, List<realGidingBean> data) {
            super(layoutResId, data);
        }

        /**
         * Replaces rows in place instead of swapping the list; a null list clears all rows, so the
         * screen shows none.
         */
        public void notifyData(List<realGidingBean> newDatas){
            if(newDatas != null ){
                mData.clear();
                mData.addAll(newDatas);
            }else {
                mData.clear();
            }

            // A full refresh is issued because any number of rows may have changed.
            notifyDataSetChanged();
        }
        @Override
        protected void convert(BaseViewHolder helper, realGidingBean thisBean) {
            helper.setText(R.id.gidState , thisBean.getGidStateString()) ;
            helper.setText(R.id.gidContent , thisBean.getGidingContent()) ;
            helper.setText(R.id.giding_pushTime , thisBean.getStateChangeTimeString()) ;
        }
    }
    private void init(){
        mDatas = new ArrayList<>() ;
        View headView = getLayoutInflater().inflate(R.layout.layout_realgiding, null);
        headView.findViewById(R.id.gidState) ;
        headView.findViewById(R.id.gidContent) ;
        headView.findViewById(R.id.giding_pushTime) ;
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mAdapter = new HomeAdapter(R.layout.layout_realgiding , mDatas) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        gidIng.setLayoutManager(layoutManager) ;
        gidIng.addItemDecoration(new RecyclerTestDividerLine());
        gidIng.setAdapter(mAdapter);
        // sid and gid are read once and captured by the refresh listener, so every pull resends
        // the same values; a missing extra yields null.
        Intent passIntent = getIntent();
        final String sid = passIntent.getStringExtra("sid") ;
        final String gid = passIntent.getStringExtra("gid") ;
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                HTTPRequest httpRequest = new HTTPRequest("getRealGiding" , ActivitiRealGiding.this) ;
                httpRequest.addParm("sid" , sid).addParm("gid" , gid) ;
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int code          = jsonObject.get("err").getAsInt();
                        jsonObject.get("log").getAsString();
                        // err 0 only shows the empty-state text; rows from an earlier load stay in
                        // the adapter.
                        if(code == 0){
                            noItemsShow.setVisibility(View.VISIBLE);
                        }else {
                            noItemsShow.setVisibility(View.INVISIBLE);
                            // data is turned back into a JSON string and parsed with a TypeToken,
                            // so Gson builds a typed List<realGidingBean> rather than raw maps.
                            String data = jsonObject.get("data").toString() ;
                            Type type = new TypeToken<List<realGidingBean>>(){}.getType();
                            List<realGidingBean> dataList =  gson.fromJson(data, type);
                            mAdapter.notifyData(dataList);
                        }
                        // The refresh header is stopped once a reply has been handled (a failure
                        // or an empty reply stops it below).
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        // The refresh is ended before the toast so the header stops even when the
                        // request fails.
                        refreshLayout.finishRefresh();
                        Toasty.warning(ActivitiRealGiding.this, "服务器交互失败！", 2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        // An empty response also ends the refresh, with its own toast.
                        refreshLayout.finishRefresh();
                        Toasty.info(ActivitiRealGiding.this, "网络错误", 2000).show();
                    }
                }).execute();
            }
        });
        // Runs the listener above at once, so the list loads as soon as the screen opens.
        refreshLayout.autoRefresh();
    }
}
