/*
 * Shows the "my" tab in one of two panels: a profile panel built from the user data cached in
 * UserService, or a guest panel with a login button. A 32-character sid in that cache counts as
 * logged in, and nearly every entry checks it before opening another activity, showing a "please
 * log in" dialog otherwise. Server refreshes send the "login" request with loginType "3", store
 * the returned user and certification info through UserService, and only then redraw through
 * setLoginInfo. Sticky LoginFor events arrive over EventBus while the fragment is started and
 * either trigger such a refresh or a plain redraw; a successful sign-in posts one.
 */
package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.ActivityBaindCall;
import com.example.zhuxiaoming.newsweethome.ActivityMyFocuse;
import com.example.zhuxiaoming.newsweethome.ActivityMyHouse;
import com.example.zhuxiaoming.newsweethome.ActivityMyJY;
import com.example.zhuxiaoming.newsweethome.ActivityMyMoney;
import com.example.zhuxiaoming.newsweethome.ActivityMyOrders;
import com.example.zhuxiaoming.newsweethome.ActivityMyRefuse;
import com.example.zhuxiaoming.newsweethome.ActivityMyShouCan;
import com.example.zhuxiaoming.newsweethome.ActivityMyYaoQing;
import com.example.zhuxiaoming.newsweethome.ActivityPublishMyState;
import com.example.zhuxiaoming.newsweethome.ActivityRenZheng;
import com.example.zhuxiaoming.newsweethome.ActivitySysOptions;
import com.example.zhuxiaoming.newsweethome.Activity_in_login;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.UserCenter;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.publicUtils.AmapCurLocation;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here: onCreateView inflates once and binds, onStart registers with
 * EventBus, onStop unregisters, and onDestroyView detaches the reused root view and unbinds.
 */
public class FragmentTabMy extends Fragment {

    private String my_sid;
    /**
     * Overwritten with cached user info only in the add-friends branch of onViewClicked; the other
     * methods use locals of the same name.
     */
    private UserInfoBean myInfo;
    /**
     * These badge views are looked up with findViewById in onCreateView instead of being bound by
     * ButterKnife; four of them open the order list, each with its own orderState.
     */
    private BGABadgeTextView toolbarMyMassage;
    private BGABadgeTextView myBgaDjd;
    private BGABadgeTextView myBgaSgz;
    private BGABadgeTextView myBgaYwg;
    private BGABadgeTextView myBgaDpj;
    /**
     * Assigned in onCreateView and read only by the add-friends branch of onViewClicked; the order
     * badge listeners capture a separate local instance.
     */
    private UserService userService;

