/*
 * Shows one order, fetched by its id from the "getGidInfo" service, and turns its state into up to
 * three action buttons whose labels and handlers depend on whether the current user placed the
 * order. The detail response fills the address, counts, dates, images, tax, totals and deposit,
 * then stores the parsed XDBean in bean, which every button handler, the add-item dialog and the
 * edit flow read later; since those handlers are only attached inside that response, none can run
 * before bean exists. Button clicks either post a state change through updateGidState, start a
 * payment, progress, comment or order-edit screen, or open the add-item request dialog. A payment
 * result saved in the "payInOne" preferences is re-sent on start, and the comment list loads in a
 * separate request that runs alongside the detail request.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhuxiaoming.newsweethome.adapters.CommentAdapter;
import com.example.zhuxiaoming.newsweethome.bean.CommentBean;
import com.example.zhuxiaoming.newsweethome.bean.StoreBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.XDBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.CommonUtils;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ActivityDjdCrafman extends AppCompatActivity {
    @BindView(R.id.start_time)
    SuperTextView startTime;
    @BindView(R.id.end_time)
    SuperTextView endTime;
    @BindView(R.id.img_show_1)
    ImageView imgShow;
    @BindView(R.id.img_show_2)
    ImageView imgShow2;
    @BindView(R.id.img_show_3)
    ImageView imgShow3;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.zsg_ckgj)
    TextView zsg_ckgj;
    @BindView(R.id.publish_btn)
    TextView publish_btn;
    @BindView(R.id.zsg_dw)
    TextView zsg_dw;
    @BindView(R.id.orders_showList)
    RecyclerView ordersShowList;
    @BindView(R.id.pjlx)
    TextView pjlx;
    @BindView(R.id.pj_server_star1)
    SimpleRatingBar pj_server_star1;
    @BindView(R.id.pj_server_sta2)
    SimpleRatingBar pj_server_sta2;
    @BindView(R.id.pj_server_star3)
    SimpleRatingBar pj_server_star3;
    @BindView(R.id.otherContent)
    TextView otherContent;
    @BindView(R.id.mainContentCount)
    TextView mainContentCount;
    @BindView(R.id.otherContentCount)
    TextView otherContentCount;
    @BindView(R.id.otherContentCount1)
    TextView otherContentCount1;
    @BindView(R.id.yfk)
    TextView yfk;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.counDay)
    TextView counDay;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.hasFapiao)
    TextView hasFapiao;
    @BindView(R.id.dindangTax)
    TextView dindangTax;
    @BindView(R.id.dindangTotal)
    TextView dindangTotal;
    @BindView(R.id.dj)
    TextView dj;
    @BindView(R.id.dj_layout)
    RelativeLayout dj_layout;
    @BindView(R.id.pj_layout)
    LinearLayout pj_layout;


    /**
     * Current user's sid taken from the launching intent; it is sent as "sid" on most requests and
     * compared with xdrSid to pick the placer or the other party's buttons, so it must be supplied
     * or the state switch will throw when it calls equals.
     */
    private String userId = "";
    /**
     * Order id from the intent; used for the detail and comment requests and passed to the
     * progress-upload and progress-view screens.
     */
    private String gid = "";
    /**
     * Sid of the user who placed the order; equality with userId decides which role's buttons each
     * state shows.
     */
    private String xdrSid = "";
    /**
     * Order detail parsed from the getGidInfo response; it stays null until that response arrives
     * and is read by every click handler set up inside it.
     */
    private XDBean bean;
    /**
     * Formats amounts with two decimals and at least one integer digit, e.g. 600 becomes "600.00"
     * and 0.5 becomes "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#########0.00");
    /**
     * Preferences file "payInOne" holding a pending payment result (gid, sid, did, gidState,
     * btnIndex, payType and a "flag"); insertPayInOne re-sends it and the editor clears it once
     * the server accepts it.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * String copy of the order state, set when the detail arrives and passed to getGjInfo by the
     * edit-order button.
     */
    private String gidstate = "";
    /**
     * Intent value; when it is 3 all three action buttons are hidden at startup, and no branch of
     * the state switch makes them visible again, so the screen stays read-only.
     */
    private int gjal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the annotated fields resolve to views of
        // this layout.
        setContentView(R.layout.layout_djd_info);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbarLoginTitle.setText("下单信息");
        publish_btn.setVisibility(View.VISIBLE);
        publish_btn.setText("查看进度");
        // The pending payment check runs before the intent extras are read, because insertPayInOne
        // sends only values stored in the preferences.
        sharedPreferences = getSharedPreferences("payInOne", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        boolean flag = sharedPreferences.getBoolean("flag", false);

        if (flag) {
            insertPayInOne();
        }

        Intent intent_xq = this.getIntent();
        userId = intent_xq.getStringExtra("userId");
        gid = intent_xq.getStringExtra("gid");// 订单Id
        xdrSid = intent_xq.getStringExtra("xdrSid");// 下单人Sid
        gjal = intent_xq.getIntExtra("gjal", 0);

        // Hiding happens before the detail request, so later setText calls on these buttons only
        // change text on views that stay gone.
        if (gjal == 3) {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);
        }
        // 获取评价列表
        getComment();
        // Opens the progress list for this order, passing only gid.
        publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("gid", gid);
                intent.setClass(ActivityDjdCrafman.this, ActivityGiding.class);
                startActivity(intent);
            }
        });


        /**
         * Http 请求部分
         * **/
        HTTPRequest httpRequest = new HTTPRequest("getGidInfo", this);
        httpRequest.addParm("gid", gid).addParm("sid", userId);

        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject result, Gson gson) {
                Logger.i("====================" + responseStr);
                // An err of 0 is treated as failure and shows the server's log text; any other
                // value is taken as success and the data object is parsed.
                int code = result.get("err").getAsInt();
                String info = result.get("log").getAsString().trim();
                if (code == 0) {
                    alertInfo("提示", info);
                    return;
                }
                // The data element is converted back to JSON text and parsed into XDBean with
                // Gson.
                String data = result.get("data").toString().trim();
                bean = gson.fromJson(data, new TypeToken<XDBean>() {
                }.getType());

                address.setText(bean.getObjPlace());
                mainContentCount.setText("" + bean.getMainProjectNum());
                otherContentCount1.setText(bean.getMainProjectCount() + "");
                otherContent.setText(bean.getOtherProjectContent());
                otherContentCount.setText(bean.getOtherProjectCount() + "");
                startTime.setLeftBottomString(bean.getStartTimeString());
                endTime.setLeftBottomString(bean.getFinishTimeString());

                // The three image views in display order, so the i-th URL lands in the i-th view.
                List<ImageView> imgListView = new ArrayList<>();
                imgListView.add(imgShow);
                imgListView.add(imgShow2);
                imgListView.add(imgShow3);
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.download_err_2)
                        .placeholder(R.drawable.noimage)
                        .centerInside();
                // Hides the views that have no URL; with three or more URLs all three stay visible
                // and only the first three are loaded.
                switch (bean.getImgList().size()) {
                    case 1:
                        imgShow2.setVisibility(View.GONE);
                        imgShow3.setVisibility(View.GONE);
                        break;
                    case 2:
                        imgShow3.setVisibility(View.GONE);
                        break;
                    case 0:
                        imgShow.setVisibility(View.GONE);
                        imgShow2.setVisibility(View.GONE);
                        imgShow3.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Click listeners are only attached when at least one image exists, so empty views
                // never open the viewer.
                if (bean.getImgList().size() > 0) {

                    // Each URL is loaded into the view at the same position in the list; images past
                    // the third have no view.
                    for (int i = 0; i < bean.getImgList().size() && i < imgListView.size(); i++) {
                        String s = bean.getImgList().get(i);
                        Logger.i("------------------" + s);
                        Glide.with(ActivityDjdCrafman.this).load(s).apply(options).into(imgListView.get(i));
                    }

                    //点击图片查看
                    imgShow.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The cast relies on Gson building List fields as ArrayList; each
                            // image opens the whole list starting from the first picture.
                            showImg((ArrayList<String>) bean.getImgList());
                        }
                    });

                    //点击图片查看
                    imgShow2.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            showImg((ArrayList<String>) bean.getImgList());
                        }
                    });

                    //点击图片查看
                    imgShow3.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            showImg((ArrayList<String>) bean.getImgList());
                        }
                    });


                }

                // Both times must match "yyyy-MM-dd HH:mm:ss"; if either fails to parse, the day
                // count view keeps its previous text and the rest of the method still runs.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date startTime = simpleDateFormat.parse(bean.getStartTimeString());
                    Date endTime = simpleDateFormat.parse(bean.getFinishTimeString());
                    counDay.setText("共" + CommonUtils.differentDaysByMillisecond(startTime, endTime) + "天");
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Any positive tax marks the order as invoiced ("是"); zero or negative shows "否".
                if (bean.getTax() > 0) {
                    hasFapiao.setText("是");
                } else {
                    hasFapiao.setText("否");
                }

                dindangTax.setText(bean.getTax() + "");
                dindangTotal.setText(bean.getTotalFee() + "");
                // 订单合计大于5000时显示其10%
                if (bean.getTotalFee() > 5000) {
                    dj_layout.setVisibility(View.VISIBLE);
                    dj.setText(df.format(bean.getTotalFee() * 0.1f));
                }

                if (bean.getTotalFee() > 5000) {
                    dj_layout.setVisibility(View.VISIBLE);
                    dj.setText(df.format(bean.getTotalFee() * 0.1f));
                }

                // Shows total minus outstanding balance, e.g. total 6000 and balance 1500 give
                // "4500.00".
                yfk.setText(df.format(bean.getTotalFee() - bean.getGidBalance()));

                /******进度管理******/
                gidstate = bean.getGidState() + "";
                // Each state sets text, enabled look and handler per role; states not listed leave
                // the buttons as the layout defines them. btnIndex values "1", "2", "3" sent to
                // updateGidState match the button position that was clicked.
                switch (bean.getGidState()) {
                    case -1:
                        // Placer may edit the order: getGjInfo loads the other party's details
                        // first and then opens the edit screen.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("修改订单");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getGjInfo(bean.getJiedanrenSid(), gidstate);
                                }
                            });

                        } else {
                            // The other party can only wait, so the button is shown disabled.
                            btn1.setText("等待下单人订单修改中...");
                            setBtnDisable(btn1);
                        }
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                    case -2:/** 工单已经失效
                     ***/
                        btn1.setText("工单已经失效");
                        setBtnDisable(btn1);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;

                    case 0:
                        if (userId.equals(xdrSid)) {
                            btn1.setText("取消订单");
                            setBtnEnable(btn1);
                            btn2.setText("付款");
                            setBtnEnable(btn2);
                            // 付款
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 付款
                                    requestDidForGid(userId, bean.getGid(), 2, bean.getGidState());
                                }
                            });
                            btn3.setVisibility(View.GONE);

                        } else {
                            btn1.setText("接单");
                            setBtnEnable(btn1);
                            btn2.setText("拒单");
                            setBtnEnable(btn2);
                            btn3.setVisibility(View.GONE);
                            // 拒单
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 拒单
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });

                        }
                        // 取消订单 / 接单
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                            }
                        });

                        break;

                    case 1:

                        // Placer decides here on cancel, accept the change or reject the change,
                        // sent as buttons 1, 2 and 3.
                        if (userId.equals(xdrSid)) {

                            btn1.setText("取消订单");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 取消订单
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });

                            btn2.setText("同意修改订单");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 同意修改订单
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });

                            btn3.setText("拒绝修改订单");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 拒绝修改订单
                                    updateGidState(userId, bean.getGid(), "3", bean.getGidState());
                                }
                            });
                        } else {
                            // The other party only sees a disabled waiting label; buttons 2 and 3
                            // are hidden.
                            btn1.setText("下单人订单处理中");
                            setBtnDisable(btn1);
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        // Placer can only cancel here; btn3 is hidden after the role branch for
                        // both roles.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("取消订单");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 取消订单
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setVisibility(View.GONE);

                        } else {

                            // Other party accepts with button 1 or refuses with button 2.
                            btn1.setText("接单");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 接单
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setText("拒单");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 拒单
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });

                        }
                        btn3.setVisibility(View.GONE);

                        break;
                    case 3:

                        // Placer can request cancellation with a refund, sent as button 1.
                        if (userId.equals(xdrSid)) {
                            //下单人
                            btn1.setText("申请取消订单（退款）");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 申请取消订单（退款）
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                        } else {
                            // 接单人
                            btn1.setText("上传施工进度");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    // Progress upload screen started with request code 0; if it
                                    // returns result code 2, onActivityResult closes this screen
                                    // too.
                                    Intent intent = new Intent(ActivityDjdCrafman.this, ActivityPublishProgress.class);
                                    intent.putExtra("sid", userId);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("textTitle", "进度内容");
                                    intent.putExtra("photoTitle", "上传进度图片");
                                    intent.putExtra("toolBarTitle", "工单进度");
                                    intent.putExtra("opType", 1);
                                    intent.putExtra("btnTitle", "上传施工进度");
                                    startActivityForResult(intent, 0);

                                }
                            });


                            // Opens the add-item or balance request dialog, seeded with the
                            // current outstanding balance as text.
                            btn2.setText("后续催款");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 后续催款
                                    showPaymentRequestDialog(bean.getGidBalance() + "");
                                }
                            });

                            btn3.setText("申请验收");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 申请验收
                                    if (bean.getGidBalance() > 0) {
                                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ActivityDjdCrafman.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("提示").setContentText("下单人还有余款未结清，继续操作将走线下支付!")
                                                .setConfirmText("确定")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                        updateGidState(userId, bean.getGid(), "3", bean.getGidState());
                                                    }
                                                });
                                        sweetAlertDialog.show();
                                    } else {
                                        updateGidState(userId, bean.getGid(), "3", bean.getGidState());
                                    }
                                }
                            });
                        }
                        break;

                    case 4:
                        // Placer waits while the other party decides on the cancellation request.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("接单人订单处理中...");
                            setBtnDisable(btn1);
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                        } else {
                            // The other party can still upload progress, or agree (button 2) or
                            // refuse (button 3) to cancel.
                            btn1.setText("上传施工进度");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ActivityDjdCrafman.this, ActivityPublishProgress.class);
                                    intent.putExtra("sid", userId);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("textTitle", "进度内容");
                                    intent.putExtra("photoTitle", "上传进度图片");
                                    intent.putExtra("toolBarTitle", "工单进度");
                                    intent.putExtra("opType", 1);
                                    intent.putExtra("btnTitle", "上传施工进度");
                                    startActivityForResult(intent, 0);
                                }
                            });
                            btn2.setText("同意取消工单");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 同意取消工单
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });

                            btn3.setText("拒绝取消工单");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 拒绝取消工单
                                    updateGidState(userId, bean.getGid(), "3", bean.getGidState());
                                }
                            });

                        }
                        break;

                    case 5:
                        // Placer pays the balance plus added items, refuses payment with button 2,
                        // or views the added items.
                        if (userId.equals(xdrSid)) {

                            btn1.setText("后续付款");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Asks the server for a payment id first; the payment screen
                                    // opens only if that succeeds.
                                    requestDidForGidMore(userId, bean.getGid(), 1, bean.getGidState());
                                }
                            });

                            btn2.setText("拒绝付款");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 拒绝付款
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });


                            btn3.setText("查看增项");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Tax on added items is 3% of their fee and shown only when
                                    // the order has tax, e.g. fee 200 adds ",税金：6.00".
                                    String addMoreDetails = "增项内容：" + bean.getAddMoreContent() + ",增项价格：" + bean.getAddMoreFee();
                                    if (bean.getTax() > 0) {
                                        addMoreDetails += ",税金：" +  df.format(bean.getAddMoreFee() * 0.03);
                                    }

                                    new MaterialDialog.Builder(ActivityDjdCrafman.this)
                                            .title("增项详情")
                                            .content(addMoreDetails)
                                            .positiveText("确认")
                                            .show();
                                }
                            });

                        } else {
                            btn1.setText("下单人订单处理中...");
                            setBtnDisable(btn1);
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                        }


                        break;
                    case 6:
                        // Placer accepts (button 1) or rejects (button 2) the completed work; the
                        // other party only waits and btn2 is hidden.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("同意验收");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 同意验收
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });

                            btn2.setText("拒绝验收");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 拒绝验收
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });

                        } else {
                            btn1.setText("下单人订单处理中...");
                            setBtnDisable(btn1);
                            btn2.setVisibility(View.GONE);
                        }
                        btn3.setVisibility(View.GONE);
                        break;


                    // Only the placer can leave a review; the comment screen gets isprovider 0 and
                    // gidState 7.
                    case 7:  /*** 待评价
                     ***/
                        if (userId.equals(xdrSid)) {
                            btn1.setText("评价");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 评价
                                    Intent intent = new Intent(ActivityDjdCrafman.this, ActivityComment.class);
                                    intent.putExtra("gid", bean.getGid());
                                    intent.putExtra("isprovider", 0);// 代表是下单人 评价
                                    intent.putExtra("userName", bean.getUserName());
                                    intent.putExtra("gidState", 7);
                                    intent.putExtra("userPhoto", bean.getUserPhoto());
                                    startActivityForResult(intent, 0);
                                }
                            });
                        } else {
                            btn1.setText("等待评价");
                            setBtnDisable(btn1);
                        }

                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);

                        break;
                    case 8:
                        if (userId.equals(xdrSid)) {
                            btn1.setText("等待回复评价");
                            setBtnDisable(btn1);
                        } else {
                            btn1.setText("回复评价");
                            setBtnEnable(btn1);
                        }
                        // Attached for both roles, but the placer's button is disabled so only the
                        // other party can open the reply screen with isprovider 1.
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ActivityDjdCrafman.this, ActivityComment.class);
                                intent.putExtra("gid", bean.getGid());
                                intent.putExtra("isprovider", 1);// 代表是接单人 回复
                                intent.putExtra("gidState", 8);
                                intent.putExtra("userName", bean.getUserName());
                                intent.putExtra("userPhoto", bean.getUserPhoto());
                                startActivityForResult(intent, 0);
                            }
                        });

                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);

                        break;
                    // Follow-up review by the placer; flag 1 marks the comment screen as a
                    // follow-up.
                    case 9:
                        if (userId.equals(xdrSid)) {
                            btn1.setText("追评");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 追评
                                    Intent intent = new Intent(ActivityDjdCrafman.this, ActivityComment.class);
                                    intent.putExtra("gid", bean.getGid());
                                    intent.putExtra("isprovider", 0);// 代表是下单人 评价
                                    intent.putExtra("gidState", 9);
                                    intent.putExtra("flag", 1);// 代表是追评
                                    intent.putExtra("userName", bean.getUserName());
                                    intent.putExtra("userPhoto", bean.getUserPhoto());
                                    startActivityForResult(intent, 0);
                                }
                            });
                        } else {
                            btn1.setText("等待追评");
                            setBtnDisable(btn1);
                        }
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                    // Other party replies to the follow-up review, again with flag 1.
                    case 10:
                        if (userId.equals(xdrSid)) {
                            btn1.setText("等待回复追评");
                            setBtnDisable(btn1);

                        } else {
                            btn1.setText("回复追评");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 回复追评
                                    Intent intent = new Intent(ActivityDjdCrafman.this, ActivityComment.class);
                                    intent.putExtra("gid", bean.getGid());
                                    intent.putExtra("isprovider", 1);// 代表是接单人 回复
                                    intent.putExtra("gidState", 10);
                                    intent.putExtra("flag", 1);// 代表是追评
                                    intent.putExtra("userName", bean.getUserName());
                                    intent.putExtra("userPhoto", bean.getUserPhoto());
                                    startActivityForResult(intent, 0);
                                }
                            });
                        }
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                    // Order finished: a disabled label and no other actions.
                    case 11: /**** 订单结束
                     ***/
                        btn1.setText("订单结束");
                        setBtnDisable(btn1);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                }


                /** 按钮标记当前工单进度 **/
                btn1.setTag(bean.getGidState());
            }

            @Override
            public void errsListener(Call call, IOException e) {
                // Network failure of the detail request only shows a toast; the screen keeps its
                // layout defaults and no buttons get handlers.
                Toasty.warning(ActivityDjdCrafman.this, "服务器交互失败！", 2000).show();
            }

            @Override
            public void nothingReturn(String responseStr) {
                Toasty.info(ActivityDjdCrafman.this, "网络错误", 2000).show();
            }
        }).execute();

    }

    /**
     * Enables the button and gives it the active background, so its look matches whether it takes
     * clicks.
     */
    private void setBtnEnable(TextView btn) {
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
    }

    /**
     * A disabled view does not deliver clicks to its listener, so any handler still attached to
     * this button cannot fire.
     */
    private void setBtnDisable(TextView btn) {
        btn.setEnabled(false);
        btn.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 2:
                if (requestCode == 0) {
                    Intent intent = new Intent();
                    setResult(5, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /*************Http 提交订单业务部分***************/

    /***
     * 该接口是改变工单状态
     ****/
    private void updateGidState(String sid, String gid, String btnIndex, int gidState) {

        HTTPRequest httpRequest = new HTTPRequest("updateGidState", this);
        httpRequest.addParm("gid", gid).addParm("sid", sid).addParm("btnIndex", btnIndex).addParm("gidState", gidState + "");

        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject result, Gson gson) {
                Logger.i("====================" + responseStr);
                int code = result.get("err").getAsInt();
                String info = result.get("log").getAsString().trim();
                // err 0 means the change was refused; the warning shows the server's log text and
                // the screen stays open.
                if (code == 0) {
                    // 提示
                    alertInfo("提示", info);
                } else {

                    new SweetAlertDialog(ActivityDjdCrafman.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("成功").setContentText(info).setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            finish();
                        }
                    }).show();

                }

            }

            @Override
            public void errsListener(Call call, IOException e) {
                Toasty.warning(ActivityDjdCrafman.this, "服务器交互失败！", 2000).show();
            }

            @Override
            public void nothingReturn(String responseStr) {
                Toasty.info(ActivityDjdCrafman.this, "网络错误", 2000).show();
            }
        }).execute();
    }

    /***
     * 该接口是增项（后续催款）
     ****/
    private void updateGidAddMore(String sid, String gid, String content, String fee, int gidState) {

        HTTPRequest httpRequest = new HTTPRequest("updateGidAddMore", this);
        httpRequest.addParm("gid", gid).addParm("sid", sid)
                .addParm("content", content).addParm("fee", fee).addParm("gidState", gidState + "");

        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject result, Gson gson) {
                Logger.i("====================" + responseStr);
                int code = result.get("err").getAsInt();
                String info = result.get("log").getAsString().trim();
                if (code == 0) {
                    // 提示
                    alertInfo("提示", info);
                } else {

                    new SweetAlertDialog(ActivityDjdCrafman.this, SweetAlertDialog.SUCCESS_TYPE).setTitleText("成功").setContentText(info)
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    finish();
                                }
                            }).show();
                }

            }

            @Override
            public void errsListener(Call call, IOException e) {
                Toasty.warning(ActivityDjdCrafman.this, "服务器交互失败！", 2000).show();
            }

            @Override
            public void nothingReturn(String responseStr) {
                Toasty.info(ActivityDjdCrafman.this, "网络错误", 2000).show();
            }
        }).execute();
    }


    /***
     * 付款：跳转到支付页面
     *
     * @param gid      下单id
     * @param indexBtn 点击按钮索引
     ****/
    private void requestDidForGid(String sid, String gid, int indexBtn, int gidState) {
        //开始支付
        Intent intent = new Intent(ActivityDjdCrafman.this, ActivityAllPayInOne.class);
        // An empty deposit text passes 0; otherwise the formatted text is parsed back, e.g.
        // "600.00" becomes 600.0f.
        if (null == dj || "".equals(dj.getText().toString())) {
            intent.putExtra("dj", 0f);
        } else {
            intent.putExtra("dj", Float.parseFloat(dj.getText().toString()));
        }


        // The total is parsed from the text set as totalFee + "", so it must still hold a plain
        // number when this runs.
        intent.putExtra("paytotalfee", Float.parseFloat(dindangTotal.getText().toString()));
        intent.putExtra("gidType", 4);
        intent.putExtra("sid", sid);
        intent.putExtra("gid", gid);
        intent.putExtra("gidState", gidState + "");
        intent.putExtra("indexBtn", indexBtn);
        intent.putExtra("payContent", "订单支付");

        // Request code 0 lets a result code of 2 from the payment screen close this screen as
        // well.
        startActivityForResult(intent, 0);
    }




    /**
     * Asks the "requestDidForGid" service for a payment id (returned as the data string) and then
     * opens the payment screen for the outstanding balance plus added items.
     */
    private void requestDidForGidMore(String sid, String gid, int indexBtn, int gidState) {
        HTTPRequest httpRequest = new HTTPRequest("requestDidForGid", this);
        httpRequest.addParm("gid", gid).addParm("sid", sid).addParm("gidState", gidState + "");

        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject result, Gson gson) {
                Logger.i("====================" + responseStr);
                int code = result.get("err").getAsInt();
                String info = result.get("log").getAsString().trim();
                if (code == 0) {
                    // 提示
                    alertInfo("提示", info);
                } else {
                    String did = result.get("data").getAsString().trim();
                    //开始支付
                    Intent intent = new Intent(ActivityDjdCrafman.this, ActivityAllPayInOne.class);
                    float val = 0.0f;
                    if (bean.getTax() > 0) {
                        // With tax the amount is balance + add-item fee + 3% of that fee, e.g.
                        // 1000 + 200 + 6 = 1206; without tax it is 1000 + 200 = 1200.
                        val = (float) (bean.getGidBalance() + bean.getAddMoreFee() + bean.getAddMoreFee() * 0.03);// 余款 + 增项 + 增项税金
                    } else {
                        val = bean.getGidBalance() + bean.getAddMoreFee();// 余款 + 增项
                    }
                    intent.putExtra("paytotalfee", val);
                    intent.putExtra("gidType", 4);
                    intent.putExtra("sid", sid);
                    intent.putExtra("gid", gid);
                    intent.putExtra("did", did);
                    intent.putExtra("gidState", gidState + "");
                    intent.putExtra("indexBtn", indexBtn);
                    intent.putExtra("payContent", "订单支付");
                    startActivityForResult(intent, 0);

                }

            }

            @Override
            public void errsListener(Call call, IOException e) {
                Toasty.warning(ActivityDjdCrafman.this, "服务器交互失败！", 2000).show();
            }

            @Override
            public void nothingReturn(String responseStr) {
                Toasty.info(ActivityDjdCrafman.this, "网络错误", 2000).show();
            }
        }).execute();
    }



    /**
     * Builds the add-item dialog; ykCount is the balance as text, e.g. "0.0" when nothing is owed.
     */
    private void showPaymentRequestDialog(String ykCount) {
        final AlertDialog dlg = new AlertDialog.Builder(ActivityDjdCrafman.this).create();
        // Not cancelable, so only the cancel button inside the layout closes it.
        dlg.setCancelable(false);
        // The dialog is shown before its window content is replaced, because an AlertDialog
        // installs its own layout during show and would otherwise overwrite the custom one.
        dlg.show();
        //使用window.setContentView，替换整个对话框窗口的布局
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.fee_two);
        // Clearing this flag lets the soft keyboard open for the EditTexts in the custom layout.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        TextView yk = (TextView) window.findViewById(R.id.yk);
        CheckBox hasZx = (CheckBox) window.findViewById(R.id.hasZx);
        final LinearLayout zxLayout = (LinearLayout) window.findViewById(R.id.zxLayout);
        final EditText zxContent = (EditText) window.findViewById(R.id.zxContent);
        final EditText zxCount = (EditText) window.findViewById(R.id.zxCount);
        yk.setText("余额：" + ykCount);
        // Checking the box reveals the add-item fields; unchecking hides them but keeps their
        // text.
        hasZx.setOnCheckedChangeListener(

                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            zxLayout.setVisibility(View.VISIBLE);

                        } else {
                            zxLayout.setVisibility(View.GONE);

                        }
                    }
                });

        // 确定
        LinearLayout ok = (LinearLayout) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A request without added items is refused when the balance parses to zero, e.g.
                // "0.0"; ykCount must be a parseable number here.
                if (!hasZx.isChecked() && Float.parseFloat(ykCount) == 0) {
                    Toasty.info(ActivityDjdCrafman.this, "没有余额，不能催收！", 2000).show();
                    return;
                }

                String zxContentVal = zxContent.getText().toString().trim();
                String zxCountVal = zxCount.getText().toString().trim();

                // With added items both content and amount are required; without them the fields
                // are ignored and sent empty.
                if (hasZx.isChecked()) {
                    if (zxContentVal.length() == 0) {
                        Toasty.info(ActivityDjdCrafman.this, "增项内容不能为空", 2000).show();
                        return;
                    } else if (zxCountVal.length() == 0) {
                        Toasty.info(ActivityDjdCrafman.this, "增项金额不能为空", 2000).show();
                        return;
                    }
                }

                // The dialog is not dismissed here; a successful response finishes the whole
                // activity instead.
                updateGidAddMore(userId, bean.getGid(), zxContentVal, zxCountVal, bean.getGidState());


            }
        });
        //取消
        LinearLayout cancel = (LinearLayout) window.findViewById(R.id.tv_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel closes the dialog without sending anything.
                dlg.cancel();
            }
        });


    }



    /***********
     * 获取详细工单信息
     **********/

    private void getGjInfo(String gjSid, String state) {

        UserService userService = new UserService(this);
        UserInfoBean myInfo = userService.getUserInfo();
        String mySid = myInfo.getSid();

        // Only a valid local login proceeds; otherwise a dialog reports the login problem and no
        // request is made.
        if (userService.validLogin()) {


            // 取出sid请求数据信息
            HTTPRequest httpRequest = new HTTPRequest("getUserShowInfoForMap", this);
            httpRequest.addParm("mySid", mySid).addParm("gidState", state).addParm("sid", gjSid);
            httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void responseListener(String responseStr, JsonObject result, Gson gson) {

                    int code = result.get("err").getAsInt();

                    String info = result.get("log").getAsString();
                    if (code == 0) {
                        new SweetAlertDialog(ActivityDjdCrafman.this).setTitleText("提示").setContentText(info).show();
                    } else {
                        // The store data is parsed to StoreBean and handed, together with the
                        // current order bean, to the edit screen started with request code 8.
                        JsonObject data = result.get("data").getAsJsonObject();
                        StoreBean storeBean = gson.fromJson(data, new TypeToken<StoreBean>() {
                        }.getType());

                        Intent intent = new Intent();
                        intent.setClass(ActivityDjdCrafman.this, ActivityXiaDang.class);
                        intent.putExtra("storeBean", storeBean);
                        intent.putExtra("bean", bean);
                        startActivityForResult(intent, 8);
                    }
                }

                // Network errors in this request are silently ignored, so the edit button then
                // appears to do nothing.
                @Override
                public void errsListener(Call call, IOException e) {
                }

                @Override
                public void nothingReturn(String responseStr) {
                    Logger.i("====================" + responseStr);
                }
            }).execute();
        } else {
            new SweetAlertDialog(this).setTitleText("提示").setContentText("登录信息错误").show();
        }
    }



    /************
     * 获取评价信息
     ***************/
    private void getComment() {
        HTTPRequest httpRequest = new HTTPRequest("getGidCommentList", this);
        httpRequest.addParm("gid", gid).addParm("sid", userId);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject result, Gson gson) {
                Logger.i("----++++++++" + responseStr);
                int err = result.get("err").getAsInt();
                if (err == 1) {

                    String data = result.get("data").toString().trim();
                    List<CommentBean> beanLists = gson.fromJson(data, new TypeToken<List<CommentBean>>() {
                    }.getType());
                    Logger.i("----++++++++" + beanLists);
                    // The first comment supplies the summary: rating type and the three star bars.
                    CommentBean commentBean = beanLists.get(0);
                    // gidGood 1, 2 and 3 map to good, neutral and bad; any other value leaves the
                    // label as the layout set it.
                    if ("1".equals("" + commentBean.getGidGood())) {
                        pjlx.setText("评价类型：好评");
                    } else if ("2".equals("" + commentBean.getGidGood())) {
                        pjlx.setText("评价类型：中评");
                    } else if ("3".equals("" + commentBean.getGidGood())) {
                        pjlx.setText("评价类型：差评");
                    }
                    pj_server_star1.setRating(commentBean.getPlyGCZL());
                    pj_server_sta2.setRating(commentBean.getPlyFWTD());
                    pj_server_star3.setRating(commentBean.getPlyCSSX());


                    // All comments, including the first, go into the list below the summary.
                    CommentAdapter adapter = new CommentAdapter(ActivityDjdCrafman.this);
                    adapter.setDatas(beanLists);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityDjdCrafman.this);

                    //添加分割线(自定义分割线)
                    ordersShowList.addItemDecoration(new RecyclerTestDividerLine());
                    ordersShowList.setAdapter(adapter);
                    // Scrolling is turned off so the list scrolls with the surrounding page
                    // instead of on its own.
                    ordersShowList.setNestedScrollingEnabled(false); //设置其不可滑动
                    ordersShowList.setHasFixedSize(true);
                    ordersShowList.setLayoutManager(layoutManager);

                } else {
                    pj_layout.setVisibility(View.GONE);
                }

            }


            @Override
            public void errsListener(Call call, IOException e) {
                new SweetAlertDialog(ActivityDjdCrafman.this).setTitleText("提示").setContentText("网络错误").show();

            }

            @Override
            public void nothingReturn(String responseStr) {
                new SweetAlertDialog(ActivityDjdCrafman.this).setTitleText("提示").setContentText(responseStr).show();

            }
        }).execute();
    }


    /**
     * Shows a warning dialog that the user can dismiss with back or outside touch; used for err 0
     * responses.
     */
    private void alertInfo(String title, String content) {
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }

    /**
     * 提交本地保存的支付结果
     */
    private void insertPayInOne() {

        HTTPRequest httpRequest = new HTTPRequest("updateGidState", this);
        httpRequest.addParm("gid", sharedPreferences.getString("gid", "")).addParm("sid", sharedPreferences.getString("sid", "")).addParm("did", sharedPreferences.getString("did", ""))
                .addParm("gidState", sharedPreferences.getString("gidState", "")).addParm("btnIndex", sharedPreferences.getString("btnIndex", "")).addParm("payType", sharedPreferences.getString("payType", ""));

        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject result, Gson gson) {
                Logger.i("====================" + responseStr);
                int code = result.get("err").getAsInt();
                String info = result.get("log").getAsString().trim();
                // A refusal keeps the stored values, so the same submission is tried again on the
                // next onCreate while "flag" stays true.
                if (code == 0) {
                    // 提示
                    alertInfo("提示", info);
                } else {

                    // clear removes every key including "flag", so a result that was accepted is
                    // not sent again; commit writes the change synchronously.
                    editor.clear();
                    editor.commit();
                }

            }

            @Override
            public void errsListener(Call call, IOException e) {

                // On a network failure this screen returns result code 2 to its caller and closes,
                // keeping the stored values for a later retry.
                setResult(2);
                finish();
            }

            @Override
            public void nothingReturn(String responseStr) {
                setResult(2);
                finish();
            }
        }).execute();
    }



    /****************
     * 查看图片
     ***************/
    private void showImg(ArrayList<String> imgList) {


        Intent intent = new Intent();
        intent.putStringArrayListExtra("imgUrlList", imgList);
        intent.putExtra("curPosition", 0);
        intent.setClass(this, ActivityPhotoView.class);
        startActivity(intent);
    }


}
