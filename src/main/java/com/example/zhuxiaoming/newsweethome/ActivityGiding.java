/*
 * Shows the progress entries of one work order in a pull-to-refresh list. The order id arrives as
 * the "gid" intent extra; each refresh sends it in a "getGiding" request, and the response's "err"
 * code decides whether the empty notice is shown or the "data" array is parsed into GidingListBean
 * items and pushed into the adapter. Every response path ends the refresh animation. A first load
 * starts on its own at the end of onCreate, and a successful return carrying data from the
 * activity launched with request code 2 triggers a reload.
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

import com.example.zhuxiaoming.newsweethome.adapters.AdapterGidingList;
import com.example.zhuxiaoming.newsweethome.bean.GidingListBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityGiding extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.mystate)
    RecyclerView mystate;
    @BindView(R.id.mystate_refresh)
    SmartRefreshLayout mystateRefresh;
    @BindView(R.id.noItemsShow)
    TextView noItemsShow;
    /**
     * Replaced in onCreate by the intent extra, which is null when the launching intent did not
     * set "gid".
     */
    String gid="";
    /**
     * The adapter is built on this list; refreshed rows reach it through notifyData, not by
     * editing this list here.
     */
    private List<GidingListBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_giding);
        // Must follow setContentView so the bound fields find their views; the toolbar is then
        // fetched again by id for setup.
        ButterKnife.bind(this);
        Toolbar mToolbar = findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mLoginTitle = mToolbar.findViewById(R.id.toolbar_login_title);
        mLoginTitle.setText("工单进度详情");
        //初始化刷新控件
        mystateRefresh.setRefreshHeader(new ClassicsHeader(this));

        LinearLayoutManager lm = new LinearLayoutManager(ActivityGiding.this);
        //启用平滑滚动条
        lm.setSmoothScrollbarEnabled(true);

        // Final so the anonymous response callback below can hand it new rows on each refresh.
        final AdapterGidingList mAdapterGiding = new AdapterGidingList(datas,
                this);
        mystate.setAdapter(mAdapterGiding);
        mystate.setLayoutManager(lm);
        //设置 item 之间间隔
        mystate.addItemDecoration(new RecyclerTestDividerLine());

        mAdapterGiding.setItemClickListener(new AdapterGidingList.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }
        });
        // Read before the refresh listener is set and before autoRefresh, so the first request
        // already carries the id.
        gid=getIntent().getStringExtra("gid");
        //刷新
        mystateRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                new HTTPRequest("getGiding",ActivityGiding.this)
                        .addParm("gid",gid)
                        .setRequestListener(new HTTPRequest.RequestListener() {
                            @Override
                            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                                int code = jsonObject.get("err").getAsInt();
                                String log = jsonObject.get("log").getAsString().trim();
                                Logger.i(log);
                                // An err of 0 shows the empty notice and leaves the adapter's
                                // current rows as they are; 1 hides it and replaces the rows; any
                                // other code changes neither and only ends the refresh.
                                if (code == 0) {
                                    noItemsShow.setVisibility(View.VISIBLE);
                                }else if (code == 1) {
                                    noItemsShow.setVisibility(View.INVISIBLE);
                                    String gidData = jsonObject.get("data").toString();
                                    Logger.i(gidData);
                                    // The TypeToken keeps the generic element type so Gson builds
                                    // GidingListBean objects rather than untyped maps.
                                    List<GidingListBean> myGidingList = gson.fromJson(gidData, new TypeToken<List<GidingListBean>>() {
                                    }.getType());
                                    mAdapterGiding.notifyData(myGidingList);
                                }
                                // Reached on every branch, unexpected codes included, so the
                                // header never stays spinning after a response.
                                mystateRefresh.finishRefresh();
                            }

                            @Override
                            public void nothingReturn(String responseStr) {
                                // An empty response ends the refresh without touching the list or
                                // the empty notice.
                                mystateRefresh.finishRefresh();
                            }

                            @Override
                            public void errsListener(Call call, IOException e) {
                                // A network failure also ends the refresh so the user can pull
                                // again, and shows a warning toast.
                                mystateRefresh.finishRefresh();
                                Toasty.warning(ActivityGiding.this, "网络错误", 2000).show();
                            }
                        }).execute();
            }
        });
        //自动触发刷新
        mystateRefresh.autoRefresh();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent is ignored even when it is RESULT_OK, so the list reloads only
        // when the child activity returned data.
        if (data == null) {
            return;
        }
        // The returned "sid" is only logged; the reload fetches the whole list again by gid
        // through the refresh listener.
        if(requestCode==2 && resultCode==RESULT_OK){
            String sid = data.getStringExtra("sid");
            Logger.i(sid);
            mystateRefresh.autoRefresh();
        }
    }

}
