/*
 * Shows an order form for one store, works out the order's fees as the user fills it in, and sends
 * the order as JSON through the createGidForGj request. onCreate reads a StoreBean and an optional
 * XDBean from the launching Intent and fills the form from them. It then attaches the listeners.
 * Leaving the quantity field multiplies it by the store's unit price to give the main total, and
 * changes to the other amount or the invoice box call setFeeData, which writes tax, total and
 * deposit. The date pickers set startDate and endDate, which the submit handler later reads.
 * Submitting checks the fields in order, copies them into a new XDBean and posts it; a reply whose
 * err is not 0 shows a success dialog and then opens ActivityMyOrders.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

public class ActivityXiaDang extends AppCompatActivity {
    @BindView(R.id.my_login_layout)
    LinearLayout myLoginLayout;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.zsg_ckgj)
    TextView zsg_ckgj;
    @BindView(R.id.zsg_dw)
    TextView zsg_dw;
    @BindView(R.id.dj)
    TextView dj;
    @BindView(R.id.dj_layout)
    RelativeLayout dj_layout;
    @BindView(R.id.mainContentCount)
    EditText mainContentCount;
    @BindView(R.id.otherContentCount1)
    EditText otherContentCount1;
    @BindView(R.id.dindangTax)
    TextView dindangTax;
    @BindView(R.id.dindangTotal)
    TextView dindangTotal;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.otherContent)
    EditText otherContent;
    @BindView(R.id.otherContentCount)
    EditText otherContentCount;
    @BindView(R.id.hasFapiao)
    CheckBox hasFapiao;
    @BindView(R.id.submitTextView)
    TextView submitTextView;
    @BindView(R.id.CancelTextView)
    TextView CancelTextView;
    @BindView(R.id.start_time)
    SuperTextView startTime;
    @BindView(R.id.end_time)
    SuperTextView endTime;
    @BindView(R.id.counDay)
    TextView counDay;
    @BindView(R.id.tv_cancel)
    LinearLayout tvCancel;
    @BindView(R.id.tv_ok)
    LinearLayout tvOk;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view_liner)
    View viewLiner;

    /**
     * Unit price taken from the store's reference fee unit. The quantity field's focus listener
     * multiplies the quantity by it to get the main total.
     */
    int jg = 0;
    StoreBean storeBean;
    /**
     * Existing order passed in as the "bean" extra; null when a new order is being placed.
     */
    XDBean xdBean;
    private SimpleDateFormat simpleDateFormat;
    private Date date;
    /**
     * Dates sent on submit. They are kept apart from the labels, so the label text only serves the
     * empty check.
     */
    private Date startDate = null;
    private Date endDate = null;

    /**
     * At least one integer digit and exactly two decimals, so 0.5 becomes "0.50" and 125 becomes
     * "125.00"; DecimalFormat rounds half-even by default.
     */
    DecimalFormat df = new DecimalFormat("########0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xiadang_info);
        ButterKnife.bind(this);
        // Used only for the initial labels. Dates chosen in the pickers are shown with the
        // locale's default date format, so the two label styles can differ.
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Both dates start at the same instant, so submitting without picking sends today as both
        // start and end.
        date = new Date(System.currentTimeMillis());
        startDate = date;
        endDate = date;
        startTime.setLeftBottomString(simpleDateFormat.format(date));
        endTime.setLeftBottomString(simpleDateFormat.format(date));

        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("下单信息");

        Logger.i("-----" + getIntent().getSerializableExtra("storeBean"));
        storeBean = (StoreBean) getIntent().getSerializableExtra("storeBean");
        xdBean = (XDBean) getIntent().getSerializableExtra("bean");
        if (storeBean != null) {
            setStoreData(storeBean);
        }
        // setOrderData runs before the focus, text and checkbox listeners below are attached. Its
        // setText and setChecked calls therefore do not recompute the fees, and the stored tax and
        // total stay on screen.
        if (xdBean != null) {
            setOrderData(xdBean);
        }
        // If the reference fee unit is 0, setStoreData has hidden the quantity field and the main
        // total is typed directly.
        jg = storeBean.getReferenceFeeUnit();

        mainContentCount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The main total updates only when the quantity field loses focus, not while
                // typing. For example, with jg 50 and quantity "2.5", 50 × 2.5 = 125 is shown as
                // "125.00".
                if (!hasFocus) {
                    if (mainContentCount.getText() != null && !"".equals(mainContentCount.getText().toString())) {
                        try {
                            // otherContentCount1 has no watcher of its own, so the fees are
                            // recomputed explicitly on the next step.
                            otherContentCount1.setText(df.format((jg * Float.parseFloat(mainContentCount.getText().toString()))));
                        } catch (NumberFormatException e) {
                            // A lone "." is no quantity yet, as an empty field.
                            return;
                        }
                        // Passes the current other amount so that setFeeData sums it with the new
                        // main total.
                        setFeeData(otherContentCount.getText().toString());
                    }
                }
            }
        });

        otherContentCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fees are recomputed on every keystroke from the current text; setFeeData counts
                // text that is not yet a number, such as a lone ".", as 0.
                setFeeData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        hasFapiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Re-runs the fee calculation with the current amounts so the tax is added or
                // dropped at once.
                setFeeData(otherContentCount.getText().toString());
            }
        });


        //时间选择器
        startTime.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the soft keyboard, if an input method is active, before the picker is
                // shown.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(ActivityXiaDang.this.getCurrentFocus()
                                    .getWindowToken(),
                            0);
                }
                // A new picker is built on every click. Its callback stores the chosen date and
                // updates the label.
                TimePickerView pvTime = new TimePickerBuilder(ActivityXiaDang.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        startDate = date;
                        // Label uses the locale's default date format, not the yyyy年MM月dd日 pattern
                        // used at start-up.
                        startTime.setLeftBottomString(DateFormat.getDateInstance().format(date));
                    }
                }).build();
                pvTime.show();
            }
        });

        endTime.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(ActivityXiaDang.this.getCurrentFocus()
                                    .getWindowToken(),
                            0);
                }
                TimePickerView pvTime = new TimePickerBuilder(ActivityXiaDang.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (startDate != null) {
                            // The end date, its label and the day count change only when
                            // CommonUtils.compareDate accepts the pair. Otherwise only a toast is
                            // shown.
                            if (CommonUtils.compareDate(startDate, date)) {
                                endDate = date;
                                endTime.setLeftBottomString(DateFormat.getDateInstance().format(date));
                                // Day count comes from CommonUtils.differentDaysByMillisecond on
                                // the stored dates.
                                counDay.setText("共" + CommonUtils.differentDaysByMillisecond(startDate, endDate) + "天");
                            } else {
                                Toast.makeText(ActivityXiaDang.this, "下单开始时间不能早于下单结束时间", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ActivityXiaDang.this, "请先选择下单开始时间", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).build();
                pvTime.show();
            }
        });


        CancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //提交下单信息
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bean on every submit, so nothing from an earlier failed attempt carries
                // over.
                XDBean bean = new XDBean();
                if(xdBean!=null){
                    // An edited order keeps its gid; a new order leaves it unset.
                    bean.setGid(xdBean.getGid());
                }
                // Checks run in this order and stop at the first failure, which shows one warning
                // dialog.
                if (!CommonUtils.isEditTextValue(address)) {
                    alertInfo("提示", "施工地址不能为空");
                    return;
                }
                if (!CommonUtils.isEditTextValue(otherContentCount1)) {
                    alertInfo("提示", "主项目合计不能为空");
                    return;
                }
                // The date checks look at the label text; the values sent come from startDate and
                // endDate.
                if (!CommonUtils.isSuperTextViewValue(startTime)) {
                    alertInfo("提示", "下单开始时间不能为空");
                    return;
                }
                if (!CommonUtils.isSuperTextViewValue(endTime)) {
                    alertInfo("提示", "下单结束时间不能为空");
                    return;
                }

                //BUILD XDBEAN
                bean.setObjPlace(CommonUtils.getEditTextValue(address));
                // The store's sid goes in as the order taker.
                bean.setJiedanrenSid(storeBean.getSid());

                UserService userService = new UserService(ActivityXiaDang.this);
                // User info is read before the login check but only used once validLogin passes.
                UserInfoBean myInfo = userService.getUserInfo();
                if (userService.validLogin()) {
                    bean.setXiadanrenSid(myInfo.getSid());
                } else {
                    alertInfo("提示", "请先登录再下单");
                    return;
                }

                // Quantity and unit price are sent only for stores with a reference fee unit.
                // Otherwise the price is 0 and the quantity is left unset, matching the hidden
                // quantity field from setStoreData.
                if (storeBean.getReferenceFeeUnit() != 0) {
                    // An empty quantity (the main total typed directly) or a lone "." leaves the
                    // bean's default in place.
                    try {
                        bean.setMainProjectNum(Float.parseFloat(CommonUtils.getEditTextValue(mainContentCount)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The int unit price is turned into a float by way of its decimal string.
                    bean.setMainProjectePrice(Float.parseFloat("" + storeBean.getReferenceFeeUnit()));
                } else {
                    bean.setMainProjectePrice(0f);
                }
                try {
                    // An empty or unparseable main total gives the same warning as the empty check
                    // above.
                    bean.setMainProjectCount(Float.parseFloat(CommonUtils.getEditTextValue(otherContentCount1)));
                } catch (NumberFormatException e) {
                    alertInfo("提示", "主项目合计不能为空");
                    return;
                }
                bean.setOtherProjectContent(CommonUtils.getEditTextValue(otherContent));
                // An empty other-project amount (or a lone ".") leaves the bean's default value in
                // place instead of parsing "".
                if(!"".equals(CommonUtils.getEditTextValue(otherContentCount))){
                    try {
                        bean.setOtherProjectCount(Float.parseFloat(CommonUtils.getEditTextValue(otherContentCount)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Sent as CommonUtils.getDateValue of the stored dates, not the label text.
                bean.setStartTime(CommonUtils.getDateValue(startDate));
                bean.setFinishTime(CommonUtils.getDateValue(endDate));
                // Invoice flag is sent as 1 or 0.
                bean.setHasFaPiao(hasFapiao.isChecked() ? 1 : 0);
                // Tax and total are taken from the displayed text, so they are whatever setFeeData
                // or setOrderData last wrote.
                bean.setTax(Float.parseFloat(dindangTax.getText().toString()));
                Gson gson = new Gson();
                bean.setTotalFee(Float.parseFloat(dindangTotal.getText().toString()));
                String gsString = gson.toJson(bean);
                // The whole bean goes as a single JSON string in the passData parameter.
                new HTTPRequest("createGidForGj", ActivityXiaDang.this)
                        .addParm("passData", gsString)
                        .setRequestListener(new HTTPRequest.RequestListener() {
                            @Override
                            public void responseListener(String responseStr, JsonObject jsonObject,Gson gson) {
                                // The reply carries an integer err and a text log; err 0 shows the
                                // trimmed log as a warning.
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("log").getAsString().trim();
                                if (code == 0) {
                                    alertInfo("提示", info);
                                } else {
                                    new SweetAlertDialog(ActivityXiaDang.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("成功")
                                            .setContentText("您已经成功下单")
                                            .setConfirmText("确定")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    // Closes this screen first, then opens the order
                                                    // list with orderState 1.
                                                    sDialog.dismissWithAnimation();
                                                    ActivityXiaDang.this.finish();
                                                    Intent order=new Intent();
                                                    order.putExtra("orderState",1);
                                                    order.setClass(ActivityXiaDang.this,ActivityMyOrders.class);
                                                    startActivity(order);
                                                }
                                            })
                                            .show();
                                }

                            }

                            @Override
                            public void nothingReturn(String responseStr) {
                                // Shown when the request returns no content; the toast lasts 2000
                                // ms.
                                Toasty.info(ActivityXiaDang.this, "网络错误", 2000).show();
                            }

                            @Override
                            public void errsListener(Call call, IOException e) {
                                // Shown when the call itself fails with an IOException.
                                Toasty.warning(ActivityXiaDang.this, "服务器交互失败！", 2000).show();
                            }
                        })
                        .execute();

            }
        });


    }

    /**
     * Main total comes from otherContentCount1 and the other amount from otherCountText; empty
     * values count as 0. With the invoice box checked, tax is 0.6% of their sum. A total above
     * 5000 shows a deposit of one tenth. For 5000 + 100 with an invoice: tax 30.60, total 5130.60,
     * deposit 513.06.
     */
    private void setFeeData(String otherCountText) {
        // Main total and other amount, each 0 until parsed from non-empty text.
        float zxjg = 0;
        float fxjg = 0;
        // A lone "." counts as 0, as an empty field.
        if (otherContentCount1.getText() != null && !"".equals(otherContentCount1.getText().toString())) {
            try {
                zxjg = Float.parseFloat(otherContentCount1.getText().toString());
            } catch (NumberFormatException e) {
                zxjg = 0;
            }
        }
        if (otherCountText != null && !"".equals(otherCountText)) {
            try {
                fxjg = Float.parseFloat(otherCountText);
            } catch (NumberFormatException e) {
                fxjg = 0;
            }
        }
        float sj = 0;
        if (hasFapiao.isChecked()) {
            // The tax is rounded to two decimals and parsed back, so the total adds the same cents
            // that are displayed. For example, 1234.56 × 0.006 = 7.40736 becomes 7.41.
            sj = Float.parseFloat(df.format((zxjg + fxjg) * 0.006));
        }
        // Always written, as "0.00" when there is no invoice.
        dindangTax.setText(df.format(sj));
        dindangTotal.setText(df.format(zxjg + fxjg + sj));
        // The same rounded sum is used for the deposit check and the tenth shown.
        if ((zxjg + fxjg + sj) > 5000) {
            dj_layout.setVisibility(View.VISIBLE);
            dj.setText(df.format((zxjg + fxjg + sj) / 10));
        } else {
            dj_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Warning dialog with no action of its own; it can be closed with back or outside touch
     * because it is cancelable.
     */
    private void alertInfo(String title, String content) {
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }

    /**
     * Shows the store's reference text and sets up the unit price row.
     */
    private void setStoreData(StoreBean storeBean) {
        if (storeBean != null) {
            Logger.i("===========:" + storeBean.getReferenceFeeUnit());
            remark.setText(storeBean.getReferenceContent());

            // A unit of 0 means no per-unit price: the price label, unit label and quantity field
            // are all hidden.
            if (storeBean.getReferenceFeeUnit() == 0) {
                zsg_ckgj.setVisibility(View.GONE);
                zsg_dw.setVisibility(View.GONE);
                mainContentCount.setVisibility(View.GONE);
            } else {
                zsg_ckgj.setText(storeBean.getReferenceFeeString() + " x ");
                String feeString = storeBean.getReferenceFeeString().trim();
                // The unit is the text after the first "/": "80/m" gives "m". Without a "/",
                // indexOf gives -1 and the whole string is shown.
                zsg_dw.setText(feeString.substring(feeString.indexOf("/") + 1));
            }

        }

    }

    /**
     * Refills the form from an existing order. It runs after setStoreData and before the listeners
     * are attached.
     */
    private void setOrderData(XDBean bean){
        address.setText(bean.getObjPlace());
        // Floats are shown via string concatenation, so 2.5 shows as "2.5" and an unset value as
        // "0.0", not in df's two-decimal form.
        mainContentCount.setText(""+bean.getMainProjectNum());
        otherContentCount1.setText(""+bean.getMainProjectCount());
        otherContent.setText(bean.getOtherProjectContent());
        otherContentCount.setText(""+bean.getOtherProjectCount());
        startTime.setLeftBottomString(bean.getStartTimeString());
        endTime.setLeftBottomString(bean.getFinishTimeString());

        // Stored times are parsed with this pattern. If a parse fails, the dates parsed so far are
        // kept, the rest keep today's value, and the day count is left unchanged.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            startDate=format.parse(bean.getStartTimeString());
            endDate=format.parse(bean.getFinishTimeString());
            counDay.setText("共" + CommonUtils.differentDaysByMillisecond(startDate, endDate) + "天");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The invoice box is checked only when a tax was stored; with no listener attached yet,
        // the stored tax is kept rather than recomputed.
        if(bean.getTax()>0){
            hasFapiao.setChecked(true);
        }
        // Tax and total are shown in raw float form, and submit later parses them back from this
        // text.
        dindangTax.setText(""+bean.getTax());
        dindangTotal.setText(""+bean.getTotalFee());
        // The deposit row is only ever made visible here, never hidden.
        if(bean.getTotalFee()>5000){
            dj_layout.setVisibility(View.VISIBLE);
            // df always yields two decimals, so the value is shown as formatted
            dj.setText(df.format(bean.getTotalFee() / 10));
        }
    }

}
