/*
 * Lets the user confirm and pay one order through Alipay, WeChat Pay or an in-app wallet, with a
 * fourth option that only shows a notice. onCreate reads the order from the launching Intent,
 * fills the amount fields, optionally offers a deposit switch and asks the server for the wallet
 * balance. onViewClicked first checks the typed amount against payFee, then either marks a method
 * through switchPay or calls payMoney with the chosen payType, which posts the same form to a
 * per-method server script. Alipay finishes through a background PayTask whose result reaches
 * mHandler, WeChat hands off to the WeChat app, and the wallet finishes inside its own HTTP
 * response; each success path ends with result code 2. The EventBus registration made in onCreate
 * is undone in onDestroy.
 */
package com.example.zhuxiaoming.newsweethome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.alipay_untils.PayResult;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.eventBus.CheckPayResult;
import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.publicUtils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAllPayInOne extends AppCompatActivity {

    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.alipay)
    LinearLayout alipay;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.wxpay)
    LinearLayout wxpay;
    @BindView(R.id.ylpay_select)
    ImageView ylpaySelect;
    @BindView(R.id.ylpay)
    LinearLayout ylpay;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.sweetpay_money)
    TextView sweetpayMoney;
    @BindView(R.id.walletPay_select)
    ImageView walletPaySelect;
    @BindView(R.id.walletPay)
    LinearLayout walletPay;
    @BindView(R.id.payContent)
    TextView payContent;
    @BindView(R.id.pay_total)
    EditText payTotal;
    @BindView(R.id.pay_true_total)
    TextView payTrueTotal;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.paytrue)
    RelativeLayout paytrue;
    @BindView(R.id.is_dj)
    SuperTextView isDj;

    /**
     * Set to the same index as payType whenever switchPay runs.
     */
    private int payFlag = -1;
    /**
     * Selects the branch in payMoney: 0 Alipay, 1 WeChat, 2 notice only, 3 wallet. It starts as
     * the gidType extra and is overwritten by switchPay, and its value is persisted after an
     * Alipay success.
     */
    private int payType = -1;
    /**
     * Sent to the server as gidType; payMoney rewrites every value other than 4 to 0 before
     * building the form, so once payMoney runs the field holds only 0 or 4.
     */
    private int gidType = -1;
    /**
     * Full order fee from the Intent. Besides seeding the amount fields, it decides in switchPay
     * whether the confirm button may appear, so a missing extra (0) keeps payment impossible.
     */
    private float payTotalFee = 0;
    private String payInfo="";
    private String sid="";
    private String gid="";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Filled in onCreate in the order Alipay, WeChat, UnionPay, wallet, so an index here is the
     * same number switchPay and payMoney use for that method.
     */
    private List<ImageView> payList = new ArrayList<>();

    /**
     * Message code that routes the Alipay result from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Signed order string returned by alipay.php; written on the UI thread before the pay thread
     * starts and read inside it.
     */
    private String orderInfo = "";
    private IWXAPI iwxapi;
    private boolean flag = false;

    private int indexBtn = 0;
    /**
     * Minimum amount the typed value must reach before any click is accepted. This initializer
     * copies payTotalFee while it is still 0; onCreate resets it to the Intent fee and the deposit
     * switch moves it between dj and that fee.
     */
    float payFee=payTotalFee;
    /**
     * did and gidState, like indexBtn, are only passed through: they are written to
     * SharedPreferences after an Alipay success.
     */
    private String did = "";
    private String gidState = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pay_in_one);
        ButterKnife.bind(this);
        // Registered before anything else so a sticky CloseActivity already posted is delivered at
        // once and closes this screen; onDestroy must unregister it.
        EventBus.getDefault().register(this);

        //init Share Preference
        sharedPreferences = getSharedPreferences("payInOne", MODE_PRIVATE);
        // Kept as a field because mHandler writes the Alipay outcome through it long after
        // onCreate returns.
        editor = sharedPreferences.edit();

        payList.add(alipaySelect);
        payList.add(wxpaySelect);
        payList.add(ylpaySelect);
        payList.add(walletPaySelect);

        // The confirm button stays hidden until switchPay picks a method, which keeps payMoney
        // from running with payType still -1 or the Intent value.
        paytrue.setVisibility(View.INVISIBLE);

        Toolbar mToolbar = (Toolbar) this.findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView toolbarLoginTitle = (TextView) mToolbar.findViewById(R.id.toolbar_login_title);
        toolbarLoginTitle.setText("支付确认");

        Intent intent = getIntent();
        sid = intent.getStringExtra("sid");
        gid = intent.getStringExtra("gid");
        gidType = intent.getIntExtra("gidType", -1);
        // Until the user picks a method, payType carries the Intent's gidType.
        payType = gidType;
        payInfo = intent.getStringExtra("payContent");
        // A float extra; a missing value gives 0, and with 0 switchPay never shows the confirm
        // button.
        payTotalFee = intent.getFloatExtra("paytotalfee", 0);

        indexBtn = intent.getIntExtra("indexBtn", 0);
        did = intent.getStringExtra("did");
        gidState = intent.getStringExtra("gidState");

        payContent.setText(payInfo);
        // Both fields show the float's default text, e.g. 500 becomes "500.0", which
        // Float.parseFloat in onViewClicked reads back as 500.
        payTotal.setText(payTotalFee + "");
        payTrueTotal.setText(payTotalFee + "");

        // From here on payFee is the Intent fee until the deposit switch changes it.
        payFee=payTotalFee;
        final float dj = intent.getFloatExtra("dj",0);
        // A dj of 0 (or no extra) means no deposit option, so the switch is hidden and payFee
        // stays the full fee.
        if(dj==0){
            isDj.setVisibility(View.GONE);
        }else{
            isDj.setVisibility(View.VISIBLE);

            isDj.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Turning the switch on makes the amount editable and focused so the keyboard
                    // can open; turning it off leaves the field as it was.
                    if(isChecked){
                        payTotal.setEnabled(true);
                        //开启软键盘
                        payTotal.setFocusable(true);
                        payTotal.setFocusableInTouchMode(true);
                        payTotal.setFocusable(true);
                        payTotal.requestFocus();


                        // With paytotalfee 500 and dj 50, switching on sets payFee to 50 and both
                        // fields to "50.0"; the user may then type 200 (accepted, since 200 >= 50)
                        // but not 30. Switching off restores 500.
                        payFee=dj;
                    }else{
                        payFee=payTotalFee;
                    }
                    payTrueTotal.setText(payFee+"");
                    payTotal.setText(payFee + "");
                }
            });
        }

        // Asynchronous balance lookup by sid; failures and empty replies leave the balance label
        // unchanged.
        HTTPRequest httpRequest = new HTTPRequest("getWalletCount", this);
        httpRequest.addParm("sid", sid);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                // Any non-positive balance is shown as 0.00; a positive one uses Java's double
                // text, so 12.5 shows as "12.5元".
                double money = jsonObject.get("money").getAsDouble();
                Logger.i("" + money);

                if (money <= 0)
                    sweetpayMoney.setText("余额：0.00 元");
                else
                    sweetpayMoney.setText("余额：" + money + "元");
            }

            @Override
            public void nothingReturn(String responseStr) {

            }

            @Override
            public void errsListener(Call call, IOException e) {

            }
        }).execute();
    }

    @OnClick({R.id.alipay, R.id.wxpay, R.id.ylpay, R.id.paytrue, R.id.walletPay})
    public void onViewClicked(View view) {
        // The check guards every click in the list, including choosing a method, not only the
        // confirm button.
        float typedFee = 0;
        try {
            typedFee = Float.parseFloat(payTotal.getText().toString());
        } catch (NumberFormatException e) {
            // An empty or unfinished amount counts as 0.
        }
        // Compares against payFee, the full fee or the deposit when the switch is on. With payFee
        // 100, a typed 80 or an empty field (0) shows the toast and nothing else happens.
        if(typedFee<payFee){
            Toast.makeText(this,"定金金额不能小于订单总额的10%",Toast.LENGTH_SHORT).show();
            return;
        }
        switch (view.getId()) {
            case R.id.alipay:
                switchPay(0);
                break;
            case R.id.wxpay:
                switchPay(1);
                break;
            case R.id.ylpay:
                switchPay(2);
                break;
            case R.id.walletPay:
                switchPay(3);
                break;
            case R.id.paytrue:
                // The confirm button only becomes clickable after switchPay, so payType here is
                // always an index that switchPay set.
                payMoney(payType);
                break;
        }
    }

    /**
     * pos must be a valid payList index, 0 to 3; it becomes both payType and payFlag.
     */
    private void switchPay(int pos) {
        payType = pos;
        // Copies the typed amount into the confirmation label, since typing in the editable field
        // does not update it.
        payTrueTotal.setText(payTotal.getText().toString());

        // All four ticks are hidden first so exactly one method shows as selected.
        for (ImageView tem : payList) {
            tem.setVisibility(View.INVISIBLE);
        }

        payList.get(pos).setVisibility(View.VISIBLE);
        payFlag = pos;

        // Decided by the Intent fee, not by the typed amount, so a typed 0 would still show the
        // button when the order fee is positive.
        if (payTotalFee > 0)
            paytrue.setVisibility(View.VISIBLE);
        else
            paytrue.setVisibility(View.INVISIBLE);
    }


    /**
     * One form is built and posted to the script for the chosen method. Every request is
     * asynchronous, and all dialogs and results are handled on the UI thread through
     * runOnUiThread.
     */
    private void payMoney(final int position) {
        final String gidBack = gid;

        // Mutates the field, so the normalised value also applies to any later call.
        if (gidType != 4)
            gidType = 0;

        // totalfee is the field's raw text, e.g. "200.0", sent as typed rather than as payFee.
        FormBody formBody = new FormBody.Builder()
                .add("body", payInfo)
                .add("totalfee", payTotal.getText().toString())
                .add("sid", sid)
                .add("gid", gidBack)
                .add("gidType", gidType + "")
                .build();

        OkHttpClient client = null;
        Request request = null;

        // Each case creates its own OkHttpClient; case 2 sends nothing, and case 3 may return
        // before sending.
        switch (position) {
            case 0:
                String alipayUrl = getResources().getString(R.string.serviceUri) + "interface/alipay.php";
                client = new OkHttpClient();
                request = new Request.Builder()
                        .url(alipayUrl)
                        .post(formBody)
                        .build();
                Call call = client.newCall(request);

                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls back on a background thread, so the dialog is posted to the
                        // UI thread.
                        ActivityAllPayInOne.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.ERROR_TYPE);
                                sd.setTitleText("提示")
                                        .setContentText("网络错误")
                                        .setConfirmText("确定")
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read off the UI thread; only the finished string is passed
                        // to the Runnable.
                        final String responseStr = response.body().string().trim();
                        Logger.i("alipay:" + responseStr);

                        ActivityAllPayInOne.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseStr.length() > 0) {
                                    try {
                                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                                        JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);

                                        // In these responses err 0 means the server refused the
                                        // order and log holds the message; any other value means
                                        // the order was created.
                                        int errCode = jsonObject.get("err").getAsInt();
                                        String errInfo = jsonObject.get("log").getAsString().trim();
                                        if (errCode == 0) {
                                            SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE);
                                            sd.setTitleText("注意")
                                                    .setContentText(errInfo)
                                                    .setConfirmText("确定")
                                                    .show();
                                        } else {
                                            orderInfo = jsonObject.get("orderInfo").getAsString().trim();
                                            // PayTask.payV2 blocks while the Alipay flow runs, so
                                            // it runs on its own thread and its result map is
                                            // handed back to mHandler as an SDK_PAY_FLAG message.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(ActivityAllPayInOne.this);
                                                    Map<String, String> result = alipay.payV2(orderInfo, true);

                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }
                                            };

                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        }


                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE);
                                    sd.setTitleText("提示")
                                            .setContentText("服务器繁忙，请稍后再试")
                                            .setConfirmText("确定")
                                            .show();
                                }
                            }
                        });
                    }
                });
                break;

            case 1:
                // Same form as Alipay, posted to the WeChat script.
                String wxUrl = getResources().getString(R.string.serviceUri) + "interface/wxpay.php";
                client = new OkHttpClient();
                request = new Request.Builder()
                        .url(wxUrl)
                        .post(formBody)
                        .build();

                call = client.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ActivityAllPayInOne.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE);
                                sd.setTitleText("请求失败")
                                        .setContentText("网络请求错误")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // On a network failure this screen closes with
                                                // RESULT_CANCELED, unlike the Alipay and wallet
                                                // branches, which keep it open.
                                                setResult(RESULT_CANCELED);
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseStr = response.body().string().trim();
                        ActivityAllPayInOne.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseStr.length() > 0) {
                                    try {
                                        Gson gson = new Gson();
                                        JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);

                                        final String log = jsonObject.get("log").getAsString().trim();
                                        int code = jsonObject.get("err").getAsInt();

                                        // Refusal (err 0) closes the screen with RESULT_OK after
                                        // the dialog, not with RESULT_CANCELED.
                                        if (code == 0) {
                                            SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.ERROR_TYPE);
                                            sd.setTitleText("提示")
                                                    .setContentText(log)
                                                    .setConfirmText("确定")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismissWithAnimation();
                                                            setResult(RESULT_OK);
                                                            finish();
                                                        }
                                                    })
                                                    .show();

                                        } else {
                                            // The WeChat API object is created and registered on
                                            // each attempt and kept in iwxapi.
                                            iwxapi = WXAPIFactory.createWXAPI(ActivityAllPayInOne.this, null); //初始化微信api
                                            iwxapi.registerApp("YOUR_WECHAT_APP_ID"); //注册appid

                                            // Every field except packageValue comes from the
                                            // server response and is signed there; sign must match
                                            // these exact values, so none of them may be altered
                                            // here.
                                            PayReq request = new PayReq(); //调用微信的实体类
                                            request.appId = jsonObject.get("appid").getAsString().trim();//微信开放平台审核通过的应用APPID
                                            request.partnerId = jsonObject.get("partnerid").getAsString().trim();//微信支付分配的商户号
                                            request.prepayId = jsonObject.get("prepayid").getAsString().trim();//微信返回的支付交易会话ID
                                            request.packageValue = "Sign=WXPay";//暂填写固定值Sign=WXPay
                                            request.nonceStr = jsonObject.get("noncestr").getAsString().trim();//随机字符串
                                            request.timeStamp = jsonObject.get("timestamp").getAsString();//时间戳
                                            request.sign = jsonObject.get("sign").getAsString().trim();//签名

                                            // Hands the request to the WeChat app and returns;
                                            // this activity shows success only when a
                                            // CheckPayResult event arrives in checkPayResult.
                                            iwxapi.sendReq(request);
                                        }
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE);
                                    sd.setTitleText("提示")
                                            .setContentText("未知的返回状态")
                                            .setConfirmText("确定")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                    setResult(RESULT_CANCELED);
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            }
                        });
                    }
                });
                break;

            case 2:
                // No request is sent and the screen stays open.
                Toasty.info(this, "银联支付暂未开放", 2000).show();
                break;


            case 3:
                //检测是否是认证业务员，不允许使用钱包支付
                UserService userService = new UserService(this);
                // Checked before any request is sent; a state of 8 stops the wallet branch with an
                // error dialog, though the form was already built.
                UserRzInfoBean userRzInfoBean = userService.getUserRzInfo();
                if (userRzInfoBean.getRzState() == 8) {
                    SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
                    sd.setTitleText("提示")
                            .setContentText("认证业务员不能用钱包支付工单")
                            .setConfirmText("确定")
                            .show();

                    return;
                }

                String walletPayUrl = getResources().getString(R.string.serviceUri) + "interface/walletPay.php";
                client = new OkHttpClient();
                request = new Request.Builder()
                        .url(walletPayUrl)
                        .post(formBody)
                        .build();

                call = client.newCall(request);

                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        ActivityAllPayInOne.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.ERROR_TYPE);
                                sd.setTitleText("提示")
                                        .setContentText("网络错误")
                                        .setConfirmText("确定")
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseStr = response.body().string().trim();

                        Logger.i("-----alipay:" + responseStr);

                        ActivityAllPayInOne.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseStr.length() > 0) {
                                    try {
                                        Gson gson = new Gson();
                                        JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);

                                        int errCode = jsonObject.get("err").getAsInt();
                                        String errInfo = jsonObject.get("log").getAsString().trim();
                                        // Same err convention as Alipay: err 0 carries the refusal
                                        // text in log.
                                        if (errCode == 0) {
                                            SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE);
                                            sd.setTitleText("注意")
                                                    .setContentText(errInfo)
                                                    .setConfirmText("确定")
                                                    .show();
                                        } else {
                                            SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.SUCCESS_TYPE);
                                            sd.setTitleText("成功")
                                                    .setContentText("支付成功")
                                                    .setConfirmText("确定")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismissWithAnimation();
                                                            // Result code 2 is the success code this activity
                                                            // uses on all three success paths.
                                                            setResult(2);
                                                            finish();
                                                        }
                                                    })
                                                    .show();
                                        }

                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE);
                                    sd.setTitleText("提示")
                                            .setContentText("服务器繁忙，请稍后再试")
                                            .setConfirmText("确定")
                                            .show();
                                }
                            }
                        });
                    }
                });
                break;
        }
    }


    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may show dialogs and use editor directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // "9000" is the Alipay SDK status for a completed payment; every other status
                    // is treated as not completed.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The order ids, button index and payment type are saved under "payInOne"
                        // together with flag = true, so they outlive this activity.
                        editor.putBoolean("flag", true);
                        editor.putString("gid", gid);
                        editor.putString("sid", sid);
                        editor.putString("did", did);
                        editor.putString("btnIndex", "" + indexBtn);
                        editor.putString("gidState", gidState);
                        editor.putString("payType", payType + "");
                        // commit writes synchronously, so the values are on disk before the
                        // success dialog can finish the activity.
                        editor.commit();

                        SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.SUCCESS_TYPE);
                        sd.setTitleText("成功")
                                .setContentText("支付成功")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        setResult(2);
                                        finish();
                                    }
                                })
                                .show();

                    } else {
                        // The memo from the SDK explains why the payment stopped; the screen stays
                        // open so the user can try again.
                        alertInfo("支付未完成", payResult.getMemo());
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    @Override
    public void onDestroy() {
        // Removes every sticky event on the default bus, not only CloseActivity, so an old close
        // request cannot end the next instance of this screen as soon as it registers.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so a CloseActivity posted before this screen registered still closes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity event) {
        finish();
    }

    /**
     * Warning dialog with no confirm listener; it can be cancelled and never closes the activity.
     */
    private void alertInfo(String title, String content) {
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }


    /**
     * Not sticky, so only events posted while this screen is registered are received; the dialog's
     * confirm ends the screen with result code 2, the same as the other success paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkPayResult(CheckPayResult event) {
        SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.SUCCESS_TYPE);
        sd.setTitleText("成功")
                .setContentText("订单支付成功")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        setResult(2);
                        finish();
                    }
                })
                .show();

    }
}
