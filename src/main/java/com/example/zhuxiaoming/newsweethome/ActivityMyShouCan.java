/*
 * Shows the logged-in user's saved news items in a pull-to-refresh list. onCreate binds the views,
 * reads the user's sid once, attaches Adapter_news_list backed by the datas list, and registers a
 * refresh listener that posts the sid to "getMyShouCang". A successful response rebuilds datas,
 * choosing each item's layout type from its image count; an err of 0 empties the list and shows a
 * placeholder. Each refresh branch ends the spinner. Tapping an item opens ActivityNewsDetails
 * with that item's id, link, title and a News copy.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhuxiaoming.newsweethome.adapter_home.News;
import com.example.zhuxiaoming.newsweethome.apapter_news_list.Adapter_news_list;
import com.example.zhuxiaoming.newsweethome.apapter_news_list.Bean_news_Enti_basic;
import com.example.zhuxiaoming.newsweethome.apapter_news_list.Bean_news_test;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityMyShouCan extends AppCompatActivity {
    @BindView(R.id.myshoucan_refresh)
    SmartRefreshLayout myshoucanRefresh;
    @BindView(R.id.myshoucanlist)
    RecyclerView myshoucanlist;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.noItemsShow)
    TextView noItemsShow;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    /**
     * The adapter holds this same list; each successful refresh clears it and refills it in place.
     */
    private List<Bean_news_Enti_basic> datas = new ArrayList<>();
    private Adapter_news_list adapter_news_list;
    private UserInfoBean myInfo;
    /**
     * Set only in onCreate, so every refresh sends the sid read there.
     */
    private String sid;
    private UserService userService;

    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_shou_can);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("我的收藏");
        userService = new UserService(this);
        myInfo = userService.getUserInfo();
        sid = myInfo.getSid();
        // The adapter starts with an empty datas; it fills on the first refresh.
        adapter_news_list = new Adapter_news_list(datas);
        LinearLayoutManager lm = new LinearLayoutManager(ActivityMyShouCan.this);
        lm.setSmoothScrollbarEnabled(true);
        myshoucanlist.setAdapter(adapter_news_list);
        myshoucanlist.setLayoutManager(lm);
        myshoucanlist.addItemDecoration(new RecyclerTestDividerLine());
        myshoucanlist.setHasFixedSize(true);

        adapter_news_list.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item is taken from the view's tag, not looked up in datas by
                // position.
                Bean_news_Enti_basic passData = (Bean_news_Enti_basic) view.getTag();
                Intent mIntent = new Intent();
                mIntent.setClass(ActivityMyShouCan.this, ActivityNewsDetails.class);
                mIntent.putExtra("nid", passData.getDataBean().getNid());
                mIntent.putExtra("linkUrl",passData.getDataBean().getNidSrc());
                mIntent.putExtra("title",passData.getDataBean().getNidTitle());
                // The News extra is made by turning the data bean into JSON and parsing that as
                // News, so only fields whose JSON names match are carried over.
                mIntent.putExtra("news",new Gson().fromJson(new Gson().toJson(passData.getDataBean()), News.class));
                startActivity(mIntent);
            }
        });


        //设置下拉刷新时
        myshoucanRefresh.setRefreshHeader(new ClassicsHeader(this));
        myshoucanRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HTTPRequest httpRequest = new HTTPRequest("getMyShouCang", ActivityMyShouCan.this);
                httpRequest.addParm("sid", sid);
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int code = jsonObject.get("err").getAsInt();
                        // An err of 0 empties the adapter and shows the no-items text.
                        if (code == 0) {
                            // A new empty list goes to the adapter here, so datas keeps its old
                            // contents until the next successful load.
                            adapter_news_list.setNewData(new ArrayList<Bean_news_Enti_basic>());
                            noItemsShow.setVisibility(View.VISIBLE);
                        } else {
                            noItemsShow.setVisibility(View.GONE);
                            String newsData = jsonObject.get("data").toString();
                            List<Bean_news_test> mNewsList = gson.fromJson(newsData, new TypeToken<List<Bean_news_test>>() {
                            }.getType());

                            // Clearing first stops repeated refreshes from adding the same items
                            // twice.
                            datas.clear();
                            for (int i=0,len=mNewsList.size();i<len;i++) {
                                Bean_news_test newsBean = mNewsList.get(i);
                                // Example: 0 images gives WEB_TEXT, 1 or 2 give
                                // WEB_TEXT_WITH_PIC_ONE, and 3 or more give
                                // WEB_TEXT_WITH_PIC_THREE.
                                int imgLength = newsBean.getImgList().size();
                                if (imgLength <= 0) {
                                    newsBean.newsType = Bean_news_Enti_basic.WEB_TEXT;
                                } else if (imgLength >= 1 && imgLength < 3) {
                                    newsBean.newsType = Bean_news_Enti_basic.WEB_TEXT_WITH_PIC_ONE;
                                } else {
                                    newsBean.newsType = Bean_news_Enti_basic.WEB_TEXT_WITH_PIC_THREE;
                                }
                                Bean_news_Enti_basic news = new Bean_news_Enti_basic(newsBean.newsType);
                                news.setDataBean(newsBean);
                                // Inserting at index 0 reverses the server's order: items a, b, c
                                // are listed as c, b, a.
                                datas.add(0, news);
                            }
                            adapter_news_list.setNewData(datas);
                        }
                        // finishRefresh is called in every path, including the error callbacks, so
                        // the spinner always stops.
                        myshoucanRefresh.finishRefresh();
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        myshoucanRefresh.finishRefresh();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        myshoucanRefresh.finishRefresh();
                    }
                }).execute();
            }
        });

        //加载后自动刷新
        myshoucanRefresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes again each time the screen comes back into view; on first start both onCreate
        // and onResume trigger a refresh.
        myshoucanRefresh.autoRefresh();
    }
}
