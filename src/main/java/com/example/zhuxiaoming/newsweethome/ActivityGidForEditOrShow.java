/*
 * Shows one gid either as an editable form or as a read-only view, chosen by the opState extra,
 * and sends it to the server. onCreate reads the intent extras and parses passBean from JSON.
 * init() then picks which panels and buttons show and wires the listeners, and gidInit() seeds the
 * defaults in gidInfo. The amount listeners write into the shared gidInfo and call
 * setAllTotalFee(), which recomputes tax, dingjing and total, while the two date pickers keep
 * startDate no later than finishDate. On confirm, validGid() checks and completes gidInfo, which
 * is then posted as JSON with or without the picked images; in view mode three buttons post a
 * state change instead.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.bean.BeanCreateGid;
import com.example.zhuxiaoming.newsweethome.bean.BeanUserInfoForMap;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.CommonUtils;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;
import com.example.zhuxiaoming.newsweethome.publicUtils.SetGridViewItemWidthUtils;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.ProgressCallback;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * No state is restored from savedInstanceState. Every value lives in fields seeded from the intent
 * in onCreate, so a recreated activity starts again from the extras.
 */
public class ActivityGidForEditOrShow extends AppCompatActivity {

    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;

    @BindView(R.id.gj_main_project_num)
    EditText gjMainProjectNum;
    @BindView(R.id.gj_main_project_total)
    EditText gjMainProjectTotal;
    @BindView(R.id.gid_tax)
    TextView gidTax;
    @BindView(R.id.gid_total)
    TextView gidTotal;
    @BindView(R.id.gid_hasFapiao)
    CheckBox gidHasFapiao;

    @BindView(R.id.gj_work_address)
    EditText gjWorkAddress;
    @BindView(R.id.start_time)
    SuperTextView startTime;
    @BindView(R.id.end_time)
    SuperTextView endTime;
    @BindView(R.id.gj_worder_countdays)
    TextView gjWorderCountdays;

    @BindView(R.id.gj_other_project_content)
    EditText gjOtherProjectContent;

    @BindView(R.id.botton_ok)
    LinearLayout bottonOk;
    @BindView(R.id.gj_other_project_total)
    EditText gjOtherProjectTotal;

    @BindView(R.id.gj_gid_info_box)
    LinearLayout gjGidInfoBox;
    @BindView(R.id.gj_main_project_fee_box)
    LinearLayout gjMainProjectFeeBox;
    @BindView(R.id.gj_refrence_conteng)
    TextView gjRefrenceConteng;
    @BindView(R.id.gj_refrence_fee_string)
    TextView gjRefrenceFeeString;
    @BindView(R.id.gj_refrence_unit_string)
    TextView gjRefrenceUnitString;


    /**
     * Read from the intent and defaults to 0. init(), gidInit() and validGid() branch on this
     * field, while onViewClicked and setAllTotalFee read the class code from passBean instead.
     */
    private int rzClassCode;
    private UserService userService;
    private SimpleDateFormat simpleDateFormat;
    /**
     * sid is stored in gidInfo as the xiadanren SID and is also sent by updateGidState; gjSid
     * becomes the jiedanren SID.
     */
    private String sid;
    private String gjSid;
    private UserInfoBean myInfo;
    /**
     * Parsed from the "passData" extra. It supplies the reference unit price, the fee string, the
     * reference content and the class code used in the fee and upload decisions.
     */
    private BeanUserInfoForMap passBean;
    /**
     * openDate is the moment the screen opened and is the earliest allowed start. startDate and
     * finishDate are the chosen start and finish, and all three begin as the same instance.
     */
    private Date openDate, startDate, finishDate;
    /**
     * The single request body. Listeners, gidInit() and validGid() fill it, and onViewClicked
     * serializes it with Gson.
     */
    private BeanCreateGid gidInfo = new BeanCreateGid();
    /**
     * gidState defaults to -3 and is sent unchanged by updateGidState. opState 1 sets gidInfo
     * state -3 for a new entry, opState 2 sets -1 for an edit, and any other value gives the
     * read-only view.
     */
    private int gidState, opState;
    /**
     * Two fixed decimals for every shown amount, so 12.5 is shown as "12.50" and 0 as "0.00".
     */
    private DecimalFormat decimalFormat;

