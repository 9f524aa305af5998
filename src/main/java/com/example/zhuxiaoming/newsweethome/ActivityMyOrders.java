/*
 * Shows the stored user's work orders in a list split into five status tabs, loaded from the
 * server and reloaded by pull-down. onCreate builds the tabs, reads the stored sid and picks the
 * start tab from the orderState extra, then init wires up the adapter before any data arrives. A
 * tab change and a refresh both call setData with the shared tabIndex string. setData replaces the
 * adapter rows and ends the refresh on every reply path. Tapping a row opens a detail screen for a
 * result, and onActivityResult starts a new refresh when certain screens report success.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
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

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityMyOrders extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.tab_myorders)
    TabLayout tabMyorders;
    @BindView(R.id.orders_showList)
    RecyclerView ordersShowList;
    @BindView(R.id.myOrders_refresh)
    SmartRefreshLayout myOrdersRefresh;
    /**
     * Tab labels in display order. A tab's position is what setData sends as gidType, except for
     * position 0.
     */
    private String[] tabList = {"全部", "待接单", "施工中", "已完工", "待评价"};
    /**
     * Status filter sent as gidType: "-1" for the first tab, otherwise the tab position as a
     * string. The tab listener, the refresh listener and the startup path all share it.
     */
    private String tabIndex = "-1";
    /**
     * Row list handed to the adapter in init; the row click reads the tapped bean from it by
     * position.
     */
    private List<GdlbBean> mDatas;
    private OrdersAdapter mAdapter;
    /**
     * Session id from the stored user info. After onCreate it is never null, so every request
     * carries a sid parameter.
     */
    private String mySid;
    /**
     * Set from the stored info on each row click and passed to the detail screen.
     */
    private String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_my_orders);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityMyOrders.this.finish();
            }
        });
        toolbarLoginTitle.setText("我的订单");
        for (String tabString : tabList) {
            tabMyorders.addTab(tabMyorders.newTab().setText(tabString));
        }
        // The cast relies on the TabLayout's first child being the LinearLayout that holds the tab
        // views. Dividers then show only between tabs, inset 40 pixels at each end.
        LinearLayout linearLayout = (LinearLayout) tabMyorders.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.tablayout_devider_line));
        // The caller picks the start tab. Without the extra, 0 selects the first tab and leaves
        // tabIndex at "-1". The value must be 0 to 4, because getTabAt returns null outside the
        // five tabs. Example: orderState 3 gives tabIndex "3" and selects the fourth tab.
        int gidState = getIntent().getIntExtra("orderState", 0);
        if (gidState != 0) {
            tabIndex = "" + gidState;
        }
        // The tab is selected before the tab listener is attached, so this does not load data; the
        // first load comes from autoRefresh below.
        tabMyorders.getTabAt(gidState).select();
        myOrdersRefresh.setRefreshHeader(new ClassicsHeader(this));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setSmoothScrollbarEnabled(true);
        UserService userService = new UserService(this);
        UserInfoBean myInfo = userService.getUserInfo();
        // A null sid is replaced by the empty string, so requests send an empty sid rather than
        // none.
        mySid = myInfo.getSid();
        if (mySid == null) {
            mySid = "";
        }
        // The adapter must exist before the refresh below can deliver rows to it.
        init();
        tabMyorders.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 maps to "-1" and the others to their own index: the third tab
                // (position 2) sends "2". Each selection reloads at once.
                if (tab.getPosition() == 0) {
                    tabIndex = "-1";
                } else {
                    tabIndex = "" + tab.getPosition();
                }
                setData(tabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // A pull-down reloads with whatever filter is current.
        myOrdersRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                setData(tabIndex);
            }
        });
        // Triggers onRefresh, which does the first load with the start tab's filter.
        myOrdersRefresh.autoRefresh();
    }

    /**
     * Shows a cancelable warning dialog; used when a row is tapped without a valid login.
     */
    private void alertInfo(String title, String content) {
        final SweetAlertDialog sd = new SweetAlertDialog(ActivityMyOrders.this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }

    /**
     * Creates the row list and adapter and attaches them to the list view. The user info read here
     * is captured once, and the click handler reads its sid at each tap.
     */
    private void init() {
        mDatas = new ArrayList<>();
        final UserService userService = new UserService(this);
        final UserInfoBean myInfo = userService.getUserInfo();
        mAdapter = new OrdersAdapter(R.layout.djd_item, mDatas);//适配器
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Login is checked at tap time, not when the list loads, so a logged-out user sees
                // rows but cannot open them.
                if (!userService.validLogin()) {
                    alertInfo("提示", "请先登录再下单");
                    return;
                } else {
                    userId = myInfo.getSid();
                    boolean falg = false;
                    //跳转到详情界面
                    Intent intent = new Intent();
                    // position indexes mDatas, the list given to the adapter constructor.
                    GdlbBean bean = mDatas.get(position);
                    if (falg) {
                        return;
                    } else {
                        // Beans with rzClassCode 1002 open ActivityDjdForStore; every other code
                        // opens ActivityDjdCrafman.
                        if (bean.getRzClassCode() == 1002) {
                            intent.setClass(ActivityMyOrders.this, ActivityDjdForStore.class);
                        } else {
                            intent.setClass(ActivityMyOrders.this, ActivityDjdCrafman.class);
                        }
                        intent.putExtra("gid", bean.getGid());
                        intent.putExtra("userId", userId);
                        intent.putExtra("xdrSid", bean.getXiadanrenSid());
                        // Request code 5 matches the case in onActivityResult that reloads the
                        // list when the detail screen returns result code 5.
                        startActivityForResult(intent, 5);
                    }
                }
            }
        });
        // 创建默认的线性LayoutManager
        RecyclerView.LayoutManager myOrdersLayoutManager = new LinearLayoutManager(ActivityMyOrders.this);
        ordersShowList.setLayoutManager(myOrdersLayoutManager);
        // Draws separators between rows.
        ordersShowList.addItemDecoration(new RecyclerTestDividerLine());
        ordersShowList.setAdapter(mAdapter);
    }

    /**
     * Fetches orders for one status filter and replaces all adapter rows with the reply. Each of
     * the listener's three callbacks ends with finishRefresh, so the pull-down header stops
     * whether the call succeeds, fails or returns nothing.
     */
    private void setData(String type) {
        HTTPRequest httpRequest = new HTTPRequest("getGidList", ActivityMyOrders.this);
        httpRequest.addParm("gidType", type);
        httpRequest.addParm("sid", mySid);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                // An err of 0 is handled as no result: the server's log text is shown and the rows
                // are cleared, so orders from another tab do not stay visible.
                int code = jsonObject.get("err").getAsInt();
                String log = jsonObject.get("log").getAsString();
                if (code == 0) {
                    new SweetAlertDialog(ActivityMyOrders.this, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("提示")
                            .setContentText(log)
                            .show();
                    mAdapter.notifyData(new ArrayList<GdlbBean>());
                } else {
                    // toString keeps the JSON text of the data element so Gson can parse it into a
                    // typed list; a JSON null here parses to null, which the check below covers.
                    String data = jsonObject.get("data").toString();
                    List<GdlbBean> dataList = gson.fromJson(data, new TypeToken<List<GdlbBean>>() {
                    }.getType());
                    // On a null or empty data array the dialog is shown and the list is emptied.
                    if (dataList == null || dataList.size() == 0) {
                        new SweetAlertDialog(ActivityMyOrders.this)
                                .setTitleText("提示")
                                .setContentText("没有符合条件的工单")
                                .show();
                        mAdapter.notifyData(new ArrayList<GdlbBean>());
                    } else {
                        mAdapter.notifyData(dataList);
                    }
                }
                // Runs after the rows are replaced on both err branches.
                myOrdersRefresh.finishRefresh();
            }

            @Override
            public void errsListener(Call call, IOException ex) {
                myOrdersRefresh.finishRefresh();
            }

            @Override
            public void nothingReturn(String responseStr) {
                myOrdersRefresh.finishRefresh();
            }
        });
        httpRequest.execute();
    }

    /**
     * Request codes 1, 3 and 4 share one flow on RESULT_OK: a success dialog that back or outside
     * taps cannot dismiss, whose confirm button closes it and starts a reload. Request code 5
     * reloads straight away, but only when the detail screen returns result code 5; other results
     * leave the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    final SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                    sd.setTitleText("提示");
                    sd.setContentText("支付成功");
                    sd.setCancelable(false);
                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sd.cancel();
                            // autoRefresh goes through onRefresh, so the reload uses the current
                            // tabIndex.
                            myOrdersRefresh.autoRefresh();
                        }
                    });
                    sd.show();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    final SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                    sd.setTitleText("提示");
                    sd.setContentText("上传成功");
                    sd.setCancelable(false);
                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sd.cancel();
                            myOrdersRefresh.autoRefresh();
                        }
                    });
                    sd.show();
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    final SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
                    sd.setTitleText("提示");
                    sd.setContentText("上传成功");
                    sd.setCancelable(false);
                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sd.cancel();
                            myOrdersRefresh.autoRefresh();
                        }
                    });
                    sd.show();
                }
                break;
            case 5:
                if (resultCode == 5) {
                    myOrdersRefresh.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Declared as an inner, non-static class so row handlers can start activities and show toasts
     * through the enclosing activity.
     */
    public class OrdersAdapter extends BaseQuickAdapter<GdlbBean, BaseViewHolder> {

        public OrdersAdapter(int layoutResId, List<GdlbBean> data) {
            super(layoutResId, data);
        }

        /**
         * Replaces every row with newDatas, or empties the list on null, then redraws the whole
         * list. Clearing mData before adding keeps old and new rows from mixing.
         */
        public void notifyData(List<GdlbBean> newDatas) {
            if (newDatas != null) {
                mData.clear();
                mData.addAll(newDatas);
            } else {
                mData.clear();
            }

            notifyDataSetChanged();

        }

        @Override
        protected void convert(BaseViewHolder holder, final GdlbBean thisBean) {
            holder.setText(R.id.user_name, thisBean.getShowName());
            holder.setText(R.id.user_time, "下单时间：" + thisBean.getGidCreateTimeStirng());
            holder.setText(R.id.user_address, "下单地址：" + thisBean.getObjPlace());
            CircleImageView img = holder.getView(R.id.user_image);
            // The image is loaded only for a non-null, non-empty URL.
            if (thisBean.getUserPhoto() != null&&!"".equals(thisBean.getUserPhoto())) {
                Glide.with(mContext).load(thisBean.getUserPhoto()).into(img);
            }
            holder.getView(R.id.userCall).setOnClickListener(new View.OnClickListener() {
                //调用系统打电话功能
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the trimmed number filled in and does not
                    // place the call itself. A null or empty number shows a toast instead.
                    if (thisBean.getCallNumber() != null && !thisBean.getCallNumber().equals("")) {
                        Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + thisBean.getCallNumber().trim()));
                        startActivity(intent1);
                    } else {
                        Toasty.info(ActivityMyOrders.this, "对方没有认证手机号码", 4000).show();
                    }
                }
            });
            holder.getView(R.id.userMsg).setOnClickListener(new View.OnClickListener() {//调用系统发短信功能
                @Override
                public void onClick(View v) {
                    if (thisBean.getCallNumber() != null && !thisBean.getCallNumber().equals("")) {
                        // The smsto URI opens a messaging app addressed to the same trimmed
                        // number.
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + thisBean.getCallNumber().trim()));
                        startActivity(sendIntent);
                    } else {
                        Toasty.info(ActivityMyOrders.this, "对方没有认证手机号码", 4000).show();
                    }
                }
            });
            holder.getView(R.id.userMessage).setOnClickListener(new View.OnClickListener() {//通讯功能，暂未开发
                @Override
                public void onClick(View v) {
                    Toasty.info(ActivityMyOrders.this, "功能正在开发中...", 4000).show();
                }
            });
        }
    }
}
