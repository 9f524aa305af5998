/*
 * Builds the app's home tab: a cached layout with a toolbar, a rolling ad banner, and a ViewPager
 * of four child pages under a sliding tab bar. onCreateView does all the setup. It starts an AMap
 * location request whose callback writes the city into curCity and the toolbar label. It also
 * posts a form request whose response is moved to the UI thread and fed to ImageNormalAdapter.
 * Toolbar buttons show notices, a login-gated publish menu, or a city picker that reads curCity
 * back when asked to locate. onDestroyView detaches the cached view so onCreateView can return it
 * again.
 */
package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.LocationSource;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.ActivityAddFriends;
import com.example.zhuxiaoming.newsweethome.ActivityMyOrders;
import com.example.zhuxiaoming.newsweethome.ActivityPublishProgress;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeHydt;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeJrdt;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeJrtj;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeZxwd;
import com.example.zhuxiaoming.newsweethome.bean.AdvListBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.AmapCurLocation;
import com.example.zhuxiaoming.newsweethome.tray.MyLocation;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.orhanobut.logger.Logger;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTabHome extends Fragment implements OnTabSelectListener {
    /**
     * Inflated once and kept across view recreation; onDestroyView removes it from its parent so
     * the same instance can be returned again.
     */
    private View mView=null;
    /**
     * Child pages in tab order; index i here pairs with mTitles[i] in HomeVpAdapter.
     */
    private ArrayList<Fragment> mArrayList=new ArrayList<>();
    private final String[] mTitles={"今日推荐","行业动态","装修问答","匠人动态"};
    private HomeVpAdapter mHomeVpAdapter;
    private Toolbar mToolbar;
    private ImageView toolbar_search;
    private BGABadgeTextView toolbar_sysmsg;
    private ImageView toolbar_publish;
    private UserService userService;
    private SlidingTabLayout mHomeTab;
    private ViewPager vp;
    private RollPagerView mRview;
    private TextView mLocation;
    /**
     * Written by the location callback with the trimmed city name and read back when the city
     * picker asks to locate.
     */
    private String curCity="";
    private String curProvince="";
    private  String curCityCode="";
    private double curLat=0;
    private double curLon=0;
    private LocationManager lm;
    private  AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Enables options-menu callbacks; onCreateView repeats the call right before installing the
     * toolbar as the support action bar.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls reuse the cached view, which onDestroyView has
        // already detached.
        if (mView==null){
            mView=inflater.inflate(R.layout.layout_home,container,false);
        }
        /**
         * 初始化Fragment以及读取滚动配图、自定义Toolbar
         *
         */
        mArrayList.clear();
        // The clear just above keeps the list at exactly four entries when onCreateView runs
        // again, instead of growing to eight. The order must match mTitles, because the adapter
        // indexes both by the same position.
        mArrayList.add(FragmentHomeJrtj.getInstance());
        mArrayList.add(FragmentHomeHydt.getInstance());
        mArrayList.add(FragmentHomeZxwd.getInstance());
        mArrayList.add(FragmentHomeJrdt.getInstance());

        mToolbar= (Toolbar) mView.findViewById(R.id.home_toolbar);
        // An empty title keeps the action bar from drawing any title text beside the custom
        // toolbar views.
        mToolbar.setTitle("");
        toolbar_search= (ImageView) mView.findViewById(R.id.toolbar_search);
        toolbar_sysmsg=(BGABadgeTextView)mView.findViewById(R.id.toolbar_sysmsg);
        toolbar_publish=(ImageView)mView.findViewById(R.id.toolbar_publish);
        mLocation=(TextView)mToolbar.findViewById(R.id.location_map);
        lm=(LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Starts a location lookup. A non-null result with error code 0 puts its trimmed city name
        // into curCity and the toolbar label; any other code is only logged, and a null result
        // changes nothing.
        AmapCurLocation myCurLocation=new AmapCurLocation(getContext(),0);
        myCurLocation.setCurLocationListener(new AmapCurLocation.OnCurLocationListener() {
            @Override
            public void setAmapLocation(AMapLocation amapLocation) {
                myCurLocation.updateMyLocation(amapLocation);
                if (amapLocation!=null){
                    if (amapLocation.getErrorCode()==0){
                        curCity=amapLocation.getCity().trim();
                        mLocation.setText(curCity);
                    }
                    else{
                        Logger.i("location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        myCurLocation.startLocation();


        mHomeTab= (SlidingTabLayout) mView.findViewById(R.id.home_tab);
        vp= (ViewPager) mView.findViewById(R.id.home_vp);
        mRview=(RollPagerView)mView.findViewById(R.id.roll_view);
        // Requests the banner list asynchronously with a form POST of showImg and
        // processName=getAdvList to App.requestApi. enqueue returns at once and OkHttp runs the
        // callbacks on a background thread.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody=new FormBody.Builder().add("showImg","showImg").add("processName","getAdvList").build();
        Request request=new Request.Builder().url(App.requestApi).post(formBody).build();
        Call call=client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body on the background thread. Trimming makes a whitespace-only
                // reply count as empty in the length check below.
                final String responseStr=response.body().string().trim();
                Logger.i("showImgList:"+responseStr);
                // A detached fragment has no activity to post to, so the result is discarded
                // instead of touching views.
                if (getActivity()==null){
                    return;
                }
                // Views and dialogs may only be touched on the main thread, so parsing and display
                // run inside runOnUiThread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body shows the "网络错误" dialog instead of parsing.
                        if (responseStr.length()>0){
                            try {
                                JSONObject root=new JSONObject(responseStr);
                                // Handles the reply by the value of err. err 0 shows the server's
                                // log text in a dialog, err 1 parses data into the banner list,
                                // and any other value shows "信息错误". A missing key or malformed
                                // JSON throws JSONException, which is only printed.
                                int code=root.getInt("err");
                                String info=root.getString("log");
                                if (code==0){
                                    new SweetAlertDialog(getContext()).setTitleText("提示").setContentText(info).show();
                                }
                                else if (code==1){
                                    String data=root.getString("data");
                                    Gson gson=new Gson();
                                    // The TypeToken subclass keeps the List<AdvListBean> element
                                    // type, which plain List.class would lose to erasure.
                                    List<AdvListBean> advListBeanList=gson.fromJson(data,new TypeToken<List<AdvListBean>>(){}.getType());
                                    for (AdvListBean thisAdv:advListBeanList){
                                        Logger.i(thisAdv.getTopImg());
                                    }
                                    // A fresh adapter replaces any earlier one, so the banner
                                    // always shows the latest list.
                                    mRview.setAdapter(new ImageNormalAdapter(advListBeanList));
                                }
                                else{
                                    new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("信息错误").show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else{
                            new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("网络错误").show();
                        }
                    }
                });
            }
        });
        // Uses the child fragment manager because the pages live inside this fragment, not
        // directly in the activity.
        mHomeVpAdapter=new HomeVpAdapter(getChildFragmentManager());
        vp.setAdapter(mHomeVpAdapter);
        // Keeps two pages on each side alive. For example, on page 0 pages 1 and 2 stay built, and
        // only page 3 is created on demand.
        vp.setOffscreenPageLimit(2);

        // The cast on the next line requires the host to be an AppCompatActivity; any other host
        // throws ClassCastException here.
        setHasOptionsMenu(true);
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);


        // Must come after vp.setAdapter, because the tab bar builds its four tabs from the
        // adapter's page titles.
        mHomeTab.setViewPager(vp);
        mHomeTab.setOnTabSelectListener(this);
        vp.setCurrentItem(0);
        // Search and the message badge only show fixed notices; neither one sends a request.
        toolbar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SweetAlertDialog sd=new SweetAlertDialog(getContext(),SweetAlertDialog.NORMAL_TYPE);
                sd.setCancelable(true);
                sd.setTitleText("提示");
                sd.setContentText("暂无可搜索的新闻");
                sd.show();
            }
        });
        toolbar_sysmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toasty.info(getContext(),"没有可显示的系统消息",1000).show();
            }
        });
        toolbar_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 opens the publish screen and position 1 opens the orders list; any
                // other position falls to default and does nothing.
                new AlertView("请选择发布内容",null,"取消",null,new String[]{"发布我的动态","上传工单进度"},getContext(),
                        AlertView.Style.ActionSheet, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        switch (position){
                            case 0:
                                Logger.i("select:"+position);
                                // Both branches check validLogin first and show "请先登录" when it
                                // fails. Case 1 declares a local UserService that shadows this
                                // field.
                                userService=new UserService(getContext());
                                if (userService.validLogin()){
                                    UserInfoBean myInfo=userService.getUserInfo();
                                    Intent intent=new Intent();
                                    // Sends the logged-in user's sid, an empty gid and opType 0,
                                    // plus the toolbar, text and photo titles for the publish
                                    // screen.
                                    intent.putExtra("sid",myInfo.getSid());
                                    intent.putExtra("gid","");
                                    intent.putExtra("opType",0);
                                    intent.putExtra("toolBarTitle","发布动态");
                                    intent.putExtra("textTitle","动态信息描述");
                                    intent.putExtra("photoTitle","添加动态图片");
                                    intent.setClass(FragmentTabHome.this.getContext(),ActivityPublishProgress.class);
                                    startActivity(intent);
                                }
                                else{
                                    new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                                }
                                break;
                            case 1:
                                UserService userService=new UserService(getContext());
                                if (userService.validLogin()) {
                                    Intent order = new Intent();
                                    order.putExtra("orderState", 2);
                                    order.setClass(getActivity(), ActivityMyOrders.class);
                                    startActivity(order);
                                }
                                else{
                                    new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                                }
                                break;
                            default:break;
                        }

                    }
                }).show();
            }
        });
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the fixed hot-city list (name, province, area code) on every click.
                final List<HotCity> hotCities=new ArrayList<>();
                hotCities.add(new HotCity("芜湖","安徽","0553"));
                hotCities.add(new HotCity("北京","北京","010"));
                hotCities.add(new HotCity("上海","上海","021"));
                hotCities.add(new HotCity("广州","广东","020"));
                hotCities.add(new HotCity("深圳","广东","0755"));
                hotCities.add(new HotCity("杭州","浙江","0571"));
                // Starts with no located city; the entry is filled in only when the user triggers
                // onLocate.
                CityPicker.from(getActivity()).enableAnimation(true)
                        .setLocatedCity(null)
                        .setHotCities(hotCities)
                        .setOnPickListener(new OnPickListener() {
                            @Override
                            public void onPick(int position, City data) {
                                // Only the label changes. curCity keeps the located city, so a
                                // later onLocate still reports the lookup result, not the picked
                                // one.
                                mLocation.setText(data.getName());
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onLocate() {
                                // Waits 3000 ms, then reports curCity, curProvince and curCityCode
                                // as the located city. The fields are read when the runnable
                                // fires, so a location that arrives during the wait is included.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new MyLocation(getContext());
                                        // 132: located state "success"
                                        CityPicker.from(getActivity()).locateComplete(new LocatedCity(curCity,curProvince,curCityCode), 132);
                                    }
                                }, 3000);

                            }
                        }).show();
            }
        });
        return mView;
    }

    /**
     * The cached view must leave its old parent here. Otherwise returning it from the next
     * onCreateView would fail, because a View cannot be added while it still has a parent.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup)mView.getParent()).removeView(mView);
        super.onDestroyView();
    }

    /**
     * Tab clicks need no extra handling; switching pages comes from the tab bar bound through
     * setViewPager.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Serves pages from mArrayList and titles from mTitles by position. The count comes from the
     * list size, so mTitles needs at least as many entries as the list.
     */
    private class HomeVpAdapter extends FragmentStatePagerAdapter{
        public HomeVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mArrayList.get(position);
        }

        @Override
        public int getCount() {
            return mArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
    /**
     * Builds one full-size, center-cropped ImageView per ad. Glide is given the Application
     * context, so image loads are not tied to the fragment's lifecycle. A click opens
     * ActivityAddFriends with that ad's link, sid and a fixed title.
     */
    private class ImageNormalAdapter extends StaticPagerAdapter {
        private List<AdvListBean> advImgList;
        public ImageNormalAdapter(List<AdvListBean> advListBeanList){
            advImgList=advListBeanList;
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            String imgUrl=advImgList.get(position).getTopImg();
            // A null or empty topImg skips loading and leaves the ImageView blank, but the click
            // handler below is still attached.
            if (imgUrl!=null && !"".equals(imgUrl)){
                Glide.with(FragmentTabHome.this.getActivity().getApplication()).load(imgUrl).into(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the ad at the captured position when the click happens, not when the
                    // view is built.
                    String thisUrl=advImgList.get(position).getNidSrc();
                    Intent showDetails=new Intent();
                    showDetails.putExtra("linkUrl",thisUrl);
                    showDetails.putExtra("sid",advImgList.get(position).getSid());
                    Logger.i(thisUrl);
                    showDetails.putExtra("title","广告详情");
                    showDetails.setClass(getContext(),ActivityAddFriends.class);
                    startActivity(showDetails);

                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // Page count follows the list passed in, so an empty server list yields a banner with
            // no pages.
            return advImgList.size();
        }
    }

}
