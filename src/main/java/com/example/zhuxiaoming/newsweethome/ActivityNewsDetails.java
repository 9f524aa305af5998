/*
 * Shows a news article from the intent's linkUrl in a WebView, with its comment list, a comment
 * input bar, a favourite star and a share sheet for WeChat and QQ. onCreate reads the intent
 * extras and the stored user, prepares the WeChat request, then calls initWebView. initWebView
 * binds the views, starts the page load, fetches the comments (getPinlun) and checks the favourite
 * state (validShouCan). The bottom bar switches between a normal row and an input row. The send
 * button's label, kept by the text watcher, decides whether a tap only closes the input or posts
 * the comment through uploadPinlun, which prepends the new comment to HomeAdapter on success.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.adapter_home.News;
import com.example.zhuxiaoming.newsweethome.bean.PinlunBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.WikiQuestionBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.publicUtils.ShareUtil;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ActivityNewsDetails extends AppCompatActivity{

    /**
     * Logged-in user read from UserService in onCreate; when it is null, sid stays "" and the
     * favourite button shows the not-logged-in dialog.
     */
    private UserInfoBean myInfo;
    /**
     * Used only to fill the verification label of a comment added locally after a successful
     * upload; when null, the fixed unverified text is used instead.
     */
    private UserRzInfoBean myRzInfo;

    private EditText inputEdit;
    private Button sendBt;
    private LinearLayout inputShow;
    private LinearLayout normalShow;
    private TextView editToggle;
    private LinearLayout newsFrame;
    private ImageView share;
    private ImageView shoucan;

    private ProgressBar mProgressBar;

    /**
     * QQ SDK handle; shareToQQ and shareToQZone send through it, and mIUiListener receives their
     * results.
     */
    private Tencent mTencent;

    /**
     * Rebuilt from scratch on every QQ or QZone share, so no key from one share type carries over
     * into the other.
     */
    private Bundle params;

    private IWXAPI api;
    /**
     * Built once from linkUrl and title; shareToWx only sets the scene before sending, so chat and
     * moments shares reuse the same message.
     */
    private SendMessageToWX.Req req;

    /**
     * Assigned in initWebView; the keyboard show and hide calls in the bar listeners depend on
     * that method having run first.
     */
    private InputMethodManager imm;

    private MyIUiListener mIUiListener;

    /**
     * 评论列表显示
     */
    private RecyclerView rv;
    private HomeAdapter mAdapter;
    /**
     * The list handed to HomeAdapter; getPinlun replaces its contents through notifyData, and
     * uploadPinlun inserts at index 0.
     */
    private List<PinlunBean> mDatas;


    private RecyclerTestAdapter mNewsAdapter;

    /**
     * Last text reported by the watcher while characters were being inserted. uploadPinlun reads
     * this instead of inputEdit, because the send handler clears the field before calling it.
     */
    private CharSequence replyContent = "";
    private String linkUrl = "";
    /**
     * nid identifies the article in every request. sid is the session id of the stored user, or ""
     * when no user is stored.
     */
    private String nid = "";
    private String sid = "";
    private String title = "";
    private News news;

    private UserService userService;
    private WikiQuestionBean passBean;
    private ShareUtil shareUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_news_details);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_news_detail);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        ImageView toolbar_goback = (ImageView) mToolbar.findViewById(R.id.toolbar_goback);
        toolbar_goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // A missing extra makes getStringExtra return null, which replaces the empty-string
        // default of that field.
        Intent intent = getIntent();
        if (intent != null){
            linkUrl = intent.getStringExtra("linkUrl");
            nid     = intent.getStringExtra("nid");
            title   = intent.getStringExtra("title");
            news    = (News) intent.getSerializableExtra("news");
        }

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        mIUiListener = new MyIUiListener();

        // The app id is registered with the WeChat API once here, before shareToWx sends any
        // request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");



       userService  = new UserService(this);
       myInfo      = userService.getUserInfo();
       myRzInfo    = userService.getUserRzInfo();
        // sid is taken only when a user is stored, so a guest keeps the empty string that the
        // favourite check tests for.
        if (myInfo != null){
            sid = myInfo.getSid();
        }

        shareUtil = new ShareUtil(this);

        // The worker thread only posts a runnable to the UI thread, so req is assembled on the
        // main thread and is assigned only once that posted runnable runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = linkUrl;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            req = new SendMessageToWX.Req();
                            msg.title = title;
                            req.transaction = "shareImg";
                            req.message = msg;
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

        // Must run before the listener setup below, because it assigns editToggle, sendBt,
        // shoucan, share, inputEdit and imm.
        initWebView();

        rv = (RecyclerView) findViewById(R.id.pl_list);
        mDatas = new ArrayList<>();
        mAdapter = new HomeAdapter(R.layout.pinglun_style_1,mDatas);
        rv.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        // The comment list is declared fixed-size, so changes to its items do not make the
        // RecyclerView re-measure its own bounds.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);

        // Tapping the placeholder swaps the normal row for the input row, focuses the field and
        // asks for the soft keyboard.
        editToggle.setClickable(true);
        editToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalShow.setVisibility(View.INVISIBLE);
                inputShow.setVisibility(View.VISIBLE);
                inputEdit.requestFocus();
                imm.showSoftInput(inputEdit,InputMethodManager.SHOW_IMPLICIT);
            }
        });


        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label "完成" means the last text change inserted nothing, so the tap only
                // closes the input. Example: typing "hi" sets the label to "发送" and replyContent
                // to "hi". A tap then clears the field, which fires the watcher with count 0 and
                // resets the label, while replyContent still holds "hi" for uploadPinlun.
                if (((String) sendBt.getText()).equals("完成")){
                    inputEdit.clearFocus();
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
                    inputShow.setVisibility(View.INVISIBLE);
                    normalShow.setVisibility(View.VISIBLE);
                }else {
                    inputEdit.setText("");
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
                    inputShow.setVisibility(View.INVISIBLE);
                    normalShow.setVisibility(View.VISIBLE);
                    uploadPinlun();
                }
            }
        });


        shoucan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A guest gets a plain dialog and no request is sent.
                if (sid.equals("")){
                    new SweetAlertDialog(ActivityNewsDetails.this)
                            .setTitleText("提示")
                            .setContentText("没有登录，不能收藏")
                            .show();
                    return;
                }

                HTTPRequest httpRequest = new HTTPRequest("updateMyShouCan",ActivityNewsDetails.this);
                // op "2" is sent here, while validShouCan sends op "1" to the same endpoint.
                httpRequest.addParm("nid",nid)
                        .addParm("sid",sid)
                        .addParm("op","2")
                        .setRequestListener(new HTTPRequest.RequestListener() {
                            @Override
                            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                                // err 0 shows the server's log text as a warning and leaves the
                                // icon alone. err 1 sets ic_star_1 and any other value sets
                                // ic_star_2, each with a success dialog.
                                int code        = jsonObject.get("err").getAsInt();
                                String log      = jsonObject.get("log").getAsString();
                                if (code == 0){
                                    new SweetAlertDialog(ActivityNewsDetails.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("提示")
                                            .setContentText(log)
                                            .show();
                                }else if (code == 1){
                                    shoucan.setImageResource(R.drawable.ic_star_1_24dp);
                                    new SweetAlertDialog(ActivityNewsDetails.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("提示")
                                            .setContentText(log)
                                            .show();
                                }else {
                                    shoucan.setImageResource(R.drawable.ic_star_2_24dp);
                                    new SweetAlertDialog(ActivityNewsDetails.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("提示")
                                            .setContentText(log)
                                            .show();
                                }
                            }

                            @Override
                            public void nothingReturn(String responseStr) {

                            }

                            @Override
                            public void errsListener(Call call, IOException e) {

                            }
                        })
                        .execute();
            }
        });



        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The item positions follow the array order: 0 is WeChat chat, 1 is WeChat
                // moments, 2 is QQ friend and 3 is QZone. Cancel is passed separately and is not
                // one of these positions.
                new AlertView("分享", null, "取消", null,
                        new String[]{"分享给我的微信好友", "分享到我的微信朋友圈", "分享给我的QQ好友", "分享到我的QQ空间"},
                        ActivityNewsDetails.this,
                        AlertView.Style.ActionSheet,
                        new OnItemClickListener(){
                            public void onItemClick(Object o,int position){
                                switch (position){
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
                            }}).show();
            }
        });

        /**
         * 监听文本输入框内容
         */
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this change. Any insertion arms
                // the send label and records the full current text; a change that inserts nothing
                // switches the label back to done.
                if (count > 0){
                    sendBt.setText("发送");
                    replyContent = s;
                }else {
                    sendBt.setText("完成");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds the bottom-bar and frame views that onCreate's listeners use, enables JavaScript,
     * loads linkUrl, and then fires the comment and favourite requests.
     */
    private void initWebView(){

        inputEdit       = findViewById(R.id.keybord_input);
        sendBt          = findViewById(R.id.keybord_send);
        inputShow       = findViewById(R.id.keybord_input_show);
        normalShow      = findViewById(R.id.keybord_normal_show);
        editToggle      = findViewById(R.id.keybord_input_toggle);
        shoucan         = findViewById(R.id.keybord_shoucan);
        share           = findViewById(R.id.keybord_share);
        mProgressBar    = findViewById(R.id.webView_progress);
        imm             = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        newsFrame       = findViewById(R.id.news_frame);

        WebView mWebView = findViewById(R.id.newsContent);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.loadUrl(linkUrl);

        WebViewClient webViewClient = new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        };
        mWebView.setWebViewClient(webViewClient);

        // Progress values below 100 feed the bar; at completion the bar is hidden in
        // onPageFinished instead of being set to 100.
        WebChromeClient webChromeClient = new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100){
                    mProgressBar.setProgress(newProgress);
                }
            }
        };
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // When the page finishes, the progress bar is removed from the layout and the news
                // frame is made visible.
                mProgressBar.setVisibility(View.GONE);
                newsFrame.setVisibility(View.VISIBLE);
            }
        });

        getPinlun();

        //判断当前文章是否被收藏
        validShouCan();

    }

    /**
     * 验证该新闻是不是被收藏
     * 如果收藏，收藏按钮变色
     */
    private void validShouCan() {
        HTTPRequest httpRequest = new HTTPRequest("updateMyShouCan",this);
        // A null sid is turned into "" so the request parameter is never null; the server then
        // answers for a guest.
        if (sid == null){
            sid = "";
        }
        httpRequest.addParm("nid",nid)
                .addParm("sid",sid)
                .addParm("op","1")
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int code = jsonObject.get("err").getAsInt();
                        // err 0 gives ic_star_1 and every other value gives ic_star_2, the same
                        // icon mapping the toggle handler uses for err 1 and the rest.
                        if (code == 0){
                            shoucan.setImageResource(R.drawable.ic_star_1_24dp);
                        }else {
                            shoucan.setImageResource(R.drawable.ic_star_2_24dp);
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {

                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                    }
                })
                .execute();
    }

    /**
     * 网页分享到微信
     */
    private void shareToWx(int shareType){

        // 0 sends to a chat session; any other value posts to the timeline.
        if (shareType == 0){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

    /**
     * 分享到QQ
     */
    private void shareToQQ(){
        params = new Bundle();
        // req_type 1 with a title and targetUrl makes a link share to a QQ friend; no image or
        // summary is added here.
        params.putInt("req_type",1);
        params.putString("title", title);
        params.putString("targetUrl",  linkUrl);
        mTencent.shareToQQ(ActivityNewsDetails.this, params, mIUiListener);
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQZone(){
        params = new Bundle();
        // req_type 0 with a fixed promotional summary makes a link share to QZone.
        params.putInt("req_type", 0);
        params.putString("title", title);
        params.putString("summary",  "现在扫码注册小窝家居可获得奖励");
        params.putString("targetUrl",  linkUrl);

        // The article's image URLs are copied into an ArrayList because Bundle.putStringArrayList
        // only accepts that type.
        ArrayList<String> imageUrls = new ArrayList<>();
        for (String imgUrl:news.getImgList()){
            imageUrls.add(imgUrl);
        }
        params.putStringArrayList("imageUrl", imageUrls);
        mTencent.shareToQzone(ActivityNewsDetails.this, params, mIUiListener);
    }

    /**
     * Each QQ or QZone share result is shown as a short toast.
     */
    class MyIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Toasty.info(ActivityNewsDetails.this, "分享成功", 2000).show();
        }

        @Override
        public void onError(UiError uiError) {
            // The SDK's error message is added after the failure text so the cause shows in the
            // toast.
            Toasty.error(ActivityNewsDetails.this, "分享失败：" + uiError.errorMessage, 2000).show();
        }

        @Override
        public void onCancel() {
            Toasty.info(ActivityNewsDetails.this, "分享已取消", 2000).show();
        }
    }


    private void getPinlun(){
        HTTPRequest httpRequest = new HTTPRequest("getWikiPinlun",this);
        httpRequest.addParm("nid",nid);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                Logger.i("评论："+responseStr);
                // Only err 1 replaces the list with the parsed "data" array; any other code leaves
                // the current comments as they are.
                int code = jsonObject.get("err").getAsInt();
                String info = jsonObject.get("info").getAsString().trim();
                if (code == 1){
                    String wikiString = jsonObject.get("data").toString();
                    List<PinlunBean> replay = gson.fromJson(wikiString,new TypeToken<List<PinlunBean>>(){}.getType());
                    mAdapter.notifyData(replay);
                }
            }


            @Override
            public void nothingReturn(String responseStr) {

            }

            @Override
            public void errsListener(Call call, IOException e) {

            }
        })
                .execute();
    }

    /**
     * 上传评论
     */
    private void uploadPinlun(){
        // A guest gets a dialog that cannot be dismissed and leads to login. A logged-in user's
        // text is trimmed first, so "  hi " is sent as "hi" and whitespace alone is rejected
        // before any request.
        if (userService.validLogin()){

            String content = replyContent.toString().trim();
            if (content.isEmpty()){
                Toasty.info(this, "评论内容不能为空", 2000).show();
                return;
            }
            // The session id is read again from myInfo rather than from the sid field.
            String mySid = myInfo.getSid();
            new HTTPRequest("uploadWikiPinlun",ActivityNewsDetails.this)
                    .addParm("sid",mySid)
                    .addParm("nid",nid)
                    .addParm("pinlunContent",content)
                    .setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {

                            String info = jsonObject.get("info").getAsString().trim();
                            int code = jsonObject.get("err").getAsInt();
                            // err 0 and any code other than 1 only show the server's info text;
                            // err 1 means the comment was stored.
                            if (code == 0){
                                Toasty.info(ActivityNewsDetails.this, info, 2000).show();
                            }else if (code == 1){

                                //隐藏软键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                if(imm.isActive()) {
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                }

                                // The new comment is built locally from the user's stored profile
                                // instead of fetching the list again.
                                PinlunBean addBean = new PinlunBean();
                                addBean.setContent(content);
                                addBean.setNid(nid);
                                addBean.setUserPhoto(myInfo.getUserPhoto());
                                addBean.setWebName(myInfo.getShowName());
                                addBean.setWebName(myInfo.getWebName());
                                if (myRzInfo != null){
                                    addBean.setUserGz(myRzInfo.getRzTypeString());
                                }else {
                                    addBean.setUserGz("未认证");
                                }

                                // The reply time uses the device clock in the pattern yyyy-MM-dd
                                // HH:mm:ss.
                                SimpleDateFormat passDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                //获取当前时间
                                Date curdate = new Date(System.currentTimeMillis());
                                addBean.setReplyTime(passDateFormat.format(curdate));

                                // Inserting at index 0 puts the new comment at the top of the
                                // list.
                                mAdapter.addData(0,addBean);
                            }else {
                                Toasty.info(ActivityNewsDetails.this, info, 2000).show();
                            }

                        }


                        @Override
                        public void nothingReturn(String responseStr) {

                        }

                        @Override
                        public void errsListener(Call call, IOException e) {
                            // On a network failure the text is put back into the field so it can
                            // be sent again. Because setText inserts characters, the watcher also
                            // restores the send label and replyContent.
                            inputEdit.setText(content);
                            Toasty.warning(ActivityNewsDetails.this, "服务器交互失败！", 2000).show();
                        }
                    })
                    .execute();

        }else {
            SweetAlertDialog sd = new SweetAlertDialog(ActivityNewsDetails.this, SweetAlertDialog.WARNING_TYPE);
            sd.setTitleText("提示");
            sd.setContentText("请先登录");
            sd.setCancelable(false);
            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    // Confirming opens the login screen and finishes this activity, so returning
                    // from login does not come back to this article.
                    sd.cancel();
                    Intent intent = new Intent();
                    intent.setClass(ActivityNewsDetails.this, Activity_in_login.class);
                    startActivity(intent);
                    finish();
                }
            });
            sd.show();
        }
    }

    /**
     * 评论列表适配
     */
    public class HomeAdapter extends BaseQuickAdapter<PinlunBean,BaseViewHolder> {


        public HomeAdapter(int layoutResId, List<PinlunBean> data) {
            super(layoutResId, data);
        }

        /**
         * A null list clears every comment; otherwise the contents are replaced. Either way the
         * whole list is redrawn.
         */
        public void notifyData(List<PinlunBean> newDatas){
            if (newDatas != null){
                mData.clear();
                mData.addAll(newDatas);
            }else {
                mData.clear();
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, PinlunBean thisBean) {
            // Each avatar shows a placeholder while loading, an error image on failure, and is
            // center-cropped. The memory cache is skipped, so a rebound row loads its image again
            // instead of reusing one held in memory.
            RequestOptions options = new RequestOptions().error(R.drawable.download_err_2).
                    placeholder(R.drawable.noimage).centerCrop().skipMemoryCache(true);

            Glide.with(mContext).applyDefaultRequestOptions(options)
                    .load(thisBean.getUserPhoto())
                    .into((CircleImageView) holder.getView(R.id.user_img));

            // The four text views are filled from the bean as they are, including the verification
            // label set at upload time.
            holder.setText(R.id.user_webname,thisBean.getWebName());
            holder.setText(R.id.user_rz,thisBean.getUserGz());
            holder.setText(R.id.pinlun_content,thisBean.getContent());
            holder.setText(R.id.pinlun_time,thisBean.getReplyTime());
        }
    }
}
