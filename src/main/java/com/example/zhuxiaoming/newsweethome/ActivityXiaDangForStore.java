/*
 * Lets a user fill in and send an order to a store: site address, work content, a materials
 * amount, an optional invoice and up to three photos. onCreate reads the store sid and an optional
 * existing order from the intent, prefills through setData, then wires listeners; editing the
 * amount or toggling the invoice box recomputes tax, total and deposit through setFeeData. Photos
 * live in datas (grid items) and imgListUrl (paths to upload), which the picker result, the delete
 * button and background downloads keep in step, while canSelectNum tracks slots left. Submit
 * validates, serializes an XDBean to JSON and doUploadBatch posts it with the photos in one
 * multipart request.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.XDBean;
import com.example.zhuxiaoming.newsweethome.publicUtils.CommonUtils;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;
import com.example.zhuxiaoming.newsweethome.publicUtils.SetGridViewItemWidthUtils;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ActivityXiaDangForStore extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.img_list)
    MyUdfGridView imgList;
    private List<String> imgListUrl = new ArrayList<>(); //待上传图片的列表
    private int maxSelectNum = 3;//本次最大上传图片数量
    private int canSelectNum = 3;//还能上传图片数量
    /**
     * Result of the latest picker call; onActivityResult appends its items to datas.
     */
    private List<LocalMedia> gvImgList = new ArrayList<>();
    /**
     * Photos shown in the grid, in display order; the adapter reads this list directly, and each
     * change to it is followed by appending to or rebuilding imgListUrl so both hold the same
     * photos.
     */
    private List<LocalMedia> datas;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.sg_context)
    EditText sg_context;

    @BindView(R.id.otherContentCount)
    EditText otherContentCount;
    @BindView(R.id.hasFapiao)
    CheckBox hasFapiao;
    @BindView(R.id.dindangTax)
    TextView dindangTax;
    @BindView(R.id.dindangTotal)
    TextView dindangTotal;
    @BindView(R.id.dj_layout)
    RelativeLayout dj_layout;
    @BindView(R.id.dj)
    TextView dj;
    @BindView(R.id.CancelTextView)
    TextView CancelTextView;
    @BindView(R.id.submitTextView)
    TextView submitTextView;

    /**
     * Formats amounts with at least one integer digit and exactly two decimals, e.g. 6036 becomes
     * "6036.00" and 7.407 becomes "7.41".
     */
    DecimalFormat df = new DecimalFormat("#########0.00");
    private AdapterGridViewImgList gridViewAddImgesAdpter;

    /**
     * Sid of the receiving store from the intent; sent as jiedanrenSid on submit.
     */
    String storeSid ="";
    /**
     * Existing order passed as "bean"; when present it prefills the form and its gid is copied
     * into the submitted bean.
     */
    XDBean xdBean = null;
    /**
     * Photo URLs of the prefilled order, each downloaded on its own thread in setData.
     */
    private List<String> imgUrlList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_xiadang_store);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("下单信息");

        storeSid = getIntent().getStringExtra("storeSid");
        xdBean = (XDBean)getIntent().getSerializableExtra("bean");
        // datas must exist before setData, whose download callbacks append to it.
        datas = new ArrayList<>();
        // setData runs before the text watcher and checkbox listener below are attached, so its
        // setText and setChecked calls do not trigger setFeeData and the order's stored tax and
        // total stay on screen.
        if(xdBean!=null){
            setData(xdBean);
        }

        gridViewAddImgesAdpter = new AdapterGridViewImgList(this);
        imgList.setAdapter(gridViewAddImgesAdpter);


        //绑定gridview点击项
        imgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any cell, not only the add cell, opens the picker while slots remain; the picker
                // is capped at canSelectNum and returns under request code 12, which
                // onActivityResult handles.
                if (canSelectNum > 0) {
                    PictureSelector.create(ActivityXiaDangForStore.this).openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(canSelectNum)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .isCamera(true)
                            .imageFormat(".png")
                            .isZoomAnim(true)
                            .compress(true)
                            .openClickSound(false)
                            .forResult(12);
                }
            }
        });

        // Each change in the amount field recomputes tax, total and deposit from the current text.
        otherContentCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setFeeData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Toggling the invoice box reruns the same calculation with the current amount, adding or
        // dropping the 0.6% tax.
        hasFapiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFeeData(otherContentCount.getText().toString());

            }
        });


        //取消
        CancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //确认提交
        submitTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure with a warning dialog; nothing
                // is sent until all pass.
                XDBean bean = new  XDBean();

                if (!CommonUtils.isEditTextValue(address)) {
                    alertInfo("提示","施工地址不能为空");
                    return;
                }

                if (!CommonUtils.isEditTextValue(sg_context)) {
                    alertInfo("提示","施工内容不能为空");
                    return;
                }

                if (!CommonUtils.isEditTextValue(otherContentCount)) {
                    alertInfo("提示","材料合计不能为空");
                    return;
                }

                bean.setObjPlace(CommonUtils.getEditTextValue(address));
                bean.setJiedanrenSid(storeSid);


                UserService userService = new UserService(ActivityXiaDangForStore.this);
                UserInfoBean myInfo = userService.getUserInfo();
                if (userService.validLogin()) {
                    bean.setXiadanrenSid(myInfo.getSid());
                } else {
                    alertInfo("提示", "请先登录再下单");
                    return;
                }
                // imgListUrl, not datas, is checked, since it is the list that gets uploaded.
                if (imgListUrl == null || imgListUrl.size() == 0) {
                    alertInfo("提示", "请上传订单照片");
                    return;
                }


                    bean.setOtherProjectContent(CommonUtils.getEditTextValue(sg_context));
                    try {
                        // A value that is present but not a number is rejected here with the same
                        // message as an empty one.
                        bean.setOtherProjectCount(Float.parseFloat(CommonUtils.getEditTextValue(otherContentCount)));
                    } catch (NumberFormatException e) {
                        alertInfo("提示","材料合计不能为空");
                        return;
                    }
                    // Copying the gid ties the submission to the prefilled order when one was
                    // passed in.
                    if(xdBean!=null){
                        bean.setGid(xdBean.getGid());
                    }

                bean.setHasFaPiao(hasFapiao.isChecked() ? 1 : 0);

                // Tax and total are read back from the displayed text, so the amounts sent are the
                // ones the user saw, e.g. "36.00" and "6036.00".
                bean.setTax(Float.parseFloat(dindangTax.getText().toString()));
                Gson gson = new Gson();
                bean.setTotalFee(Float.parseFloat(dindangTotal.getText().toString()));
                String gsString = gson.toJson(bean);
                // The order JSON and all photo paths go up together in one request under the
                // process name createGidForSh.
                doUploadBatch(imgListUrl,gsString,"createGidForSh");
            }
        });
    }


    /**
     * Fills the form from an existing order and fetches its photos. The deposit line is shown only
     * for totals above 5000, at 10%: a total of 6036 shows 603.60.
     */
    private void setData(XDBean bean){
        address.setText(bean.getObjPlace());
        sg_context.setText(bean.getOtherProjectContent());
        otherContentCount.setText(bean.getOtherProjectCount()+"");

        dindangTax.setText(bean.getTax()+"");
        dindangTotal.setText(bean.getTotalFee()+"");
        if(bean.getTax()>0){
            hasFapiao.setChecked(true);
        }
        if(bean.getTotalFee()>5000){
            dj_layout.setVisibility(View.VISIBLE);
            dj.setText(df.format(bean.getTotalFee()*0.1));
        }

        imgUrlList = bean.getImgList();
        // Slots are reserved for every URL before any download finishes; with 2 URLs, 1 slot is
        // left. A failed download gives its slot back in the catch block.
        canSelectNum= maxSelectNum - imgUrlList.size();
        for (String imgUrl : imgUrlList) {
            // Each URL gets its own thread because target.get() blocks until Glide has the file;
            // downloads can finish in any order, so grid order may differ from URL order.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File imageFile = null;

                    try  {
                        FutureTarget<File> target = Glide.with(ActivityXiaDangForStore.this)
                                .asFile()
                                .load(imgUrl)
                                .submit();
                        imageFile = target.get();
                        final String path = imageFile.getAbsolutePath();
                        Logger.i("---------"+path);
                        final LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(path);
                        // The compress path is set to the same file so that rebuilding imgListUrl
                        // from getCompressPath after a delete keeps downloaded photos.
                        localMedia.setCompressPath(path);
                        //列表和适配器只能在主线程中更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                datas.add(localMedia);
                                imgListUrl.add(path);
                                gridViewAddImgesAdpter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        // A failed download is skipped; that photo then appears neither in the
                        // grid nor in the upload list, so its slot is freed for another pick.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                canSelectNum++;
                                alertInfo("提示", "订单照片下载失败，请重新上传");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    //文件上传
    private void doUploadBatch(List<String> imgList,String jsonString,String processName) {
        //定义上传参数
        Logger.i("----------------"+jsonString);
        // Builds a multipart request to App.requestApi: processName selects the server action,
        // passData carries the order JSON, and each path is added as an uploadFile[] part.
        HttpInfo.Builder builder = HttpInfo.Builder()
                .setUrl(App.requestApi)
                .addParam("processName", processName)
                .addParam("passData", jsonString);
        //添加上传文件列表
        for (String path : imgList) {
            builder.addUploadFile("uploadFile[]", path);
        }
        //最终上传请求
        final HttpInfo info = builder.build();
        //显示上传进度条
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传资料，请稍后");
        // Not cancelable, so the user cannot leave the form mid-upload; it is dismissed at 100%
        // progress or when the response arrives, whichever comes first.
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            //主线程中运行
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                //更新上传进度条
                progressDialog.setMessage("正在上传：" + percent + "%");
                if (percent >= 100) {
                    progressDialog.dismiss();
                }
            }

            //主线程中运行
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {

                Logger.d("上传结果：" + info.getRetDetail());
                String responseStr = info.getRetDetail().trim();
                progressDialog.dismiss();
                // An empty reply is only logged and shows the user nothing.
                if (responseStr.length() > 0) {
                    try {

                        JsonObject jsonObject = new JsonObject();
                        Gson gson = new Gson();
                        jsonObject = gson.fromJson(responseStr, JsonObject.class);
                        // The reply must be a JSON object with err and log; a missing key makes
                        // get return null, and the resulting NullPointerException is caught below
                        // as a server failure.
                        int code = jsonObject.get("err").getAsInt();
                        String log = jsonObject.get("log").getAsString();
                        // err 0 shows the server's log text as an error; err 1 is success; any
                        // other code shows nothing.
                        if (code == 0) {
                            new SweetAlertDialog(ActivityXiaDangForStore.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("注意")
                                    .setContentText(log)
                                    .show();
                        } else if (code == 1) {
                            new SweetAlertDialog(ActivityXiaDangForStore.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText("您已经成功下单")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // On confirm, the picker's cache files are removed,
                                            // result code 2 is set for the caller, and the orders
                                            // screen opens with orderState 1.
                                            PictureFileUtils.deleteCacheDirFile(ActivityXiaDangForStore.this);
                                            sDialog.dismissWithAnimation();
                                            setResult(2);
                                            finish();
                                            Intent order = new Intent();
                                            order.putExtra("orderState", 1);
                                            order.setClass(ActivityXiaDangForStore.this, ActivityMyOrders.class);
                                            startActivity(order);
                                        }
                                    })
                                    .show();

                        }
                    } catch (JsonParseException | NullPointerException e) {
                        e.printStackTrace();
                        new SweetAlertDialog(ActivityXiaDangForStore.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("注意")
                                .setContentText("服务器交互失败！")
                                .show();
                    }
                } else {
                    //数据异常
                    Logger.i("数据错误");
                }
            }

        });
    }

    /**
     * Shows a cancellable warning dialog; the validation steps call it and then return.
     */
    private void alertInfo(String title,String content){
        final SweetAlertDialog sd = new SweetAlertDialog(ActivityXiaDangForStore.this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }


    /**
     * Recomputes the fee lines from the amount text. zxjg stays 0 here, so the base is just the
     * parsed amount. With the invoice box checked, tax is 0.6% of it: 1000 gives tax 6.00 and
     * total 1006.00. A total above 5000 shows the deposit line at one tenth, e.g. 6000 without
     * invoice shows 600.00; otherwise the line is hidden.
     */
    private void setFeeData(String otherCountText){
        float zxjg = 0;
        float fxjg = 0;
        float tax =0;
        // An empty field, or a lone ".", counts as amount 0.
        if (otherCountText != null && !"".equals(otherCountText)) {
            try {
                fxjg = Float.parseFloat(otherCountText);
            } catch (NumberFormatException e) {
                fxjg = 0;
            }
        }


        if(hasFapiao.isChecked()){
            // Rounding through df before adding keeps the total equal to the displayed tax plus
            // the amount.
            tax = Float.parseFloat(df.format((zxjg+fxjg)*0.006));
        }

        dindangTax.setText(df.format(tax));
        dindangTotal.setText(df.format((zxjg+fxjg+tax)));
        if(zxjg+fxjg+tax>5000){
            dj_layout.setVisibility(View.VISIBLE);
            dj.setText(df.format((zxjg+fxjg+tax)/10));
        }else{
            dj_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The switch has no cases, so clicks routed here do nothing; the buttons use the listeners
        // set in onCreate.
        switch (view.getId()) {

        }
    }


    //定义图片填充适配器类
    private class AdapterGridViewImgList extends BaseAdapter {
        /**
         * Upper bound on grid cells, counting the add cell, so that with three photos the add cell
         * is dropped.
         */
        private int maxImages = 4;
        private Context context;
        private LayoutInflater inflater;
        private List<String> imgUrlList;

        public AdapterGridViewImgList(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        //定义最大图片个数
        public int getMaxImages() {
            return this.maxImages;
        }

        @Override
        public int getCount() {
            // One cell per photo plus one add cell, unless that reaches maxImages: 0 photos give 1
            // cell, 2 give 3, 3 give 3 with no add cell.
            int count = (datas == null) ? 1 : datas.size() + 1;
            return (count >= maxImages) ? datas.size() : count;
        }

        @Override
        public Object getItem(int position) {
            // Items are not looked up through the adapter; getView reads datas by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            //绑定视图的组件
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.adapter_gridview_img_list, viewGroup,
                        false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //自定义设置GridViewWith宽度
            SetGridViewItemWidthUtils.setGridViewItemWidth(convertView, viewGroup, 80, 2, 2, true);

            // Positions within datas show that photo with a delete button; the trailing position
            // is the add cell.
            if (datas != null && position < datas.size()) {
                File file = new File(datas.get(position).getPath());
                Glide.with(context)
                        .load(file)
                        .into(viewHolder.ivimage);

                viewHolder.btdel.setVisibility(View.VISIBLE);
                viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // position is the one captured when this cell was bound;
                        // notifyDataSetChanged rebinds every cell so later cells get listeners
                        // with their new positions.
                        datas.remove(position);
                        canSelectNum++;
                        //删除后同步待上传图片列表
                        imgListUrl = new ArrayList<>();
                        for (LocalMedia tp : datas) {
                            imgListUrl.add(tp.getCompressPath());
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                Glide.with(context)
                        .load(R.drawable.gridview_add_img)
                        .into(viewHolder.ivimage);
                viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.btdel.setVisibility(View.GONE);

            }
            return convertView;
        }

        /**
         * Caches one cell's image and delete button, stored as the view's tag so recycled views
         * skip findViewById.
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



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data there is nothing to merge, so state stays as it is.
        if (data == null) {
            return;
        }

        gvImgList = PictureSelector.obtainMultipleResult(data);
        // Slots left are the limit minus photos held and new picks: 1 held and 2 picked leaves 0.
        canSelectNum = maxSelectNum - (datas.size() + gvImgList.size());

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    if (gvImgList.size()>0){
                        // Picks are appended together when fewer than three photos are held; the
                        // picker's cap of canSelectNum keeps the sum within three.
                        if(datas.size()<maxSelectNum){
                            for (LocalMedia tp : gvImgList){
                                datas.add(tp);
                            }
                        }
                        gridViewAddImgesAdpter.notifyDataSetChanged();
                    }
                    // The upload list is rebuilt from datas even when nothing new was picked,
                    // using each item's compressed path since the picker was asked to compress.
                    imgListUrl = new ArrayList<>();
                    for (LocalMedia tp : datas){
                        imgListUrl.add(tp.getCompressPath());
                    }
                    break;
            }
        }
    }


}
