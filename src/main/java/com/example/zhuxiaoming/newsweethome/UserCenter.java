/*
 * Shows a personal-settings screen with two location-visibility switches, plus two rows that
 * appear only for one account class, and keeps the switches in step with the server. On creation
 * it asks the server for both switch states through updateSwitchState with opType 0. Each later
 * toggle goes through the same method with opType 1, using switchType 1 for the real-location row
 * and 2 for the virtual one. Tapping the virtual row's centre text opens a place search, and the
 * chosen place comes back in onActivityResult, which sends it through updateMyLocation. The
 * switchRestoring flag is shared between the failure callback and the toggle listeners.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.bigkoo.alertview.AlertView;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;

public class UserCenter extends AppCompatActivity{
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;

    @BindView(R.id.my_real_location)
    SuperTextView myRealLocation;
    @BindView(R.id.my_virsul_location)
    SuperTextView myVirsulLocation;
    @BindView(R.id.my_mh_picture)
    SuperTextView my_mh_picture;
    @BindView(R.id.business_introduce)
    SuperTextView business_introduce;

    private AlertView    mAlertViewExt;
    /**
     * True while a switch is put back after a failed write, so that putting it back sends nothing.
     */
    private boolean switchRestoring = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Binding must run before any @BindView field is used, because the fields stay null until
        // the generated binding fills them.
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserCenter.this.finish();
            }
        });
        toolbarLoginTitle.setText("个性设置");
        // 查询当前开关状态
        updateSwitchState(-1,-1,0);
        // 设置开关状态改变监听
        myRealLocation.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Converts the new checked state to 1 or 0 and writes it with switchType 1 and
                // opType 1; the virtual-location listener below does the same with switchType 2.
                int isOpen = (isChecked)?1:0;
                updateSwitchState(isOpen,1,1);
            }
        });
        // 1、设置中间字体加粗(无辅助字体时，居中显示)
        // 2、设置开关状态监听
        // 3、设置字体点击事件
        myVirsulLocation.setCenterTextIsBold(true).setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int isOpen = (isChecked)?1:0;
                updateSwitchState(isOpen,2,1);
            }
        }).setCenterTvClickListener(new SuperTextView.OnCenterTvClickListener() {
            @Override
            public void onClickListener() {
                Intent  search = new Intent();
                search.setClass(UserCenter.this,ActivitySearchPlace.class);
                // Request code 19 is the one onActivityResult checks for before it sends the
                // chosen coordinates.
                startActivityForResult(search,19);//打开搜素定位窗口
                overridePendingTransition(R.anim.activity_in,
                        R.anim.activity_out);
            }
        });
        init();
    }

    /**
     * Hides the picture and introduction rows unless the locally stored verification class code is
     * 1002, and makes the introduction row open ActivityMySetInfo whether or not it is visible.
     */
    private void init(){
        UserService myService = new UserService(this);
        UserRzInfoBean myrz = myService.getUserRzInfo();
        if(myrz.getRzClassCode() !=1002){
            //非商家
            my_mh_picture.setVisibility(View.GONE);
            business_introduce.setVisibility(View.GONE);
        }
        business_introduce.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                Intent intent = new Intent(UserCenter.this,ActivityMySetInfo.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 更新显示位置开关
     */
    private void updateSwitchState(int switchVal, int switchType, int opType){
        // opType 0 is a read that ignores switchVal and switchType (onCreate passes -1 for both)
        // and copies both server values into the switches; opType 1 writes one switch, where
        // switchType 1 is the real-location row and 2 the virtual one.
        UserService         myService   = new UserService(this);
        UserInfoBean        myInfo      = myService.getUserInfo();
        // When not logged in, nothing is sent and the switches keep their layout defaults. A switch
        // put back after a failed write sends nothing either.
        if(!myService.validLogin() || switchRestoring){
            return;
        }
        // All four values are sent as strings, and the session id from the stored user info
        // identifies the account.
        HTTPRequest     localRequest  = new HTTPRequest("updateLocationSwitch",UserCenter.this)
                .addParm("sid",myInfo.getSid())
                .addParm("opType",opType+"")
                .addParm("switchVal",switchVal+"")
                .addParm("switchType",switchType+"");
        localRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                // err 1 is the only code that changes anything, and only for a read; err 0 is
                // ignored, and any other code shows the server's info text in a dialog.
                int     code    = jsonObject.get("err").getAsInt();
                String  info    = jsonObject.get("info").getAsString().trim();
                if(code==0){  } else if(code==1){
                    if(opType==0){
                        // A read reply must carry realSwitchVal and inventedSwitchVal; only the
                        // value 1 checks a switch, and any other value unchecks it.
                        int realSwitchVal = jsonObject.get("realSwitchVal").getAsInt();
                        int inventedSwitchVal = jsonObject.get("inventedSwitchVal").getAsInt();

                        if(realSwitchVal==1){
                            myRealLocation.setSwitchIsChecked(true);
                        }else {
                            myRealLocation.setSwitchIsChecked(false);
                        }
                        if(inventedSwitchVal==1){
                            myVirsulLocation.setSwitchIsChecked(true);
                        }else {
                            myVirsulLocation.setSwitchIsChecked(false);
                        }
                    }

                } else{
                    new SweetAlertDialog(UserCenter.this).setTitleText("提示").setContentText(info).show();
                }
            }
            @Override
            public void errsListener(Call call, IOException e) {
                Toasty.warning(UserCenter.this, "服务器交互失败！", 2000).show();
                // A write the server never saved: the switch goes back to the state it had.
                if(opType==1){
                    // Example: the user turns the real-location switch on, so switchVal is 1 and
                    // switchType is 1; on failure myRealLocation is set back to unchecked while
                    // the flag is raised, so the listener's call returns early.
                    switchRestoring = true;
                    (switchType==1 ? myRealLocation : myVirsulLocation).setSwitchIsChecked(switchVal!=1);
                    switchRestoring = false;
                }
            }
            @Override
            public void nothingReturn(String responseStr) {
            }
        }).execute();
    }
    @OnClick(R.id.my_mh_picture)
    public void onViewClicked(View view) {
        // The session id is read again on every click and passed to ActivityMHImage as the
        // storeSid extra.
        UserService     myservice   = new UserService(this);
        UserInfoBean    myInfoBean  = myservice.getUserInfo();
        String          mysid       = myInfoBean.getSid();
        switch (view.getId()) {
            case R.id.my_mh_picture:
                Intent intent = new Intent();
                intent.setClass(this,ActivityMHImage.class);
                intent.putExtra("storeSid",mysid);
                startActivity(intent);
                break;
        }
    }

    // 虚拟位置
    private void updateMyLocation(double lat,double lon){
        // Sends the chosen coordinates with opType 1 and a blank city name and code.
        UserService     myService   = new UserService(this);
        UserInfoBean    myInfo      = myService.getUserInfo();
        HTTPRequest     request  = new HTTPRequest("updateLocation",UserCenter.this);
        request.addParm("user_sid",myInfo.getSid())
                .addParm("locationLat",lat+"")
                .addParm("locationLon",lon+"")
                .addParm("localCityName","")
                .addParm("localCityCode","")
                .addParm("opType","1").setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responsString, JsonObject jsonObject, Gson gson) {
                Logger.i(responsString);
                // This reply takes its message from log rather than info; err 0 shows it in a
                // toast, and any other code only writes it to the log.
                int     code    = jsonObject.get("err").getAsInt();
                String  info    = jsonObject.get("log").getAsString().trim();
                Logger.i(info);
                if(code==0){
                    Toasty.info(UserCenter.this, info, 2000).show();
                }else {
                    Logger.i(info);
                }
            }
            @Override
            public void errsListener(Call call, IOException e) {
                Toasty.warning(UserCenter.this, "服务器交互失败！", 2000).show();
            }
            @Override
            public void nothingReturn(String responseStr) {
                Toasty.info(UserCenter.this, "网络错误", 2000).show();
            }
        }).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search screen started with code 19 is acted on; if the
        // lat or lon extra is absent, it falls back to 0.
        if (requestCode == 19 && resultCode == RESULT_OK) {
            updateMyLocation(data.getDoubleExtra("lat",0),data.getDoubleExtra("lon",0));
        }
    }
}
