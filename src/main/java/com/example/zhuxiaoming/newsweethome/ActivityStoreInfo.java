/*
 * Shows a store's profile from a StoreBean passed as JSON in the launching intent's "passData"
 * extra, and offers follow, order, call, SMS and all-reviews actions. onCreate binds the views,
 * wires the toolbar and button listeners, and then calls init. init checks the login through
 * UserService, parses the extra into storeBean, and fills the labels and image carousel. storeBean
 * and phoneNum are the state the actions read: review, follow and order return while storeBean is
 * null, and call and SMS show a toast while phoneNum is empty. Follow and order refuse when the
 * logged-in user's sid equals the store's.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhuxiaoming.newsweethome.bean.StoreBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Serves as the click listener for the order, call and SMS buttons, which onClick tells apart by
 * view id.
 */
public class ActivityStoreInfo extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.dengji)
    TextView dengji;
    @BindView(R.id.jianyan_text)
    TextView jianyanText;
    @BindView(R.id.jianyan_value)
    ProgressBar jianyanValue;
    @BindView(R.id.juli)
    TextView juli;
    @BindView(R.id.guangzhu)
    TextView guangzhu;
    @BindView(R.id.qdl)
    SuperTextView qdl;
    @BindView(R.id.isBx)
    SuperTextView isBx;
    @BindView(R.id.sex)
    SuperTextView sex;
    @BindView(R.id.suggest_all)
    SuperTextView suggest_all;
    @BindView(R.id.button_xiadang)
    TextView xiadangBtn;
    @BindView(R.id.userCall)
    TextView userCall;
    @BindView(R.id.userMsg)
    TextView userMsg;

    /**
     * Null until init parses passData. It stays null when the login check fails or the extra is
     * absent.
     */
    StoreBean storeBean;

    /**
     * Empty by default, so call and SMS show a toast when no store was loaded. onClick also checks
     * for null because getCallNumber's result is stored as is.
     */
    String phoneNum = "";

    /**
     * Looked up with findViewById after binding rather than through an annotation.
     */
    private RollPagerView mRview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeinfo);
        // Must run before any bound field is touched; everything below depends on it.
        ButterKnife.bind(this);
        toolbarLoginTitle.setText("商户信息");

        // The toolbar's navigation icon just closes this screen.
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStoreInfo.this.finish();
            }
        });


        // Uses the right-top text of the reviews row as a link and opens ActivityAssessAll with
        // the store's sid under "jSid".
        suggest_all.getRightTopTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded store (invalid login or no passData) there is no one to show.
                if (storeBean == null) {
                    return;
                }
                Intent intent = new Intent(ActivityStoreInfo.this, ActivityAssessAll.class);
                intent.putExtra("jSid", storeBean.getSid());
                ActivityStoreInfo.this.startActivity(intent);
            }
        });
        mRview = findViewById(R.id.roll_view);

        // These three go through onClick below. The follow button gets its own listener inside
        // init.
        xiadangBtn.setOnClickListener(this);
        userCall.setOnClickListener(this);
        userMsg.setOnClickListener(this);

        // Called last so that every bound view and mRview are already available.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fills the screen from passData when the user is logged in, otherwise shows an error dialog.
     * In both cases it attaches the follow listener.
     */
    private void init() {

        UserService userService = new UserService(ActivityStoreInfo.this);



        if (userService.validLogin()) {
            //有用户数据

            String data = getIntent().getStringExtra("passData");
            // Without the extra the views keep their layout defaults and storeBean stays null.
            if (data != null) {
                Gson gson = new Gson();
                // Gson maps the JSON onto StoreBean. A malformed string throws JsonSyntaxException
                // and ends onCreate.
                storeBean = gson.fromJson(data, new TypeToken<StoreBean>() {
                }.getType());
                String scName = storeBean.getGName().trim();


                userName.setText(scName);
                dengji.setText(storeBean.getLevel());
                jianyanText.setText("当前经验值：" + storeBean.getCountJy());
                // ProgressBar clamps values to its range, so experience above the bar's maximum
                // shows as a full bar.
                jianyanValue.setProgress(storeBean.getCountJy());
                // With 3 signed orders and a fee of 12 the row reads 年签单3笔，年订单金额12万.
                qdl.setLeftTopString("年签单"
                        + storeBean.getCountForGid()
                        + "笔，年订单金额"+storeBean.getCountForGidFee()+"万");
                isBx.setLeftBottomString(storeBean.getGScope().trim());
                sex.setLeftBottomString(storeBean.getGAdress().trim());
                phoneNum = storeBean.getCallNumber();

                // A review count of 5 renders as 评价（5）.
                suggest_all.setLeftTopString("评价（" + storeBean.getCountForPinJia() + "）");

                List<String> advImgList = new ArrayList<>();
                // An empty image list hides the carousel instead of giving the adapter zero pages.
                // Otherwise the images are copied into a new list that the adapter keeps.
                if (storeBean.getImgList().size() != 0) {
                    advImgList.addAll(storeBean.getImgList());
                    mRview.setAdapter(new ImageNormalAdapter(advImgList));
                    mRview.isPlaying();
                } else {
                    //轮播图隐藏
                    mRview.setVisibility(View.GONE);
                }
            }
        } else {
            // storeBean stays null here, so every store action below quietly returns.
            new SweetAlertDialog(ActivityStoreInfo.this)
                    .setTitleText("提示")
                    .setContentText("登录信息错误")
                    .show();
        }

        // Attached whether or not login succeeded. The null check below is what makes it do
        // nothing without a store.
        guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storeBean == null) {
                    return;
                }
                // Reads the current user's info at click time, not when the screen was built.
                UserService userService = new UserService(ActivityStoreInfo.this);
                UserInfoBean myInfo = userService.getUserInfo();
                String mySid = myInfo.getSid();


                // Following oneself is refused locally, before any request is sent.
                if (mySid.equals(storeBean.getSid())) {
                    new SweetAlertDialog(ActivityStoreInfo.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("不能关注自己")
                            .show();
                    return;
                }
                // Sends the user's sid and the store's sid. The server's "log" text is shown, as a
                // warning when "err" is 0 (refused).
                HTTPRequest httpRequest = new HTTPRequest("updateMyGuangZhu", ActivityStoreInfo.this);
                httpRequest.addParm("mySid", mySid)
                        .addParm("passSid", storeBean.getSid());
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // The response must carry both "err" and "log". get returns null for a
                        // missing key, and the call after it would then fail.
                        int err = jsonObject.get("err").getAsInt();
                        String log = jsonObject.get("log").getAsString();

                        new SweetAlertDialog(ActivityStoreInfo.this, err == 0 ? SweetAlertDialog.WARNING_TYPE : SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提示")
                                .setContentText(log)
                                .show();
                    }

                    // Network failures and empty responses are ignored, so the user gets no
                    // feedback in those cases.
                    @Override
                    public void errsListener(Call call, IOException e) {

                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                    }
                }).execute();

            }
        });
    }


    //图片轮播类
    private class ImageNormalAdapter extends StaticPagerAdapter {
        /**
         * Holds the caller's list itself, not a copy; getCount and getView both index into it.
         */
        private List<String> advImgList;

        public ImageNormalAdapter(List<String> advListBeanList) {
            advImgList = advListBeanList;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Builds a new full-size ImageView for each page and loads the URL at that position
            // into it.
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            String imgUrl = advImgList.get(position);
            // The error drawable replaces a failed load and the placeholder shows while loading.
            // skipMemoryCache makes Glide bypass its in-memory cache, so each page is fetched
            // again from disk or network.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.download_err_2)
                    .placeholder(R.drawable.noimage)
                    .centerCrop()
                    .skipMemoryCache(true);
            // Using the application context ties the load to the app's lifecycle rather than to
            // this activity's.
            Glide.with(ActivityStoreInfo.this.getApplication())
                    .applyDefaultRequestOptions(options)
                    .load(imgUrl)
                    .into(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return advImgList.size();
        }
    }

    @Override
    public void onClick(View view) {
        // Placeholder intent that only the order case fills in; the call and SMS cases build their
        // own.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.userCall:
                // A null or empty number shows a four-second toast and stops. Otherwise the number
                // is trimmed before use.
                if (phoneNum == null || phoneNum.equals("")) {
                    Toasty.info(ActivityStoreInfo.this, "对方没有认证手机号码", 4000).show();
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum.trim()));
                startActivity(intent);
                break;
            case R.id.userMsg:
                if (phoneNum == null || phoneNum.equals("")) {
                    Toasty.info(ActivityStoreInfo.this, "对方没有认证手机号码", 4000).show();
                    return;
                }
                // The smsto URI opens a messaging app addressed to the number.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum.trim()));
                startActivity(sendIntent);
                break;
            case R.id.button_xiadang:
                // Without a loaded store there is nothing to order from.
                if (storeBean == null) {
                    return;
                }
                UserService userService = new UserService(ActivityStoreInfo.this);
                UserInfoBean myInfo = userService.getUserInfo();
                String mySid = myInfo.getSid();


                // Ordering from oneself is refused with a warning dialog.
                if (mySid.equals(storeBean.getSid())) {
                    new SweetAlertDialog(ActivityStoreInfo.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("不能给自己下单")
                            .show();
                    return;
                }

                intent.setClass(ActivityStoreInfo.this, ActivityXiaDangForStore.class);
                // ActivityXiaDangForStore receives the store's sid under "storeSid".
                intent.putExtra("storeSid", storeBean.getSid());
                startActivity(intent);
        }
    }
}
