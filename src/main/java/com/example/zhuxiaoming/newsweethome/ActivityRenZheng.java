/*
 * Drives a verification form for a person or a company. It loads the user's saved verification
 * record through UserService and lets the user fill it in with pick lists, text dialogs, a place
 * search and three photo pickers. It then uploads the record and photos and, in the
 * awaiting-payment state, hands over to a payment screen. The record lives in myInfo, which every
 * handler writes into; loadState copies it onto the views, and setState enables or disables them
 * and relabels the submit button from the numeric state. Other screens report back through
 * onActivityResult under request codes 1, 11, 12, 13 and 20. After a successful upload the
 * server's reply replaces myInfo, is stored again, and loadState and setState are rerun so the
 * form follows the returned state.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhuxiaoming.newsweethome.bean.RzClassTypeInfo;
import com.example.zhuxiaoming.newsweethome.bean.RzTypeBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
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

import es.dmoral.toasty.Toasty;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ActivityRenZheng extends AppCompatActivity {
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.rz_box)
    LinearLayout rzBox;
    @BindView(R.id.rz_rzClass)
    SuperTextView rzRzClass;
    @BindView(R.id.rz_rzType)
    SuperTextView rzRzType;
    @BindView(R.id.rz_rzBx)
    SuperTextView rzRzBx;
    @BindView(R.id.rz_name)
    SuperTextView rzName;
    @BindView(R.id.rz_sex)
    SuperTextView rzSex;
    @BindView(R.id.rz_id)
    SuperTextView rzId;
    @BindView(R.id.rz_gid)
    SuperTextView rzGid;
    @BindView(R.id.rz_gname)
    SuperTextView rzGname;
    @BindView(R.id.rz_gadress)
    SuperTextView rzGadress;
    @BindView(R.id.rz_gscope)
    SuperTextView rzGscope;
    @BindView(R.id.rz_gposition)
    SuperTextView rzGposition;
    @BindView(R.id.userInfoInput_box)
    LinearLayout userInfoInputBox;
    @BindView(R.id.rz_id_force)
    ImageView rzIdForce;
    @BindView(R.id.rz_id_back)
    ImageView rzIdBack;
    @BindView(R.id.userInfoImgInput_box)
    LinearLayout userInfoImgInputBox;
    @BindView(R.id.rzfy_6)
    LinearLayout rzfy6;
    @BindView(R.id.rz_gid_force)
    ImageView rzGidForce;
    @BindView(R.id.grouInfoInput_box)
    LinearLayout grouInfoInputBox;
    @BindView(R.id.gInfoImgInput_box)
    LinearLayout gInfoImgInputBox;

    @BindView(R.id.rz_xy)
    TextView rzXy;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.sroll_box)
    LinearLayout srollBox;
    /**
     * Class list from the server, each entry carrying its own types. It stays empty until the
     * first successful fetch, so each tap on the class row requests it again until then.
     */
    private List<RzClassTypeInfo> dataList = new ArrayList<>();
    /**
     * Types of the class picked last. It is empty until a class is chosen, and while it is empty a
     * tap on the type row does nothing.
     */
    private List<RzTypeBean> curTypeList = new ArrayList<>();

    /**
     * Working copy of the verification record. init reads it from UserService and it is replaced
     * by the server's copy after an upload; every picker and dialog writes into it, and
     * onSubmitClicked validates and sends only what it holds.
     */
    private UserRzInfoBean myInfo;
    private UserService userService;

    /**
     * Text-input dialog currently open. It is kept in a field so the focus listener and the dialog
     * callback can still reach it after inputInfo has returned.
     */
    private AlertView mAlertViewExt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind has to run before init, because loadState and setState write to the
        // bound views straight away.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_ren_zheng);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("实体认证");
            //显示文字按钮
        publishBtn.setVisibility(View.VISIBLE);
        publishBtn.setText("认证进度");
        // init loads and shows the record first; initEvent then wires the rows, whose handlers
        // read and write the same myInfo.
        init();
        initEvent();
    }


    /**
     * Shows the class names as an action sheet. The chosen position indexes both classList and
     * dataList, since classList was built from dataList in the same order.
     */
    private void selectClass(String[] classList) {
        new AlertView("选择认证类别", null, "取消", null,
                classList,
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position>=0) {
                    // Choosing a class only swaps curTypeList and the label. The type code, class
                    // code, fee and visible boxes in myInfo keep the values of the last type until
                    // a type is picked again.
                    curTypeList = dataList.get(position).getData();
                    rzRzClass.setLeftBottomTextIsBold(true).setLeftBottomTextColor(R.color.color_black_3d444d).setLeftBottomString(classList[position]).useShape();
                }
            }
        }).show();
    }

    /**
     * Action sheet of the current class's types. The position indexes curTypeList, whose order was
     * used to build rzTypeList in initEvent.
     */
    private void selectType(String[] rzTypeList) {
        new AlertView("选择认证行业", null, "取消", null,
                rzTypeList,
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position>=0) {
                    rzRzType.setLeftBottomTextIsBold(true).setLeftBottomTextColor(R.color.color_black_3d444d).setLeftBottomString(curTypeList.get(position).getText()).useShape();
                    rzRzType.setCenterTextIsBold(true).setCenterTextColor(R.color.color_black_3d444d).setCenterString(curTypeList.get(position).getPrice()+"元/年").useShape();
                    myInfo.setRzTypeCode(curTypeList.get(position).getCode());
                    // The class code is taken from the chosen type, not from the class row.
                    // myInfo's class code therefore changes only here and when the record is
                    // replaced after an upload.
                    myInfo.setRzClassCode(curTypeList.get(position).getClassCode());
                    // Class 1002 shows the company text and licence photo boxes and hides the
                    // insurance switch, 1003 hides all three, and any other code shows only the
                    // switch. loadState applies the same rule to a stored record.
                    if (myInfo.getRzClassCode()==1002) {
                        grouInfoInputBox.setVisibility(View.VISIBLE);
                        rzRzBx.setVisibility(View.GONE);
                        gInfoImgInputBox.setVisibility(View.VISIBLE);
                    }else if (myInfo.getRzClassCode()==1003){
                        grouInfoInputBox.setVisibility(View.GONE);
                        rzRzBx.setVisibility(View.GONE);
                        gInfoImgInputBox.setVisibility(View.GONE);
                    } else {
                        grouInfoInputBox.setVisibility(View.GONE);
                        rzRzBx.setVisibility(View.VISIBLE);
                        gInfoImgInputBox.setVisibility(View.GONE);
                    }
                    // The type's yearly price becomes the base fee. onSubmitClicked adds the
                    // insurance amount to it, e.g. a price of 300 with insurance 200 gives a total
                    // of 500.
                    myInfo.setRzFee(curTypeList.get(position).getPrice());
                }
            }
        }).show();
    }
    private void selectXb(){
        // Sex is stored as the displayed label itself, so myInfo holds one of these two strings.
        final String[] sexs = {"男","女"};
        new AlertView("选择性别", null, "取消", null,
                sexs,
                this,
                AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position>=0) {
                    rzSex.setLeftBottomTextIsBold(true).setLeftBottomTextColor(R.color.color_black_3d444d).setLeftBottomString(sexs[position]).useShape();
                    myInfo.setUSex(sexs[position]);
                }
            }
        }).show();
    }
    /**
     * Opens an alert with one text box and writes the trimmed entry to row s and to the myInfo
     * field chosen by index: 0 name, 1 ID number, 2 credit code, 3 company name, 4 address, 5
     * business scope. Any other index only relabels the row. defaultString is shown as a hint, not
     * as text, so each edit starts from an empty box.
     */
    private void inputInfo(final SuperTextView s, final String title,String defaultString, final int index){
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alert_input_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setHint(defaultString);
        mAlertViewExt = new AlertView("信息完善",title, "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                String etNameStr = etName.getText().toString().trim();
                // An empty or all-space entry returns before either branch, so neither the row nor
                // myInfo is touched and the dialog is not dismissed here.
                if(TextUtils.isEmpty(etNameStr)) {
                    return;
                }
                // Position 0 is the single 完成 button; any other position dismisses the dialog
                // without storing the text.
                if (position==0) {
                    s.setLeftBottomTextIsBold(true).setLeftBottomTextColor(R.color.color_black_3d444d).setLeftBottomString(etNameStr).useShape();
                    switch (index){
                        case 0:
                            myInfo.setUName(etNameStr);
                            break;
                        case 1:
                            myInfo.setUId(etNameStr);
                            break;
                        case 2:
                            myInfo.setCId(etNameStr);
                            break;
                        case 3:
                            myInfo.setGName(etNameStr);
                            break;
                        case 4:
                            myInfo.setGAdress(etNameStr);
                            break;
                        case 5:
                            myInfo.setGScope(etNameStr);
                            break;
                        default:
                            break;
                    }
                    // Hides the keyboard from the window's token so it does not stay up once the
                    // entry is stored.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    mAlertViewExt.dismiss();
                }
            }
        });
        // While the box has focus and the input method is active, the dialog is raised by 120 so
        // the keyboard does not cover it. Losing focus sets the margin back to 0.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                boolean isOpen = imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen&&focus?120:0);
            }
        });
        mAlertViewExt.show();
        mAlertViewExt.addExtView(extView);
    }

    private void init(){
        // userService is kept because onSubmitClicked reads the login sid from it and
        // doUploadBatch saves the server's record through it.
        userService=new UserService(this);
        myInfo=userService.getUserRzInfo();
        Logger.i("====="+myInfo.getGIdForceImg());
        loadState();
        setState();
    }
    private void initEvent() {
        rzRzClass.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                // A cached list is shown at once. Otherwise the list is fetched with the
                // getRzClassInfo request and the sheet opens when the reply arrives.
                if (dataList.size()>0){
                    String[] rzClassList = new String[dataList.size()];
                    int i=0;
                    for(RzClassTypeInfo infoBean:dataList){
                        rzClassList[i]=infoBean.getString();
                        i++;
                    }
                    selectClass(rzClassList);
                } else {
                    HTTPRequest request = new HTTPRequest("getRzClassInfo", ActivityRenZheng.this);
                    request.setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void errsListener(Call call, IOException e) {

                        }

                        @Override
                        public void nothingReturn(String responseStr) {

                        }

                        @Override
                        public void responseListener(String responseStr, JsonObject returnInfo, Gson gson) {
                            // The data member is turned back into text and parsed as a list of
                            // RzClassTypeInfo, replacing dataList so later taps skip the request.
                            String data = returnInfo.get("data").toString();
                            dataList = gson.fromJson(data, new TypeToken<List<RzClassTypeInfo>>() {}.getType());
                            String[] rzClassList = new String[dataList.size()];
                            int i=0;
                            for(RzClassTypeInfo infoBean:dataList){
                                rzClassList[i]=infoBean.getString();
                                i++;
                            }
                            selectClass(rzClassList);
                        }
                    }).execute();
                }
            }
        });
        rzRzType.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                // With no class picked yet, curTypeList is empty and the tap is ignored.
                if (curTypeList.size()>0) {
                    String[] rzTypeList = new String[curTypeList.size()];
                    int i=0;
                    for(RzTypeBean infoBean:curTypeList){
                        rzTypeList[i]=infoBean.getText();
                        i++;
                    }
                    selectType(rzTypeList);
                }
            }
        });
        // Turning insurance on stores 200 and turning it off stores 0. In state 1 the record
        // already exists on the server, so the same amount is also sent at once through
        // editUserRz.
        rzRzBx.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    myInfo.setRzBx(200f);
                    if (myInfo.getRzState()==1) {
                        editUserRz(myInfo.getSid(),myInfo.getGid(),"200");
                    }
                } else {
                    myInfo.setRzBx(0f);
                    if (myInfo.getRzState()==1) {
                        editUserRz(myInfo.getSid(),myInfo.getGid(),"0");
                    }
                }
            }
        });
        // Each text row passes its current label as the hint and its own index for inputInfo's
        // field switch.
        rzName.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                inputInfo(rzName,"请输入姓名",superTextView.getLeftBottomString(),0);
            }
        });
        rzSex.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                selectXb();
            }
        });
        rzId.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                inputInfo(rzId,"请输入身份证号码",superTextView.getLeftBottomString(),1);
            }
        });
        rzGid.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                inputInfo(rzGid,"请输入统一社会信用代码",superTextView.getLeftBottomString(),2);
            }
        });
        rzGname.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                inputInfo(rzGname,"请输入公司名称",superTextView.getLeftBottomString(),3);
            }
        });
        rzGadress.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                inputInfo(rzGadress,"请输入公司营业地址",superTextView.getLeftBottomString(),4);
            }
        });
        rzGscope.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                inputInfo(rzGscope,"请输入公司营业范围",superTextView.getLeftBottomString(),5);
            }
        });
        // The place search answers under request code 20, where onActivityResult stores the
        // returned lat and lon.
        rzGposition.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                Intent search=new Intent();
                search.setClass(ActivityRenZheng.this,ActivitySearchPlace.class);
                startActivityForResult(search,20);
                ActivityRenZheng.this.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
            }
        });
        // Tapping the middle text of the insurance row opens the insurance terms page, built from
        // the serviceUri resource, in ActivityAddFriends.
        rzRzBx.setCenterTvClickListener(new SuperTextView.OnCenterTvClickListener() {
            @Override
            public void onClickListener() {
                String linkUrl = getResources().getString(R.string.serviceUri)+ "protocal/protocalBx.html";
                String titleName = "代买保险协议";
                Intent addF = new Intent();
                addF.setClass(ActivityRenZheng.this, ActivityAddFriends.class);
                addF.putExtra("linkUrl", linkUrl);
                addF.putExtra("title", titleName);
                ActivityRenZheng.this.startActivity(addF);
            }
        });
        // Picker for the ID front: one image, cropped to 5:3, compressed, saved as png. The result
        // returns under code 11, and its compressed path becomes the front image in myInfo.
        rzIdForce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ActivityRenZheng.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .hideBottomControls(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .cropCompressQuality(70)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .withAspectRatio(5,3)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .compress(true)
                        .openClickSound(false)
                        .forResult(11);//结果回调onActivityResult code
            }
        });
        // Same picker settings as the front, returned under code 12 for the back of the ID.
        rzIdBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ActivityRenZheng.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .hideBottomControls(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .cropCompressQuality(70)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .withAspectRatio(5,3)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .compress(true)
                        .openClickSound(false)
                        .forResult(12);//结果回调onActivityResult code
            }
        });
        // The licence photo uses a 3:5 crop, taller than wide, unlike the 5:3 ID crops, and
        // returns under code 13.
        rzGidForce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureSelector.create(ActivityRenZheng.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .enableCrop(true)
                        .hideBottomControls(false)
                        .showCropFrame(true)
                        .showCropGrid(true)
                        .cropCompressQuality(70)
                        .rotateEnabled(true)
                        .scaleEnabled(true)
                        .withAspectRatio(3,5)
                        .imageFormat(".png")
                        .isZoomAnim(true)
                        .compress(true)
                        .openClickSound(false)
                        .forResult(13);//结果回调onActivityResult code
            }
        });
    }

    @OnClick(R.id.rz_xy)
    public void onRzXyClicked() {
        // Opens the terms and privacy page in the same web screen used for the insurance terms.
        String linkUrl = getResources().getString(R.string.serviceUri)+ "protocal/protocalRealInfo.html";
        String titleName = "注册使用条款和隐私协议";
        Intent addF = new Intent();
        addF.setClass(ActivityRenZheng.this, ActivityAddFriends.class);
        addF.putExtra("linkUrl", linkUrl);
        addF.putExtra("title", titleName);
        startActivity(addF);
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // The button's action depends on the state. States 0 and 3 validate and upload, state 1
        // opens payment, and any other state does nothing.
        int state = myInfo.getRzState();
        if (state == 0 || state == 3) {
            // The sid always comes from the logged-in user and replaces any sid in the stored
            // record. A missing sid, or one whose length is not 32, is treated as not logged in.
            String mySid = userService.getUserInfo().getSid();
            myInfo.setSid(mySid);
            if (myInfo.getSid()==null || myInfo.getSid().length()!=32) {
                alertInfo("提示","没有登录，请先登录");
                return;
            }
            // A class code below 1000 or a type code below 2000 is read as nothing picked.
            if (myInfo.getRzClassCode()<1000) {
                alertInfo("提示","没有选择认证类别");
                return;
            }
            if (myInfo.getRzTypeCode()<2000) {
                alertInfo("提示","没有选择认证行业");
                return;
            }
            if (myInfo.getUName()==null || myInfo.getUName().length()<=0) {
                alertInfo("提示","姓名不能为空");
                return;
            }
            if (myInfo.getUSex()==null || myInfo.getUSex().length()<=0) {
                alertInfo("提示","性别必须选择");
                return;
            }
            // The ID number must be exactly 18 characters; its content is not checked further.
            if (myInfo.getUId()==null || myInfo.getUId().length()!=18) {
                alertInfo("提示","身份证号格式不正确");
                return;
            }
            // Company fields are required only for class 1002. The credit code needs more than 5
            // characters; the name, address and scope need more than 2; both coordinates must be
            // above zero, which a missing location (0, 0) fails.
            if (myInfo.getRzClassCode()==1002) {
                if (myInfo.getCId()==null || myInfo.getCId().length()<=5) {
                    alertInfo("提示","统一社会信用代码输入有误");
                    return;
                }
                if (myInfo.getGName()==null || myInfo.getGName().length()<=2) {
                    alertInfo("提示","公司名称输入有误");
                    return;
                }
                if (myInfo.getGAdress()==null || myInfo.getGAdress().length()<=2) {
                    alertInfo("提示","公司地址输入有误");
                    return;
                }
                if (myInfo.getGScope()==null || myInfo.getGScope().length()<=2) {
                    alertInfo("提示","公司营业范围输入有误");
                    return;
                }
                if (myInfo.getGLat()<=0 || myInfo.getGLon()<=0) {
                    alertInfo("提示","公司地址没有定位");
                    return;
                }
            }
            // An image counts as chosen only when its path has at least 10 characters and does not
            // start with http. A server URL loaded from an earlier record therefore does not pass,
            // so a rejected record needs fresh photos before it is sent again.
            if (myInfo.getUIDForceImg()==null || myInfo.getUIDForceImg().length()<10 || myInfo.getUIDForceImg().substring(0,4).equals("http")) {
                alertInfo("提示","身份证正面没有选择");
                return;
            }
            if (myInfo.getUIdBackImg()==null || myInfo.getUIdBackImg().length()<10 || myInfo.getUIdBackImg().substring(0,4).equals("http")) {
                alertInfo("提示","身份证反面没有选择");
                return;
            }
            // The licence photo is required only for class 1002.
            if (myInfo.getRzClassCode()==1002) {
                if (myInfo.getGIdForceImg()==null || myInfo.getGIdForceImg().length()<10 || myInfo.getGIdForceImg().substring(0,4).equals("http")) {
                    alertInfo("提示","营业执照照片没有选择");
                    return;
                }
            }
            // The total is insurance plus base fee, e.g. 200 + 300 = 500. It is set before
            // serialising so the server receives it inside passData.
            myInfo.setRzTotalFee(myInfo.getRzBx()+myInfo.getRzFee());
            Gson gson = new Gson();
            String rzInfoJson = gson.toJson(myInfo, UserRzInfoBean.class);
            // Upload order is front, back, then the licence photo. The licence path is added
            // whenever it is non-empty, even outside class 1002.
            List<String> imgList = new ArrayList<>();
            imgList.add(myInfo.getUIDForceImg());
            imgList.add(myInfo.getUIdBackImg());
            if (myInfo.getGIdForceImg()!=null && myInfo.getGIdForceImg().length()>0) {
                imgList.add(myInfo.getGIdForceImg());
            }
            // State 0 sends the record with updateUserRz and state 3 resends it with
            // uploadUserRzWithReplace; the outer check lets no other state reach here.
            String processName="";
            if (myInfo.getRzState()==0) {
                processName="updateUserRz";
            } else if (myInfo.getRzState()==3) {
                processName="uploadUserRzWithReplace";
            }
            doUploadBatch(imgList,rzInfoJson,processName);
        }else if (state == 1){
            // Payment uses the total stored at submit time or by the insurance switch, or the
            // server's total after a reload. The class name is passed as the payment description.
            Intent pay = new Intent();
            pay.setClass(ActivityRenZheng.this, ActivityAllPayInOne.class);
            pay.putExtra("paytotalfee", myInfo.getRzTotalFee());
            pay.putExtra("payContent", myInfo.getRzClassString());
            pay.putExtra("sid", myInfo.getSid());
            pay.putExtra("gid", myInfo.getGid());
            pay.putExtra("gidType",0);
            // Request code 1, which onActivityResult handles by closing this screen.
            startActivityForResult(pay,1);
        }
    }

    @OnClick(R.id.publish_btn)
    public void onDetailsClicked() {
        // The progress screen opens only for a state above 0 and receives the record's sid and
        // gid; states 0 and -1 do nothing.
        if (myInfo.getRzState()>0) {
            String sid=myInfo.getSid();
            String gid=myInfo.getGid();
            Intent realGiding = new Intent();
            realGiding.setClass(ActivityRenZheng.this, ActivitiRealGiding.class);
            realGiding.putExtra("sid", sid);
            realGiding.putExtra("gid", gid);
            startActivity(realGiding);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnData) {
        super.onActivityResult(requestCode, resultCode, returnData);
        // A result without an intent is dropped before the request code is checked, except the
        // pay result (code 1): the pay screen answers 2 without an intent once the fee is paid.
        if (returnData == null && requestCode != 1) {
            return;
        }
        // The picker list is read for every result that gets this far, but only cases 11 to 13 use
        // it. Of its items, only the first item's compressed path is kept.
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(returnData);
        String img_uri="";
        if (selectList.size()>0) {
            img_uri = selectList.get(0).getCompressPath();
        }
        // RESULT_OK is accepted from every caller, and result 2 only for code 1; other result
        // codes fall through untouched.
        if (resultCode==RESULT_OK || requestCode==1 && resultCode==2) {
            switch (requestCode) {
                case 1:
                    finish();
                    break;
                case 11:
                    //选择身份证正面照
                    if (selectList.size()>0) {
                        try {
                            // The path is stored before the file is opened. If the file cannot be
                            // read, myInfo still holds the path and the preview stays unchanged.
                            myInfo.setUIDForceImg(img_uri);
                            FileInputStream fis = new FileInputStream(img_uri);
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            rzIdForce.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            Logger.e("Exception", e.getMessage(),e);
                        }

                    }
                    break;
                case 12:
                    //选择身份证反面照
                    if (selectList.size()>0) {
                        try {
                            // Same handling as the front image, for the back of the ID.
                            myInfo.setUIDBackImg(img_uri);
                            FileInputStream fis = new FileInputStream(img_uri);
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            rzIdBack.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            Logger.e("Exception", e.getMessage(),e);
                        }

                    }
                    break;
                case 13:
                    //选择营业执照照片
                    if (selectList.size()>0) {
                        try {
                            // Same handling again, for the licence photo.
                            myInfo.setGIdForceImg(img_uri);
                            FileInputStream fis = new FileInputStream(img_uri);
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            rzGidForce.setImageBitmap(bitmap);
                        } catch (FileNotFoundException e) {
                            Logger.e("Exception", e.getMessage(),e);
                        }
                    }
                    break;
                case 20:
                    rzGposition.setLeftBottomTextIsBold(true).setLeftBottomTextColor(R.color.color_black_3d444d).setLeftBottomString("定位成功").useShape();
                    // A missing extra yields 0, which later fails the coordinate check in
                    // onSubmitClicked even though the row reads 定位成功.
                    myInfo.setGLat(returnData.getDoubleExtra("lat",0));
                    myInfo.setGLon(returnData.getDoubleExtra("lon",0));
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Warning dialog used by each failed submit check; it can be cancelled and changes no state.
     */
    private void alertInfo(String title, String content) {
        SweetAlertDialog sd=new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }
    /**
     * Enables the thirteen input rows and photo views. The insurance switch and the submit button
     * are not in this set; setState handles the button.
     */
    private void setStateToEnabled(){
        rzRzClass.setEnabled(true);
        rzRzType.setEnabled(true);
        rzName.setEnabled(true);
        rzSex.setEnabled(true);
        rzId.setEnabled(true);
        rzGid.setEnabled(true);
        rzGname.setEnabled(true);
        rzGadress.setEnabled(true);
        rzGscope.setEnabled(true);
        rzGposition.setEnabled(true);
        rzIdForce.setEnabled(true);
        rzIdBack.setEnabled(true);
        rzGidForce.setEnabled(true);
    }
    /**
     * Counterpart of setStateToEnabled over the same thirteen views, used by every state in which
     * the record may not be edited.
     */
    private void setStateToDisabled(){
        rzRzClass.setEnabled(false);
        rzRzType.setEnabled(false);
        rzName.setEnabled(false);
        rzSex.setEnabled(false);
        rzId.setEnabled(false);
        rzGid.setEnabled(false);
        rzGname.setEnabled(false);
        rzGadress.setEnabled(false);
        rzGscope.setEnabled(false);
        rzGposition.setEnabled(false);
        rzIdForce.setEnabled(false);
        rzIdBack.setEnabled(false);
        rzGidForce.setEnabled(false);
    }
    /**
     * Copies myInfo onto the form. items and itemStrings are parallel lists of ten, matched by
     * index, so a new row must be added to both at the same position.
     */
    private void loadState(){
        List<SuperTextView> items = new ArrayList<>();
        List<String> itemStrings = new ArrayList<>();
        items.add(rzRzClass);
        items.add(rzRzType);
        items.add(rzName);
        items.add(rzSex);
        items.add(rzId);
        items.add(rzGid);
        items.add(rzGname);
        items.add(rzGadress);
        items.add(rzGscope);
        items.add(rzGposition);
        // A null field becomes an empty string, which the loop below skips, leaving that row's
        // current text in place.
        if (myInfo.getRzClassString()!=null) {itemStrings.add(myInfo.getRzClassString().trim());} else {itemStrings.add("");}
        if (myInfo.getRzTypeString()!=null) {itemStrings.add(myInfo.getRzTypeString().trim());} else {itemStrings.add("");}
        // The switch and the fee label are set directly and add nothing to itemStrings, which
        // keeps the two lists aligned.
        if (myInfo.getRzBx()>0) {rzRzBx.setSwitchIsChecked(true);} else {rzRzBx.setSwitchIsChecked(false);}
        if (myInfo.getRzFee()>0) {rzRzType.setCenterString(myInfo.getRzFee()+"元/年");} else {rzRzType.setCenterString("");}
        if (myInfo.getUName()!=null) {itemStrings.add(myInfo.getUName().trim());} else {itemStrings.add("");}
        if (myInfo.getUSex()!=null) {itemStrings.add(myInfo.getUSex().trim());} else {itemStrings.add("");}
        if (myInfo.getUId()!=null) {itemStrings.add(myInfo.getUId().trim());} else {itemStrings.add("");}
        if (myInfo.getCId()!=null) {itemStrings.add(myInfo.getCId().trim());} else {itemStrings.add("");}
        if (myInfo.getGName()!=null) {itemStrings.add(myInfo.getGName().trim());} else {itemStrings.add("");}
        if (myInfo.getGAdress()!=null) {itemStrings.add(myInfo.getGAdress().trim());} else {itemStrings.add("");}
        if (myInfo.getGScope()!=null) {itemStrings.add(myInfo.getGScope().trim());} else {itemStrings.add("");}
        // This entry is never empty, so the location row is always relabelled.
        if (myInfo.getGLat()>0 && myInfo.getGLon()>0) {itemStrings.add("已定位");} else {itemStrings.add("没有定位");}
        for(int index=0;index<items.size();index++){
            if(itemStrings.get(index).length()>0) {
                items.get(index).setLeftBottomTextIsBold(true).setLeftBottomTextColor(R.color.color_black_3d444d).setLeftBottomString(itemStrings.get(index)).useShape();
            }
        }

        // Photos load through Glide without the memory cache, with a placeholder while loading and
        // an error image if the load fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.download_err_2)
                .placeholder(R.drawable.noimage)
                .centerCrop()
                .skipMemoryCache(true);
        if (myInfo.getUIDForceImg()!=null && myInfo.getUIDForceImg().length()>0){
            Glide.with(this).applyDefaultRequestOptions(options).load(myInfo.getUIDForceImg()).into(rzIdForce);}
        rzIdForce.setImageResource(R.drawable.userid_force);

        if (myInfo.getUIdBackImg()!=null && myInfo.getUIdBackImg().length()>0){
            Glide.with(this).applyDefaultRequestOptions(options).load(myInfo.getUIdBackImg()).into(rzIdBack);
        } else {rzIdBack.setImageResource(R.drawable.userid_back);}
        rzIdBack.setImageResource(R.drawable.userid_back);

        if (myInfo.getGIdForceImg()!=null && myInfo.getGIdForceImg().length()>0){
            Glide.with(this).applyDefaultRequestOptions(options).load(myInfo.getGIdForceImg()).into(rzGidForce);
        } else {rzGidForce.setImageResource(R.drawable.group_id);}
        rzGidForce.setImageResource(R.drawable.group_id);


        // Same class-code rule as selectType, so a stored record shows the same boxes as a fresh
        // pick would.
        if (myInfo.getRzClassCode()==1002) {
            grouInfoInputBox.setVisibility(View.VISIBLE);
            rzRzBx.setVisibility(View.GONE);
            gInfoImgInputBox.setVisibility(View.VISIBLE);
        }else if (myInfo.getRzClassCode()==1003){
            grouInfoInputBox.setVisibility(View.GONE);
            rzRzBx.setVisibility(View.GONE);
            gInfoImgInputBox.setVisibility(View.GONE);
        } else {
            grouInfoInputBox.setVisibility(View.GONE);
            rzRzBx.setVisibility(View.VISIBLE);
            gInfoImgInputBox.setVisibility(View.GONE);
        }
    }
    private void setState(){
        // Maps the state to the form. States 0 and 3 leave the fields editable with an active
        // button, and state 1 locks the fields but keeps the button active for payment. States -1,
        // 2, 4 and 5 to 8 lock everything and show the server's state text on a disabled button.
        switch (myInfo.getRzState()){
            case -1:
                setStateToDisabled();
                submit.setEnabled(false);
                submit.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                submit.setText(myInfo.getRzStateString());
                break;
            case 0://未提交
                setStateToEnabled();
                submit.setEnabled(true);
                submit.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                submit.setText("提交");
                break;
            case 1://待付款
                setStateToDisabled();
                submit.setEnabled(true);
                submit.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                // Shows the stored total; editUserRz rewrites this label after a successful
                // insurance change.
                submit.setText("付款："+myInfo.getRzTotalFee()+"元");
                break;
            case 2:
                setStateToDisabled();
                submit.setEnabled(false);
                submit.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                submit.setText(myInfo.getRzStateString());
                break;
            case 3://审核未通过
                setStateToEnabled();
                submit.setEnabled(true);
                submit.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                submit.setText(myInfo.getRzStateString());
                break;
            case 4:
                setStateToDisabled();
                submit.setEnabled(false);
                submit.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                submit.setText(myInfo.getRzStateString());
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                setStateToDisabled();
                submit.setEnabled(false);
                submit.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                submit.setText(myInfo.getRzStateString());
                break;
            // Any other value locks the fields but leaves the button as it was.
            default:
                setStateToDisabled();
                break;
        }
    }
    /**
     * Sends processName and the record JSON as passData, plus each image as an uploadFile[] part
     * in list order, to App.requestApi while a progress dialog is shown.
     */
    private void doUploadBatch(List<String> imgList ,String jsonString,String processName){
        HttpInfo.Builder builder= HttpInfo.Builder().setUrl(App.requestApi)
                .addParam("processName",processName)
                .addParam("passData",jsonString);
        for (String path:imgList){
            builder.addUploadFile("uploadFile[]",path);
        }
        HttpInfo info=builder.build();
        final ProgressDialog progressDialog = new ProgressDialog(ActivityRenZheng.this);
        progressDialog.setTitle("正在上传资料，请稍后");
        // The dialog cannot be cancelled, so the form cannot be touched during the upload. It
        // closes at 100 percent or when the reply arrives, whichever comes first.
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info,
                new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                progressDialog.setMessage("正在上传：" + percent + "%");
                if (percent>=100) {
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // The reply is JSON with err and log. err 0 shows log as an error and err 1 shows
                // it as success and applies data; other values show nothing.
                String responseStr=info.getRetDetail().trim();
                progressDialog.dismiss();
                if (responseStr.length()>0){
                    try{
                        JsonObject returnDataJson = new JsonObject();
                        Gson gson=new Gson();
                        returnDataJson=gson.fromJson(responseStr,JsonObject.class);
                        int code = returnDataJson.get("err").getAsInt();
                        String log = returnDataJson.get("log").getAsString();
                        if (code==0){
                            new SweetAlertDialog(ActivityRenZheng.this,SweetAlertDialog.ERROR_TYPE).setTitleText("注意").setContentText(log).show();
                        }else if (code==1){
                            new SweetAlertDialog(ActivityRenZheng.this,SweetAlertDialog.SUCCESS_TYPE).setTitleText("注意").setContentText(log).show();
                            String data = returnDataJson.get("data").toString();
                            // The server's record replaces myInfo and the stored copy. The form is
                            // then redrawn, so the returned state decides what the button does
                            // next.
                            UserRzInfoBean newRzInfo = gson.fromJson(data,new TypeToken<UserRzInfoBean>() {}.getType());
                            myInfo=newRzInfo;
                            userService.setUserRzInfo(newRzInfo);
                            loadState();
                            setState();
                            // The picker's cached files are deleted only after a successful
                            // upload, because until then myInfo points at them.
                            PictureFileUtils.deleteCacheDirFile(ActivityRenZheng.this);
                        }
                    }catch(JsonParseException | NullPointerException e){
                        e.printStackTrace();
                        Toasty.warning(ActivityRenZheng.this, "服务器交互失败！", 2000).show();
                    }
                }else {
                    Logger.i("数据错误");
                }
            }
        });
    }
    /**
     * Posts an insurance change for an existing record as form fields processName, sid, gid and
     * rzBx. It uses its own OkHttpClient rather than the OkHttpUtil wrapper used for uploads.
     */
    private void editUserRz(String sid,String gid,String rzBx){
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("processName","editUserRz")
                .add("sid",sid)
                .add("gid",gid)
                .add("rzBx",rzBx)
                .build();
        final Request request = new Request.Builder().url(App.requestApi).post(formBody).build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run on a background thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(ActivityRenZheng.this, "服务器交互失败！", 2000).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing runs on the callback thread; only the changes to myInfo and the button
                // are posted to the UI thread.
                String responseStr=response.body().string().trim();
                if (responseStr.length()>0){
                    try{
                        JsonObject returnDataJson = new JsonObject();
                        Gson gson=new Gson();
                        returnDataJson=gson.fromJson(responseStr,JsonObject.class);
                        int code = returnDataJson.get("err").getAsInt();
                        // err 0 is only logged with its info text. myInfo already holds the new
                        // insurance amount from the switch, but the stored total and the button
                        // label keep their old values.
                        if (code==0){
                            Logger.i("失败:"+returnDataJson.get("info").getAsString());
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The total is recomputed from the switch value and base fee,
                                    // e.g. 0 + 300 = 300 after turning insurance off, and this is
                                    // the figure the payment screen will receive.
                                    myInfo.setRzTotalFee(myInfo.getRzBx()+myInfo.getRzFee());
                                    submit.setText("付款："+(myInfo.getRzBx()+myInfo.getRzFee())+"元");
                                }
                            });
                        }
                    }catch(JsonParseException | NullPointerException e){
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.warning(ActivityRenZheng.this, "服务器交互失败！", 2000).show();
                            }
                        });
                    }
                }else {
                    Logger.i("网络错误");
                }
            }
        });
    }
}
