/*
 * Shows one post, handed over as JSON in the launching Intent, together with its comment list, and
 * lets a logged-in user add a comment. onCreate binds views and calls init, which decodes the
 * post, builds a header view from it and attaches the header and a HomeAdapter to the
 * RecyclerView; getPinlun then posts the post's nid to the server and replaces the list with the
 * reply. The send button leads to uploadPinlun, which posts sid, nid and text and inserts the
 * returned comment at the top. Both requests run through OkHttp's enqueue and hop back to the UI
 * thread before touching views; replies are JSON objects with "err", "info" and "data", where err
 * 1 means success.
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
import com.example.zhuxiaoming.newsweethome.bean.MyStateBean;
import com.example.zhuxiaoming.newsweethome.bean.PinlunBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActivityPinlun_jrdt extends AppCompatActivity {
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
     * List given to the adapter at construction; it starts empty and is filled once getPinlun's
     * reply arrives.
     */
    private List<PinlunBean> mDatas;
    private HomeAdapter mAdapter;
    /**
     * The post decoded from the "beanString" extra; the header, both requests and the detail and
     * photo screens all read it, so init must run before anything else uses it.
     */
    private MyStateBean passBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinlun_jrdt);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = toolbarLogin.findViewById(R.id.toolbar_login_title);
        titleText.setText("动态详情");
        // init has to come first because getPinlun sends passBean.getNid().
        init();
        getPinlun();
    }

    private void init() {
        mDatas = new ArrayList<>();

        //获取传来的参数
        Intent getParam = getIntent();
        Gson gson = new Gson();
        String beanString = getParam.getStringExtra("beanString");
        // passBean is set only here, from the JSON string the launching screen serialized.
        passBean = gson.fromJson(beanString, MyStateBean.class);

        mAdapter = new HomeAdapter(R.layout.pinglun_style_1, mDatas);

        //为recyclerview设定相关参数
        View header = getLayoutInflater().inflate(R.layout.pinlun_header_view, null);
        CircleImageView userImage = header.findViewById(R.id.user_image);
        TextView userName = header.findViewById(R.id.user_name);
        TextView userRz = header.findViewById(R.id.user_rz);
        TextView tvContent = header.findViewById(R.id.tv_content);
        ImageView ivPic = header.findViewById(R.id.iv_pic);
        TextView tvTime = header.findViewById(R.id.tv_time);
        TextView tvSayscount = header.findViewById(R.id.tv_sayscount);
        // Shows the placeholder while loading and the error drawable on failure, crops to fill the
        // view, and skips the memory cache so the image is fetched again on each visit.
        RequestOptions options = new RequestOptions().error(R.drawable.download_err_2)
                .placeholder(R.drawable.noimage).centerCrop().skipMemoryCache(true);

        Glide.with(this).applyDefaultRequestOptions(options).load(passBean.getUserPhoto()).into(userImage);
        userName.setText(passBean.getWebName());
        userRz.setText(passBean.getUserGz());
        tvContent.setText(passBean.getNidBody());
        //文本超长滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        //点击查看问题详情
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理详情
                Intent pass = new Intent();
                pass.putExtra("passContent", passBean.getNidBody());
                pass.setClass(ActivityPinlun_jrdt.this, ActivityShowQuestionDetails.class);
                startActivity(pass);
            }
        });
        // The header shows only the first image; an empty list hides the image view entirely.
        if (passBean.getImgList().size() <= 0) {
            ivPic.setVisibility(View.GONE);
        } else {
            ivPic.setVisibility(View.VISIBLE);
            Glide.with(this).applyDefaultRequestOptions(options).load(passBean.getImgList().get(0)).into(ivPic);
            // Tapping opens the viewer with the full list at index 0, so with three URLs it starts
            // on the first and the user can page to the other two.
            ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // putStringArrayListExtra needs an ArrayList, so this cast relies on
                    // getImgList returning an ArrayList instance.
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList) passBean.getImgList());
                    intent.putExtra("curPosition", 0);
                    intent.setClass(ActivityPinlun_jrdt.this, ActivityPhotoView.class);
                    startActivity(intent);
                }
            });
        }

        tvTime.setText(passBean.getPushTime());
        // The count comes from the passed bean and is set once; adding a comment here does not
        // change it, because this TextView is local to init.
        tvSayscount.setText(passBean.getCountPinlun() + "评论");
        mAdapter.setHeaderView(header);

        plList.setAdapter(mAdapter);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself on updates.
        plList.setHasFixedSize(true);
        plList.setLayoutManager(lm);
    }

    /**
     * Adapter with one row layout per comment; BaseQuickAdapter calls convert for each visible row
     * and handles the header set in init.
     */
    public class HomeAdapter extends BaseQuickAdapter<PinlunBean, BaseViewHolder> {

        public HomeAdapter(int layoutResId, List<PinlunBean> data) {
            super(layoutResId, data);
        }

        /**
         * Replaces the adapter's contents in place: a reply of five comments leaves exactly those
         * five, and null leaves the list empty. notifyDataSetChanged then redraws every row.
         */
        public void notifyData(List<PinlunBean> newDatas) {
            if (newDatas != null) {
                mData.clear();
                mData.addAll(newDatas);
            } else {
                mData.clear();
            }
            //刷新数据
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, PinlunBean thisBean) {
            //使用glide异步加载图片
            RequestOptions options = new RequestOptions().error(R.drawable.download_err_2)
                    .placeholder(R.drawable.noimage).centerCrop().skipMemoryCache(true);
            Glide.with(mContext).applyDefaultRequestOptions(options).load(thisBean.getUserPhoto())
                    .into((CircleImageView) holder.getView(R.id.user_img));

            holder.setText(R.id.user_webname, thisBean.getWebName());
            holder.setText(R.id.user_rz, thisBean.getUserGz());
            holder.setText(R.id.pinlun_content, thisBean.getContent());
            holder.setText(R.id.pinlun_time, thisBean.getReplyTime());
        }
    }

    /**
     * Handles the send button; ButterKnife's generated binding attaches this method to
     * keybord_send.
     */
    @OnClick(R.id.keybord_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.keybord_send:
                uploadPinlun();
                break;
        }
    }

    /**
     * Reads the stored login (UserService). Returns null when nobody is logged in.
     */
    private UserInfoBean getMyInfo() {
        UserService userService = new UserService(this);
        return userService.validLogin() ? userService.getUserInfo() : null;
    }

    //判断当前有无登录
    private boolean validLogin() {
        UserInfoBean myInfoBean = getMyInfo();
        if (myInfoBean == null)
            return false;
        else
            return myInfoBean.getSid().length() == 32;
    }

    /**
     * Sends the typed comment for the current post. Steps: check login, read and trim the input,
     * post sid, nid and text, then act on the reply's err code.
     */
    private void uploadPinlun() {
        String uploadMsgUrl = getResources().getString(R.string.serviceUri) + "interface/uploadJrdtPinlun.php";
        //0.先判断登录信息
        if (!validLogin()) {
            // The dialog cannot be cancelled, so confirming is the only way out; it opens the
            // login screen and finishes this activity.
            final SweetAlertDialog sd = new SweetAlertDialog(ActivityPinlun_jrdt.this, SweetAlertDialog.WARNING_TYPE);
            sd.setTitleText("未登录");
            sd.setContentText("请先登录");
            sd.setCancelable(false);
            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sd.cancel();
                    Intent intent = new Intent();
                    intent.setClass(ActivityPinlun_jrdt.this, Activity_in_login.class);
                    startActivity(intent);
                    finish();
                }
            });
            sd.show();
            return;
        }

        //1.获取输入框内容
        String content = keybordInput.getText().toString().trim();
        // The input is trimmed first, so text made only of spaces is rejected as empty as well.
        if (content.isEmpty()) {
            Toasty.info(ActivityPinlun_jrdt.this, "评论内容不能为空", 2000).show();
            return;
        }
        // Reached only after validLogin succeeded, which means getMyInfo returned a user here.
        String mySid = getMyInfo().getSid().trim();
        //2.上传评论内容
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("sid", mySid)
                .add("nid", passBean.getNid())
                .add("pinlunContent", content)
                .build();
        Request request = new Request.Builder()
                .url(uploadMsgUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on a background thread, which is why every view and toast
        // update is wrapped in runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(ActivityPinlun_jrdt.this, "服务器交互失败！", 2000).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read to a string on the background thread before switching threads;
                // an empty result is reported below as a network error.
                final String responseStr = response.body().string().trim();
                Logger.i("这是评论返回的信息：" + responseStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseStr.length() > 0) {
                            try {

                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                String info = jsonObject.get("info").getAsString().trim();
                                // err 0 shows the server's info text, err 1 means the comment was
                                // stored and its record is in "data", and any other value shows
                                // info too.
                                int code = jsonObject.get("err").getAsInt();
                                if (code == 0) {
                                    Toasty.info(ActivityPinlun_jrdt.this, info, 2000).show();
                                } else if (code == 1) {
                                    //清除输入框内容
                                    keybordInput.setText("");

                                    //处理返回的数据
                                    String wikiString = jsonObject.get("data").toString();
                                    PinlunBean addBean = gson.fromJson(wikiString, new TypeToken<PinlunBean>() {
                                    }.getType());
                                    // Inserting at position 0 puts the new comment first, directly
                                    // under the header, without reloading the list.
                                    mAdapter.addData(0,addBean);
                                } else {
                                    //其他情况
                                    Toasty.info(ActivityPinlun_jrdt.this, info, 2000).show();
                                }

                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                Toasty.warning(ActivityPinlun_jrdt.this, "服务器交互失败！", 2000).show();
                            }
                        } else {
                            Toasty.info(ActivityPinlun_jrdt.this, "网络错误", 2000).show();
                        }
                    }
                });
            }
        });
    }

    //获取评论
    private void getPinlun() {
        String getUrl = getResources().getString(R.string.serviceUri) + "interface/getJrdtPinlun.php";
        //0.先判断登录信息
        if (!validLogin()) {
            final SweetAlertDialog sd = new SweetAlertDialog(ActivityPinlun_jrdt.this, SweetAlertDialog.WARNING_TYPE);
            sd.setTitleText("未登录");
            sd.setContentText("请先登录");
            sd.setCancelable(false);
            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sd.cancel();
                    Intent intent = new Intent();
                    intent.setClass(ActivityPinlun_jrdt.this, Activity_in_login.class);
                    startActivity(intent);
                    finish();
                }
            });
            sd.show();
            return;
        }

        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("nid", passBean.getNid())
                .build();
        Request request = new Request.Builder()
                .url(getUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(ActivityPinlun_jrdt.this, "服务器交互失败！", 2000).show();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                final String responseStr = response.body().string().trim();
                Logger.i("这是获取评论返回的信息：" + responseStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseStr.length() > 0) {
                            try {

                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("info").getAsString().trim();
                                // With err 0 nothing happens and the list keeps whatever it
                                // already shows, empty on first load.
                                if (code == 0) {
                                    //不做处理
                                } else if (code == 1) {
                                    //处理返回的数据
                                    String wikiString = jsonObject.get("data").toString();
                                    List<PinlunBean> replay = gson.fromJson(wikiString, new TypeToken<List<PinlunBean>>() {
                                    }.getType());
                                    // The reply array replaces the whole list rather than being
                                    // appended to it.
                                    mAdapter.notifyData(replay);
                                } else {
                                    //其他情况
                                }

                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                Toasty.warning(ActivityPinlun_jrdt.this, "服务器交互失败！", 2000).show();
                            }
                        } else {
                            Toasty.info(ActivityPinlun_jrdt.this, "网络错误", 2000).show();
                        }
                    }
                });
            }
        });
    }
}
