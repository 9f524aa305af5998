/*
 * Shows one question, passed in as JSON in the intent, as a header above its comment list, and
 * lets a logged-in user post a new comment. onCreate binds the views and then runs init, which
 * builds the header, adapter and layout manager. It then calls getPinlun, which fetches the
 * comment list; init must come first because getPinlun reads passBean and mAdapter. Fetched
 * comments replace the adapter's list through HomeAdapter.notifyData. A comment posted by
 * uploadPinlun is inserted locally at the top once the server answers err 1, with no reload. Both
 * network paths check login first and otherwise show a dialog that leads to the login screen.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.bean.PinlunBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.WikiQuestionBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class ActivityNewsPinlun extends AppCompatActivity {


    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.pl_list)
    RecyclerView plList;
    @BindView(R.id.keybord_input)
    EditText keybordInput;
    @BindView(R.id.keybord_send)
    Button keybordSend;
    @BindView(R.id.keybord_input_show)
    LinearLayout keybordInputShow;

    /**
     * Created in init over mDatas; both the fetched list and locally posted comments reach the
     * screen only through this adapter.
     */
    private HomeAdapter mAdapter;
    private List<PinlunBean> mDatas;

    //data
    private UserInfoBean myInfo;
    /**
     * May be null; uploadPinlun then labels a posted comment "未认证" instead of reading a type
     * string from it.
     */
    private UserRzInfoBean myRzInfo;
    /**
     * Parsed once in init; the header, the "nid" parameter of both requests and the image viewer
     * all read it.
     */
    private WikiQuestionBean passBean;
    private UserService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_pinlun);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) toolbarLogin.findViewById(R.id.toolbar_login_title)).setText("问答详情");

        // Must run before getPinlun, which needs passBean and mAdapter set.
        init();
        getPinlun();

    }

    private void init() {

        userService = new UserService(this);
        // Read once; its sid and profile fields are reused for every comment posted on this
        // screen.
        myInfo = userService.getUserInfo();
        myRzInfo = userService.getUserRzInfo();
        mDatas = new ArrayList<>();

        //获取传过来的bean
        Intent getParam = getIntent();
        Gson gson = new Gson();
        String wikiString = getParam.getStringExtra("WikiBeanStirng");
        // Gson yields null for a null string, so the "WikiBeanStirng" extra must be present or the
        // header code below cannot run.
        passBean = gson.fromJson(wikiString, WikiQuestionBean.class);
        //设置展示baen内容
        View header = getLayoutInflater().inflate(R.layout.pinlun_header_view, null);

        TextView tvTitle = (TextView) header.findViewById(R.id.tv_title);
        CircleImageView userImage = (CircleImageView) header.findViewById(R.id.user_image);
        TextView userName = (TextView) header.findViewById(R.id.user_name);
        TextView userRz = (TextView) header.findViewById(R.id.user_rz);
        TextView tvContent = (TextView) header.findViewById(R.id.tv_content);
        ImageView ivPic = (ImageView) header.findViewById(R.id.iv_pic);
        TextView tvTime = (TextView) header.findViewById(R.id.tv_time);
        TextView tvSayscount = (TextView) header.findViewById(R.id.tv_sayscount);

        // Built before the header is attached, since setHeaderView is called on this adapter
        // further down.
        mAdapter = new HomeAdapter(R.layout.pinglun_style_1, mDatas);


        tvTitle.setText(passBean.getNidTitle());
        //头像
        RequestOptions options = new RequestOptions()
                .error(R.drawable.download_err_2)
                .placeholder(R.drawable.noimage)
                .centerCrop()
                .skipMemoryCache(true);
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(passBean.getUserPhoto())
                .into(userImage);

        userName.setText(passBean.getWebName());
        userRz.setText(passBean.getUserGz());
        tvContent.setText(passBean.getNidBody());
        // Lets a long body scroll inside the TextView; a tap opens the full text in
        // ActivityShowQuestionDetails instead.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());


        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pass = new Intent();
                pass.putExtra("passContent", passBean.getNidBody());
                pass.setClass(ActivityNewsPinlun.this, ActivityShowQuestionDetails.class);
                startActivity(pass);
            }
        });


        //图片
        if (passBean.getImgList().size() <= 0) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .applyDefaultRequestOptions(options)
                    .load(passBean.getImgList().get(0))
                    .into(ivPic);

            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("imgUrlList", passBean.getImgList());
                    intent.putExtra("curPosition", 0);
                    intent.setClass(ActivityNewsPinlun.this, ActivityPhotoView.class);
                    startActivity(intent);
                }
            });
        }

        tvTime.setText(passBean.getPushTime());
        // A count of 12, for example, is shown as "12评论".
        tvSayscount.setText(passBean.getCountPinlun() + "评论");


        //头部设置好了
        mAdapter.setHeaderView(header);
        plList.setAdapter(mAdapter);

        //设置布局管理器
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        // Tells RecyclerView that item changes do not alter the list's own size, so it can skip
        // re-measuring on updates.
        plList.setHasFixedSize(true);
        //layoutManager相当于一根传送带，上面items是货物，而这个方法相当于，
        // 确定这传送带适用于什么货物，应该用什么样的载体放置货物
        plList.setLayoutManager(lm);
    }


    /**
     * Only one id is bound, so the switch has a single case.
     */
    @OnClick({R.id.keybord_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keybord_send:
                uploadPinlun();
                break;
        }
    }

    private void uploadPinlun() {
        // Login is checked again at send time, not only when the screen opens.
        if (userService.validLogin()) {
            String content = keybordInput.getText().toString().trim();
            // Because of the trim, whitespace-only input such as "  " counts as empty: a toast is
            // shown and no request is sent.
            if (content.isEmpty()) {
                Toasty.info(this, "评论内容不能为空", 2000).show();
                return;
            }
            // Copied into a final local so the anonymous listener can still read it when the
            // response arrives later.
            final String pinlunContent = content;
            String mySid = myInfo.getSid();
            HTTPRequest httpRequest = new HTTPRequest("uploadWikiPinlun", this);
            httpRequest.addParm("sid", mySid).addParm("nid", passBean.getNid())
                    .addParm("pinlunContent", pinlunContent).setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void nothingReturn(String responseStr) {

                }

                @Override
                public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                    // err 1 means the comment was accepted; 0 and every other code just toast the
                    // server's info text.
                    String info = jsonObject.get("info").getAsString().trim();
                    int code = jsonObject.get("err").getAsInt();
                    if (code == 0) {
                        Toasty.info(ActivityNewsPinlun.this, info, 2000).show();
                    } else if (code == 1) {

                        //清空输入框同时，隐藏键盘，，
                        keybordInput.setText("");
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }

                        //组装一个评论bean，
                        PinlunBean addBean = new PinlunBean();
                        addBean.setContent(pinlunContent);
                        addBean.setNid(passBean.getNid());
                        addBean.setUserPhoto(myInfo.getUserPhoto());
                        addBean.setWebName(myInfo.getShowName());
                        addBean.setWebName(myInfo.getWebName());
                        if (myRzInfo != null) {
                            addBean.setUserGz(myRzInfo.getRzTypeString());

                        } else {
                            addBean.setUserGz("未认证");
                        }
                        SimpleDateFormat passDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curdate = new Date(System.currentTimeMillis());
                        // Stamped with the device's current time in yyyy-MM-dd HH:mm:ss form;
                        // convert shows this string as it is.
                        addBean.setReplyTime(passDateFormat.format(curdate));

                        //首位添加
                        mAdapter.addData(0,addBean);
                    } else {
                        Toasty.info(ActivityNewsPinlun.this, info, 2000).show();
                    }

                }

                @Override
                public void errsListener(Call call, IOException e) {
                    Toasty.warning(ActivityNewsPinlun.this, "服务器交互失败！", 2000).show();
                }
            }).execute();
        } else {
            // The dialog cannot be cancelled; confirming opens the login screen and finishes this
            // activity, so the user does not come back here afterwards.
            final SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sd.setTitleText("提示").setContentText("请先登录");
            sd.setCancelable(false);
            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sd.cancel();
                    Intent intent = new Intent();
                    intent.setClass(ActivityNewsPinlun.this, Activity_in_login.class);
                    startActivity(intent);
                    finish();
                }
            });
            sd.show();
        }

    }

    /**
     * 获取评论列表
     */
    private void getPinlun() {
        if (!userService.validLogin()) {
            final SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            sd.setTitleText("未登录").setContentText("请先登录");
            sd.setCancelable(false);
            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sd.cancel();
                    Intent intent = new Intent();
                    intent.setClass(ActivityNewsPinlun.this, Activity_in_login.class);
                    startActivity(intent);
                    finish();
                }
            });
            sd.show();
        } else {
            // Only nid is sent; the list does not depend on the user's sid.
            HTTPRequest httpRequest = new HTTPRequest("getWikiPinlun", this);
            httpRequest.addParm("nid", passBean.getNid()).setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void nothingReturn(String responseStr) {

                }

                @Override
                public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                    Logger.i("评论：" + responseStr);
                    int code = jsonObject.get("err").getAsInt();
                    String info = jsonObject.get("info").getAsString().trim();
                    // Only err 1 replaces the list. Other codes, and network errors (whose
                    // listener is empty), leave the current rows unchanged.
                    if (code == 1) {
                        // The "data" array is serialized back to text and parsed with a TypeToken,
                        // because the element type of a generic List cannot be given as a plain
                        // class.
                        String wikiString = jsonObject.get("data").toString();
                        List<PinlunBean> replay = gson.fromJson(wikiString, new TypeToken<List<PinlunBean>>() {
                        }.getType());
                        mAdapter.notifyData(replay);
                    }

                }

                @Override
                public void errsListener(Call call, IOException e) {

                }
            }).execute();
        }

    }


    /**
     * Inner class, so it can reach the activity; each row uses pinglun_style_1.
     */
    public class HomeAdapter extends BaseQuickAdapter<PinlunBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List<PinlunBean> data) {
            super(layoutResId, data);
        }

        /**
         * Replaces all rows at once, and a null list clears them, leaving only the header.
         * notifyDataSetChanged then redraws the whole list.
         */
        public void notifyData(List<PinlunBean> newDatas) {
            if (newDatas != null) {
                mData.clear();
                mData.addAll(newDatas);
            } else {
                mData.clear();
            }
            notifyDataSetChanged();

        }

        /**
         * Called for each visible comment row; it binds the avatar and four text fields from that
         * row's bean.
         */
        @Override
        protected void convert(BaseViewHolder holder, PinlunBean thisBean) {

            //设置文字和图片
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.download_err_2)
                    .placeholder(R.drawable.noimage)
                    .centerCrop()
                    .skipMemoryCache(true);

            Glide.with(mContext)
                    .applyDefaultRequestOptions(options)
                    .load(thisBean.getUserPhoto())
                    .into((CircleImageView) holder.getView(R.id.user_img));
            holder.setText(R.id.user_webname, thisBean.getWebName());
            holder.setText(R.id.user_rz, thisBean.getUserGz());
            holder.setText(R.id.pinlun_content, thisBean.getContent());
            holder.setText(R.id.pinlun_time, thisBean.getReplyTime());


        }
    }


}