    /**
     * Replaced on every onCreateView and released in onDestroyView, so each bind is paired with
     * exactly one unbind.
     */
    private Unbinder unbinder;
    /**
     * Kept across view recreations: null only before the first onCreateView, after which the same
     * view tree is handed back each time.
     */
    private View contentView = null;
    /**
     * Every bound field below is usable only between ButterKnife.bind and unbind; ButterKnife's
     * unbind sets them back to null.
     */
    @BindView(R.id.my_list)
    ScrollView myList;
    @BindView(R.id.toolbar_my)
    Toolbar toolbarMy;
    @BindView(R.id.userImage)
    CircleImageView userImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userGz)
    SuperButton userGz;
    @BindView(R.id.userDengji)
    SuperButton userDengji;
    @BindView(R.id.userLevelText)
    TextView userLevelText;
    @BindView(R.id.userLevelValue)
    ProgressBar userLevelValue;
    @BindView(R.id.my_gjrz)
    SuperTextView myGjrz;
    @BindView(R.id.myOrders)
    SuperTextView myOrders;
    @BindView(R.id.myState)
    SuperTextView myState;
    @BindView(R.id.userFocuse)
    SuperTextView userFocuse;
    @BindView(R.id.userLib)
    SuperTextView userLib;
    @BindView(R.id.userHouses)
    SuperTextView userHouses;
    @BindView(R.id.userJiFeng)
    SuperTextView userJiFeng;
    @BindView(R.id.userMoney)
    SuperTextView userMoney;
    @BindView(R.id.userSysUpdate)
    SuperTextView userSysUpdate;
    @BindView(R.id.qiandao)
    TextView qiandao;
    @BindView(R.id.my_addFriends)
    TextView myAddFriends;
    @BindView(R.id.head_persnal)
    LinearLayout headPersnal;
    @BindView(R.id.userCenter)
    SuperTextView userCenter;
    @BindView(R.id.userRefuse)
    SuperTextView userRefuse;
    @BindView(R.id.guester_user_image)
    CircleImageView guesterUserImage;
    @BindView(R.id.login_enter)
    SuperButton loginEnter;
    /**
     * The guest panel; setLoginInfo shows it whenever the cached sid is null or not 32 characters
     * long, and hides loginTrue at the same time.
     */
    @BindView(R.id.login_false)
    LinearLayout loginFalse;
    /**
     * The profile panel; made visible only when the cached sid is exactly 32 characters, with the
     * guest panel then set INVISIBLE.
     */
    @BindView(R.id.login_true)
    LinearLayout loginTrue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating only the first time keeps one view tree for the fragment's whole life, so the
        // listeners set below are simply replaced on the same views when the view is recreated.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.my_personal_true, container, false);
        }

        // Binding has to run on every call, not only on first inflation, because onDestroyView
        // unbinds each time.
        unbinder = ButterKnife.bind(this, contentView);

        headPersnal.setBackgroundColor(getResources().getColor(R.color.baseToolBarColor_green));

        toolbarMy.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        userService = new UserService(this.getContext());

        // Looked up from contentView directly; the ids here differ from the field names for two
        // badges (my_bga_dfk feeds myBgaSgz, my_bga_dwg feeds myBgaYwg).
        toolbarMyMassage = (BGABadgeTextView) contentView.findViewById(R.id.toolbar_my_massage);
        myBgaDjd = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_djd);
        myBgaSgz = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_dfk);
        myBgaYwg = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_dwg);
        myBgaDpj = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_dpj);

        // This final local shadows the field of the same name; the four badge listeners capture it
        // and call validLogin on click, so login state is read at click time, not now.
        final UserService userService = new UserService(getContext());
        userService.getUserInfo();


        // Badges map to orderState 1 to 4 in field order (myBgaDjd 1, myBgaSgz 2, myBgaYwg 3,
        // myBgaDpj 4); when not logged in only the dialog appears and no activity starts.
        myBgaDjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userService.validLogin()) {
                    Intent order = new Intent();
                    order.putExtra("orderState", 1);
                    order.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(order);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }
            }
        });

        myBgaSgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userService.validLogin()) {
                    Intent order = new Intent();
                    order.putExtra("orderState", 2);
                    order.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(order);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }
            }
        });

        myBgaYwg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userService.validLogin()) {
                    Intent order = new Intent();
                    order.putExtra("orderState", 3);
                    order.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(order);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }
            }
        });

        myBgaDpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userService.validLogin()) {
                    Intent order = new Intent();
                    order.putExtra("orderState", 4);
                    order.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(order);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }
            }
        });

        // Lets the user drag the message badge off the toolbar icon.
        toolbarMyMassage.getBadgeViewHelper().setDragable(true);

        toolbarMyMassage.setGravity(Gravity.TOP);

        // The message icon has no list behind it: a click always shows a cancelable notice saying
        // there are no system messages.
        toolbarMyMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog sd = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
                sd.setCancelable(true);
                sd.setTitleText("提示");
                sd.setContentText("没有可显示的系统消息");
                sd.show();
            }
        });

        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because loginReturnEvent is a sticky subscriber, registering delivers the latest posted
        // LoginFor immediately, so the panels are redrawn every time the tab starts; pairing with
        // onStop keeps the fragment from being registered twice, which EventBus rejects with an
        // exception.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops events from reaching views while the fragment is
        // not visible.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    /**
     * Used by the certification entry: it refreshes user and certification data from the server,
     * redraws, starts a location update and then opens ActivityRenZheng; with no valid sid it only
     * shows the login dialog.
     */
    private void setState() {
        if (validLogin()) {
            UserService myService = new UserService(this.getContext());
            UserInfoBean myInfo = myService.getUserInfo();
            String mySid = myInfo.getSid();
            // The request carries the cached sid as user_sid and loginType "3"; results come back
            // through the three listener callbacks below.
            new HTTPRequest("login", getContext())
                    .addParm("user_sid", mySid)
                    .addParm("loginType", "3")
                    .setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                            // The refresh branch runs for any non-zero err, so err 0 leaves the
                            // cache unchanged and opens nothing.
                            int code = jsonObject.get("err").getAsInt();
                            jsonObject.get("log").getAsString().trim();
                            if (code != 0) {
                                // The userInfo object is turned back into JSON text and parsed by
                                // Gson into a UserInfoBean, replacing the cached user info.
                                String userInfo = jsonObject.get("userInfo").toString();
                                UserService myService = new UserService(FragmentTabMy.this.getContext());
                                UserInfoBean myInfo = gson.fromJson(userInfo, new TypeToken<UserInfoBean>() {
                                }.getType());
                                myService.setUserInfo(myInfo);

                                // A missing userRzInfo or one that is not an object (a JSON null
                                // or array, say) only runs clear(2); an object also runs clear(2)
                                // first and then stores the new bean, so no old certification data
                                // survives either way.
                                JsonElement userRzInfo = jsonObject.get("userRzInfo");
                                if (userRzInfo == null || !userRzInfo.isJsonObject()) {
                                    myService.clear(2);
                                } else {
                                    String userRzInfoString = jsonObject.get("userRzInfo").toString();
                                    UserRzInfoBean userRzInfoBean = gson.fromJson(userRzInfoString, new TypeToken<UserRzInfoBean>() {
                                    }.getType());
                                    myService.clear(2);
                                    myService.setUserRzInfo(userRzInfoBean);
                                }
                                // Must follow the cache writes above, since setLoginInfo reads
                                // everything it draws back out of UserService.
                                setLoginInfo();
                                // Each location fix the listener receives is handed straight back
                                // to the same object's updateMyLocation; startLocation begins the
                                // requests.
                                AmapCurLocation myCurLocation = new AmapCurLocation(getContext(), 0);
                                myCurLocation.setCurLocationListener(new AmapCurLocation.OnCurLocationListener() {
                                    @Override
                                    public void setAmapLocation(AMapLocation amapLocation) {
                                        myCurLocation.updateMyLocation(amapLocation);
                                    }
                                });
                                myCurLocation.startLocation();
                                // Checked against the freshly stored info; the certification
                                // screen opens only if the refreshed sid still passes validLogin.
                                if (myService.validLogin()) {
                                    Intent intent_my_gjrz = new Intent();
                                    intent_my_gjrz.setClass(getActivity(), ActivityRenZheng.class);
                                    startActivity(intent_my_gjrz);
                                } else {
                                    new SweetAlertDialog(FragmentTabMy.this.getContext())
                                            .setTitleText("提示")
                                            .setContentText("请先登录")
                                            .show();
                                }
                            }
                        }

                        @Override
                        public void errsListener(Call call, IOException e) {
                            // Network failures are only logged; the user sees nothing.
                            Logger.i("服务器交互失败:" + e);
                        }

                        @Override
                        public void nothingReturn(String responseStr) {
                            // Shown when the server answers with no usable body.
                            Toasty.info(getContext(), "网络错误", 2000).show();
                        }
                    }).execute();
        } else {
            // Without a valid sid no request is sent.
            new SweetAlertDialog(getContext())
                    .setTitleText("提示")
                    .setContentText("请先登录")
                    .show();
            return;
        }
    }

    /**
     * 登录状态变化时刷新用户信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginReturnEvent(LoginFor userEvent) {
        // Runs on the main thread for each sticky LoginFor. Type 3 refreshes from the server, but
        // only when validLogin passes, so a type 3 event while logged out does nothing; any other
        // type just redraws from the cache. For example, a successful sign-in posts LoginFor(3)
        // and the level and experience shown are then reloaded.
        int loginCode = userEvent.getLoginType();
        UserService myService = new UserService(getContext());
        // Read before the type check, but the sid is taken from it only in the type 3 branch.
        UserInfoBean myInfo = myService.getUserInfo();
        if (loginCode == 3) {
            String mySid = myInfo.getSid();
            if (validLogin()) {
                new HTTPRequest("login", getContext())
                        .addParm("user_sid", mySid)
                        .addParm("loginType", "3")
                        .setRequestListener(new HTTPRequest.RequestListener() {
                            @Override
                            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                                // The raw response is logged before parsing.
                                Logger.i(responseStr);
                                int code = jsonObject.get("err").getAsInt();
                                jsonObject.get("log").getAsString().trim();
                                // Same cache update as setState for a non-zero err, without
                                // opening any activity afterwards.
                                if (code != 0) {
                                    String userInfo = jsonObject.get("userInfo").toString();
                                    UserService myService = new UserService(FragmentTabMy.this.getContext());
                                    UserInfoBean myInfo = gson.fromJson(userInfo, new TypeToken<UserInfoBean>() {
                                    }.getType());
                                    myService.setUserInfo(myInfo);

                                    JsonElement userRzInfo = jsonObject.get("userRzInfo");
                                    if (userRzInfo == null || !userRzInfo.isJsonObject()) {
                                        myService.clear(2);
                                    } else {
                                        String userRzInfoString = jsonObject.get("userRzInfo").toString();
                                        UserRzInfoBean userRzInfoBean = gson.fromJson(userRzInfoString, new TypeToken<UserRzInfoBean>() {
                                        }.getType());
                                        myService.clear(2);
                                        myService.setUserRzInfo(userRzInfoBean);
                                    }
                                    setLoginInfo();
                                    AmapCurLocation myCurLocation = new AmapCurLocation(getContext(), 0);
                                    myCurLocation.setCurLocationListener(new AmapCurLocation.OnCurLocationListener() {
                                        @Override
                                        public void setAmapLocation(AMapLocation amapLocation) {
                                            myCurLocation.updateMyLocation(amapLocation);
                                        }
                                    });
                                    myCurLocation.startLocation();
                                }
                            }

                            @Override
                            public void errsListener(Call call, IOException e) {
                                Logger.i("服务器交互失败:" + e);
                            }

                            @Override
                            public void nothingReturn(String responseStr) {
                                Toasty.info(getContext(), "网络错误", 2000).show();
                            }
                        }).execute();
            }
        } else {
            // Non-refresh events redraw from whatever UserService currently holds.
            setLoginInfo();
        }
    }

    /**
     * Picks the panel from the cached sid: null gives the guest panel, exactly 32 characters gives
     * the profile panel, and any other length (31, say) falls back to guest.
     */
    private void setLoginInfo() {
        UserService myService = new UserService(this.getContext());
        UserInfoBean myInfo = myService.getUserInfo();

        String mySid = myInfo.getSid();

        if (mySid != null) {
            // Certification info is read only once a sid exists.
            UserRzInfoBean userRzInfoBean = myService.getUserRzInfo();

            // The user-center entry needs a certification class code of at least 1000: 1000 shows
            // it, 999 hides it. The later branch for a sid that is not 32 characters hides it
            // again regardless.
            if(userRzInfoBean.getRzClassCode() >= 1000 ){
                userCenter.setVisibility(View.VISIBLE);
            }else {
                userCenter.setVisibility(View.GONE);
            }

            if (mySid.length() == 32) {
                loginTrue.setVisibility(View.VISIBLE);
                loginFalse.setVisibility(View.INVISIBLE);

                // An empty or missing photo URL shows the bundled guest image; otherwise Glide
                // loads the URL into the view, with the load tied to this fragment's lifecycle.
                String imgUrl = myInfo.getUserPhoto();

                if (imgUrl == null || imgUrl.isEmpty()) {
                    userImage.setImageResource(R.drawable.guest_head_img);
                } else {
                    Glide.with(this).load(imgUrl).into(userImage);
                }

                // The show name wins when present; otherwise the web name is used as is, even if
                // it is empty too.
                if (myInfo.getShowName() == null || myInfo.getShowName().isEmpty()) {
                    userName.setText(myInfo.getWebName());
                } else {
                    userName.setText(myInfo.getShowName());
                }

                // The certification badge is always shown; with no type string it reads "未认证"
                // instead of a blank button.
                String myGz = userRzInfoBean.getRzTypeString();
                if (myGz == null || myGz.isEmpty()) {
                    userGz.setVisibility(View.VISIBLE);
                    userGz.setText("未认证");
                } else {
                    userGz.setVisibility(View.VISIBLE);
                    userGz.setText(myGz);
                }
                userDengji.setText(myInfo.getLevel());
                // The label and the bar share one experience value; ProgressBar clamps it to the
                // bar's range, so values above its max draw a full bar.
                userLevelText.setText("当前经验值为：" + myInfo.getCountJy());
                userLevelValue.setProgress(myInfo.getCountJy());
            } else {
                // A sid of the wrong length is treated exactly like a missing one.
                loginTrue.setVisibility(View.GONE);
                loginFalse.setVisibility(View.VISIBLE);
                userCenter.setVisibility(View.GONE);
            }
        } else {
            loginTrue.setVisibility(View.GONE);
            loginFalse.setVisibility(View.VISIBLE);
            userCenter.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();
        // Runs after super.onDestroyView; the bound fields are null from here until the next bind.
        unbinder.unbind();
    }

    /**
     * ButterKnife routes clicks on every listed id to this method, and each id has its own case
     * below.
     */
    @OnClick({R.id.login_enter,R.id.myOrders, R.id.myState, R.id.userFocuse, R.id.userHouses, R.id.userMoney, R.id.userLib, R.id.userSysUpdate, R.id.qiandao, R.id.my_addFriends, R.id.my_gjrz, R.id.userCenter, R.id.userRefuse, R.id.userJiFeng})
    public void onViewClicked(View view) {
        // Read once per click; mysid is used by the sign-in case, and myservice is used again by
        // the state and experience cases.
        final UserService myservice = new UserService(this.getContext());
        UserInfoBean myInfoBean = myservice.getUserInfo();
        final String mysid = myInfoBean.getSid();
        switch (view.getId()) {
            // The login entry opens the login screen with no login check.
            case R.id.login_enter:
                Intent morelogin = new Intent();
                morelogin.setClass(getActivity(),Activity_in_login.class);
                startActivity(morelogin);
                break;
            case R.id.my_gjrz:
                // The certification entry always goes through a server refresh before its screen
                // opens.
                setState();
                break;
            case R.id.my_addFriends:
                // This branch uses the field service and field myInfo, not the locals above.
                if (userService.validLogin()) {
                    myInfo = userService.getUserInfo();
                    String callNumber = myInfo.getCallNumber();
                    // Inviting needs a bound phone number of exactly 11 characters; null or any
                    // other length shows a non-cancelable dialog whose confirm opens
                    // ActivityBaindCall and closes the dialog, and the return skips the QR
                    // request.
                    if (callNumber == null || callNumber.length() != 11) {
                        SweetAlertDialog sd1 = new SweetAlertDialog(getContext());
                        sd1.setTitleText("提示");
                        sd1.setCancelable(false);
                        sd1.setContentText("请先绑定手机");
                        sd1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent intent = new Intent();
                                intent.setClass(getActivity(), ActivityBaindCall.class);
                                startActivity(intent);
                                sd1.cancel();
                            }
                        });
                        sd1.show();
                        return;
                    }

                    // The progress dialog cannot be cancelled by the user, so every one of the
                    // three callbacks below dismisses it.
                    final SweetAlertDialog pDialog = new SweetAlertDialog(getContext(), SweetAlertDialog.PROGRESS_TYPE);
                    pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    pDialog.setTitleText("正在获取二维码，请稍后...");
                    pDialog.setCancelable(false);
                    pDialog.show();

                    HTTPRequest getQRimgRequest = new HTTPRequest("getQrImage", getContext());
                    getQRimgRequest.addParm("sid", myInfo.getSid());
                    getQRimgRequest.setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                            pDialog.dismiss();
                            int code = jsonObject.get("err").getAsInt();
                            String info = jsonObject.get("log").getAsString();
                            // err 0 shows the server's log text, err 1 opens ActivityMyYaoQing
                            // with the qrcode and inviteUrl values as extras, and any other err
                            // shows a generic error notice.
                            if (code == 0) {
                                new SweetAlertDialog(getContext())
                                        .setTitleText("提示")
                                        .setContentText(info)
                                        .show();
                            } else if (code == 1) {
                                String data = jsonObject.get("qrcode").getAsString();
                                Intent myYaoQing = new Intent();
                                myYaoQing.setClass(getActivity(), ActivityMyYaoQing.class);
                                myYaoQing.putExtra("data", data);
                                myYaoQing.putExtra("inviteUrl", jsonObject.get("inviteUrl").getAsString());
                                startActivity(myYaoQing);
                            } else {
                                new SweetAlertDialog(getContext())
                                        .setTitleText("提示")
                                        .setContentText("信息错误")
                                        .show();
                            }
                        }

                        @Override
                        public void errsListener(Call call, IOException e) {
                            pDialog.dismiss();
                        }

                        @Override
                        public void nothingReturn(String responseStr) {
                            pDialog.dismiss();
                        }
                    }).execute();


                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                    return;
                }


                break;
            case R.id.qiandao:
                // Sign-in uses the sid read at the top of this method.
                if (myservice.validLogin()) {
                    HTTPRequest httpRequest = new HTTPRequest("uploadQianDao", getContext());
                    httpRequest.addParm("sid", mysid);
                    httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                            int code = jsonObject.get("err").getAsInt();
                            jsonObject.get("log").getAsString();
                            // err 0 means the user already signed in today; any other value counts
                            // as success and posts a sticky LoginFor(3), which makes
                            // loginReturnEvent reload the profile and is replayed again on the
                            // next onStart.
                            if (code == 0) {
                                new SweetAlertDialog(getContext())
                                        .setTitleText("提示")
                                        .setContentText("您今天已经签过到了")
                                        .show();
                            } else {
                                new SweetAlertDialog(getContext())
                                        .setTitleText("提示")
                                        .setContentText("签到成功")
                                        .show();
                                EventBus.getDefault().postSticky(new LoginFor(3));
                            }
                        }

                        // Network errors and empty replies for sign-in are ignored silently.
                        @Override
                        public void errsListener(Call call, IOException e) {
                        }

                        @Override
                        public void nothingReturn(String responseStr) {
                        }
                    }).execute();
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("提示")
                            .setContentText("没有登录，不能签到")
                            .show();
                    return;
                }
                break;
            case R.id.userCenter:
                // The remaining entries share one pattern: a valid sid opens the matching
                // activity, otherwise a warning dialog with a confirm button is shown.
                if (validLogin()) {
                    Intent intent1 = new Intent();
                    intent1.setClass(getActivity(), UserCenter.class);
                    startActivity(intent1);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            case R.id.userFocuse:
                if (validLogin()) {
                    Intent myFocuse = new Intent();
                    myFocuse.setClass(getActivity(), ActivityMyFocuse.class);
                    startActivity(myFocuse);

                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            case R.id.userHouses:
                if (validLogin()) {
                    Intent myHouse = new Intent();
                    myHouse.setClass(getActivity(), ActivityMyHouse.class);
                    startActivity(myHouse);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            case R.id.userMoney:
                if (validLogin()) {
                    Intent myMoney = new Intent();
                    myMoney.setClass(getContext(), ActivityMyMoney.class);
                    startActivity(myMoney);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            case R.id.myState:
                if (validLogin()) {
                    Intent myState = new Intent();
                    // The sid extra is read fresh from the cache at click time.
                    myState.putExtra("sid", myservice.getUserInfo().getSid());
                    myState.setClass(getActivity(), ActivityPublishMyState.class);
                    startActivity(myState);
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                    return;
                }
                break;
            case R.id.myOrders:
                if (validLogin()) {
                    Intent order = new Intent();
                    // The full order list is opened with an empty sid and opType 0, unlike the
                    // badges, which pass orderState instead.
                    order.putExtra("sid", "");
                    order.putExtra("opType", 0);
                    order.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(order);
                } else {
                    new SweetAlertDialog(getContext())
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                    return;
                }
                break;
            case R.id.userLib:
                if (validLogin()) {
                    Intent mySc = new Intent();
                    mySc.setClass(getActivity(), ActivityMyShouCan.class);
                    startActivity(mySc);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            case R.id.userRefuse:
                if (validLogin()) {
                    Intent myRefuse = new Intent();
                    myRefuse.setClass(getActivity(), ActivityMyRefuse.class);
                    startActivity(myRefuse);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            case R.id.userJiFeng:
                if (validLogin()) {
                    Intent myjy = new Intent();
                    // The experience screen receives the current sid as an extra, like the state
                    // screen.
                    myjy.putExtra("sid", myservice.getUserInfo().getSid());
                    myjy.setClass(getActivity(), ActivityMyJY.class);
                    startActivity(myjy);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            case R.id.userSysUpdate:
                if (validLogin()) {
                    Intent sysUpdate = new Intent();
                    sysUpdate.setClass(getActivity(), ActivitySysOptions.class);
                    startActivity(sysUpdate);
                } else {
                    new SweetAlertDialog(FragmentTabMy.this.getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .setConfirmText("确定")
                            .show();
                }
                break;
            // Every listed id has its own case, so this branch is not reached from the ids above.
            default:
                break;
        }
    }

    /**
     * 判断是否登录了
     */
    private boolean validLogin() {
        // Builds a new UserService on each call and reads the cached user info, so the result
        // always reflects the latest stored data.
        UserService myservice = new UserService(this.getContext());
        UserInfoBean myLogin = myservice.getUserInfo();
        // The checks short-circuit in order: a null sid stops before length is read, and the
        // 32-character test alone already rules out an empty sid; a 31-character sid returns
        // false.
        if (myLogin.getSid() != null && myLogin.getSid() != "" && myLogin.getSid().length() == 32) {
            return true;
        } else {
            return false;
        }
    }

}
