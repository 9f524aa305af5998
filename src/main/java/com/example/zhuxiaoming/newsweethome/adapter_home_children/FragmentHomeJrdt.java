/*
 * Shows a pull-to-refresh list of MyStateBean items from the getJrdt request through
 * AdapterMyState, with a text view shown when the list is empty. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView, which sets the fields to null. The request is
 * issued only from the refresh listener, so every load goes through autoRefresh: loadDatas
 * installs the listener and triggers it, and onResume triggers it again. err 0 empties the list
 * and shows the empty text; err 1 hides that text and shows the parsed items.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home_children;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.adapters.AdapterMyState;
import com.example.zhuxiaoming.newsweethome.bean.MyStateBean;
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

@SuppressLint("ValidFragment")
public class FragmentHomeJrdt extends Fragment {
    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    /**
     * Package-private so the binding class in this package can assign the fields.
     */
    @BindView(R.id.jrdt_list)
    RecyclerView jrdtList;
    @BindView(R.id.jrdt_refresh)
    SmartRefreshLayout jrdtRefresh;
    @BindView(R.id.noItemsShow)
    TextView noItemsShow;

    /**
     * Handed to AdapterMyState at creation; later data arrives through notifyData instead.
     */
    private List<MyStateBean> datas = new ArrayList<>();
    private AdapterMyState mAdapterStateList;

    public static FragmentHomeJrdt getInstance() {
        FragmentHomeJrdt sf = new FragmentHomeJrdt();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is inflated each time, so the bindings, adapter and divider are rebuilt with
        // it.
        View v = inflater.inflate(R.layout.layout_home_mxjr, null);
        unbinder = ButterKnife.bind(this, v);

        jrdtRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setSmoothScrollbarEnabled(true);

        mAdapterStateList = new AdapterMyState(datas, getContext());

        jrdtList.setAdapter(mAdapterStateList);
        jrdtList.setLayoutManager(lm);
        // The RecyclerView is new on each onCreateView, so it carries only this one divider.
        jrdtList.addItemDecoration(new RecyclerTestDividerLine());


        loadDatas();
        return v;
    }


    /**
     * 加载服务器中信息，刷新控件
     */
    private void loadDatas() {
        jrdtRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                HTTPRequest httpRequest = new HTTPRequest("getJrdt", getContext());
                httpRequest.addParm("sid", "")
                        .addParm("opType", "0");
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // A response can arrive after onDestroyView has nulled the bound fields;
                        // this check skips the update in that case.
                        if (jrdtRefresh == null) {
                            return;
                        }
                        int code = jsonObject.get("err").getAsInt();
                        jsonObject.get("info").getAsString().trim();
                        // err 0 shows an empty list through notifyData and reveals the empty text.
                        if (code == 0) {
                            mAdapterStateList.notifyData(new ArrayList<MyStateBean>());
                            noItemsShow.setVisibility(View.VISIBLE);
                        } else if (code == 1) {
                            noItemsShow.setVisibility(View.INVISIBLE);
                            String gidData = jsonObject.get("data").toString();
                            // Parsed with a TypeToken so Gson builds MyStateBean elements.
                            List<MyStateBean> myStateBeanList = gson.fromJson(gidData, new TypeToken<List<MyStateBean>>() {
                            }.getType());
                            mAdapterStateList.notifyData(myStateBeanList);
                        }
                        // Runs for every err value; values other than 0 and 1 change nothing but
                        // this.
                        jrdtRefresh.finishRefresh();
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        if (jrdtRefresh != null) {
                            jrdtRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        if (jrdtRefresh != null) {
                            jrdtRefresh.finishRefresh();
                        }
                    }
                }).execute();
            }
        });
        // Triggers the listener just installed, which performs the first load.
        jrdtRefresh.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        //设置好listener后再进行自动刷新
        jrdtRefresh.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; the null checks in the response callbacks handle replies that
        // arrive after this.
        unbinder.unbind();
    }
}
