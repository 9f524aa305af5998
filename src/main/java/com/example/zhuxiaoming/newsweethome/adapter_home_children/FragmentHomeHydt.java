/*
 * Shows a pull-to-refresh list of news fetched with the getNewsHYDT request. NewsAdapter draws it,
 * with the no-picture, one-picture and three-picture row adapters registered as view types 0, 1
 * and 2. onCreateView reuses or inflates the view, stamps mTime with the current time, wires a new
 * adapter, the tap handler and the refresh listener, and starts a load. onResume and every pull
 * load again. A response with a nonzero err replaces the whole list, and every callback path ends
 * the refresh animation. Tapping a row opens ActivityNewsDetails with the News, its id, title and
 * link.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class FragmentHomeHydt extends Fragment {
    private View mView = null;
    /**
     * Static, so every instance of this fragment shares it. It is set only when onCreateView runs
     * and is sent unchanged as getTime on each later load until then.
     */
    public static String mTime = "";
    private NewsAdapter mNewsAdapter;
    private RefreshLayout refreshLayout;
    private RecyclerView rv;


    public static FragmentHomeHydt getInstance() {
        FragmentHomeHydt sf = new FragmentHomeHydt();
        return sf;
    }

    private List<News> mNewsDatas = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused if the fragment's view is created again, so the
        // lookups below return the same widgets.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_home_hydt, null);
        }
        // Gives a 19-character timestamp, four-digit year first, then 24-hour time with seconds.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        mTime = df.format(new Date());
        // The new adapter starts on this empty list, so earlier items disappear until the next
        // successful response.
        mNewsDatas = new ArrayList<>();


        refreshLayout = mView.findViewById(R.id.hydt_refresh);
        refreshLayout.setHeaderHeight(70);
        rv = (RecyclerView) mView.findViewById(R.id.recycler_hydt);
        // A fresh adapter is built on every view creation; the registration order below fixes
        // which view type each row adapter gets.
        mNewsAdapter = new NewsAdapter();


        //增加适配器到recycler view 中
        mNewsAdapter.addAdapter(new Adapter_none_pictures());
        mNewsAdapter.addAdapter(new Adapter_one_picture());
        mNewsAdapter.addAdapter(new Adapter_multi_pictures());
        mNewsAdapter.setDatas(mNewsDatas); //初始化数据


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        // The RecyclerView survives with the reused mView, so this check keeps dividers from
        // stacking on each recreation.
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new RecyclerTestDividerLine()); //添加分割线
        }
        rv.setAdapter(mNewsAdapter); //绑定recycler view 的适配器


        mNewsAdapter.setItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The row view's tag is the News that NewsAdapter.onBindViewHolder set.
                News passData = (News) view.getTag();
                Intent mIntent = new Intent();
                mIntent.setClass(getActivity(), ActivityNewsDetails.class);
                //寻找内容的textView,设置url 和 nid
                View mContentV = view.findViewById(R.id.tv_content);
                mIntent.putExtra("nid", passData.getNid());
                // Each registered row layout has a tv_content, and its tag is the nidSrc that the
                // row adapter stored.
                mIntent.putExtra("linkUrl", mContentV.getTag().toString());
                // Sent as a whole object, which relies on News being Serializable.
                mIntent.putExtra("news", passData);
                mIntent.putExtra("title", passData.getNidTitle());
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
        }); //设置刷新回调
        refreshLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));


        // First load; onResume also calls loadDatas, so a request runs from both when the fragment
        // first appears.
        loadDatas();

        return mView;
    }

    /**
     * 加载服务器中信息，刷新控件
     */
    private void loadDatas() {
        // Builds a new request object for each call, so loads from creation, resume and pulls do
        // not share request state.
        HTTPRequest httpRequest = new HTTPRequest("getNewsHYDT", getContext());
        httpRequest.addParm("getTime", mTime); //将当前时间发送给服务器
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {

                // err 0 means no replacement: only the log text is written, and the current list
                // stays on screen. Any other err value, not just 1, takes the replacement path.
                int code = jsonObject.get("err").getAsInt();
                String log = jsonObject.get("log").getAsString().trim();
                if (code == 0) {
                    Logger.i(log);
                } else { //收到服务器返回的正确的值,将服务器端返回的新的新闻与本地新闻替换
                    // The data array is turned back into JSON text and parsed with a TypeToken so
                    // Gson knows the element type is News.
                    String newsData = jsonObject.get("data").toString();

                    List<News> mNewsList = gson.fromJson(newsData, new TypeToken<List<News>>() {
                    }.getType());


                    // Empties the list the adapter currently holds, then points the field at the
                    // parsed list, which setDatas hands to the adapter.
                    mNewsDatas.clear(); //清除缓存的新闻
                    mNewsDatas = mNewsList;//获取新的新闻，更新适配器的数据源

                    mNewsAdapter.setDatas(mNewsDatas);
                }
                //停止刷新
                refreshLayout.finishRefresh();
            }

            @Override
            public void errsListener(Call call, IOException e) {
                // On a network failure the spinner stops and the list is left unchanged.
                refreshLayout.finishRefresh();
            }

            @Override
            public void nothingReturn(String responseStr) {
                // An empty response also just stops the spinner.
                refreshLayout.finishRefresh();
            }
        }).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the same mTime each time the fragment resumes.
        loadDatas();
    }
}
