/*
 * Shows one work order (gid) to either side of the deal and turns three bottom buttons into the
 * actions allowed for the order's current state. onCreate first resends any state update left in
 * the "payInOne" preferences. It then reads the ids from the launching Intent, loads the order's
 * comments and requests the order details. The details callback fills the fields, keeps the parsed
 * XDBean in bean and runs a switch on gidState that gives each button its label, enabled look and
 * click handler, choosing the branch by whether userId equals xdrSid. Most handlers post
 * updateGidState with the pressed button's number and the shown state, while payment, progress,
 * review and image actions open other activities with request code 0. A child that returns result
 * 2, or a confirmed state update or add-on submission, ends this screen with result 5.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhuxiaoming.newsweethome.adapters.CommentAdapter;
import com.example.zhuxiaoming.newsweethome.bean.CommentBean;
import com.example.zhuxiaoming.newsweethome.bean.XDBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 商家接单信息显示页面
 */
public class ActivityDjdForStore extends AppCompatActivity {
    /**
     * Lists every comment returned for this order; getComment gives it an adapter and layout
     * manager only when the comment request reports err == 1, otherwise its section is hidden.
     */
    @BindView(R.id.orders_showList)
    RecyclerView ordersShowList;
    /**
     * Deposit row, made visible only when the order total is above 5000; below or at that amount
     * it keeps the visibility from the layout.
     */
    @BindView(R.id.dj_layout)
    RelativeLayout dj_layout;
    /**
     * Holds the deposit as formatted text. requestDidForGid parses it back with Float.parseFloat,
     * so it must hold either an empty string or a plain number.
     */
    @BindView(R.id.dj)
    TextView dj;
    /**
     * Shows the amount already paid, computed as total fee minus outstanding balance and formatted
     * by df.
     */
    @BindView(R.id.yfk)
    TextView yfk;
    @BindView(R.id.sg_context)
    TextView sg_context;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.otherContentCount)
    TextView otherContentCount;
    private List<String> imgListUrl = new ArrayList<>();
    @BindView(R.id.img_show_1)
    ImageView imgShow1;
    @BindView(R.id.img_show_2)
    ImageView imgShow2;
    @BindView(R.id.img_show_3)
    ImageView imgShow3;
    @BindView(R.id.dindangTax)
    TextView dindangTax;
    /**
     * Tax and total are written by plain string concatenation rather than through df, and
     * requestDidForGid later parses dindangTotal back into a float for the payment screen.
     */
    @BindView(R.id.dindangTotal)
    TextView dindangTotal;
    @BindView(R.id.pj_layout)
    LinearLayout pj_layout;
    /**
     * These three bars and pjlx are filled from the first element of the comment list in
     * getComment; pj_layout hides the whole section when the server reports no comments.
     */
    @BindView(R.id.pj_server_star1)
    SimpleRatingBar pj_server_star1;//工程质量评分
    @BindView(R.id.pj_server_sta2)
    SimpleRatingBar pj_server_sta2; //服务态度评分
    @BindView(R.id.pj_server_star3)
    SimpleRatingBar pj_server_star3; //沟通响应速率评分
    @BindView(R.id.pjlx)
    TextView pjlx; //评价类型(好评中评差评)
    /**
     * btn1 to btn3 are the action buttons. Their labels, enabled look and listeners are all
     * assigned in the details callback according to gidState, and no code in this class sets them
     * VISIBLE again once something hides them.
     */
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn3)
    TextView btn3;
    /**
     * Set to the yes text only when the order's tax is above zero; otherwise it keeps the text
     * from the layout.
     */
    @BindView(R.id.is_tax_string)
    TextView hasFapiao;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    /**
     * Toolbar action used here as the progress button; its handler needs only gid, so it works
     * before the details response has arrived.
     */
    @BindView(R.id.publish_btn)
    TextView publish_btn;
    /**
     * Opened on the payInOne file, which holds a pending state update (gid, sid, did, gidState,
     * btnIndex, payType) plus a boolean flag; editor clears the whole file once the server accepts
     * that update.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private List<LocalMedia> gvImgList = new ArrayList<>();
    private List<LocalMedia> datas;
    /**
     * Two decimals, no grouping, at least one integer digit: 800 becomes "800.00" and 0.5 becomes
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#########0.00");
    /**
     * Order parsed from the getGidInfo response; it stays null until that response arrives and is
     * read by every state-button handler and by the add-on payment and add-on request flows.
     */
    XDBean bean;
    /**
     * When userId equals xdrSid the switch shows the branch with payment, cancellation and review
     * actions; otherwise the branch with accept, refuse, progress and reply actions.
     */
    String storeSid = "", userId = "", gid = "", xdrSid = "";
    /**
     * Read from the Intent with a default of 0; the value 3 hides all three action buttons for the
     * life of this screen.
     */
    private int gjal = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_djd_store);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("下单信息");
        toolbarLoginTitle.setText("下单信息");
        publish_btn.setVisibility(View.VISIBLE);
        publish_btn.setText("查看进度");
        // The pending update is resent before the Intent extras are read, because it uses only
        // values saved in the preferences file.
        sharedPreferences = getSharedPreferences("payInOne", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        boolean flag = sharedPreferences.getBoolean("flag", false);
        if (flag) {
            insertPayInOne();  //继续向后台传递
        }

        // These extras are null when absent; userId is dereferenced by equals below and in the
        // callback, so the caller has to pass it.
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        gid = intent.getStringExtra("gid");
        xdrSid = intent.getStringExtra("xdrSid");
        gjal = intent.getIntExtra("gjal", 0);
        // Hidden here, before the details load; since setBtnEnable and the switch never restore
        // visibility, the listeners attached later stay on invisible buttons.
        if (gjal == 3) {
            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn3.setVisibility(View.GONE);

        }
        storeSid = getIntent().getStringExtra("storeSid");
        // getComment only writes the rating views and the comment list, so it does not depend on
        // bean or on the details request finishing first.
        getComment();  //根据gid查询工程评价
        //查看进度
        publish_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent processIntent = new Intent();
                processIntent.putExtra("gid", gid);
                processIntent.setClass(ActivityDjdForStore.this, ActivityGiding.class);
                startActivity(processIntent);
            }
        });

        // Early label for btn1; every handled gidState from -2 to 11 overwrites it, so it remains
        // only if the details fail to load or the state falls outside that range.
        if (userId.equals(xdrSid)) {
            btn1.setText("付款");
        }
        // The callback of this request owns all order-dependent UI: it sets bean, fills the fields
        // and wires the three action buttons.
        HTTPRequest httpRequest = new HTTPRequest("getGidInfo", ActivityDjdForStore.this);
        httpRequest.addParm("gid", gid).addParm("sid", userId).setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                // err == 0 means the request was refused and log carries the message to show; any
                // other value is treated as success, and data must then hold the order object.
                int code = jsonObject.get("err").getAsInt();
                String info = jsonObject.get("log").getAsString().trim();
                if (code == 0) {
                    alertInfo("提示", info);
                    return;
                }
                String data = jsonObject.get("data").toString().trim();
                // The TypeToken gives Gson the target class; the result is stored in the field
                // bean so the click handlers attached below can read it later.
                bean = gson.fromJson(data, new TypeToken<XDBean>() {

                }.getType());
                address.setText(bean.getObjPlace());
                sg_context.setText(bean.getMainProjectContent());
                otherContentCount.setText(bean.getMainProjectCount() + "");
                dindangTax.setText(bean.getTax() + "");
                dindangTotal.setText(bean.getTotalFee() + "");
                // Only a positive tax switches the invoice text; a zero tax leaves the layout
                // default.
                if (bean.getTax() > 0) {
                    hasFapiao.setText("是");
                }
                // Ordered slot list so the loop below can map image index 0, 1, 2 onto the three
                // fixed ImageViews.
                List<ImageView> imgListView = new ArrayList<>();
                imgListView.add(imgShow1);
                imgListView.add(imgShow2);
                imgListView.add(imgShow3);
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.download_err_2)//异常
                        .placeholder(R.drawable.noimage)//默认
                        .centerInside();
                //处理图片显示
                switch (bean.getImgList().size()) {
                    // Slots beyond the image count are hidden: no images hides all three, one
                    // image hides slots 2 and 3, two hide slot 3, and three or more keep all
                    // visible.
                    case 0:
                        imgShow1.setVisibility(View.GONE);
                        imgShow2.setVisibility(View.GONE);
                        imgShow3.setVisibility(View.GONE);
                        break;
                    case 1:
                        imgShow2.setVisibility(View.GONE);
                        imgShow3.setVisibility(View.GONE);
                        break;
                    case 2:
                        imgShow3.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                if (bean.getImgList().size() > 0) {
                    // Loads at most three images even when more URLs come back; with five URLs the
                    // first three fill the slots and the other two are seen only in the viewer
                    // opened by showImg.
                    for (int index = 0; index < bean.getImgList().size() && index < imgListView.size(); index++) {
                        String src = bean.getImgList().get(index);
                        Logger.i("------------------" + src);
                        Glide.with(ActivityDjdForStore.this).load(src).apply(options).into(imgListView.get(index));
                    }
                    // All three slots open the full list starting at position 0, not at the tapped
                    // image. The cast needs the list to be an ArrayList at runtime, which is what
                    // Gson builds for a List by default.
                    imgShow1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImg((ArrayList<String>) bean.getImgList());
                        }
                    });
                    imgShow2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImg((ArrayList<String>) bean.getImgList());
                        }
                    });
                    imgShow3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showImg((ArrayList<String>) bean.getImgList());
                        }
                    });
                }
                //在这里做判断只有单笔超过五千才显示定金layout
                if (bean.getTotalFee() > 5000) {
                    // Deposit is 10% of the total, computed in float and formatted by df: a total
                    // of 8000 shows "800.00", while a total of exactly 5000 leaves the row hidden.
                    dj_layout.setVisibility(View.VISIBLE); //工程定金显示
                    dj.setText(df.format(bean.getTotalFee() * 0.1f)); //工程定金
                }
                //已付金额显示
                yfk.setText(df.format(bean.getTotalFee() - bean.getGidBalance()));
                // Each case sets labels, enabled look and listeners for both sides. Handlers that
                // call updateGidState send the number of their own button ("1", "2" or "3")
                // together with the state that was shown, so the same index means different
                // actions in different states.
                switch (bean.getGidState()) {
                    //商家看到的都与下单人看到的相反{买方--》商家} 逻辑对调
                    case -2:
                        // Terminal state for both sides: btn1 is shown disabled with the invalid
                        // label and the other two buttons are hidden.
                        btn1.setText("工单已经失效");
                        setBtnDisable(btn1);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                    case -1:
                        // Only the matching side can reopen the order form; it receives the whole
                        // bean plus the order's taker sid as storeSid, and a result of 2 from that
                        // form ends this screen through onActivityResult.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("修改订单");

                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.setClass(ActivityDjdForStore.this, ActivityXiaDangForStore.class);
                                    intent.putExtra("bean", bean);
                                    intent.putExtra("storeSid", bean.getJiedanrenSid());
                                    startActivityForResult(intent, 0);
                                }
                            });
                        } else {
                            btn1.setText("等待下单人订单修改中...");
                            setBtnDisable(btn1);
                        }
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                    case 0:
                        // State 0 gives the matching side cancel and pay, and the other side
                        // accept and refuse; btn3 is hidden for both.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("取消订单");
                            setBtnEnable(btn1);
                            btn2.setText("付款");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Payment uses indexBtn 2 and starts from the deposit and
                                    // total texts on screen rather than from bean.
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
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });
                        }

                        //btn1按钮点击事件无差别
                        btn1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Attached after the branches, so both sides send btnIndex "1"
                                // from state 0, whether btn1 reads cancel or accept.
                                updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                            }
                        });

                        break;
                    case 1:
                        // State 1 lets only the matching side act, with btnIndex 1, 2 and 3 for
                        // cancel, agree to changes and refuse changes; the other side gets a
                        // disabled waiting label.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("取消订单");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setText("同意修改订单");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });
                            btn3.setText("拒绝修改订单");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "3", bean.getGidState());//3--拒绝修改工单
                                }
                            });

                        } else {
                            btn1.setText("下单人订单处理中");
                            setBtnDisable(btn1);
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        // State 2 wires the matching side's cancel and the other side's accept and
                        // refuse; btn3 is hidden after the branch for both.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("取消订单");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setVisibility(View.GONE);
                        } else {
                            btn1.setText("接单");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setText("拒单");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });
                        }
                        btn3.setVisibility(View.GONE);
                        break;
                    case 3:
                        //用户看到的与商家是相反的
                        if (userId.equals(xdrSid)) {
                            btn1.setText("申请取消订单（退款)");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                        } else {
                            // Opens the progress screen in order-progress mode (opType 1) with
                            // this user's sid and the order gid; like every child here it uses
                            // request code 0.
                            btn1.setText("上传施工进度");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ActivityDjdForStore.this, ActivityPublishProgress.class);
                                    intent.putExtra("sid", userId);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("textTitle", "进度内容");
                                    intent.putExtra("photoTitle", "上传进度图片");
                                    intent.putExtra("toolBarTitle", "工单进度");
                                    intent.putExtra("opType", 1); //工单进度操作
                                    intent.putExtra("btnTitle", "上传施工进度");
                                    startActivityForResult(intent, 0);
                                }
                            });
                            btn2.setText("后续催款");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Passes the outstanding balance as concatenated text for
                                    // display after the balance label in the add-on dialog.
                                    showPaymentRequestDialog(bean.getGidBalance() + "");
                                }
                            });
                            btn3.setText("申请验收");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A positive balance first shows a notice that the rest will
                                    // be paid offline and sends btnIndex "3" only on confirm; a
                                    // zero or negative balance sends it at once.
                                    if (bean.getGidBalance() > 0) {
                                        new SweetAlertDialog(ActivityDjdForStore.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("提示")
                                                .setContentText("下单人还有余款未结清，继续操作将走线下支付!")
                                                .setConfirmText("确定")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                        updateGidState(userId, bean.getGid(), "3", bean.getGidState());
                                                    }
                                                })
                                                .show();
                                    } else {
                                        updateGidState(userId, bean.getGid(), "3", bean.getGidState());
                                    }
                                }
                            });
                        }
                        break;
                    case 4:
                        // State 4 blocks the matching side with a waiting label, while the other
                        // side can keep uploading progress and agree or refuse the cancellation
                        // with btnIndex "2" or "3".
                        if (userId.equals(xdrSid)) {
                            btn1.setText("接单人订单处理中...");
                            setBtnDisable(btn1);
                            btn2.setVisibility(View.GONE);
                            btn3.setVisibility(View.GONE);
                        } else {
                            btn1.setText("上传施工进度");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ActivityDjdForStore.this, ActivityPublishProgress.class);
                                    intent.putExtra("sid", userId);
                                    intent.putExtra("gid", gid);
                                    intent.putExtra("textTitle", "进度内容");
                                    intent.putExtra("photoTitle", "上传进度图片");
                                    intent.putExtra("toolBarTitle", "工单进度");
                                    intent.putExtra("opType", 1); //工单进度操作
                                    intent.putExtra("btnTitle", "上传施工进度");
                                    startActivityForResult(intent, 0);
                                }
                            });
                            btn2.setText("同意取消工单");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });
                            btn3.setText("拒绝取消工单");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "3", bean.getGidState());
                                }
                            });
                        }
                        break;
                    case 5://此状态只能由下单人处理

                        // Further payment goes through requestDidForGidMore with indexBtn 1, which
                        // first asks the server for a did before opening the payment screen.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("后续付款");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    requestDidForGidMore(userId, bean.getGid(), 1, bean.getGidState());
                                }
                            });
                            btn2.setText("拒绝付款");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "2", bean.getGidState());
                                }
                            });
                            btn3.setText("查看增项");
                            setBtnEnable(btn3);
                            btn3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Add-on tax is 3% of the add-on fee and is listed only for
                                    // taxed orders: an add-on of 1000 adds a tax part of "30.00".
                                    String addMoreDetails = "增项内容：" + bean.getAddMoreContent() + ",增项价格：" + bean.getAddMoreFee();
                                    if (bean.getTax() > 0) {
                                        addMoreDetails += ",税金：" + df.format(bean.getAddMoreFee() * 0.03);
                                    }
                                    new MaterialDialog.Builder(ActivityDjdForStore.this)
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
                    case 6://此状态只能由下单人处理
                        // State 6 gives the matching side accept or refuse for the inspection,
                        // sent as btnIndex "1" and "2"; the other side only sees a disabled label.
                        if (userId.equals(xdrSid)) {
                            btn1.setText("同意验收");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    updateGidState(userId, bean.getGid(), "1", bean.getGidState());
                                }
                            });
                            btn2.setText("拒绝验收");
                            setBtnEnable(btn2);
                            btn2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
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
                    case 7:
                        if (userId.equals(xdrSid)) {
                            // In state 7 the matching side opens the review screen with isprovider
                            // 0, the user's name and photo, and gidState 7.
                            btn1.setText("评价");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ActivityDjdForStore.this, ActivityComment.class);
                                    intent.putExtra("gid", bean.getGid());
                                    intent.putExtra("isprovider", 0);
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
                            // In state 8 the other side replies to the review, so isprovider is 1;
                            // the matching side waits with a disabled button.
                            btn1.setText("回复评价");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ActivityDjdForStore.this, ActivityComment.class);
                                    intent.putExtra("gid", bean.getGid());
                                    intent.putExtra("isprovider", 1);
                                    intent.putExtra("gidState", 8);
                                    intent.putExtra("userName", bean.getUserName());
                                    intent.putExtra("userPhoto", bean.getUserPhoto());
                                    startActivityForResult(intent, 0);
                                }
                            });

                        }
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                    case 9:
                        if (userId.equals(xdrSid)) {
                            // Follow-up review adds flag 1, which the first review in state 7 and
                            // its reply in state 8 do not send.
                            btn1.setText("追评");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ActivityDjdForStore.this, ActivityComment.class);
                                    intent.putExtra("gid", bean.getGid());
                                    intent.putExtra("isprovider", 0);
                                    intent.putExtra("gidState", 9);
                                    intent.putExtra("flag", 1);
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
                    case 10:
                        if (userId.equals(xdrSid)) {
                            btn1.setText("等待回复追评");
                            setBtnDisable(btn1);
                        } else {
                            // Reply to the follow-up review: isprovider 1 with flag 1, mirroring
                            // state 9 from the other side.
                            btn1.setText("回复追评");
                            setBtnEnable(btn1);
                            btn1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(ActivityDjdForStore.this, ActivityComment.class);
                                    intent.putExtra("gid", bean.getGid());
                                    intent.putExtra("isprovider", 1);
                                    intent.putExtra("gidState", 10);
                                    intent.putExtra("flag", 1);
                                    intent.putExtra("userName", bean.getUserName());
                                    intent.putExtra("userPhoto", bean.getUserPhoto());
                                    startActivityForResult(intent, 0);
                                }
                            });
                        }
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                    case 11:
                        // Final state: one disabled label for both sides and no actions.
                        btn1.setText("订单结束");
                        setBtnDisable(btn1);
                        btn2.setVisibility(View.GONE);
                        btn3.setVisibility(View.GONE);
                        break;
                }
                // Stores the loaded state on btn1 as its tag, after the switch has run for any
                // value of gidState.
                btn1.setTag(bean.getGidState()); //给btn1添加tag标签
            }

            @Override
            public void errsListener(Call call, IOException e) {
                // Request failures only show a toast; the buttons keep no listeners and bean stays
                // null.
                Toasty.warning(ActivityDjdForStore.this, "服务器交互失败！", 2000).show();
            }

            @Override
            public void nothingReturn(String responseStr) {
                Toasty.info(ActivityDjdForStore.this, "网络错误", 2000).show();
            }
        }).execute();
    }

    /**
     * Replays a state update saved in payInOne, reading every parameter as a string with an empty
     * default. Success clears the whole file, flag included, so the next onCreate does not resend
     * it; a refusal (err 0) shows the message and keeps the data, so the next launch tries again.
     */
    private void insertPayInOne() {
        HTTPRequest httpRequest = new HTTPRequest("updateGidState", this);
        httpRequest.addParm("gid", sharedPreferences.getString("gid", ""))
                .addParm("sid", sharedPreferences.getString("sid", ""))
                .addParm("did", sharedPreferences.getString("did", ""))
                .addParm("gidState", sharedPreferences.getString("gidState", ""))
                .addParm("btnIndex", sharedPreferences.getString("btnIndex", ""))
                .addParm("payType", sharedPreferences.getString("payType", ""))
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i("====================" + responseStr);
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            alertInfo("提示", info);
                        } else {
                            //如果成功清空保存在本地的缓存信息
                            editor.clear();
                            editor.commit();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        // On a failed or empty reply this screen ends at once with result 2, even
                        // though the rest of onCreate has already started its own requests.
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

    private void getComment() {
        // Loads the order's comments; only err == 1 fills the rating section, and any other code
        // hides it.
        HTTPRequest httpRequest = new HTTPRequest("getGidCommentList", ActivityDjdForStore.this);
        httpRequest.addParm("gid", gid).addParm("sid", userId);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                                               @Override
                                               public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                                                   Logger.i("----++++++++" + responseStr);
                                                   int code = jsonObject.get("err").getAsInt();
                                                   if (code == 1) {
                                                       String data = jsonObject.get("data").toString().trim();
                                                       List<CommentBean> beanLists = gson.fromJson(data, new TypeToken<List<CommentBean>>() {
                                                       }.getType());
                                                       Logger.i("----++++++++" + beanLists);
                                                       // Assumes the list is not empty when err is 1; the
                                                       // first element supplies the review type and all
                                                       // three star ratings.
                                                       CommentBean commentBean = beanLists.get(0);
                                                       // The "" + concatenation lets the comparison work
                                                       // whether getGidGood returns a number or a string; a
                                                       // value other than 1, 2 or 3 leaves pjlx with its
                                                       // layout text.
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
                                                       CommentAdapter adapter = new CommentAdapter(ActivityDjdForStore.this);
                                                       adapter.setDatas(beanLists);
                                                       LinearLayoutManager layoutManager = new LinearLayoutManager(ActivityDjdForStore.this);
                                                       // Each call adds one more divider decoration;
                                                       // onCreate calls getComment once, so one divider is
                                                       // attached.
                                                       ordersShowList.addItemDecoration(new RecyclerTestDividerLine());
                                                       ordersShowList.setAdapter(adapter);
                                                       // With nested scrolling off the list scrolls
                                                       // together with the page around it instead of on its
                                                       // own.
                                                       ordersShowList.setNestedScrollingEnabled(false);
                                                       ordersShowList.setHasFixedSize(true);
                                                       ordersShowList.setLayoutManager(layoutManager);
                                                   } else {
                                                       pj_layout.setVisibility(View.GONE);
                                                   }

                                               }

                                               @Override
                                               public void errsListener(Call call, IOException e) {
                                                   new SweetAlertDialog(ActivityDjdForStore.this)
                                                           .setTitleText("提示")
                                                           .setContentText("网络错误")
                                                           .show();
                                               }

                                               // An empty reply shows the raw response text as the
                                               // dialog content.
                                               @Override
                                               public void nothingReturn(String responseStr) {
                                                   new SweetAlertDialog(ActivityDjdForStore.this)
                                                           .setTitleText("提示")
                                                           .setContentText(responseStr)
                                                           .show();
                                               }
                                           }

        ).execute();
    }

    /**
     * Only switches the enabled flag and the background; visibility is left as it is, so this
     * cannot bring back a hidden button.
     */
    private void setBtnEnable(TextView textView) {
        textView.setEnabled(true);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
    }

    /**
     * Disabled buttons keep their label but ignore taps and use the grey-style background.
     */
    private void setBtnDisable(TextView textView) {
        textView.setEnabled(false);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
    }

    //更新gid状态
    private void updateGidState(String sid, String gid, String btnIndex, int gidState) {
        // Sends the pressed button's index together with the state the screen was showing. Success
        // shows a confirmation whose confirm button sets result 5 and finishes; err 0 shows the
        // server message and leaves the screen open.
        HTTPRequest httpRequest = new HTTPRequest("updateGidState", this);
        httpRequest.addParm("gid", gid).addParm("gidState", gidState + "")
                .addParm("sid", sid).addParm("btnIndex", btnIndex)
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i("====================" + responseStr);
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            alertInfo("提示", info);
                        } else {
                            new SweetAlertDialog(ActivityDjdForStore.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            setResult(5);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        Toasty.warning(ActivityDjdForStore.this, "服务器交互失败！", 2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                        Toasty.info(ActivityDjdForStore.this, "网络错误", 2000).show();
                    }
                }).execute();
    }

    //增项更新gid
    private void updateGidAddMore(String sid, String gid, String content, String fee, int gidState) {
        // Posts the add-on content and fee as typed. With the checkbox unchecked the dialog skips
        // validation, so both may arrive as empty strings; success is handled like updateGidState,
        // ending with result 5.
        HTTPRequest httpRequest = new HTTPRequest("updateGidAddMore", this);
        httpRequest.addParm("gid", gid).addParm("gidState", gidState + "")
                .addParm("sid", sid).addParm("content", content).addParm("fee", fee)
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i("====================" + responseStr);
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            alertInfo("提示", info);
                        } else {
                            new SweetAlertDialog(ActivityDjdForStore.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            setResult(5);
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        Toasty.warning(ActivityDjdForStore.this, "服务器交互失败！", 2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                        Toasty.info(ActivityDjdForStore.this, "网络错误", 2000).show();
                    }
                }).execute();
    }

    //增项付款完请求后台
    private void payForGid(String sid, String gid, String did, String fee, int gidState) {
        // Same reply handling as the other updates, except that the confirm button finishes
        // without setting a result.
        HTTPRequest httpRequest = new HTTPRequest("payForGid", this);
        httpRequest.addParm("gid", gid).addParm("gidState", gidState + "")
                .addParm("sid", sid).addParm("did", did).addParm("fee", fee)
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i("====================" + responseStr);
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            alertInfo("提示", info);
                        } else {
                            new SweetAlertDialog(ActivityDjdForStore.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        Toasty.warning(ActivityDjdForStore.this, "服务器交互失败！", 2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                        Toasty.info(ActivityDjdForStore.this, "网络错误", 2000).show();
                    }
                }).execute();
    }

    //alert
    private void alertInfo(String title, String content) {
        // Warning dialog used for every err 0 reply; it can be dismissed with back or by tapping
        // outside because it is cancelable.
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }

    //显示图片
    private void showImg(ArrayList<String> imgList) {
        // Passes the whole URL list and always starts the viewer at position 0.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("imgUrlList", imgList);
        intent.putExtra("curPosition", 0);
        intent.setClass(ActivityDjdForStore.this, ActivityPhotoView.class);
        startActivity(intent);
    }

    //首次付款
    private void requestDidForGid(String sid, String gid, int indexBtn, int gidState) {
        // Builds the first payment from the visible texts: an empty deposit falls back to 0, and a
        // total of 8000 with deposit "800.00" sends dj 800.0 and paytotalfee 8000.0. gidState goes
        // as a string and indexBtn as an int.
        Intent intent = new Intent(ActivityDjdForStore.this, ActivityAllPayInOne.class);
        if (dj != null && !"".equals(dj.getText().toString())) {
            intent.putExtra("dj", Float.parseFloat(dj.getText().toString()));
        } else {
            intent.putExtra("dj", 0.0f);
        }
        intent.putExtra("paytotalfee", Float.parseFloat(dindangTotal.getText().toString()));
        intent.putExtra("gidType", 4);
        intent.putExtra("sid", sid);
        intent.putExtra("gid", gid);
        intent.putExtra("gidState", gidState + "");
        intent.putExtra("indexBtn", indexBtn);
        intent.putExtra("payContent", "订单支付");
        startActivityForResult(intent, 0);
    }

    //增项付款
    private void requestDidForGidMore(String sid, String gid, int indexBtn, int gidState) {
        // Asks the server for a did, read from data as a string, before opening the payment
        // screen. The amount is balance plus add-on fee, plus 3% of the add-on fee when the order
        // is taxed: balance 2000 and add-on 1000 give 2000 + 1000 + 30 = 3030.
        HTTPRequest httpRequest = new HTTPRequest("requestDidForGid", this);
        httpRequest.addParm("gid", gid).addParm("gidState", gidState + "")
                .addParm("sid", sid)
                .setRequestListener(new HTTPRequest.RequestListener() {

                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i("====================" + responseStr);
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            alertInfo("提示", info);
                        } else {
                            String did = jsonObject.get("data").getAsString().trim();
                            Intent intent = new Intent(ActivityDjdForStore.this, ActivityAllPayInOne.class);
                            float moreFee;
                            if (bean.getTax() > 0) { //算上税
                                moreFee = (float) (bean.getGidBalance() + bean.getAddMoreFee() + bean.getAddMoreFee() * 0.03);  //增项费用加税
                            } else {
                                moreFee = bean.getGidBalance() + bean.getAddMoreFee();
                            }

                            intent.putExtra("paytotalfee", moreFee);
                            Logger.i("====================" + "gidState" + gidState);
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
                        Toasty.warning(ActivityDjdForStore.this, "服务器交互失败！", 2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        Toasty.info(ActivityDjdForStore.this, "网络错误", 2000).show();
                    }
                }).execute();
    }

    private void showPaymentRequestDialog(String ykCount) {

        // Back and outside taps cannot close this dialog; only the cancel button or a successful
        // submission ends it.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCancelable(false);
        dlg.show();
        Window window = dlg.getWindow();
        // 设置窗口的内容页面,fee_two.xml文件中定义view内容
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.fee_two);
        // Clearing this flag lets the EditTexts inside the dialog raise the soft keyboard.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        final TextView yk = (TextView) window.findViewById(R.id.yk);
        final CheckBox hasZx = (CheckBox) window.findViewById(R.id.hasZx);
        final LinearLayout zxLayout = (LinearLayout) window.findViewById(R.id.zxLayout);
        final EditText zxContent = (EditText) window.findViewById(R.id.zxContent);
        final EditText zxCount = (EditText) window.findViewById(R.id.zxCount);
        yk.setText("余额：" + ykCount);
        // The add-on input block is shown only while the checkbox is ticked; hiding it does not
        // clear what was typed.
        hasZx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zxLayout.setVisibility(View.VISIBLE);
                } else {
                    zxLayout.setVisibility(View.GONE);
                }
            }
        });
        // 为确认按钮添加事件,提交增项
        LinearLayout ok = (LinearLayout) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Content and fee are read whether or not the checkbox is ticked, and only a
                // ticked box requires both to be non-empty. The dialog stays open after submit;
                // the success confirmation in updateGidAddMore finishes the screen.
                String zxContentVal = zxContent.getText().toString().trim();
                String zxCountVal = zxCount.getText().toString().trim();
                if (hasZx.isChecked()) {
                    if (zxContentVal.length() == 0) {
                        Toasty.info(ActivityDjdForStore.this, "增项内容不能为空", 4000).show();
                        return;
                    }
                    if (zxCountVal.length() == 0) {
                        Toasty.info(ActivityDjdForStore.this, "增项金额不能为空", 4000).show();
                        return;
                    }
                }
                updateGidAddMore(userId, bean.getGid(), zxContentVal, zxCountVal, bean.getGidState());
            }
        });

        // 关闭alert对话框架
        LinearLayout cancel = (LinearLayout) window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only the dialog; nothing is sent.
                dlg.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child here is started with request code 0, so a result of 2 from any of them ends
        // this screen with result 5.
        if (resultCode == 2 && requestCode == 0) {
            setResult(5);
            finish();
        }
    }


}
