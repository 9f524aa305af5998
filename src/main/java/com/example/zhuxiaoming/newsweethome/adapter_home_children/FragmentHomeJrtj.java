/*
 * Shows a pull-to-refresh list of news rows fetched by the getNewsJRTJ request, and opens a detail
 * screen when a row is tapped. onCreateView stamps mTime with the current time, wires a
 * NewsAdapter built from three row adapters into the RecyclerView, and starts the first load.
 * Pull-to-refresh and each onResume call loadDatas again. loadDatas sends mTime as getTime and,
 * unless the response code is 0, swaps the parsed list into the adapter; each of its three
 * callbacks ends the refresh animation.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home_children;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.zhuxiaoming.newsweethome.ActivityNewsDetails;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.adapter_home.Adapter_multi_pictures;
import com.example.zhuxiaoming.newsweethome.adapter_home.Adapter_none_pictures;
import com.example.zhuxiaoming.newsweethome.adapter_home.Adapter_one_picture;
import com.example.zhuxiaoming.newsweethome.adapter_home.News;
import com.example.zhuxiaoming.newsweethome.adapter_home.NewsAdapter;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class FragmentHomeJrtj extends Fragment {
    /**
     * Inflated once per fragment instance and reused, so views and listeners found inside it
     * survive a second onCreateView.
     */
    private View mView = null;
    private NewsAdapter mNewsAdapter;
    private RecyclerView rv;
    private RefreshLayout refreshLayout;
    /**
     * Replaced, not appended to, on each successful load, so the adapter always shows only the
     * latest response.
     */
    private List<News> mNewsDatas = new ArrayList<>();
    /**
     * Static, so its value is shared by every instance of this fragment and readable from other
     * classes; it holds the moment the view was last created.
     */
    public static String mTime = "";

    public static FragmentHomeJrtj getInstance() {
        FragmentHomeJrtj sf = new FragmentHomeJrtj();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later onCreateView the cached view is returned as is, and the setup below runs
        // again on it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_home_jrtj, container, false);
        }
        //格式化的时间日期格式
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The pattern gives a nineteen-character stamp of year-month-day and
        // hours:minutes:seconds, which loadDatas sends unchanged on every request until the view
        // is created again.
        mTime = df.format(new Date());
        mNewsDatas = new ArrayList<>();
        refreshLayout = mView.findViewById(R.id.jrtj_refresh);
        refreshLayout.setHeaderHeight(70);
        rv = mView.findViewById(R.id.recycler_jrtj);

        // The three row adapters are registered on NewsAdapter, which picks one per item; the rows
        // can have no picture, one picture or several.
        mNewsAdapter = new NewsAdapter();
        mNewsAdapter.addAdapter(new Adapter_none_pictures());
        mNewsAdapter.addAdapter(new Adapter_one_picture());
        mNewsAdapter.addAdapter(new Adapter_multi_pictures());
        //设置数据，刷新视图
        mNewsAdapter.setDatas(mNewsDatas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);

        //添加分隔线
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new RecyclerTestDividerLine());
        }
        rv.setAdapter(mNewsAdapter);

        /*点击事件*/
        mNewsAdapter.setItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //tag获取参数
                // The row's tag must be a News; a null tag makes getNid() below throw.
                final News passData = (News) view.getTag();
                Intent mIntent = new Intent();
                mIntent.setClass(FragmentHomeJrtj.this.getActivity(),ActivityNewsDetails.class);

                /*---------------设置传递内容------------*/

                View mContentV= view.findViewById(R.id.tv_content);

                //得到一个对象
                mIntent.putExtra("news",passData);
                // Besides the whole News object, the id and title are sent as separate extras, and
                // the link comes from the tag of the tv_content child, so a row whose tv_content
                // has no tag throws here.
                mIntent.putExtra("nid",passData.getNid());
                mIntent.putExtra("linkUrl",mContentV.getTag().toString());
                mIntent.putExtra("title",passData.getNidTitle());

                startActivity(mIntent);
            }

            @Override
            public void onItemLongClick(View view) {

            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDatas();
            }
        });

        // Setting this header replaces any header the layout declared; horizontal drag lets the
        // radar follow the finger sideways while pulling.
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));

        // onResume also calls loadDatas right after the view is first created, so a new view sends
        // this request and the onResume one.
        loadDatas();
        return mView;
    }

    private void loadDatas(){
        HTTPRequest httpRequest = new HTTPRequest("getNewsJRTJ", getContext())
                .addParm("getTime", mTime);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                // A code of 0 only logs the server's log text and leaves the list unchanged; any
                // other code is treated as success and data is parsed as a list of News.
                int code = jsonObject.get("err").getAsInt();
                String log = jsonObject.get("log").getAsString().trim();
                if (code == 0) {
                    Logger.i(log);
                } else {
                    String newsData = jsonObject.get("data").toString();

                    //指定类型
                    Type newsListType = new TypeToken<List<News>>(){}.getType();
                    List<News> mNewsList = gson.fromJson(newsData, newsListType);
                    // Empties the list object the adapter was last given before the field is
                    // pointed at the freshly parsed list.
                    mNewsDatas.clear();
                    mNewsDatas = mNewsList;
                    //设置数据，刷新视图
                    mNewsAdapter.setDatas(mNewsDatas);
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void errsListener(Call call, IOException e) {
                // Network failures and empty replies stop the spinner without touching the list,
                // so the previous rows stay visible.
                refreshLayout.finishRefresh();
            }

            @Override
            public void nothingReturn(String responseStr) {
                refreshLayout.finishRefresh();
            }
        }).execute();
    }

    /*返回数据刷新*/
    @Override
    public void onResume() {
        super.onResume();
        loadDatas();
    }
}