    /**
     * The images picked so far, in display order. The grid adapter reads this list, and validGid()
     * requires it to be non-empty for class code 1002.
     */
    private List<LocalMedia> datas = new ArrayList<>();

    /**
     * Holds only the latest picker result and is replaced on every onActivityResult, so it is
     * never the full set.
     */
    private List<LocalMedia> gvImgList = new ArrayList<>();//上传图片列表ArrayList
    private AdapterGridViewImgList gridViewAddImgesAdpter;//gridview适配器
    private int maxSelectNum = 9;//最多上传9个图片
    /**
     * Remaining picks. It starts at maxSelectNum in onCreate, is recomputed after each pick and
     * grows by one on each delete. A grid tap opens the picker only while it is above zero, and it
     * is passed as the picker's maximum.
     */
    private int canSelectNum = 0;//上传图片还可点击次数

    /**
     * Compressed paths rebuilt from datas after each pick, one per image in the same order, so a
     * delete can remove the same index from both lists. These are the files attached to the
     * multipart upload.
     */
    private List<String> imgListUrl = new ArrayList<>();//上传图片列表

    /**
     * 10% of the pre-tax total once that total reaches 5000, otherwise 0. It is only displayed and
     * is not written into gidInfo.
     */
    private float dingjing = 0;
    @BindView(R.id.btnok_title)
    TextView btnOkTitle;
    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;
    @BindView(R.id.btn_Box)
    LinearLayout btnBox;
    @BindView(R.id.gj_gid_img_list)
    MyUdfGridView gjGidImgList;
    @BindView(R.id.sh_worker_address)
    EditText shWorkerAddress;
    @BindView(R.id.sh_worker_content)
    EditText shWorkerContent;
    @BindView(R.id.sh_gid_main_project_total)
    EditText shGidMainProjectTotal;
    @BindView(R.id.sh_gid_img_list)
    MyUdfGridView shGidImgList;
    @BindView(R.id.btn3)
    TextView btn3;
    @BindView(R.id.gid_dingjing_box)
    RelativeLayout gidDingjingBox;
    @BindView(R.id.CancelTextView)
    TextView CancelTextView;

    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.button_cancel)
    LinearLayout buttonCancel;
    @BindView(R.id.view_liner)
    View viewLiner;

    @BindView(R.id.sh_gid_info_box)
    LinearLayout shGidInfoBox;
    @BindView(R.id.gid_dingjing)
    TextView gidDingjing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gid_for_edit_or_show);
        // Binding has to follow setContentView so the @BindView fields resolve; every step below
        // touches them.
        ButterKnife.bind(this);
        Intent passIntent = getIntent();
        sid = passIntent.getStringExtra("sid");
        gjSid = passIntent.getStringExtra("gjSid");

        rzClassCode = passIntent.getIntExtra("rzClassCode", 0);

        gidState = passIntent.getIntExtra("gidState", -3);
        opState = passIntent.getIntExtra("opState", 0);
        String passData = passIntent.getStringExtra("passData");
        Gson gson = new Gson();
        // A TypeToken gives Gson the target type. Every later read of passBean assumes this parse
        // produced an object.
        passBean = gson.fromJson(passData, new TypeToken<BeanUserInfoForMap>() {
        }.getType());
        userService = new UserService(this);
        myInfo = userService.getUserInfo();
        // Lets the first tap pick up to 9 images.
        canSelectNum = maxSelectNum;
        decimalFormat = new DecimalFormat("0.00");
        // Display-only date pattern for the two picker labels.
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        openDate = new Date(System.currentTimeMillis());
        // The pickers assign new Date objects and never mutate one, so sharing the instance never
        // moves openDate.
        startDate = openDate;
        finishDate = openDate;
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText(passIntent.getStringExtra("title"));

        // The adapter must exist before init(), because initEvent() attaches it to both grids.
        // gidInit() runs last, so its field settings override those made in init().
        gridViewAddImgesAdpter = new AdapterGridViewImgList(this);
        init();//简洁初始化
        gidInit();//各项参数初始化

    }

    /**
     * All five buttons are routed through one handler. botton_ok submits, button_cancel closes,
     * and btn1 to btn3 post a state change with button index 1, 2 or 3.
     */
    @OnClick({R.id.botton_ok, R.id.button_cancel, R.id.btn1, R.id.btn2, R.id.btn3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.botton_ok:
                // validGid() copies the content and dates into gidInfo, so it runs before the JSON
                // is built.
                if (!validGid()) {
                    break;
                }
                Gson gson = new Gson();
                String jsonData = gson.toJson(gidInfo, BeanCreateGid.class);//把JavaBean转换为json字符串
                // Class code 1002 always takes the multipart path. Other classes use it only when
                // imgListUrl has paths; for example, two picked images give two "uploadFile[]"
                // parts, and none gives the plain createGid request.
                if (passBean.getRzClassCode() == 1002) {//维修单
                    uploadGidWithImg(jsonData);
                } else {
                    if (imgListUrl != null && imgListUrl.size() > 0) {
                        uploadGidWithImg(jsonData);
                    } else {
                        uploadGidWithNoImg(jsonData);
                    }
                }
                break;
            case R.id.button_cancel://关闭
                ActivityGidForEditOrShow.this.finish();
                break;
            case R.id.btn1:
                // The gid comes straight from the intent extra, and gidState is the value read in
                // onCreate, not anything edited on this screen.
                updateGidState(gidState, getIntent().getStringExtra("gid"), sid, 1);
                break;
            case R.id.btn2:
                updateGidState(gidState, getIntent().getStringExtra("gid"), sid, 2);
                break;
            case R.id.btn3:
                updateGidState(gidState, getIntent().getStringExtra("gid"), sid, 3);
                break;
        }
    }




    /******************************
     * 各项初始化
     *******************************/
    private void init() {

        // The two SIDs go into gidInfo first, because they never change afterwards.
        gidInfo.setXiadanrenSid(sid);//下单人SID
        gidInfo.setJiedanrenSid(gjSid);//接单人SID

        // Stays hidden until setAllTotalFee finds a pre-tax total of 5000 or more.
        gidDingjingBox.setVisibility(View.GONE);
        //根据操作状态初始化界面
        if (opState == 1) {//输入订单
            bottonOk.setVisibility(View.VISIBLE);
            btnBox.setVisibility(View.GONE);
            gidInfo.setGidState(-3);
            setEnable();
        } else if (opState == 2) {//修改提交
            bottonOk.setVisibility(View.VISIBLE);
            btnBox.setVisibility(View.GONE);
            setEnable();
            btnOkTitle.setText("提交修改");
            gidInfo.setGidState(-1);
        } else {//查看
            setDisable();
            bottonOk.setVisibility(View.GONE);
            btnBox.setVisibility(View.VISIBLE);
        }
        // 1000 and 1001 show the gj panel, 1002 shows the sh panel, and any other code hides both,
        // leaving only the shared parts of the layout.
        switch (rzClassCode){
            case 1000:
            case 1001:
                gjGidInfoBox.setVisibility(View.VISIBLE);
                shGidInfoBox.setVisibility(View.GONE);
                break;
            case 1002:
                gjGidInfoBox.setVisibility(View.GONE);
                shGidInfoBox.setVisibility(View.VISIBLE);

                break;
            default:
                gjGidInfoBox.setVisibility(View.GONE);
                shGidInfoBox.setVisibility(View.GONE);
                break;
        }

        // Listeners are attached only after the panels are chosen. Either way both panels are
        // wired, so hidden fields still write into gidInfo if their text changes.
        initEvent();

    }



    /**
     * Empty strings are the "not filled" value that validGid() tests with equals("").
     */
    private void gidInit() {
        gidInfo.setObjPlace("");//所在地
        gidInfo.setMainProjectContent("");//项目内容
        gidInfo.setOtherProjectContent("");//其他费用内容
        // A unit price of zero or less means there is no per-unit pricing. The quantity is forced
        // to 0, and for classes other than 1002 the fee box is hidden, the reference content is
        // shown and the total field becomes typed input.
        gidInfo.setMainProjectePrice(passBean.getReferenceFeeUnit());//单价
        if(passBean.getReferenceFeeUnit()<=0){
            gidInfo.setMainProjectNum(0);
            if( rzClassCode !=1002){
                gjMainProjectFeeBox.setVisibility(View.INVISIBLE);
                gjRefrenceConteng.setText(passBean.getReferenceContent());//备注
                // gidInit() runs after init(), so this setEnabled(true) takes effect over the
                // earlier setEnabled(false) on the same field.
                gjMainProjectTotal.setEnabled(true);
            }
        }else{
            String feeString=passBean.getReferenceFeeString();
            // Takes the text after the first "/": "120/m2" gives "m2". With no "/", indexOf
            // returns -1 and substring(0) keeps the whole string.
            String unitString = feeString.substring(feeString.indexOf("/")+1);
            gjRefrenceUnitString.setText(unitString);//单位
            gjRefrenceFeeString.setText(passBean.getReferenceFeeString());

        }

        // This is the format sent to the server; simpleDateFormat is only for display. validGid()
        // refreshes these values, because the pickers change only startDate and finishDate.
        SimpleDateFormat passDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Fills the time fields at open with openDate. validGid() overwrites them only on the
        // non-1002 path.
        gidInfo.setStartTime(passDateFormat.format(startDate));//开始日期
        gidInfo.setFinishTime(passDateFormat.format(finishDate));//完成日期

    }

    /**
     * Both date labels start at openDate, matching startDate and finishDate before any pick.
     */
    private void initEvent() {

        startTime.setLeftBottomString(simpleDateFormat.format(openDate));
        endTime.setLeftBottomString(simpleDateFormat.format(openDate));

        // One adapter serves both grids, so whichever panel is visible shows the same datas.
        shGidImgList.setAdapter(gridViewAddImgesAdpter);

        //图片管理-----
        shGidImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any cell opens the picker, not just the add tile, and request code 12 is the one
                // handled in onActivityResult. At zero remaining picks the tap does nothing.
                if (canSelectNum > 0) {
                    PictureSelector.create(ActivityGidForEditOrShow.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(canSelectNum)
                            .selectionMode(PictureConfig.MULTIPLE)// 多选
                            .previewImage(true)
                            .isCamera(true)
                            .imageFormat(".png")// 拍照保存图片格式后缀
                            .isZoomAnim(true)     // 图片列表点击 缩放效果
                            .compress(true)// 是否压缩
                            .openClickSound(false)// 是否开启点击声音
                            .forResult(12);
                }
            }
        });

        gjGidImgList.setAdapter(gridViewAddImgesAdpter);
        gjGidImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (canSelectNum > 0) {
                    PictureSelector.create(ActivityGidForEditOrShow.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(canSelectNum)
                            .selectionMode(PictureConfig.MULTIPLE)// 多选
                            .previewImage(true)
                            .isCamera(true)
                            .imageFormat(".png")// 拍照保存图片格式后缀
                            .isZoomAnim(true)     // 图片列表点击 缩放效果
                            .compress(true)// 是否压缩
                            .openClickSound(false)// 是否开启点击声音
                            .forResult(12);
                }
            }
        });


        //施工地点
        gjWorkAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is trimmed, so whitespace-only input stores "" and fails the address
                // check. Both address fields write the same objPlace, and the last edit wins.
                if (s.toString().trim().length() > 0) {
                    gidInfo.setObjPlace(s.toString().trim());
                } else {
                    gidInfo.setObjPlace("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //施工地点
        shWorkerAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    gidInfo.setObjPlace(s.toString().trim());
                } else {
                    gidInfo.setObjPlace("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //维修类型
        shWorkerContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Used as the main content only for class code 1002. For other classes validGid()
                // overwrites mainProjectContent from passBean.
                if (s.toString().trim().length() > 0) {
                    gidInfo.setMainProjectContent(s.toString().trim());
                } else {
                    gidInfo.setMainProjectContent("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //主要项目数量
        gjMainProjectNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float num;
                if (s.toString().trim().length() > 0) {
                    try {
                        // Unparsable text such as "." or "1.2.3" counts as 0, as does an empty
                        // field. setAllTotalFee then multiplies the quantity by the unit price.
                        num = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        num = 0;
                    }
                } else {
                    num = 0;
                }
                gidInfo.setMainProjectNum(num);
                setAllTotalFee();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //主要费用
        gjMainProjectTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This watcher uses afterTextChanged and checks for a missing unit price. When a unit
            // price exists, setAllTotalFee writes the computed total into this same field, and the
            // guard stops that write from feeding back in here.
            @Override
            public void afterTextChanged(Editable s) {
                //没有单价时直接使用输入的总价
                if(passBean.getReferenceFeeUnit()<=0){
                    float total;
                    if (s.toString().trim().length() > 0) {
                        try {
                            total = Float.parseFloat(s.toString());
                        } catch (NumberFormatException e) {
                            total = 0;
                        }
                    } else {
                        total = 0;
                    }

                    gidInfo.setMainProjectCount(total);
                    setAllTotalFee();
                }

            }
        });

        //材料总价
        shGidMainProjectTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float total;
                if (s.toString().trim().length() > 0) {
                    try {
                        // Sets the main amount directly: 1002 forms enter a total instead of a
                        // quantity times a price.
                        total = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        total = 0;
                    }
                } else {
                    total = 0;
                }

                gidInfo.setMainProjectCount(total);
                setAllTotalFee();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //其他费用内容
        gjOtherProjectContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-blank value is stored untrimmed. The recalculation changes no amount
                // because the content carries no price.
                if (s.toString().trim().length() > 0) {
                    gidInfo.setOtherProjectContent(s.toString());
                } else {
                    gidInfo.setOtherProjectContent("");
                }
                setAllTotalFee();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        gidHasFapiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // hasFaPiao is 1 when checked and 0 otherwise, and setAllTotalFee adds 3% tax only
                // for 1.
                if (isChecked) {
                    gidInfo.setHasFaPiao(1);

                } else {
                    gidInfo.setHasFaPiao(0);
                }
                setAllTotalFee();
            }
        });
        //其他费用
        gjOtherProjectTotal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                float total;
                // Unlike the other amount fields, this tests the untrimmed length. A space-only
                // value still ends as 0, because parseFloat of blank text throws and the catch
                // takes over.
                if (s.length() > 0) {
                    try {
                        total = Float.parseFloat(s.toString());
                    } catch (NumberFormatException e) {
                        total = 0;
                    }
                } else {
                    total = 0;
                }
                gidInfo.setOtherProjectCount(total);
                setAllTotalFee();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //设置开始时间
        startTime.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Closes the soft keyboard first, so it does not cover the picker.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                TimePickerView pvTime = new TimePickerBuilder(ActivityGidForEditOrShow.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // 不早于当前日期
                        if (date.getTime() < openDate.getTime()) {
                            date = openDate;
                        }
                        //大于结束时间
                        if (date.getTime() > finishDate.getTime()) {
                            startTime.setLeftBottomString(simpleDateFormat.format(date));
                            endTime.setLeftBottomString(simpleDateFormat.format(date));
                            // A start later than the finish pushes the finish along with it, so
                            // startDate <= finishDate holds after every pick.
                            startDate = date;
                            finishDate = date;
                        } else {

                            startTime.setLeftBottomString(simpleDateFormat.format(date));
                            startDate = date;
                        }


                        // The day count is recomputed from the current pair after every start
                        // pick.
                        gjWorderCountdays.setText("" + CommonUtils.getTimeDistance(startDate, finishDate));
                    }
                }).build();
                pvTime.show();
            }
        });
        //结束时间
        endTime.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                TimePickerView pvTime = new TimePickerBuilder(ActivityGidForEditOrShow.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        //小于开始时间
                        if (date.getTime() < startDate.getTime()) {
                            // An end earlier than the start snaps to the start, keeping
                            // startDate <= finishDate.
                            endTime.setLeftBottomString(simpleDateFormat.format(startDate));
                            finishDate = startDate;

                        } else {
                            endTime.setLeftBottomString(simpleDateFormat.format(date));
                            finishDate = date;
                        }
                        // The end picker computes the day count with a different CommonUtils
                        // helper from the start picker.
                        gjWorderCountdays.setText("" + CommonUtils.differentDaysByMillisecond(startDate, finishDate));
                    }
                }).build();
                pvTime.show();
            }
        });
    }

    /***************************************
     * 界面可编辑状态
     *****************************************/
    private void setEnable() {
        gjWorkAddress.setEnabled(true);
        gjMainProjectNum.setEnabled(true);
        gjMainProjectTotal.setEnabled(false);

        gjOtherProjectContent.setEnabled(true);
        gjOtherProjectTotal.setEnabled(true);

        shWorkerAddress.setEnabled(true);
        shWorkerContent.setEnabled(true);
        shGidMainProjectTotal.setEnabled(true);


        startTime.setEnabled(true);
        endTime.setEnabled(true);

        gidHasFapiao.setEnabled(true);

        buttonCancel.setEnabled(true);
    }
    /***************************************
     * 界面不可编辑状态
     ***************************************/
    private void setDisable() {
        gjWorkAddress.setEnabled(false);
        gjMainProjectNum.setEnabled(false);
        gjMainProjectTotal.setEnabled(false);

        gjOtherProjectContent.setEnabled(false);
        gjOtherProjectTotal.setEnabled(false);

        shWorkerAddress.setEnabled(false);
        shWorkerContent.setEnabled(false);
        shGidMainProjectTotal.setEnabled(false);


        startTime.setEnabled(false);
        endTime.setEnabled(false);

        gidHasFapiao.setEnabled(false);
        buttonCancel.setEnabled(false);
    }

    /****************************************
     * 计算显示各项费用
     *****************************************/
    private void setAllTotalFee() {
        //有单价时按数量计算主要项目总价
        if(passBean.getRzClassCode() != 1002&& passBean.getReferenceFeeUnit()>0){
            gidInfo.setMainProjectCount(gidInfo.getMainProjectNum() * gidInfo.getMainProjectePrice());
            gjMainProjectTotal.setText(decimalFormat.format(gidInfo.getMainProjectCount()));
        }


        // Tax and the 5000 threshold are both based on the pre-tax sum of main and other amounts.
        float total = gidInfo.getMainProjectCount() + gidInfo.getOtherProjectCount();
        if (gidInfo.getHasFaPiao() == 1) {
            gidInfo.setTax(total * 0.03f);
            gidTax.setText(decimalFormat.format(gidInfo.getTax()));
        } else {

            gidInfo.setTax(0);
            gidTax.setText("-");
        }

        // A pre-tax total of 6000 shows the box with dingjing 600.00; 4999 hides it and resets
        // dingjing to 0.
        if (total >= 5000) {
            gidDingjingBox.setVisibility(View.VISIBLE);
            dingjing = total * 0.1f;
            gidDingjing.setText(decimalFormat.format(dingjing));
        } else {
            gidDingjingBox.setVisibility(View.GONE);
            dingjing = 0;
            gidDingjing.setText("-");
        }
        // The stored total includes tax, and validGid() tests this value.
        gidInfo.setTotalFee(gidInfo.getMainProjectCount() + gidInfo.getOtherProjectCount() + gidInfo.getTax());
        gidTotal.setText(decimalFormat.format(gidInfo.getTotalFee()));

    }
    /****************************************
     * 上传订单 无图
     *****************************************/
    private void uploadGidWithNoImg(String jsonString) {

        // Runs validGid() again, so a direct call still checks gidInfo. The JSON passed in was
        // built before this call, so its fields reflect the earlier validGid() in onViewClicked.
        if (validGid()) {

            HTTPRequest request = new HTTPRequest("createGid", this);
            request.addParm("passData", jsonString).setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {

                    // err 0 shows the server's log text in a plain dialog. Any other err is
                    // treated as success: confirming clears the picker's cached files, closes this
                    // screen and opens ActivityMyOrders with orderState 1.
                    int code = jsonObject.get("err").getAsInt();
                    String info = jsonObject.get("log").getAsString();

                    if (code == 0) {
                        new SweetAlertDialog(ActivityGidForEditOrShow.this).setTitleText("提示")
                                .setContentText(info)
                                .show();
                    } else {
                        new SweetAlertDialog(ActivityGidForEditOrShow.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("成功")
                                .setContentText("您已经成功下单")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        PictureFileUtils.deleteCacheDirFile(ActivityGidForEditOrShow.this);//清除缓存图片
                                        sDialog.dismissWithAnimation();
                                        ActivityGidForEditOrShow.this.finish();
                                        //转到我的订单
                                        Intent order = new Intent();
                                        order.putExtra("orderState", 1);
                                        order.setClass(ActivityGidForEditOrShow.this, ActivityMyOrders.class);
                                        startActivity(order);

                                    }
                                })
                                .show();

                    }
                }

                @Override
                public void errsListener(Call call, IOException e) {
                }

                @Override
                public void nothingReturn(String responseStr) {

                }
            }).execute();
        }
    }

    /****************************************
     * 上传订单 有图
     *****************************************/
    private void uploadGidWithImg(final String jsonString) {
        if (validGid()) {


            // Each compressed path in imgListUrl becomes one "uploadFile[]" part, in the same
            // order as datas.
            HttpInfo.Builder builder = HttpInfo.Builder().setUrl(App.requestApi).addParam("processName", "createGid").addParam("passData", jsonString) ;

            for (String path : imgListUrl) {
                builder.addUploadFile("uploadFile[]", path);
            }
            // The dialog cannot be cancelled, so input is blocked until progress reaches 100% or a
            // response arrives.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("正在上传资料，请稍后");
            progressDialog.setCancelable(false);
            progressDialog.show();


            HttpInfo info = builder.build();
            OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {//上传异步方法
                public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                    progressDialog.setMessage("正在上传：" + percent + "%");

                    if (percent >= 100) {
                        progressDialog.dismiss();
                    }

                }

                public void onResponseMain(String filePath, HttpInfo info) {
                    Logger.d("上传结果：" + info.getRetDetail());//返回结果

                    // The raw response is trimmed. An empty body is only logged and no dialog
                    // appears.
                    String responseStr = info.getRetDetail().trim();
                    progressDialog.dismiss();
                    if(responseStr.length()>0){
                        JsonObject jsonObject = new JsonObject();
                        try {
                            Gson gson = new Gson();
                            // err 0 shows the log as an error, err 1 shows the success flow, and
                            // other codes show nothing. A body that is not JSON lands in the
                            // JsonParseException branch.
                            jsonObject = gson.fromJson(responseStr, jsonObject.getClass());

                            int errCode = jsonObject.get("err").getAsInt();
                            String log = jsonObject.get("log").getAsString();

                            if (errCode == 0) {
                                new SweetAlertDialog(ActivityGidForEditOrShow.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("注意")
                                        .setContentText(log)
                                        .show();

                            } else if (errCode == 1) {
                                new SweetAlertDialog(ActivityGidForEditOrShow.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("成功")
                                        .setContentText("您已经成功下单")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                PictureFileUtils.deleteCacheDirFile(ActivityGidForEditOrShow.this);//清除缓存图片
                                                sDialog.dismissWithAnimation();

                                                ActivityGidForEditOrShow.this.finish();
                                                //转到我的订单
                                                Intent order = new Intent();
                                                order.putExtra("orderState", 1);
                                                order.setClass(ActivityGidForEditOrShow.this, ActivityMyOrders.class);
                                                startActivity(order);

                                            }
                                        })
                                        .show();


                            }

                        } catch (JsonParseException e) {
                            e.printStackTrace();
                            new SweetAlertDialog(ActivityGidForEditOrShow.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("注意")
                                    .setContentText("服务器交互失败！")
                                    .show();
                        }
                    }else{
                        Logger.i("数据错误");

                    }


                }

            });

        }
    }

    /**
     * Posts gid, sid, the button index and the incoming gidState as strings. err 0 shows the log
     * in a warning; any other code shows the log as success and closes the screen on confirm.
     */
    private void updateGidState(int gidState, String gid, String sid, int btnIndex) {
        HTTPRequest request = new HTTPRequest("updateGidState", this);
        request.addParm("gid", gid).addParm("sid", sid).addParm("btnIndex", "" + btnIndex).addParm("gidState", "" + gidState)
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            alertInfo("提示", info);
                        } else {
                            new SweetAlertDialog(ActivityGidForEditOrShow.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            ActivityGidForEditOrShow.this.finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                    }
                }).execute();
    }
    /****************************************
     * 检验订单完整性
     *****************************************/
    private boolean validGid() {
        if (rzClassCode == 1002) {//维修单

            if (gidInfo.getObjPlace().equals("")) {//施工地点
                alertInfo("提示", "施工地址不能为空");
                return false;
            }

            // Counts datas, not imgListUrl, so one picked image is enough even if its compressed
            // path were missing.
            if (datas.size() <= 0) {//图片数量
                alertInfo("提示", "订单图片不能为空");
                return false;
            }
            if (gidInfo.getMainProjectCount() <= 0) {//项目费用
                alertInfo("提示", "材料总价不能为零");
                return false;
            }

        } else {//普通订单

            // Content "Tiling" with fee string "50/m2" gives "Tiling:50/m2". It is written before
            // the address check, so it is set even when validation fails.
            gidInfo.setMainProjectContent(passBean.getReferenceContent() + ":" + passBean.getReferenceFeeString());

            if (gidInfo.getObjPlace().equals("")) {//施工地点
                alertInfo("提示", "施工地址不能为空");
                return false;
            }

            // Copies the picker dates into gidInfo in server format, since the pickers set only
            // startDate and finishDate.
            SimpleDateFormat passDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            gidInfo.setStartTime(passDateFormat.format(startDate));//开始日期
            gidInfo.setFinishTime(passDateFormat.format(finishDate));//完成日期
        }

        // Uses the total from the last setAllTotalFee run. With nothing entered it is zero, and
        // the form is rejected.
        if (gidInfo.getTotalFee() <= 0) {//总费用
            alertInfo("提示", "订单合计不能为零");
            return false;
        }

        return true;
    }

    /**
     * A cancellable warning dialog shared by validation and the state update.
     */
    private void alertInfo(String title, String content) {

        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);

        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }

    /**************************
     * 图片显示和功能
     *
     * 1、异步上传
     * 2、本地显示
     ****************************/


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result, as when the picker returns nothing, leaves all lists and counters
        // untouched.
        if (data == null) {
            return;
        }
        // 图片选择结果
        gvImgList = PictureSelector.obtainMultipleResult(data);

        // Computed before appending, from the old datas size plus the new selection. With 3 images
        // held and 4 picked, 9 - 7 leaves 2.
        canSelectNum = maxSelectNum - (datas.size() + gvImgList.size());

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    // 图片选择结果回调
                    if (gvImgList.size() > 0) {
                        // The whole selection is appended when fewer than 9 were held. The
                        // picker's own limit of canSelectNum keeps the sum within 9.
                        if (datas.size() < maxSelectNum) {
                            for (LocalMedia tp : gvImgList) {

                                datas.add(tp);
                            }
                        }
                        //刷新数据
                        gridViewAddImgesAdpter.notifyDataSetChanged();
                    }

                    //上传使用压缩后的路径
                    imgListUrl = new ArrayList<>();
                    for (LocalMedia tp : datas) {
                        imgListUrl.add(tp.getCompressPath());
                    }
                    break;
            }
        }

    }

    //图片列表
    private class AdapterGridViewImgList extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater; // 视图容器
        /**
         * Nine images plus the add tile make ten cells.
         */
        private int maxImages = 10;

        public AdapterGridViewImgList(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public int getMaxImages() {
            return maxImages;
        }

        @Override
        public int getCount() {
            // Images plus one add tile, dropping the tile once the count reaches ten. So 4 images
            // give 5 cells, and 9 images give 9 cells with no add tile.
            int count = (datas != null) ? datas.size() + 1 : 1;

            if (count >= maxImages) {
                return datas.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View contextView = convertView;
            ViewHolder holder;
            // Inflates a cell only when none is recycled and stores its holder in the tag, so
            // reused cells skip the lookups.
            if (convertView == null) {
                contextView = inflater.inflate(R.layout.adapter_gridview_img_list, parent, false);
                holder = new ViewHolder(contextView);
                contextView.setTag(holder);
            } else {
                holder = (ViewHolder) contextView.getTag();
            }
            SetGridViewItemWidthUtils.setGridViewItemWidth(contextView, parent, 80, 2, 2, true);

            // Positions inside datas show that image from its original path with a delete button;
            // the final position is the add tile.
            if (datas != null && position < datas.size()) {
                //调用Glide加载
                File file = new File(datas.get(position).getPath());
                Glide.with(context).load(file).into(holder.ivimage);

                holder.btdel.setVisibility(View.VISIBLE);
                holder.btdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The captured position is the one bound when the cell was drawn.
                        // notifyDataSetChanged rebinds every cell, so later deletes see updated
                        // indexes.
                        datas.remove(position);
                        //上传列表与图片列表保持一致
                        if (imgListUrl != null && position < imgListUrl.size()) {
                            imgListUrl.remove(position);
                        }
                        // Frees one pick, so after deleting from a full set of 9 the add tile and
                        // picker come back.
                        canSelectNum++;
                        notifyDataSetChanged();
                    }
                });
            } else {
                Glide.with(context)
                        .load(R.drawable.gridview_add_img)
                        .into(holder.ivimage);
                holder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.btdel.setVisibility(View.GONE);
            }

            return contextView;
        }


        /**
         * Holds the image and delete button found once per inflated cell.
         */
        public class ViewHolder {
            public final View root;
            public final ImageView ivimage;
            public final Button btdel;

            public ViewHolder(View root) {
                this.ivimage = (ImageView) root.findViewById(R.id.iv_image);
                this.btdel = (Button) root.findViewById(R.id.bt_del);
                this.root = root;
            }
        }

    }

}
