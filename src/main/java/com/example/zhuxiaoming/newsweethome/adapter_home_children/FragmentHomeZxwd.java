/*
 * Shows a searchable, pull-to-refresh list of questions from the getWiki request, plus a button
 * that opens the publish screen for logged-in users. onCreateView wires the search box, its clear
 * icon and search button, then the RecyclerView with Adapter_wiki_with_none, and starts the first
 * load. Pull-to-refresh, onResume and a local broadcast whose data extra is "refresh" all reload
 * the list through loadDatas. A search and a load both replace the adapter's rows through
 * notifyData, so whichever response arrives last decides what is shown. The broadcast receiver is
 * registered in onActivityCreated and removed in onDestroyView.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home_children;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.ActivityNewsPinlun;
import com.example.zhuxiaoming.newsweethome.ActivityPublishProgress;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.adapter_home.Adapter_wiki_with_none;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.WikiQuestionBean;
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

@SuppressLint("ValidFragment")
public class FragmentHomeZxwd extends Fragment {
    /**
     * Inflated once per fragment instance; each onCreateView looks its child views up again and
     * attaches new listeners to them.
     */
    private View mView = null;
    private Adapter_wiki_with_none mWikiAdapter;
    private RecyclerView rv;
    private RefreshLayout refreshLayout;
    private String regUri = "";
    /**
     * Handed to the adapter once at setup; later results go through notifyData instead of this
     * field.
     */
    private List<WikiQuestionBean> mWikiDatas = new ArrayList<>();
    private boolean isfirstinput = true;
    /**
     * Kept in a field so onDestroyView can unregister the same instance that onActivityCreated
     * registered.
     */
    private BroadcastReceiver mRefreshReceiver;

    private AutoCompleteTextView searchInput;
    private ImageView searchClear;
    /**
     * Static and shared by every instance; nothing in this class assigns it, and loadDatas sends
     * its current value as getTime.
     */
    public static String mTime = "";
    private TextView wiki_request, search_true, nodataShow;

    public static boolean isFirstEnter = true;
    public static FragmentHomeZxwd getInstance() {
        FragmentHomeZxwd sf = new FragmentHomeZxwd();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            // With a null root the XML root's layout attributes are not applied, and the view is
            // not attached here.
            mView = inflater.inflate(R.layout.layout_home_zxgj, null);
        }
        searchInput = mView.findViewById(R.id.search_input);
        searchClear = mView.findViewById(R.id.search_clear);

        wiki_request = mView.findViewById(R.id.wiki_request);
        search_true = mView.findViewById(R.id.search_true);
        nodataShow = mView.findViewById(R.id.nodata_show);

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String newText = s.toString().trim();
                if (newText.length() > 0) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The untrimmed text is checked, so a box holding only spaces still shows the
                // clear icon; INVISIBLE keeps the icon's space in the layout so the row does not
                // shift.
                if (s.toString().length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the icon again.
                searchInput.setText("");
            }
        });
        search_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces is rejected with the toast instead of
                // being sent as searchText.
                String likeString = searchInput.getText().toString().trim();
                if(likeString.isEmpty()){
                    Toasty.info(getContext(), "问题内容不能为空", 2000)
                            .show();
                }else{
                    HTTPRequest wikiHttprequest = new HTTPRequest("getWiki", getContext())
                            .addParm("searchText", likeString);
                    //重写
                    wikiHttprequest.setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                            int code = jsonObject.get("err").getAsInt();
                            String info = jsonObject.get("log").getAsString().trim();
                            // Code 0 shows the server's log text as a toast and leaves the list as
                            // it is; code 1 replaces the rows with the matches; any other code is
                            // ignored.
                            if (code == 0) {
                                Toasty.info(getContext(), info, 2000)
                                        .show();
                            } else if (code == 1) {
                                String wikiString = jsonObject.get("data").toString();

                                //指定类型
                                Type wikiListType = new TypeToken<List<WikiQuestionBean>>() {
                                }.getType();
                                List<WikiQuestionBean> wikiList = gson.fromJson(wikiString, wikiListType);
                                mWikiAdapter.notifyData(wikiList);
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
            }
        });

        wiki_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user info is read before the login check, but its sid is only used once
                // validLogin passes.
                UserService userService = new UserService(getContext());
                UserInfoBean myInfor = userService.getUserInfo();
                if (userService.validLogin()) {
                    //获取sid
                    Intent intent = new Intent();
                    intent.putExtra("sid", myInfor.getSid());
                    // The publish screen takes its mode, toolbar title and field captions from
                    // these extras; the value 2 sets the mode for this question form.
                    intent.putExtra("opType", 2);
                    intent.putExtra("toolBarTitle", "发布新提问");
                    intent.putExtra("textTitle", "问题描述");
                    intent.putExtra("photoTitle", "添加问题相关图片");
                    intent.setClass(getContext(), ActivityPublishProgress.class);
                    startActivity(intent);
                } else {
                    //提示
                    new SweetAlertDialog(getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }
            }
        });


        mWikiDatas = new ArrayList<>();
        refreshLayout = mView.findViewById(R.id.jrtj_refresh);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        rv = mView.findViewById(R.id.recycler_zxgj);

        mWikiAdapter = new Adapter_wiki_with_none(getContext());
        //设置数据，刷新视图
        mWikiAdapter.setDatas(mWikiDatas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(layoutManager);
        if (rv.getItemDecorationCount() == 0) {
            rv.addItemDecoration(new RecyclerTestDividerLine());
        }
        rv.setAdapter(mWikiAdapter);
        /*点击事件*/
        mWikiAdapter.setItemClickListener(new Adapter_wiki_with_none.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                //编辑和阅读的逻辑
                WikiQuestionBean thisBean = (WikiQuestionBean) view.getTag();
                Gson gson = new Gson();
                // The bean goes to the next screen as a JSON string, and the key must be spelled
                // exactly as it is here for the receiving screen to find it.
                String passString = gson.toJson(thisBean);
                Intent intent = new Intent();
                intent.putExtra("WikiBeanStirng",passString);
                intent.setClass(getActivity(),ActivityNewsPinlun.class);
                startActivity(intent);
            }
        });
        // The first load starts before the refresh listener is set; it does not depend on that
        // listener because it calls loadDatas directly.
        loadDatas();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDatas();
            }
        });
        return mView;
    }

    private void loadDatas(){
        HTTPRequest httpRequest = new HTTPRequest("getWiki", getContext());
                // mTime.toString() returns the same string, so the parameter is mTime as it
                // stands.
                httpRequest.addParm("getTime", mTime.toString())
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int code = jsonObject.get("err").getAsInt();
                        String description = jsonObject.get("log").getAsString().trim();
                        // Code 0 shows the no-data label but keeps whatever rows were already
                        // shown; code 1 hides the label and replaces the rows; other codes change
                        // neither.
                        if (code == 0) {
                            nodataShow.setVisibility(View.VISIBLE);
                        } else if (code == 1) {
                            nodataShow.setVisibility(View.GONE);
                            String wikiString = jsonObject.get("data").toString();

                            //指定类型
                            Type wikiListType = new TypeToken<List<WikiQuestionBean>>(){}.getType();
                            List<WikiQuestionBean> wikiList = gson.fromJson(wikiString, wikiListType);
                            mWikiAdapter.notifyData(wikiList);
                        }
                        // The refresh animation ends in each of the three callbacks, so a pull
                        // never leaves the spinner running.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        refreshLayout.finishRefresh();
                    }
                }).execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册广播过滤器只接收“android.intent.action.CART_BROADCAST”行动的广播
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CART_BROADCAST");
        mRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String msg = intent.getStringExtra("data");
                // Any other value of the data extra, including a missing one, is ignored.
                if ("refresh".equals(msg)) {
                    // autoRefresh shows the header and fires the OnRefreshListener, so the reload
                    // runs through loadDatas just as a manual pull does.
                    refreshLayout.autoRefresh();
                }
            }
        };
        broadcastManager.registerReceiver(mRefreshReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onActivityCreated registers the receiver again with each new view.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
    }

    /*返回数据刷新*/
    @Override
    public void onResume() {
        // Reloads each time the fragment returns, such as after the publish or comment screen
        // closes, so a new question can show up without a pull.
        super.onResume();
        loadDatas();
    }
}
