/*
 * Edits an existing work order: it reads a store and an order from the intent extras, fills the
 * form from them, and recomputes tax and total as the quantity, auxiliary total or invoice box
 * change. The unit price jg, the picked dates and the two-decimal formatter are shared by the
 * listeners, setFeeData and submit. On submit it checks the required fields and the login, builds
 * a fresh XDBean that keeps the old gid, and posts it as JSON under "createGidForGj". A success
 * reply sets result code 2 and closes the screen.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.zhuxiaoming.newsweethome.bean.StoreBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.XDBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.CommonUtils;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class ActivityEditGidForGj extends AppCompatActivity{

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.zsg_ckgj)
    TextView zsg_ckgj;
    @BindView(R.id.zsg_dw)
    TextView zsg_dw;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.mainContentCount)
    EditText mainContentCount;
    @BindView(R.id.otherContent)
    EditText otherContent;
    @BindView(R.id.otherContentCount)
    EditText otherContentCount;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.start_time)
    SuperTextView startTime;
    @BindView(R.id.end_time)
    SuperTextView endTime;
    @BindView(R.id.hasFapiao)
    CheckBox hasFapiao;
    @BindView(R.id.dindangTax)
    TextView dindangTax;
    @BindView(R.id.dindangTotal)
    TextView dindangTotal;
    @BindView(R.id.CancelTextView)
    TextView CancelTextView;
    @BindView(R.id.submitTextView)
    TextView submitTextView;
    @BindView(R.id.otherContentCount1)
    EditText otherContentCount1;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.tv_cancel)
    LinearLayout tvCancel;
    @BindView(R.id.view_liner)
    View viewLiner;
    @BindView(R.id.tv_ok)
    LinearLayout tvOk;
    @BindView(R.id.dj_layout)
    RelativeLayout dj_layout;
    @BindView(R.id.dj)
    TextView dj;
    @BindView(R.id.counDay)
    TextView counDay;
    /**
     * Both come from intent extras; submit reads bean.getGid() and storeBean.getSid() without a
     * null check, so the order needs both extras.
     */
    StoreBean storeBean;
    XDBean bean;
    /**
     * The store's unit price, set in onCreate; the main total written on focus loss is jg ×
     * quantity.
     */
    int jg=0;
    /**
     * Set by the date pickers or parsed in setOrderData; submit passes both through
     * CommonUtils.getDateValue.
     */
    private Date startDate=null;
    private Date endDate=null;
    /**
     * The ".00" pattern gives two decimals with no leading zero below 1, e.g. 0.5 becomes ".50",
     * which Float.parseFloat still reads as 0.5.
     */
    DecimalFormat df = new DecimalFormat(".00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_gid_for_gj);
        // Binding must come before any field use below, since every view field is null until then.
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityEditGidForGj.this.finish();
            }
        });
        toolbarLoginTitle.setText("修改工单");
        storeBean=(StoreBean) getIntent().getSerializableExtra("storeBean");
        bean=(XDBean)getIntent().getSerializableExtra("bean");
        // Store data is applied before order data, so the order's values overwrite fields the
        // store step touched.
        if(storeBean!=null){
            setStoreData(storeBean);
        }
        if(bean!=null){
            setOrderData(bean);
        }
        // With no store extra the unit price is 0, so losing focus on the quantity field sets the
        // main total to 0.0.
        jg=storeBean!=null?storeBean.getReferenceFeeUnit():0;
        // The main total is recalculated only when the quantity field loses focus, not on every
        // keystroke.
        mainContentCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if(mainContentCount.getText()!=null&&!"".equals(mainContentCount.getText().toString())){
                        // Main total = jg × quantity, e.g. 2.5 at 120 gives "300.0". A lone "." is
                        // no quantity yet, as an empty field.
                        try {
                            // The product comes from float arithmetic, so it shows one or more
                            // decimals, e.g. "300.0", never a bare integer.
                            otherContentCount1.setText(jg*(Float.parseFloat(mainContentCount.getText().toString()))+"");
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // The fee refresh uses the auxiliary total currently in its field, so it
                        // stays in step with the main total just written.
                        setFeeData(otherContentCount.getText().toString());
                    }
                }
            }
        });
        // Changes to the auxiliary total trigger a recalculation. A main total typed directly
        // updates tax and total only once this field or the invoice box changes next.
        otherContentCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setFeeData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        hasFapiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setFeeData(otherContentCount.getText().toString());
            }
        });
        // Picking a start date only stores it and updates the label; the day count changes only on
        // the next end-date pick.
        startTime.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                TimePickerView pvTime = new TimePickerBuilder(ActivityEditGidForGj.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startDate=date;
                        startTime.setLeftBottomString(DateFormat.getDateInstance().format(date));
                    }
                }).build();
                pvTime.show();
            }
        });
        endTime.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                TimePickerView pvTime = new TimePickerBuilder(ActivityEditGidForGj.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // An end date is accepted only after a start date has been picked. The day
                        // count is shown only here and in setOrderData.
                        if(startDate!=null) {
                            // The end date is kept only when CommonUtils.compareDate accepts the
                            // (start, end) pair; otherwise the old end date and label stay.
                            if(CommonUtils.compareDate(startDate,date)) {
                                endDate=date;
                                endTime.setLeftBottomString(DateFormat.getDateInstance().format(date));
                                counDay.setText("共"+CommonUtils.differentDaysByMillisecond(startDate,endDate)+"天");
                            }else{
                                Toast.makeText(ActivityEditGidForGj.this, "下单开始时间不能早于下单结束时间", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(ActivityEditGidForGj.this, "请先选择下单开始时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).build();
                pvTime.show();
            }
        });
        CancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityEditGidForGj.this.finish();
            }
        });
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gid is read from the intent order before the local bean of the same name
                // hides it; the new empty XDBean is what gets sent.
                String gid=bean.getGid();
                XDBean bean=new XDBean();
                // Checks run in a fixed order and the first empty field shows a warning and stops
                // the submit.
                if(!CommonUtils.isEditTextValue(address)){
                    alertInfo("提示","施工地址不能为空");
                    return;
                }
                if(!CommonUtils.isEditTextValue(otherContentCount1)){
                    alertInfo("提示","主项目合计不能为空");
                    return;
                }
                if(!CommonUtils.isEditTextValue(otherContentCount)){
                    alertInfo("提示","辅项合计不能为空");
                    return;
                }
                if(!CommonUtils.isSuperTextViewValue(startTime)){
                    alertInfo("提示","下单开始时间不能为空");
                    return;
                }
                if(!CommonUtils.isSuperTextViewValue(endTime)){
                    alertInfo("提示","下单结束时间不能为空");
                    return;
                }
                bean.setObjPlace(CommonUtils.getEditTextValue(address));
                bean.setJiedanrenSid(storeBean.getSid());
                UserService userService=new UserService(ActivityEditGidForGj.this);
                UserInfoBean myInfo=userService.getUserInfo();
                // User info is read before the login check; only a valid login gets the order
                // built and sent.
                if(userService.validLogin()){
                    bean.setXiadanrenSid(myInfo.getSid());
                    // With a unit price of 0, no quantity is sent and the unit price is set to 0.
                    // This matches setStoreData, which hides the quantity field in that case.
                    if(storeBean.getReferenceFeeUnit()!=0) {
                        // An empty quantity or a lone "." leaves the bean's default in place.
                        try {
                            bean.setMainProjectNum(Float.parseFloat(CommonUtils.getEditTextValue(mainContentCount)));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // The int unit price is turned into a float through its string form, e.g.
                        // 120 becomes 120.0.
                        bean.setMainProjectePrice(Float.parseFloat(storeBean.getReferenceFeeUnit()+""));
                    }else{
                        bean.setMainProjectePrice(0f);
                    }
                    try {
                        // This parse catches non-numeric text such as a lone "." that passed the
                        // empty check above.
                        bean.setMainProjectCount(Float.parseFloat(CommonUtils.getEditTextValue(otherContentCount1)));
                    } catch (NumberFormatException e) {
                        alertInfo("提示","主项目合计不能为空");
                        return;
                    }
                    bean.setOtherProjectContent(CommonUtils.getEditTextValue(otherContent));
                    try {
                        bean.setOtherProjectCount(Float.parseFloat(CommonUtils.getEditTextValue(otherContentCount)));
                    } catch (NumberFormatException e) {
                        alertInfo("提示","辅项合计不能为空");
                        return;
                    }
                    // The dates sent are the stored Date fields, not the label text on the
                    // pickers.
                    bean.setStartTime(CommonUtils.getDateValue(startDate));
                    bean.setFinishTime(CommonUtils.getDateValue(endDate));
                    bean.setGid(gid);
                    // Tax and total are parsed from the displayed text, so they carry the last
                    // output of setFeeData or setOrderData.
                    bean.setHasFaPiao(hasFapiao.isChecked()?1:0);
                    bean.setTax(Float.parseFloat(dindangTax.getText().toString()));
                    Gson gson=new Gson();
                    bean.setTotalFee(Float.parseFloat(dindangTotal.getText().toString()));
                    String gsString=gson.toJson(bean);
                    // The order goes out as one JSON string under the "passData" parameter.
                    new HTTPRequest("createGidForGj",ActivityEditGidForGj.this)
                            .addParm("passData",gsString)
                            .setRequestListener(new HTTPRequest.RequestListener() {
                                @Override
                                public void responseListener(String res, JsonObject json, Gson gson) {
                                    // The reply's "err" and "log" fields decide the outcome: err 0
                                    // shows the log text as a warning, and any other value shows
                                    // the success dialog.
                                    int code=json.get("err").getAsInt();
                                    String info=json.get("log").getAsString().trim();
                                    if(code==0){
                                        alertInfo("提示",info);
                                    }else{
                                        SweetAlertDialog dialog=new SweetAlertDialog(ActivityEditGidForGj.this,SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("成功")
                                                .setContentText("您已成功修改订单")
                                                .setConfirmText("确定")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                        // Result code 2 tells the caller the order was
                                                        // changed; since the dialog can't be cancelled, this
                                                        // confirm button is the way out.
                                                        setResult(2);
                                                        ActivityEditGidForGj.this.finish();
                                                    }
                                                });
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    }
                                }

                                @Override
                                public void errsListener(Call call, IOException e) {
                                    // A transport failure only shows a toast and leaves the form
                                    // as it was, so the user can submit again.
                                    Toasty.warning(ActivityEditGidForGj.this, "服务器交互失败！", 2000).show();
                                }

                                @Override
                                public void nothingReturn(String res) {
                                    Toasty.info(ActivityEditGidForGj.this, "网络错误", 2000).show();
                                }
                            })
                            .execute();

                }else{

                    alertInfo("提示","请先登录再下单");
                }
            }
        });
    }
    /**
     * Computes tax and total from the main total and the given auxiliary text. Empty text, or a
     * lone ".", counts as 0. Tax is 6% only when the invoice box is checked, formatted to two
     * decimals. Example: (1000 + 200) × 0.06 gives tax 72.0 and total 1272.0.
     */
    private void setFeeData(String otherCountText){
        // The main total is always read from its field; only the auxiliary total arrives as text,
        // because the watcher passes the new text directly.
        float zxjg=0;
        float fxjg=0;
        if(otherContentCount1.getText()!=null&&!"".equals(otherContentCount1.getText().toString())) {
            try {
                zxjg = Float.parseFloat(otherContentCount1.getText().toString());
            } catch (NumberFormatException e) {
                zxjg = 0;
            }
        }
        if(otherCountText!=null&& !"".equals(otherCountText)) {
            try {
                fxjg = Float.parseFloat(otherCountText);
            } catch (NumberFormatException e) {
                fxjg = 0;
            }
        }
        float sj=0;
        if(hasFapiao.isChecked()) {
            // Tax is rounded to two decimals through df and then parsed back, e.g. 1234 × 0.06 =
            // 74.04 stays 74.04.
            sj= Float.parseFloat(df.format((zxjg+fxjg)*0.06));
        }
        dindangTax.setText(sj+"");
        dindangTotal.setText((zxjg+fxjg+sj)+"");
        // The dj row shows a tenth of the grand total, e.g. 6000 shows 600.0; at 5000 or less the
        // row is hidden.
        if(zxjg+fxjg+sj>5000){
            dj_layout.setVisibility(View.VISIBLE);
            dj.setText(((zxjg+fxjg+sj)/10)+""
            );
        }else{
            dj_layout.setVisibility(View.GONE);
        }
    }
    //弹出sweetAlert提示信息
    private void alertInfo(String title, String content){
        // The warning can be dismissed by back or an outside tap, and the form stays unchanged.
        SweetAlertDialog sd=new SweetAlertDialog(ActivityEditGidForGj.this,SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }
    /**
     * Only reads the store's reference text and fee; the null check repeats the one in onCreate.
     */
    private void setStoreData(StoreBean storeBean){
        if(storeBean!=null){
            Logger.i("===========:"+storeBean.getReferenceFeeUnit());
            remark.setText(storeBean.getReferenceContent());
            // A unit price of 0 hides the price, unit and quantity views, so only the main total
            // is entered by hand.
            if(storeBean.getReferenceFeeUnit()==0) {
                zsg_ckgj.setVisibility(View.GONE);
                zsg_dw.setVisibility(View.GONE);
                mainContentCount.setVisibility(View.GONE);
            }else{
                zsg_ckgj.setText(storeBean.getReferenceFeeString()+" x ");
                String feeString=storeBean.getReferenceFeeString().trim();
                // The unit label is the text after the first "/", e.g. "120/m" gives "m"; with no
                // "/" indexOf returns -1 and the whole string is kept.
                zsg_dw.setText(feeString.substring(feeString.indexOf("/")+1));
            }
        }
    }
    /**
     * Runs before onCreate attaches the watcher and the checkbox listener, so these setText and
     * setChecked calls do not trigger setFeeData and the stored tax and total are shown as saved.
     */
    private void setOrderData(XDBean bean){
        address.setText(bean.getObjPlace());
        // Float fields are shown through string concatenation, so a quantity of 2 appears as
        // "2.0".
        mainContentCount.setText(bean.getMainProjectNum()+"");
        otherContentCount1.setText(bean.getMainProjectCount()+"");
        otherContent.setText(bean.getOtherProjectContent());
        otherContentCount.setText(bean.getOtherProjectCount()+"");
        startTime.setLeftBottomString(bean.getStartTimeString());
        endTime.setLeftBottomString(bean.getFinishTimeString());
        // The order's time strings must match this pattern; if parsing fails the dates and day
        // count stay as they were, and only the labels show the text.
        SimpleDateFormat simple=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            startDate=simple.parse(bean.getStartTimeString());
            endDate=simple.parse(bean.getFinishTimeString());
            counDay.setText("共"+CommonUtils.differentDaysByMillisecond(startDate,endDate)+"天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The invoice box is checked only when the stored tax is above 0; an order saved with zero
        // tax leaves it unchecked.
        if(bean.getTax()>0){
            hasFapiao.setChecked(true);
        }
        dindangTax.setText(""+bean.getTax());
        dindangTotal.setText(""+bean.getTotalFee());
        if(bean.getTotalFee()>5000){
            dj_layout.setVisibility(View.VISIBLE);
            // When loading, the dj row shows a tenth of the stored total, so 6000 shows 600.0. At
            // 5000 or less its visibility is left unchanged.
            dj.setText(""+(bean.getTotalFee()/10));
        }
    }

}
