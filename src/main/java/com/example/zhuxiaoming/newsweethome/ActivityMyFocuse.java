/*
 * Shows the list of users the logged-in user follows, with each user's distance from a location
 * stored earlier. onCreate reads the user info and that stored location once from UserService,
 * wires FocousAdapter into the RecyclerView and ends with autoRefresh, whose listener posts
 * getMyGuangZhu and replaces the adapter data with the parsed MarkerBean list. Tapping a row reads
 * the MarkerBean that convert stored as the row's tag, posts getUserShowInfoForMap, and opens
 * ActivityStoreInfo or ActivityCraftsman with the returned data object. Tapping a row's follow
 * button posts updateMyGuangZhu with unFocuse "2" and removes that row when the server answers err
 * 1. Distances use the location read in onCreate, so they stay the same until the activity is
 * created again.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.bean.MarkerBean;
import com.example.zhuxiaoming.newsweethome.bean.MyCurLocationBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityMyFocuse extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.myfocuselist)
    RecyclerView myfocuselist;
    @BindView(R.id.myfocuse_refresh)
    SmartRefreshLayout myfocuseRefresh;
    @BindView(R.id.noItemsShow)
    TextView noItemsShow;

    /**
     * Created in onCreate and used for the login check and for reading the stored user and
     * location.
     */
    private UserService userService;
    /**
     * Login user read once in onCreate; its sid is sent as mySid or sid in all three requests
     * below.
     */
    private UserInfoBean myInfo;
    /**
     * Backing list for the adapter; each refresh assigns a new list here and passes it to
     * setNewData rather than editing the old one.
     */
    private List<MarkerBean> datas = new ArrayList<>();

    /**
     * Adapter built in onCreate; the click handlers and the refresh callback all work through this
     * field.
     */
    private FocousAdapter listAdapter;

    //我的当前位置
    private LatLng myCurLng;

    /**
     * Order matters: ButterKnife.bind must run before any bound view is touched, and the refresh
     * listener must be set before the final autoRefresh so the first refresh actually sends a
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focuse);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        //返回按钮
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题
        toolbarLoginTitle.setText("我的关注");

        //初始化变量
        //当前登录用户的信息 myInfo
        userService=new UserService(this);
        myInfo=userService.getUserInfo();

        //我的当前定位
        final MyCurLocationBean myCurLocationBean=userService.getMyCurLocation();
        // The stored latitude/longitude become the fixed origin for every distance computed in
        // convert.
        myCurLng=new LatLng(myCurLocationBean.getLat(),myCurLocationBean.getLon());

        //刷新的头
        ClassicsHeader myClassicsHeader=new ClassicsHeader(this);
        // The classic header is the pull-down indicator that finishRefresh later closes.
        myfocuseRefresh.setRefreshHeader(myClassicsHeader);

        //初始化列表
        listAdapter=new FocousAdapter(R.layout.layout_user_info,datas);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        myfocuselist.setAdapter(listAdapter);
        myfocuselist.setLayoutManager(lm);
        myfocuselist.addItemDecoration(new RecyclerTestDividerLine());
        // Tells the RecyclerView that changes to the adapter's content do not change its own size.
        myfocuselist.setHasFixedSize(true);

        // The view passed here is the row's itemView, whose tag convert sets to that row's
        // MarkerBean.
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MarkerBean curBean=(MarkerBean) view.getTag();
                Logger.i("sid:"+curBean.getSid());
                // Class code 1002 opens the store page; any other code opens the craftsman page.
                // Each tap keeps its own isStore value for its own response.
                final boolean isStore=curBean.getRzClassCode()==1002;//店铺
                //查看各自的信息
                //1.请求数据
                if(userService.validLogin()) {
                    //login 登陆成功
                    HTTPRequest httpRequest=new HTTPRequest("getUserShowInfoForMap",ActivityMyFocuse.this)
                            .addParm("mySid",myInfo.getSid())
                            .addParm("sid",curBean.getSid());
                    httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                            // On this endpoint err 0 means failure and the log text is shown; any
                            // other value, for example 1, is treated as success and reads the data
                            // object.
                            int code=jsonObject.get("err").getAsInt();
                            String info=jsonObject.get("log").getAsString();
                            if(code==0){
                                //返回错误
                                SweetAlertDialog sDialog=new SweetAlertDialog(ActivityMyFocuse.this);
                                                sDialog.setTitleText("提示")
                                                .setContentText(info)
                                                .show();
                            }else{
                                //返回成功
                                JsonObject data=jsonObject.get("data").getAsJsonObject();
                                //传递数据
                                Intent intent=new Intent();
                                // The class code captured at tap time chooses the detail screen
                                // for this response.
                                if(isStore){
                                    intent.setClass(ActivityMyFocuse.this,ActivityStoreInfo.class);
                                }else{
                                    intent.setClass(ActivityMyFocuse.this,ActivityCraftsman.class);
                                }
                                // The data object travels as a JSON string under the passData
                                // extra; the receiving screen must parse it.
                                intent.putExtra("passData",data.toString());
                                startActivity(intent);
                            }

                        }

                        // A failed request shows no message here, and the list screen stays as it
                        // is.
                        @Override
                        public void errsListener(Call call, IOException e) {

                        }

                        @Override
                        public void nothingReturn(String responseStr) {

                        }
                    });
                    // Sends the request; the dialog or the new screen comes only from the listener
                    // set above.
                    httpRequest.execute();
                }else{
                    // Without a valid login no request is sent; only this dialog appears.
                    SweetAlertDialog sDialog=new SweetAlertDialog(ActivityMyFocuse.this);
                    sDialog.setTitleText("提示")
                            .setContentText("登录信息错误")
                            .show();
                }
            }
        });

        //取消关注
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The only child click registered in convert is R.id.guangzhu, whose tag holds the
            // followed user's sid.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Concatenation turns the tag into a String; a null tag would become the text
                // "null".
                String userSid=view.getTag()+"";
                // mySid identifies the current user, passSid the user being dropped, and unFocuse
                // "2" is the value this request sends to unfollow.
                HTTPRequest httpRequest=new HTTPRequest("updateMyGuangZhu",ActivityMyFocuse.this);
                httpRequest.addParm("mySid",myInfo.getSid())
                        .addParm("passSid",userSid)
                        .addParm("unFocuse","2");
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int resultCode=jsonObject.get("err").getAsInt();
                        // Only err 1 removes the row, at the position captured when the button was
                        // tapped; any other code leaves the list unchanged.
                        if(resultCode==1){
                            //移除
                            listAdapter.remove(position);
                        }
                        String log=jsonObject.get("log").getAsString();
                        // The dialog shows the server's log text, as a warning when the row stays.
                        SweetAlertDialog sDialog=new SweetAlertDialog(ActivityMyFocuse.this,resultCode==1?SweetAlertDialog.SUCCESS_TYPE:SweetAlertDialog.WARNING_TYPE);
                            sDialog.setTitleText("提示")
                                .setContentText(log)
                                .show();
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {

                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                    }
                });
                httpRequest.execute();

            }
        });

        //请求我的数据
        myfocuseRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Asks for the followed list of the current user by sid.
                HTTPRequest httpRequest=new HTTPRequest("getMyGuangZhu",ActivityMyFocuse.this);
                httpRequest.addParm("sid",myInfo.getSid());
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int errCode=jsonObject.get("err").getAsInt();
                        // err 0 empties the list and shows the "no items" text; any other value
                        // parses data as the list.
                        if(errCode==0){
                            datas=new ArrayList<MarkerBean>();//空数组
                            listAdapter.setNewData(datas);
                            noItemsShow.setVisibility(View.VISIBLE);
                        }else{
                            String data=jsonObject.get("data").toString();//获取数据
                            Logger.i(data);
                            // The TypeToken keeps the full List<MarkerBean> type, which Gson needs
                            // in order to build MarkerBean items instead of generic maps.
                            datas = gson.fromJson(data, new TypeToken<List<MarkerBean>>(){}.getType());
                            listAdapter.setNewData(datas);
                            noItemsShow.setVisibility(View.GONE);
                        }
                        // Every response path ends the refresh; without it the header would stay
                        // in its refreshing state.
                        myfocuseRefresh.finishRefresh();
                    }

                    // A failed refresh stops the header too, and says so; the list keeps its rows.
                    @Override
                    public void errsListener(Call call, IOException e) {
                        myfocuseRefresh.finishRefresh();
                        Toasty.warning(ActivityMyFocuse.this, "服务器交互失败！", 2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        // An empty reply also stops the header, with an info toast; the rows
                        // already shown stay.
                        myfocuseRefresh.finishRefresh();
                        Toasty.info(ActivityMyFocuse.this, "网络错误", 2000).show();
                    }
                });
                httpRequest.execute();
            }
        });
        //初次开始刷新
        myfocuseRefresh.autoRefresh();
    }

    //关注列表的Adapter
    public class FocousAdapter extends BaseQuickAdapter<MarkerBean,BaseViewHolder> {
        //绑定数据
        public FocousAdapter(int layoutResId, List data) {
            // layoutResId is the row layout inflated for every item; data is the list the adapter
            // starts with.
            super(layoutResId, data);
        }

        /**
         * Binds one row: the user level fills both the experience text and the progress value, and
         * the sid tag on the follow button feeds the unfollow handler.
         */
        @Override
        protected void convert(BaseViewHolder root, MarkerBean data) {
            //用户名、认证类型、用户级别显示
            root.setText(R.id.user_name,data.getShowName())
                .setText(R.id.gongzhong,data.getRzTypeString())
                .setText(R.id.dengji,data.getUserLevelString())
                .setText(R.id.jianyan_text,"经验值:"+data.getUserLevel())
                .setProgress(R.id.jianyan_value,data.getUserLevel())
                .setTag(R.id.guangzhu,data.getSid())
                .addOnClickListener(R.id.guangzhu);
            // The row click handler reads this MarkerBean back through view.getTag().
            root.itemView.setTag(data);
            //userPhoto 头像设置
            String imgUrl=data.getUserPhoto();
            // A null or empty URL falls back to the guest image; setting it explicitly matters
            // because a recycled row would otherwise keep the previous user's photo.
            if(imgUrl!=null && !imgUrl.isEmpty()){
                CircleImageView userHead=(CircleImageView) root.getView(R.id.user_image);
                Glide.with(ActivityMyFocuse.this.getBaseContext())
                        .load(imgUrl)
                        .into(userHead);
            }else{
                root.setImageResource(R.id.user_image,R.drawable.guest_head_img);
            }
            //设置距离curLat curLon
            LatLng usrPost=new LatLng(data.getCurLat(),data.getCurLon());
            // Straight-line distance in metres between the stored location and this user's current
            // position.
            float distance=AMapUtils.calculateLineDistance( myCurLng,usrPost);
            // More than 200000 m (200 km) shows "-"; otherwise the distance is shown in kilometres
            // with two decimals, e.g. 1500 m gives "< 1.50公里", and exactly 200000 m gives "<
            // 200.00公里".
            if(distance>200000){
                root.setText(R.id.juli,"-");
            }else{
                // String.format uses the device's default locale, so the decimal separator follows
                // that locale.
                String result=String.format("%.2f",distance/1000);
                root.setText(R.id.juli,"< "+result+"公里");
            }
        }
    }
}
