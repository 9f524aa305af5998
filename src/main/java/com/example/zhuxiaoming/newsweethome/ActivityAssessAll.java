/*
 * Shows the ratings for one item, named by the jSid intent extra, in a RecyclerView, with an all
 * tab and three filter tabs. onCreate binds the views, builds the adapter and loads the all tab.
 * Each tab tap calls initData with its own opType code, which posts a getGidPinlun request along
 * with the stored user's sid. The reply handler turns the returned map into rows, skips those with
 * no first content and hands the list to HomeAdapter, whose convert fills one row per rating,
 * including an optional reply block. dataList is shared by initData and its reply handler, and it
 * tells the current request apart from older ones.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.adapters.GridViewImgAdapter;
import com.example.zhuxiaoming.newsweethome.bean.AssessBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public  class ActivityAssessAll extends AppCompatActivity{
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.pl_all)
    TextView plAll;
    @BindView(R.id.pl_good)
    TextView plGood;
    @BindView(R.id.pl_pad)
    TextView plPad;
    @BindView(R.id.pl_err)
    TextView plErr;
    @BindView(R.id.pl_list)
    RecyclerView plList;
    /**
     * Replaced by the intent's jSid extra in onCreate and sent with every request.
     */
    private String jSid = "";

    private HomeAdapter mAdapter;
    //评论适配器

    private List<AssessBean> dataList = new ArrayList<>();//建筑评论数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_assessall);
        ButterKnife.bind(this);
        toolbarLoginTitle.setText("评价信息");
        // 使用Toolbar替代ActionBar，就要用下面这个方法去设置Toolbar的属性。
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jSid = getIntent().getStringExtra("jSid");
        // The adapter starts with the initial empty list; later lists reach it only through
        // setNewData in initData.
        mAdapter = new HomeAdapter(this, R.layout.pinglun_style_all, dataList);
        LinearLayoutManager lm= new LinearLayoutManager(this);
        lm.setSmoothScrollbarEnabled(true);
        plList.setHasFixedSize(true);
        plList.setLayoutManager(lm);
        plList.setAdapter(mAdapter);
        // opType -1 is the all tab; onViewClicked maps the other tabs to 1, 2 and 3.
        initData("-1");
    }

    @OnClick({R.id.pl_all, R.id.pl_good, R.id.pl_err, R.id.pl_pad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pl_all:
                initData("-1");
                break;
            case R.id.pl_err:
                initData("3");
                break;
            case R.id.pl_good:
                initData("1");
                break;
            case R.id.pl_pad:
                initData("2");
                break;
        }
    }

    private void initData(String opType){
        // A new list for each request keeps rows from the previous filter out of the result. The
        // adapter only receives this list through setNewData, and only while it is the newest.
        final List<AssessBean> rows = new ArrayList<>();
        dataList = rows;
        UserService userService = new UserService(this);
        // The sid is read from the login that UserService stores at the moment of each request.
        UserInfoBean userInfo = userService.getUserInfo();
        HTTPRequest httpRequest = new HTTPRequest("getGidPinlun",this);
        httpRequest.addParm("jSid",jSid).addParm("sid",userInfo.getSid()).addParm("opType",opType);
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                // A reply to a tab that a later tap replaced is dropped.
                if (rows != dataList) {
                    return;
                }
                // A nonzero err is read as a data reply. err 0 shows the log text in a dialog and
                // never passes the new list to the adapter, which keeps showing its previous rows.
                int code = jsonObject.get("err").getAsInt();
                String log = jsonObject.get("log").getAsString();
                if(code != 0) {
                    String data = jsonObject.get("data").toString();
                    // data is a JSON object keyed by strings, not an array. Only its values are
                    // used, in HashMap iteration order, so rows need not follow the key order of
                    // the reply.
                    HashMap<String,AssessBean> ratingsByKey = gson.fromJson(data, new TypeToken<HashMap<String,AssessBean> >() {}.getType());
                    for (AssessBean m:ratingsByKey.values()) {
                        // Ratings whose first content is empty are left out, so a reply of three
                        // entries with one empty content1 shows two rows.
                        if (!m.getContent1().equals("")) {
                            dataList.add(m);
                        }
                    }
                    // dataList is still rows here, because the check at the top of the handler
                    // returned otherwise.
                    mAdapter.setNewData(dataList);
                } else {
                    new SweetAlertDialog(ActivityAssessAll.this,SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("提示")
                            .setContentText(log).show();
                }
            }

            // Network failures are ignored, and the list keeps whatever the adapter last received.
            @Override
            public void errsListener(Call call, IOException e) {

            }

            @Override
            public void nothingReturn(String responseStr) {
            }
        }).execute();
    }

    //评论列表的适配器
    public class HomeAdapter extends BaseQuickAdapter<AssessBean,BaseViewHolder> {
        private Context context;
        /**
         * context is kept for the GridViewImgAdapter that each row creates; data is the list that
         * setNewData later replaces.
         */
        public HomeAdapter(Context context, int layoutResId, List data) {
            super(layoutResId,data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder holder, AssessBean thisBean) {
            // Logs the size of the adapter's current list once for every row bound.
            Logger.i("这是数据"+mData.size());
            // skipMemoryCache(true) makes each bind load the avatar from disk or network rather
            // than memory. The error and placeholder drawables cover failed and pending loads.
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.download_err_2)
                    .placeholder(R.drawable.noimage)
                    .centerCrop()
                    .skipMemoryCache(true);
            Glide.with(mContext).applyDefaultRequestOptions(options).load(thisBean.getXdrPhoto()).into((CircleImageView) holder.getView(R.id.user_img));
            holder.setText(R.id.user_webname,thisBean.getXdrName());
            holder.setText(R.id.pinlun_content,thisBean.getContent1());
            // A new GridViewImgAdapter is built on every bind from the rating's first image list.
            holder.setAdapter(R.id.pj_img_list,new GridViewImgAdapter(context,thisBean.getImgList1()));
            // The reply block shows only for a non-null, non-empty content2. It is written as
            // jdrName plus a full-width colon, followed by the reply text.
            if (thisBean.getContent2() != null && !"".equals(thisBean.getContent2())) {
                holder.setVisible(R.id.hf_content,true);
                holder.setText(R.id.pinlun_time,thisBean.getJdrName()+"：");
                holder.setText(R.id.huifu_count,thisBean.getContent2());
            } else {
                // Hiding the block explicitly matters because rows are recycled: a row that last
                // showed a reply would otherwise keep it for a rating that has none.
                holder.getView(R.id.hf_content).setVisibility(View.GONE);
            }
        }
    }
}
