/*
 * Shows the profile of a user picked on the map and offers actions on that user; the profile is
 * built from a JSON string passed in the "passData" intent extra. onCreate parses that JSON into
 * userInfoShow and sets the toolbar title. It then calls init, which fills the shared header and
 * shows either the craftsman or the merchant section, chosen by the certification class code.
 * Ordering and following compare the viewer's own stored sid with the shown user's sid first. The
 * three SuperTextView rows open further screens only when validLogin finds a stored 32-character
 * sid.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.bean.BeanUserInfoForMap;
import com.example.zhuxiaoming.newsweethome.bean.MyCurLocationBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class ActivityShowUserInfoInMap extends AppCompatActivity {

    @BindView(R.id.user_head_image)
    CircleImageView userHeadImage;
    @BindView(R.id.user_show_name)
    TextView userShowName;
    @BindView(R.id.user_sign_text)
    TextView userSignText;
    @BindView(R.id.user_rz_type_string)
    TextView userRzTypeString;
    @BindView(R.id.user_level_string)
    TextView userLevelString;
    @BindView(R.id.user_juli)
    TextView userJuli;
    @BindView(R.id.user_jianyang_progress)
    ProgressBar userJianyangProgress;
    @BindView(R.id.user_jianyang_value)
    TextView userJianyangValue;
    @BindView(R.id.user_head_box)
    LinearLayout userHeadBox;
    @BindView(R.id.roll_view)
    RollPagerView rollView;
    @BindView(R.id.sh_introduce)
    SuperTextView shIntroduce;
    @BindView(R.id.sh_provider_service)
    SuperTextView shProviderService;
    @BindView(R.id.sh_register_scope)
    SuperTextView shRegisterScope;
    @BindView(R.id.sh_address)
    SuperTextView shAddress;
    @BindView(R.id.shanghu_adv)
    CollapsingToolbarLayout shanghuAdv;
    @BindView(R.id.shanghu_box)
    LinearLayout shanghuBox;

    @BindView(R.id.count_gid_and_money)
    TextView countGidAndMoney;
    @BindView(R.id.comment_all)
    SuperTextView commentAll;
    @BindView(R.id.example_all)
    SuperTextView exampleAll;
    @BindView(R.id.guangzhu)
    TextView guangzhu;
    @BindView(R.id.gj_refrence_fee_string)
    TextView gjRefrenceFeeString;
    @BindView(R.id.gj_refrence_conteng)
    TextView gjRefrenceConteng;
    @BindView(R.id.gj_bx_message)
    TextView gjBxMessage;
    @BindView(R.id.gj_sex)
    SuperTextView gjSex;
    @BindView(R.id.gj_bornplace)
    SuperTextView gjBornplace;
    @BindView(R.id.gj_age)
    SuperTextView gjAge;
    @BindView(R.id.gj_register_time)
    SuperTextView gjRegisterTime;
    @BindView(R.id.gongjiang_box)
    LinearLayout gongjiangBox;
    @BindView(R.id.userCall)
    TextView userCall;
    @BindView(R.id.userMsg)
    TextView userMsg;
    @BindView(R.id.userMessage)
    TextView userMessage;
    @BindView(R.id.state_show)
    SuperTextView stateShow;
    @BindView(R.id.button_xiadang)
    TextView buttonXiadang;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;

    /**
     * Gives access to the viewer's own stored user info and current location. It is created in
     * onCreate before init, because setHeader needs the location to compute the distance.
     */
    private UserService userService;
    /**
     * The viewer's own sid, used to block ordering or following oneself. It stays "" until
     * onCreate reads it from the stored user info.
     */
    private String sid = "";
    /**
     * The shown user's data, parsed once from passData and read by every display method and click
     * handler.
     */
    private BeanUserInfoForMap userInfoShow;
    /**
     * The raw JSON exactly as received, kept so it can be forwarded unchanged to the order screen.
     */
    private String passData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_user_info_in_map);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityShowUserInfoInMap.this.finish();
            }
        });

        userService = new UserService(this);
        UserInfoBean myInfo = userService.getUserInfo();
        this.sid = myInfo.getSid();

        // Callers must supply the "passData" extra. If it is missing, Gson returns null for a null
        // string and the getRzClassCode call below throws.
        passData = getIntent().getStringExtra("passData");
        Gson gson = new Gson();
        Logger.i("-----------" + passData);

        userInfoShow = gson.fromJson(passData, new TypeToken<BeanUserInfoForMap>() {
        }.getType());

        // 1002 and 1003 get the merchant title; every other code, including ones init() hides, gets
        // the craftsman title.
        if (userInfoShow.getRzClassCode() == 1002 || userInfoShow.getRzClassCode() == 1003) {
            toolbarLoginTitle.setText("商户详情");
        } else {
            toolbarLoginTitle.setText("工匠详情");
        }

        // init must run before the three listeners below are set. Its initEvent step installs
        // empty listeners on the same rows, and these assignments replace them; running init
        // afterwards would leave the rows doing nothing.
        init();

        // Opens the publish-state screen with the shown user's sid and a gjdt of 3. A viewer
        // without a valid login only gets a prompt to log in.
        stateShow.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                if (ActivityShowUserInfoInMap.this.validLogin()) {
                    Intent myState = new Intent();
                    myState.setClass(ActivityShowUserInfoInMap.this, ActivityPublishMyState.class);
                    myState.putExtra("sid", userInfoShow.getSid());
                    myState.putExtra("gjdt", 3);
                    startActivity(myState);
                } else {
                    new SweetAlertDialog(ActivityShowUserInfoInMap.this)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }
            }
        });

        // Opens the all-comments screen, passing the shown user's sid under the key jSid rather
        // than sid.
        commentAll.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                if (ActivityShowUserInfoInMap.this.validLogin()) {
                    Intent order = new Intent();
                    order.setClass(ActivityShowUserInfoInMap.this, ActivityAssessAll.class);
                    order.putExtra("jSid", userInfoShow.getSid());
                    startActivity(order);
                } else {
                    new SweetAlertDialog(ActivityShowUserInfoInMap.this)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }

            }
        });

        // Opens the examples screen with orderState 3 and the shown user's sid. As with the other
        // rows, a missing login only shows a prompt.
        exampleAll.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                if (ActivityShowUserInfoInMap.this.validLogin()) {
                    Intent order = new Intent();
                    order.putExtra("orderState", 3);
                    order.setClass(ActivityShowUserInfoInMap.this, ActivityGJAL.class);
                    order.putExtra("sid", userInfoShow.getSid());
                    startActivity(order);

                } else {
                    new SweetAlertDialog(ActivityShowUserInfoInMap.this)
                            .setTitleText("提示")
                            .setContentText("请先登录")
                            .show();
                }
            }
        });

    }

    /**
     * One handler serves five buttons and branches on the clicked view's id.
     */
    @OnClick({R.id.userCall, R.id.userMsg, R.id.userMessage, R.id.guangzhu, R.id.button_xiadang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_xiadang:

                // Placing an order with oneself is refused. Otherwise the order screen gets an
                // empty gid, gidState -3, opState 1 and the create-order title. It also receives
                // the viewer's sid, the shown user's sid as gjSid and class code, and the raw
                // passData.
                if (this.sid.equals(userInfoShow.getSid())) {
                    new SweetAlertDialog(ActivityShowUserInfoInMap.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("不能给自己下单")
                            .show();
                } else {
                    Intent showGid = new Intent();
                    showGid.setClass(this, ActivityGidForEditOrShow.class);
                    showGid.putExtra("sid", sid);
                    showGid.putExtra("gjSid", userInfoShow.getSid());
                    showGid.putExtra("gid", "");
                    showGid.putExtra("gidState", -3);
                    showGid.putExtra("rzClassCode", userInfoShow.getRzClassCode());
                    showGid.putExtra("title", "创建订单");
                    showGid.putExtra("opState", 1);
                    showGid.putExtra("passData", this.passData);
                    startActivity(showGid);
                }
                break;
            case R.id.guangzhu:
                // Following oneself is refused with the same own-sid check used for ordering.
                if (this.sid.equals(userInfoShow.getSid())) {
                    new SweetAlertDialog(ActivityShowUserInfoInMap.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("不能关注自己")
                            .show();
                } else {
                    // Sends the viewer's sid as mySid and the shown user's sid as passSid in the
                    // "updateMyGuangZhu" request.
                    HTTPRequest httpRequest = new HTTPRequest("updateMyGuangZhu", this);
                    httpRequest.addParm("mySid", sid)
                            .addParm("passSid", userInfoShow.getSid());

                    httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                            // The response must contain both err and log, because get returns null
                            // for a missing key. The dialog shows the log text; an err of 0
                            // selects the warning style and any other value the success style.
                            int err = jsonObject.get("err").getAsInt();
                            String log = jsonObject.get("log").getAsString();
                            new SweetAlertDialog(ActivityShowUserInfoInMap.this, err == 0 ? SweetAlertDialog.WARNING_TYPE : SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("提示")
                                    .setContentText(log)
                                    .show();
                        }

                        // Network errors and empty responses are ignored, so the viewer sees no
                        // dialog in those cases.
                        @Override
                        public void errsListener(Call call, IOException e) {

                        }

                        @Override
                        public void nothingReturn(String responseStr) {

                        }
                    }).execute();
                }
                break;
            case R.id.userCall:
                // The merchant phone takes priority over the personal number; null and empty
                // values both fall through to the next option. The chosen number is trimmed, and
                // ACTION_DIAL only fills in the dialer, so the viewer still places the call.
                if (userInfoShow.getMarketCallPhone() != null && !userInfoShow.getMarketCallPhone().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfoShow.getMarketCallPhone().trim()));
                    startActivity(intent);
                } else if (userInfoShow.getCallNumber() != null && !userInfoShow.getCallNumber().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInfoShow.getCallNumber().trim()));
                    startActivity(intent);
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText("对方没有认证手机号码")
                            .show();
                }
                break;
            case R.id.userMessage:
                // Messaging only shows a warning toast; nothing is sent.
                Toasty.warning(this, "本功能正在开发中", 2000).show();
                break;
            case R.id.userMsg:
                // Chooses the number in the same order as userCall, but opens an SMS composer
                // through an smsto: URI instead of the dialer.
                if (userInfoShow.getMarketCallPhone() != null && !userInfoShow.getMarketCallPhone().equals("")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + userInfoShow.getMarketCallPhone().trim()));
                    startActivity(sendIntent);
                } else if (userInfoShow.getCallNumber() != null && !userInfoShow.getCallNumber().equals("")) {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + userInfoShow.getCallNumber().trim()));
                    startActivity(sendIntent);
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText("对方没有认证手机号码")
                            .show();
                }
                break;
        }
    }

    private void init() {
        setHeader();
        // Codes 1000 and 1001 show the craftsman section, and 1002 and 1003 show the merchant
        // section. Any other code hides both sections and the header box. setHeader runs first for
        // every code, so the header views are filled even when they end up hidden.
        switch (userInfoShow.getRzClassCode()) {
            case 1000:
            case 1001:
                gongjiangBox.setVisibility(View.VISIBLE);
                shanghuBox.setVisibility(View.GONE);
                setGjBody();
                break;
            case 1002:
            case 1003:
                gongjiangBox.setVisibility(View.GONE);
                shanghuBox.setVisibility(View.VISIBLE);
                setShBody();
                break;
            default:
                userHeadBox.setVisibility(View.GONE);
                gongjiangBox.setVisibility(View.GONE);
                shanghuBox.setVisibility(View.GONE);
                break;
        }

        // initEvent runs last, after the sections are filled. Its empty listeners are overwritten
        // once onCreate continues.
        initEvent();
    }

    private void setHeader() {
        MyCurLocationBean myCurLocationBean = userService.getMyCurLocation();
        LatLng myCurLng = new LatLng(myCurLocationBean.getLat(), myCurLocationBean.getLon());
        LatLng usrPost = new LatLng(userInfoShow.getCurLat(), userInfoShow.getCurLon());
        // Straight-line distance in metres between the viewer's stored location and the shown
        // user's position. Above 200000, that is 200 km, only a dash is shown. For example, 1534.6
        // becomes 1.5346 after division, which is formatted as "< 1.53公里".
        float distance = AMapUtils.calculateLineDistance(myCurLng, usrPost);
        if (distance > 200000) {
            userJuli.setText("-");
        } else {
            String result = String.format("%.2f", distance / 1000);
            userJuli.setText("< " + result + "公里");
        }

        userShowName.setText(userInfoShow.getShowName());
        // A null or empty signature is replaced by a fixed placeholder text.
        if (userInfoShow.getSignString() == null || userInfoShow.getSignString().equals("")) {
            userSignText.setText("这个人很懒，什么也没留下");
        } else {
            userSignText.setText(userInfoShow.getSignString());
        }

        userRzTypeString.setText(userInfoShow.getRzTypeString());
        userLevelString.setText(userInfoShow.getLevel());
        userJianyangValue.setText("经验值:" + userInfoShow.getCountJy());
        // The same experience count drives both the label and the progress bar, with no scaling.
        userJianyangProgress.setProgress(userInfoShow.getCountJy());
        String imgUrl = userInfoShow.getUserPhoto();
        // With no photo URL, the bundled guest image is shown instead of calling Glide.
        if (imgUrl != null && !imgUrl.equals("")) {
            Glide.with(this).load(imgUrl).into(userHeadImage);
        } else {
            userHeadImage.setImageResource(R.drawable.guest_head_img);

        }
        //下面是数据统计
        //count_gid_and_money

        String countGid = "" + userInfoShow.getCountForGid();
        // Puts the yearly order count and the yearly order amount into one line of text.
        countGidAndMoney.setText("年签单" + countGid + "笔，年订单金额" + userInfoShow.getCountForGidFee() + "元");
        commentAll.setLeftTopString("评价");

    }

    private void setGjBody() {
        String referenceFee = userInfoShow.getReferenceFeeString();
        // A null or empty reference fee shows a dash after the label.
        if (referenceFee != null && !referenceFee.equals("")) {
            gjRefrenceFeeString.setText("(参考工价)" + referenceFee);
        } else {
            gjRefrenceFeeString.setText("(参考工价) - ");
        }

        gjRefrenceConteng.setText(userInfoShow.getReferenceContent());
        // Any positive rzBx is shown as having its own insurance; zero or a negative value shows a
        // dash.
        if (userInfoShow.getRzBx() > 0) {
            gjBxMessage.setText("服务：自有保险");
        } else {
            gjBxMessage.setText("服务： - ");
        }
        gjSex.setRightTopString(userInfoShow.getUSex());
        gjBornplace.setRightTopString(userInfoShow.getUBornPlace());
        // Age is turned into text by string concatenation, because setRightTopString takes a
        // string.
        gjAge.setRightTopString("" + userInfoShow.getUAge());
        gjRegisterTime.setRightTopString(userInfoShow.getRzTime());
    }

    private void setShBody() {
        // The banner is shown only when the image list is non-null and non-empty; otherwise the
        // whole collapsing area is hidden. This way the adapter is never built over a null or
        // empty list.
        if (userInfoShow.getImgList() != null && userInfoShow.getImgList().size() > 0) {
            shanghuAdv.setVisibility(View.VISIBLE);
            rollView.setAdapter(new ActivityShowUserInfoInMap.ImageNormalAdapter(userInfoShow.getImgList()));
            rollView.isPlaying();
        } else {
            shanghuAdv.setVisibility(View.GONE);
        }

        // Merchant intro, services, registered scope and address go into the bottom-left text of
        // their rows.
        shIntroduce.setLeftBottomString(userInfoShow.getMarketIntro());
        shProviderService.setLeftBottomString(userInfoShow.getMarketServer());
        shRegisterScope.setLeftBottomString(userInfoShow.getGScope());
        shAddress.setLeftBottomString(userInfoShow.getGAdress());
    }

    /**
     * Installs do-nothing listeners on the comments, examples and state rows. onCreate replaces
     * them right after init returns.
     */
    private void initEvent() {
        commentAll.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {

            }
        });

        exampleAll.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {

            }
        });

        stateShow.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {

            }
        });


    }

    /**
     * Pager adapter that builds one full-size, center-cropped ImageView for each image URL in the
     * list.
     */
    private class ImageNormalAdapter extends StaticPagerAdapter {
        private List<String> advImgList;

        public ImageNormalAdapter(List<String> advListBeanList) {
            this.advImgList = advListBeanList;
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String imgUrl = advImgList.get(position);

            // A null or empty URL leaves that page's image blank instead of calling Glide.
            if (imgUrl != null && !"".equals(imgUrl)) {
                Glide.with(ActivityShowUserInfoInMap.this.getApplicationContext()).load(imgUrl).into(view);
            }

            return view;
        }

        @Override
        public int getCount() {
            // Assumes a non-null list; setShBody builds the adapter only when the list has at
            // least one entry.
            return advImgList.size();
        }
    }

    /**
     * Reads the stored user info afresh through a new UserService on each call. The viewer counts
     * as logged in only when the stored sid is non-null and exactly 32 characters long.
     */
    private boolean validLogin() {
        UserService myservice = new UserService(this);
        UserInfoBean myLogin = myservice.getUserInfo();
        if (myLogin.getSid() != null && myLogin.getSid() != "" && myLogin.getSid().length() == 32) {
            return true;
        } else {
            return false;
        }
    }
}
