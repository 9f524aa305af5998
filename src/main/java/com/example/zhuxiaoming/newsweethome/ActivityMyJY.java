/*
 * Shows the experience record for the sid passed in the launching Intent's "sid" extra. onCreate
 * sets up the toolbar, the refresh header and a RecyclerView backed by DataListAdapter, then calls
 * autoRefresh. The refresh listener posts getMyJianyangDetails, writes the count, level name and
 * level maximum into the progress bar and text views, and turns the dataList array into
 * BeanJianyang rows. Every reply path, failure included, ends the refresh, and a failure leaves
 * the values already shown in place.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.bean.BeanJianyang;
import com.example.zhuxiaoming.newsweethome.bean.Bean_wallet_details;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityMyJY extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.jy_progress)
    ProgressBar jyProgress;
    @BindView(R.id.jy_curval)
    TextView jyCurval;
    @BindView(R.id.jy_total)
    TextView jyTotal;
    @BindView(R.id.jy_value)
    TextView jyValue;
    @BindView(R.id.curLevel)
    TextView curLevel;
    @BindView(R.id.jy_details)
    RecyclerView jyDetails;
    @BindView(R.id.jy_refresh)
    SmartRefreshLayout jyRefresh;
    //私有变量定义
    private String sid="";
    private UserService userService;
    private UserInfoBean myInfo;
    private DataListAdapter jyListAdapter;
    /**
     * Only the adapter's starting list; each response hands setNewData a newly parsed list instead
     * of filling this one.
     */
    private List<BeanJianyang> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jy);
        ButterKnife.bind(this);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        //返回按钮
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置标题
        TextView titleTxt = (TextView) mToolbar.findViewById(R.id.toolbar_login_title);
        titleTxt.setText("我的经验");

        //获取当前传过来的id
        sid=getIntent().getStringExtra("sid");

        //刷新的头
        ClassicsHeader myClassicsHeader=new ClassicsHeader(this);
        jyRefresh.setRefreshHeader(myClassicsHeader);

        //初始化组件
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        jyListAdapter = new DataListAdapter(R.layout.adapter_wallet_details, datas);
        jyDetails.setAdapter(jyListAdapter);
        RecyclerTestDividerLine testDividerLine=new RecyclerTestDividerLine();
        jyDetails.setLayoutManager(linearLayoutManager);
        jyDetails.addItemDecoration(testDividerLine);
        // Tells the RecyclerView that changes to the adapter's content do not change its own size.
        jyDetails.setHasFixedSize(true);

        //定义刷新数据
        jyRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // sid is the Intent extra read in onCreate and is sent unchanged; it is null if
                // the extra was not given.
                HTTPRequest httpRequest =new HTTPRequest("getMyJianyangDetails",ActivityMyJY.this)
                        .addParm("sid",sid);
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i("jy:"+responseStr);
                        // The reply must hold jyCount, jyLevel and jyLevalMaxVal (spelled as the
                        // server sends it), or the get call returns null and parsing throws.
                        int jyCount=jsonObject.get("jyCount").getAsInt();
                        String jyLevelString=jsonObject.get("jyLevel").getAsString();
                        int jyLevelMax=jsonObject.get("jyLevalMaxVal").getAsInt();
                        // A count of zero or below shows "0" in the large figure, while jyCurval
                        // and the progress bar still get the raw value, e.g. -5 displays "0" here
                        // and "-5" below.
                        if(jyCount<=0){
                            jyValue.setText("0");
                        }else{
                            jyValue.setText(""+jyCount);
                        }
                        // The maximum is set before the progress because ProgressBar clamps
                        // progress to its current maximum; with the default of 100, a count of 300
                        // out of 500 would otherwise stop at 100.
                        jyProgress.setMax(jyLevelMax);
                        jyProgress.setProgress(jyCount);
                        jyCurval.setText(""+jyCount);
                        jyTotal.setText(""+jyLevelMax);
                        //设置等级
                        curLevel.setText(jyLevelString);
                        String dataListJson=jsonObject.get("dataList").toString();
                        // The TypeToken gives Gson the full List<BeanJianyang> type so it builds
                        // bean objects from the array.
                        List<BeanJianyang> passDatas=gson.fromJson(dataListJson,new TypeToken<List<BeanJianyang>>(){}.getType());
                        jyListAdapter.setNewData(passDatas);
                        jyRefresh.finishRefresh();
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        // Failures only stop the header; no message is shown and the old values
                        // stay on screen.
                        jyRefresh.finishRefresh();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        jyRefresh.finishRefresh();
                    }
                });
                httpRequest.execute();
            }
        });
        //开始刷新
        jyRefresh.autoRefresh();


    }
    /**
     * Turns each BeanJianyang into one row of the wallet-details layout; rows take no clicks.
     */
    public class DataListAdapter extends BaseQuickAdapter<BeanJianyang, BaseViewHolder> {
        //要求：暂时没有增加加载更多
        public DataListAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder root, BeanJianyang data) {
            String payState="";
            // op 0 labels the entry as an increase; any other op value labels it as a decrease.
            if(data.getOp()==0){
                payState=" + 经验增值项";
            }else{
                payState=" - 经验减值项";
            }
            String detailsContent=data.getContent();
            // A null content becomes an empty string so the replacements below do not throw.
            if(detailsContent==null){
                detailsContent="";
            }
            // These patterns match the literal text backslash-r-backslash-n and backslash-n, not
            // control characters, and turn them into real line breaks. The pair is replaced first
            // so that "a\r\nb" as text becomes "a", a newline, then "b", with no stray "\r" left.
            detailsContent=detailsContent.replaceAll("\\\\r\\\\n","\n");
            detailsContent=detailsContent.replaceAll("\\\\n","\n");
            root.setText(R.id.wallet_content,detailsContent)
                    .setText(R.id.wallet_time,data.getOpTime())
                    .setText(R.id.wallet_state,payState);
            // The row's bean is stored as the tag, though no click listener reads it here.
            root.itemView.setTag(data);
        }
    }
}
