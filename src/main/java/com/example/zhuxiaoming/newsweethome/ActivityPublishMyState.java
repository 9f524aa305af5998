/*
 * Shows a pull-to-refresh list of status posts fetched from the server under the "getMyState"
 * request, with a toolbar button that opens ActivityPublishProgress to write a new post. onCreate
 * wires the toolbar, the list and the refresh listener, then calls autoRefresh so the first load
 * runs through the same listener as a manual pull. The server's "err" code decides whether the
 * empty-state label is shown or the parsed "data" list goes to the adapter. When the publishing
 * screen returns RESULT_OK for request code 2, the list refreshes again. An intent value gjdt of 3
 * changes the title and hides the publish button.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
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

import com.example.zhuxiaoming.newsweethome.adapters.AdapterMyState;
import com.example.zhuxiaoming.newsweethome.bean.MyStateBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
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

public class ActivityPublishMyState extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until that call.
     */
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
     * Sent as the "sid" parameter of every refresh request; onCreate replaces it with the intent
     * extra, which is null when the extra is absent.
     */
    private String sid = "";
    /**
     * Mode flag taken from the intent; only the value 3 is checked, and 0 is the default when the
     * extra is missing.
     */
    private int gjdt = 0;
    private List<LocalMedia> datas;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_my_state);

        // Must follow setContentView so the views exist; publishBtn, mystate and mystateRefresh
        // are used below through these bindings.
        ButterKnife.bind(this);

        Toolbar mToolbar = findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final TextView loginTitle = mToolbar.findViewById(R.id.toolbar_login_title);
        loginTitle.setText("我的动态");

        publishBtn.setVisibility(View.VISIBLE);
        publishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These extras set up the publishing screen for a new post: empty sid and gid,
                // opType 0, and the titles and labels it shows.
                Intent intent = new Intent();
                intent.putExtra("sid","");
                intent.putExtra("gid","");
                intent.putExtra("opType",0);
                intent.putExtra("toolBarTitle","发布动态");
                intent.putExtra("textTitle","动态信息描述");
                intent.putExtra("photoTitle","添加动态图片");
                intent.setClass(ActivityPublishMyState.this, ActivityPublishProgress.class);
                // Request code 2 is the value onActivityResult checks before reloading the list.
                startActivityForResult(intent,2);
            }
        });

        mystateRefresh.setRefreshHeader(new ClassicsHeader(this));
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        // The adapter starts empty; rows arrive only through notifyData in the refresh callback.
        List<MyStateBean> datas = new ArrayList<>();
        final AdapterMyState mAdapterStateList = new AdapterMyState(datas,this);
        mystate.setAdapter(mAdapterStateList);
        mystate.setLayoutManager(lm);
        mystate.addItemDecoration(new RecyclerTestDividerLine());

        // Read before autoRefresh at the end of onCreate, so the first request already carries
        // this sid.
        sid = getIntent().getStringExtra("sid");
        gjdt = getIntent().getIntExtra("gjdt",0);

        if(gjdt==3){
            loginTitle.setText("工匠动态");
            publishBtn.setVisibility(View.GONE);
        }

        mystateRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A new request object is built on every refresh, always sending opType "0"
                // together with the current sid.
                HTTPRequest httpRequest = new HTTPRequest("getMyState",ActivityPublishMyState.this);
                httpRequest.addParm("sid",sid)
                        .addParm("opType","0");
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // An err of 0 shows the empty label and an err of 1 loads the data; any
                        // other code leaves the label and the list unchanged and only ends the
                        // refresh.
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("info").getAsString().trim();

                        if(code==0){
                            //无结果集
                            noItemsShow.setVisibility(View.VISIBLE);
                        }else if(code==1){
                            noItemsShow.setVisibility(View.INVISIBLE);

                            // The "data" element is turned back into JSON text and parsed with a
                            // TypeToken, because a plain List class cannot carry the MyStateBean
                            // element type.
                            String gidData = jsonObject.get("data").toString();
                            List<MyStateBean> myStateBeanList = gson.fromJson(gidData,new TypeToken<List<MyStateBean>>(){}.getType());
                            mAdapterStateList.notifyData(myStateBeanList);
                        }
                        // Each of the three callbacks calls finishRefresh, so the header stops
                        // spinning on data, on an empty result, on a failed call and on an empty
                        // reply.
                        mystateRefresh.finishRefresh();
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        mystateRefresh.finishRefresh();
                        Toasty.warning(ActivityPublishMyState.this, "服务器交互失败！", 2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        mystateRefresh.finishRefresh();
                    }
                }).execute();
            }
        });

        // Starts the refresh animation and fires the listener above, so the initial load happens
        // without a pull from the user.
        mystateRefresh.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 结果回调
        if (data == null) {
            return;
        }
        if(requestCode==2&&resultCode== Activity.RESULT_OK){
            // The returned sid is only logged; the list is reloaded from the server either way.
            String returnedData = data.getStringExtra("sid");
            Logger.i(returnedData);
            mystateRefresh.autoRefresh();
        }
    }
}
