/*
 * Shows the logged-in user's profile and invite QR code, and shares the invite with WeChat
 * friends, the WeChat timeline, QQ friends or QQ Zone. onCreate reads the user from UserService
 * and the QR image URL and invite link from the Intent. When the user is logged in, it fills the
 * profile views and downloads the QR file on a background thread. Back on the UI thread it shows
 * the image and builds the reusable WeChat request `req`. The share button opens an action sheet
 * whose choice picks one of the four share methods. QQ results come back through onActivityResult
 * to MyIUiListener.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.ShareUtil;
import com.example.zhuxiaoming.newsweethome.wxapi.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

public class ActivityMyYaoQing extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gongzhong)
    TextView gongzhong;
    @BindView(R.id.dengji)
    TextView dengji;
    @BindView(R.id.jianyan_text)
    TextView jianyanText;
    @BindView(R.id.jianyan_value)
    ProgressBar jianyanValue;
    @BindView(R.id.myQR)
    ImageView myQR;
    private UserService userService;
    @BindView(R.id.button_yaoqing)
    TextView buttonYaoqing;
    private String qrimg;//二维码图片url
    /**
     * Both user snapshots are read once in onCreate and used only when validLogin() is true.
     */
    private UserInfoBean myInfo;
    private UserRzInfoBean myRzInfo;
    private ShareUtil shareUtil;
    private Tencent mTencent;//mTencent是QQ开放平台提供的SDK的核心类。
    /**
     * Invite link from the "inviteUrl" extra, sent as the target URL of both QQ shares; null if
     * the extra is absent.
     */
    private String qrContent;
    private Bundle params;//分享的信息的内容
    private MyIUiListener mIUiListener;
    /**
     * Full-size decoded QR bitmap, used only to build the WeChat image object and its thumbnail.
     */
    private Bitmap bmp;
    private IWXAPI api;
    /**
     * Stays null until the QR download finishes, and also when the user is not logged in or the
     * download fails; shareToWx checks this before sending.
     */
    private SendMessageToWX.Req req;

    /**
     * Each QQ share result is shown as a short toast.
     */
    class MyIUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Toasty.info(ActivityMyYaoQing.this, "分享成功", 2000).show();
        }

        @Override
        public void onError(UiError e) {
            Toasty.error(ActivityMyYaoQing.this, "分享失败：" + e.errorMessage, 2000).show();
        }

        @Override
        public void onCancel() {
            Toasty.info(ActivityMyYaoQing.this, "分享已取消", 2000).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_yao_qing);
        // Binding must follow setContentView, because the bindings look up views in the inflated
        // layout.
        ButterKnife.bind(this);
        userService = new UserService(ActivityMyYaoQing.this);
        myInfo = userService.getUserInfo();
        myRzInfo = userService.getUserRzInfo();
        mIUiListener = new MyIUiListener();
        // Both SDK handles are created on every launch, logged in or not, because the share
        // actions that use them can be reached either way.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        Toolbar mToolbar = findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = mToolbar.findViewById(R.id.toolbar_login_title);
        title.setText("我的邀请码");
        // URL of the QR image: Glide downloads it for display and WeChat, and the QQ shares pass
        // it on as is.
        qrimg = getIntent().getStringExtra("data");
        qrContent = getIntent().getStringExtra("inviteUrl");
        // When the user is not logged in, the profile views keep their layout defaults and no QR
        // is fetched, so the WeChat options do nothing.
        if (userService.validLogin()) {//判断是已经登录  1、显示个人信息
            String imgUrl = myInfo.getUserPhoto();
            if (imgUrl != null && !imgUrl.isEmpty()) {
                Glide.with(ActivityMyYaoQing.this).load(imgUrl).into(userImage);
            } else {
                userImage.setImageResource(R.drawable.guest_head_img);
            }
            userName.setText(myInfo.getShowName());
            String myGz = myRzInfo.getRzTypeString();
            if (myGz == null) {
                // INVISIBLE, not GONE, keeps the label's space, so the layout does not shift when
                // the user has no type.
                gongzhong.setVisibility(View.INVISIBLE);
            } else {
                gongzhong.setVisibility(View.VISIBLE);
                gongzhong.setText(myGz);
            }
            dengji.setText(myInfo.getLevel());
            jianyanText.setText("当前经验值为：" + myInfo.getCountJy());
            // The raw experience count is used as progress; ProgressBar clamps it to its own
            // 0..max range.
            jianyanValue.setProgress(myInfo.getCountJy());
            shareUtil = new ShareUtil(this);
            // submit().get() blocks until the file is ready, so the download runs on a plain
            // thread and only view and request work goes back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Context context = getApplicationContext();
                        FutureTarget<File> futureTarget = Glide.with(context)
                                .asFile()
                                .load(qrimg)
                                .submit();
                        // A failed or interrupted download throws here, lands in the catch below,
                        // and leaves req null.
                        final File imageFile = futureTarget.get();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RequestOptions options = new RequestOptions().error(R.drawable.download_err_2).placeholder(R.drawable.noimage).centerInside();
                                Glide.with(ActivityMyYaoQing.this).load(imageFile).apply(options).into(myQR);
                                // The full image is decoded from the cached file, not taken from
                                // the ImageView, because Glide may still be loading that view.
                                bmp = BitmapFactory.decodeFile(imageFile.getPath());
                                WXImageObject imgObj = new WXImageObject(bmp);
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                // The thumbnail is forced to 120x120 whatever the QR's aspect
                                // ratio; it is scaled before bmp is recycled.
                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
                                bmp.recycle();
                                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                                // The request is built once with no scene; shareToWx sets the
                                // scene on each send.
                                req = new SendMessageToWX.Req();
                                req.transaction = "shareImg";
                                req.message = msg;
                            }
                        });

                    } catch (Exception e) {
                        // The error is only logged: nothing is shown to the user, and the WeChat
                        // options then return without sending.
                        e.printStackTrace();
                    }
                }
            }).start();

        }

    }

    //QQ分享
    private void shareToQQ() {
        // A new Bundle on each call replaces the shared params field. The image goes as a URL, so
        // QQ sharing does not wait for the local download.
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "邀请好友获奖励");
        params.putString("summary", "现在扫码注册小窝家居可获得奖励");
        params.putString("targetUrl", qrContent);
        params.putString("imageUrl", qrimg);
        params.putString("appName", "小窝家居");
        params.putString("cflag", "暂无其它内容");
        mTencent.shareToQQ(ActivityMyYaoQing.this, params, mIUiListener);
    }

    //分享到空间
    private void shareToQZone() {
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "邀请好友获奖励");
        params.putString("summary", "现在扫码注册小窝家居可获得奖励");
        params.putString("targetUrl", qrContent);
        // The QQ Zone share takes its images as a list under the "imageUrl" key, here holding the
        // single QR URL.
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(qrimg);
        params.putStringArrayList("imageUrl", imgUrlList);
        mTencent.shareToQzone(ActivityMyYaoQing.this, params, mIUiListener);
    }

    /**
     * shareType 0 sends to a WeChat chat; any other value sends to the timeline.
     */
    private void shareToWx(int shareType) {
        // 二维码图片尚未加载完成时无法分享
        if (req == null) {
            return;
        }
        if (shareType == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The same req object is sent again on each tap, with only its scene changed.
        api.sendReq(req);
    }

    @OnClick(R.id.button_yaoqing)
    public void onViewClicked() {
        // Item positions follow the order of the strings array: 0 and 1 for WeChat, 2 for QQ, 3
        // for QQ Zone. Any other position falls to the default branch and does nothing.
        new AlertView("邀请好友注册获奖励", null, "取消", null,
                new String[]{"分享给我的微信好友", "分享到我的微信朋友圈", "分享给我的QQ好友", "分享到我的QQ空间"},
                this, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                switch (position) {
                    case 0:

                        shareToWx(0);
                        break;
                    case 1:

                        shareToWx(1);
                        break;
                    case 2:

                        shareToQQ();
                        break;
                    case 3:

                        shareToQZone();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the QQ SDK so that it can call mIUiListener for a QQ share
        // that returns to this activity.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        if (requestCode == 10100) {
            // For request code 10100, only these three result codes are also passed to
            // handleResultData.
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }
}
