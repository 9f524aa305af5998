/*
 * Shows a pull-to-refresh list of GdlbBean entries fetched for the sid passed in the launching
 * intent. onCreate binds views and builds the adapter through init, then starts an automatic
 * refresh whose listener calls setData. setData posts a getGidList request and passes the parsed
 * list to the adapter's notifyData. Tapping a row while logged in opens a detail activity chosen
 * by the row's rzClassCode. The adapter and the click handler share mDatas as the list behind the
 * rows.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.bean.GdlbBean;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityGJAL extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.orders_showList)
    RecyclerView ordersShowList;
    @BindView(R.id.myOrders_refresh)
    SmartRefreshLayout myOrdersRefresh;
    /**
     * Backing list handed to the adapter. The click handler indexes into it by row position.
     */
    private List<GdlbBean> mDatas;
    private OrdersAdapter mAdapter;
    private String tabIndex = "-1";
    /**
     * Set from the logged-in user's sid on each row click and sent as the userId extra.
     */
    private String userId = "";
    /**
     * The sid extra from the launching intent, sent as jSid with every list request. It is null if
     * the extra is absent.
     */
    private String mySid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gjal);
        ButterKnife.bind(this);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) mToolbar.findViewById(R.id.toolbar_login_title);
        titleText.setText("工匠案例");

        //使用smartRefreshLayout
        myOrdersRefresh.setRefreshHeader(new ClassicsHeader(ActivityGJAL.this));

        // Read before the refresh starts, because setData sends it.
        mySid = getIntent().getStringExtra("sid");
        //实例化适配器
        init();
        //设定刷新监听
        myOrdersRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setData("-2");
            }
        });

        // The refresh listener is registered above first, so this automatic refresh fires
        // onRefresh and loads the list as soon as the screen opens.
        myOrdersRefresh.autoRefresh();

    }

    private void init(){
        mDatas = new ArrayList<>();

        //下单动作需要登录才可以操作
        final UserService userService = new UserService(this);
        // Read once, when the adapter is built, and reused by every later row click.
        final UserInfoBean myInfo = userService.getUserInfo();
        //设定适配器
        mAdapter = new OrdersAdapter(R.layout.djd_item, mDatas);
        //下单联系工匠的情况下
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a valid login, no detail screen opens and a warning dialog is shown
                // instead.
                if(userService.validLogin()){

                    userId = myInfo.getSid();
                    Intent myIntent = new Intent();
                    GdlbBean thisBean = mDatas.get(position);
                    //根据入驻的类型跳转不同页面
                    if(thisBean.getRzClassCode() == 1002){
                        myIntent.setClass(ActivityGJAL.this, ActivityDjdForStore.class);
                    }else{
                        myIntent.setClass(ActivityGJAL.this, ActivityDjdCrafman.class);
                    }
                    myIntent.putExtra("gid", thisBean.getGid());
                    myIntent.putExtra("userId", userId);
                    myIntent.putExtra("xdrSid", thisBean.getXiadanrenSid());
                    myIntent.putExtra("gjal", 3);
                    // Started with request code 5 and a gjal extra of 3. This class defines no
                    // onActivityResult, so the returned result is not read here.
                    startActivityForResult(myIntent, 5);
                }else{
                    alertInfo("提示", "请先登录再下单");
                }

            }
        });

        //添加布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ordersShowList.setLayoutManager(layoutManager);
        RecyclerTestDividerLine dividerLine = new RecyclerTestDividerLine();
        ordersShowList.addItemDecoration(dividerLine);
        //添加适配器
        ordersShowList.setAdapter(mAdapter);

    }


    private void setData(String type){

        UserService userService = new UserService(this);
        // Unlike the click handler, this reads the user info again for each request, and sends its
        // sid as the sid parameter.
        final UserInfoBean myInfo = userService.getUserInfo();

        HTTPRequest myHttp = new HTTPRequest("getGidList", this);
        myHttp.addParm("gidType",type);
        myHttp.addParm("sid",myInfo.getSid());
        myHttp.addParm("jSid", mySid);
        myHttp.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String resultString, JsonObject resultJson, Gson gson) {
                // An err of 0 takes the notice path: the server's log text is shown and the rows
                // are emptied. Any other err value is read as carrying a data array.
                int errCode = resultJson.get("err").getAsInt();
                String log = resultJson.get("log").getAsString();
                if(errCode==0){
                    new SweetAlertDialog(ActivityGJAL.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("提示")
                            .setContentText(log)
                            .show();
                    mAdapter.notifyData(new ArrayList<GdlbBean>());
                }else {
                    String data = resultJson.get("data").toString();
                    // The TypeToken keeps the element type, so Gson builds GdlbBean objects rather
                    // than generic maps.
                    List<GdlbBean> caseList = gson.fromJson(data, new TypeToken<List<GdlbBean>>(){}.getType());
                    // A null or empty result empties the list and shows a notice.
                    if(caseList!=null && caseList.size()!=0){
                        mAdapter.notifyData(caseList);
                    }else{
                        mAdapter.notifyData(new ArrayList<GdlbBean>());
                        new SweetAlertDialog(ActivityGJAL.this)
                                .setTitleText("提示")
                                .setContentText("没有符合条件的工单")
                                .show();
                    }
                }
                // The success path, network failure and an empty reply each end the refresh, so
                // the spinner stops in all three cases.
                myOrdersRefresh.finishRefresh();
            }

            @Override
            public void errsListener(Call call, IOException e) {
                myOrdersRefresh.finishRefresh();
            }

            @Override
            public void nothingReturn(String resultString) {
                myOrdersRefresh.finishRefresh();
            }
        }).execute();
    }


    /**
     * Fills each djd_item row from a GdlbBean. Every row hides its call and message controls.
     */
    public class OrdersAdapter extends BaseQuickAdapter<GdlbBean, BaseViewHolder>{

        public OrdersAdapter(int layoutResId, List<GdlbBean> data) {
            super(layoutResId, data);
        }


        /**
         * Refills the adapter's own list in place instead of swapping in a new one. That list is
         * mDatas, passed to the constructor, so the click handler keeps reading the rows on
         * screen. Null simply empties it. For example, a list of three beans gives three rows
         * after notifyDataSetChanged.
         */
        public void notifyData(List<GdlbBean> newDatas){
            if(newDatas!=null){
                mData.clear();
                mData.addAll(newDatas);
            }else{
                mData.clear();
            }
            this.notifyDataSetChanged();

        }

        @Override
        protected void convert(BaseViewHolder helper, GdlbBean thisBean) {
            helper.setText(R.id.user_name, thisBean.getShowName());
            helper.setText(R.id.user_time,"下单时间："+thisBean.getGidCreateTimeStirng());
            helper.setText(R.id.user_address, "下单地址："+thisBean.getObjPlace());
            CircleImageView userImage = (CircleImageView) helper.getView(R.id.user_image);
            // Rows without a photo URL show the guest avatar, not a recycled view's photo or its
            // pending load.
            if(thisBean.getUserPhoto()!=null && !"".equals(thisBean.getUserPhoto())){
                Glide.with(mContext).load(thisBean.getUserPhoto()).into(userImage);
            }else{
                Glide.with(mContext).clear(userImage);
                userImage.setImageResource(R.drawable.guest_head_img);
            }

            // Hidden on every bind, so a recycled row never shows these controls.
            helper.getView(R.id.userCall).setVisibility(View.GONE);
            helper.getView(R.id.userMsg).setVisibility(View.GONE);
            helper.getView(R.id.userMessage).setVisibility(View.GONE);
        }
    }

    //警告提示框
    private void alertInfo(String title, String content){
        // Warning-styled and cancelable, so the back key dismisses it.
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setCancelable(true);
        dialog.show();
    }
}
