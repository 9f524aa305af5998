/*
 * Shows one craftsman's profile, read as JSON from the launching Intent's "passData" extra, but
 * only when UserService reports a valid login; otherwise it shows an error dialog. init parses the
 * profile into storeBean, fills the bound views and copies the call number into phoneNum, and the
 * click handlers read those two fields later. The handlers follow the craftsman through an
 * updateMyGuangZhu request, open ActivityXiaDang to place an order, open the dialer or a messaging
 * app, and open the full review list. The handlers that need the profile return early while
 * storeBean is null, and follow and order refuse when the signed-in user's sid equals the
 * craftsman's.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.bean.StoreBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;

public class ActivityCraftsman extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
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
    @BindView(R.id.juli)
    TextView juli;
    @BindView(R.id.guangzhu)
    TextView guangzhu;
    @BindView(R.id.ms)
    TextView ms;
    @BindView(R.id.ckj)
    TextView ckj;
    @BindView(R.id.zx)
    TextView zx;
    @BindView(R.id.qdl)
    SuperTextView qdl;
    @BindView(R.id.isBx)
    SuperTextView isBx;
    @BindView(R.id.sex)
    SuperTextView sex;
    @BindView(R.id.jg)
    SuperTextView jg;
    @BindView(R.id.age)
    SuperTextView age;
    @BindView(R.id.zcsj)
    SuperTextView zcsj;
    @BindView(R.id.suggest_all)
    SuperTextView suggest_all;
    @BindView(R.id.userCall)
    TextView userCall;
    @BindView(R.id.userMsg)
    TextView userMsg;
    @BindView(R.id.button_xiadang)
    TextView xiadangBtn;

    /**
     * Null until init parses a passData extra under a valid login; the review, follow and order
     * handlers test it before use.
     */
    StoreBean storeBean;
    /**
     * Starts empty so the call and message handlers show the toast when no profile was loaded;
     * getCallNumber may also leave it null, which those handlers test too.
     */
    String phoneNum ="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_craftsman);
        // Binding assigns every @BindView field, so it must come after setContentView and before
        // init, which writes to those fields.
        ButterKnife.bind(this);

        toolbarLoginTitle.setText("工匠信息");
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCraftsman.this.finish();
            }
        });

        // The click target is the top-right text of the review row, not the whole row.
        suggest_all.getRightTopTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded profile (invalid login or no passData) there is no one to show.
                if (storeBean == null) {
                    return;
                }
                Intent intent = new Intent(ActivityCraftsman.this, ActivityAssessAll.class);
                intent.putExtra("jSid", storeBean.getSid());
                startActivity(intent);
            }
        });

        // All three buttons share this activity's onClick, which switches on the view id.
        xiadangBtn.setOnClickListener(this);
        userCall.setOnClickListener(this);
        userMsg.setOnClickListener(this);
        init();
    }

    private void init(){
        UserService userService = new UserService(ActivityCraftsman.this);
        if(userService.validLogin()) {
            // Under a valid login but without this extra, storeBean stays null and the views keep
            // their layout contents.
            String data = getIntent().getStringExtra("passData");
            if(data!=null){
                Gson gson = new Gson();
                // The TypeToken carries the StoreBean type to Gson for fromJson.
                Type type = new TypeToken<StoreBean>() {
                }.getType();
                storeBean = gson.fromJson(data,type);
                String scName = storeBean.getShowName().trim();
                userName.setText(scName);
                String imgUrl = storeBean.getUserPhoto();
                // A null URL and an empty URL both fall back to the bundled guest head image;
                // otherwise Glide loads the image into the view.
                if(imgUrl ==null || imgUrl.isEmpty() ){
                    userImage.setImageResource(R.drawable.guest_head_img);
                }else {
                    Glide.with(this).load(imgUrl).into(userImage);
                }
                gongzhong.setText(storeBean.getRzTypeString());
                dengji.setText(storeBean.getLevel());
                jianyanText.setText("当前经验值："+storeBean.getCountJy());
                // The same experience count fills the label and the progress bar; ProgressBar
                // clamps the value to its range.
                jianyanValue.setProgress(storeBean.getCountJy());
                ms.setText(storeBean.getSignStrng());
                // Only an exactly empty fee string hides ckj and zx; GONE removes them from the
                // layout. Any other value, including null, goes to the else branch.
                if("".equals(storeBean.getReferenceFeeString())){
                    ckj.setVisibility(View.GONE);//设置不可见//参数不需要计算，控件不会占用空间
                    zx.setVisibility(View.GONE);
                }else{
                    ckj.setText(storeBean.getReferenceFeeString());
                    zx.setText(storeBean.getReferenceContent());
                }

                // For example, a count of 12 and a fee of 3.5 give "年签单12笔，年订单金额3.5万".
                qdl.setLeftTopString("年签单"+storeBean.getCountForGid()+"笔，年订单金额"+storeBean.getCountForGidFee()+"万");
                // Any positive rzBx counts as insured; zero or a negative value shows no
                // insurance.
                if(storeBean.getRzBx() > 0) {
                    isBx.setLeftTopString("自有保险");
                }else{
                    isBx.setLeftTopString("无保险");
                }

                sex.setRightTopString(storeBean.getUSex());
                jg.setRightTopString(storeBean.getUBornPlace());
                // Concatenating with "" turns the age into the String that setRightTopString
                // takes.
                age.setRightTopString(storeBean.getUAge()+"");
                zcsj.setRightTopString(storeBean.getRzTime());
                // For example, 8 reviews give "评价（8）".
                suggest_all.setLeftTopString("评价（"+storeBean.getCountForPinJia()+"）");

                this.phoneNum = storeBean.getCallNumber();
            }
        }else{
            // On this branch storeBean stays null, yet the follow listener below is still
            // installed and returns early.
            new SweetAlertDialog(ActivityCraftsman.this)
                    .setTitleText("提示")
                    .setContentText("登录信息错误").show();
        }

        guangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("你点击了关注");

            if (storeBean == null) {
                return;
            }
            UserService userService = new UserService(ActivityCraftsman.this);
            UserInfoBean myInfo = userService.getUserInfo();
            String mySid = myInfo.getSid();
            // The sid comparison stops a user from following themselves; the warning shows and no
            // request is sent.
            if(mySid.equals(storeBean.getSid())){
                new SweetAlertDialog(ActivityCraftsman.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("不能关注自己").show();
                return;
            }
            // The request is named updateMyGuangZhu and carries both sids; execute sends it and
            // the listener receives the reply.
            HTTPRequest httpRequest = new HTTPRequest("updateMyGuangZhu",ActivityCraftsman.this);
            httpRequest.addParm("mySid", mySid)
                    .addParm("passSid", storeBean.getSid());
            httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                    // The listener expects the reply JSON to carry an integer "err" and a string
                    // "log".
                    int err = jsonObject.get("err").getAsInt();
                    String log = jsonObject.get("log").getAsString();
                    // The server's "log" text is shown, as a warning when err is 0 (refused).
                    new SweetAlertDialog(ActivityCraftsman.this, err == 0 ? SweetAlertDialog.WARNING_TYPE : SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("提示")
                            .setContentText(log).show();


                }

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


    @Override
    public void onClick(View view) {
        // One Intent is built for every click, but only the order branch uses it.
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.button_xiadang:
                if (storeBean == null) {
                    return;
                }
                UserService userService = new UserService(ActivityCraftsman.this);
                UserInfoBean myInfo = userService.getUserInfo();
                String mySid = myInfo.getSid();
                // Ordering from oneself is refused the same way as following oneself.
                if(mySid.equals(storeBean.getSid())){
                    new SweetAlertDialog(ActivityCraftsman.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("提示")
                            .setContentText("不能给自己下单").show();
                    return;
                }
                intent.setClass(ActivityCraftsman.this,ActivityXiaDang.class);
                // putExtra only accepts this object if StoreBean is Serializable or Parcelable, so
                // ActivityXiaDang receives the whole profile.
                intent.putExtra("storeBean",storeBean);
                startActivity(intent);
                break;
            case R.id.userCall:
                if(phoneNum!=null && !phoneNum.equals("")){
                    // The number is trimmed before it goes into the tel: URI; ACTION_DIAL opens
                    // the dialer with the number filled in and does not place the call.
                    Intent dialIntent=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNum.trim()));
                    startActivity(dialIntent);
                }else{
                    Toasty.info(ActivityCraftsman.this,"对方没有认证手机号码",4000).show();
                }
                break;
            case R.id.userMsg:
                if(phoneNum!=null && !phoneNum.equals("")){
                    // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the
                    // number.
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNum.trim()));
                    startActivity(sendIntent);
                }else{
                    Toasty.info(ActivityCraftsman.this,"对方没有认证手机号码",4000).show();
                }
                break;
        }
    }
}
