/*
 * Lets a logged-in user write text, attach up to nine picked images and publish the post to the
 * server in one of three flows chosen by the "opType" intent extra: a personal state (0), a
 * work-order entry (1) or a question with a title (2). init reads the extras, shapes the form,
 * starts a location lookup and loads the session id. After that, the picker result and the grid's
 * delete buttons keep datas, imgListUrl and canSelectNum in step. On submit, a non-empty
 * imgListUrl selects a multipart upload with a progress dialog; otherwise a plain form request is
 * sent. In each publish reply, an "err" of zero shows the returned message as a refusal, and a
 * non-zero value is treated as success.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.AmapCurLocation;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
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

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form state lives in fields shared by the submit handler, the picker callback and the inner grid
 * adapter, so all three must leave datas, imgListUrl and canSelectNum consistent with each other.
 */
public class ActivityPublishProgress extends AppCompatActivity {

    @BindView(R.id.toolbar_login)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_submit)
    Button publishSubmit;
    @BindView(R.id.hear_location)
    TextView hearLocation;

    @BindView(R.id.img_title)
    TextView imgTitle;
    @BindView(R.id.img_list)
    MyUdfGridView imgList;
    /**
     * Shown only for opTypes 0 and 1. Its checked state becomes the syncToFirst parameter, encoded
     * as 2/1 in the state flows and as 1/0 in the work-order and question flows.
     */
    @BindView(R.id.check_true)
    CheckBox checkTrue;

    /**
     * Visible only in the question flow (opType 2). There, an empty trimmed title blocks
     * submission before the content is even checked.
     */
    @BindView(R.id.news_title)
    EditText newsTitle;
    @BindView(R.id.content_input)
    EditText contentInput;
    @BindView(R.id.content_title)
    TextView contentTitle;

    private Intent mIntent;
    private int newsType;
    /**
     * Defaults to -1 when the extra is missing. Then no branch of onViewClicked matches and the
     * submit button does nothing.
     */
    private int opType;
    /**
     * processName is chosen from opType in init and is read only by the two work-order publish
     * methods; the text fields come straight from intent extras.
     */
    private String textTitle, imgListTitle, toolbarTitle, processName;
    /**
     * Images currently shown in the grid, in display order. The adapter draws one tile per item
     * plus a trailing add tile while fewer than nine are held.
     */
    private List<LocalMedia> datas;
    private int maxSelectNum = 9;
    /**
     * Remaining picker capacity, kept at nine minus the number of held images. The gallery opens
     * only while this is above zero, and it is passed to the picker as the selection limit.
     */
    private int canSelectNum = 0;
    private AdapterGridViewImgList gridViewAddImgesAdpter;
    /**
     * Holds only the most recent picker result and is replaced on every callback; datas is the
     * list that accumulates.
     */
    private List<LocalMedia> gvImgList = new ArrayList<>();
    /**
     * btnTitle is read from the intent only after a successful image-less work-order post, then
     * sent as the op value of updateGidState.
     */
    private String gid, btnTitle = "", nid, sid;
    /**
     * Compressed file paths rebuilt from datas after every pick or delete. Its emptiness alone
     * decides whether submit uses the multipart or the plain request.
     */
    private List<String> imgListUrl = new ArrayList<>();
    /**
     * curLat and curLon stay 0, and curAoi stays empty, until the location callback fires. A
     * submit made earlier sends "0.0" coordinates and an empty area label.
     */
    private double curLat, curLon;
    private String curAoi;
    /**
     * ButterKnife.bind must run before any view field is used. mIntent must be set before init,
     * because init reads every extra from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_progress);
        ButterKnife.bind(this);
        curLat = 0;
        curLon = 0;
        curAoi = "";
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The navigation arrow finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and nothing is published.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mIntent = getIntent();
        init();
    }

    /**
     * Bound by ButterKnife to the submit button. Each opType has a multipart and a plain variant,
     * and imgListUrl, not datas, picks between them: opType 1 with two images calls
     * updateMyGiding, while opType 1 with none calls updateMyGidingWithNoImg. opType 3 and -1
     * match no branch.
     */
    @OnClick(R.id.publish_submit)
    public void onViewClicked() {
        if (opType == 0) {
            if(imgListUrl.size() > 0) {
                updateMyState();
            }else{
                updateMyStateWithNoImg();
            }
        } else if (opType == 1) {
            if(imgListUrl.size() > 0) {
                updateMyGiding();
            }else{
                updateMyGidingWithNoImg();
            }
        } else if (opType == 2) {
            if(imgListUrl.size() > 0) {
                updateMyWiki();
            }else{
                updateMyWikiWithNoImg();
            }
        }
    }

    /**
     * Only request code 12 is handled, the same code passed to forResult when the gallery is
     * opened in init.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data there is no picker result to read, so the current selection and counts stay
        // as they were.
        if (data == null) return;
        // Assigned before resultCode is checked, so this line and the capacity update below run
        // whenever data is present.
        gvImgList = PictureSelector.obtainMultipleResult(data);
        // Computed from the counts before the new items are added, so it already reflects the
        // total after adding. With 3 held and 4 picked, 9 - (3 + 4) leaves 2.
        canSelectNum = maxSelectNum - (datas.size() + gvImgList.size());
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 12:
                    // 图片选择结果回调
                    if (gvImgList.size() > 0) {
                        // The whole batch is appended while fewer than nine are held. The picker
                        // was limited to canSelectNum, which keeps the total at or under nine.
                        if (datas.size() < maxSelectNum) {
                            for (LocalMedia tp : gvImgList) {
                                datas.add(tp);
                            }
                        }
                        // Redraws the grid so the new images appear and the add tile disappears
                        // once nine are held.
                        gridViewAddImgesAdpter.notifyDataSetChanged();
                    }
                    // Rebuilt from all of datas rather than appended to, so earlier picks stay
                    // included. getCompressPath is used because the picker was opened with
                    // compress(true).
                    imgListUrl = new ArrayList<>();
                    for (LocalMedia tp : datas) {
                        imgListUrl.add(tp.getCompressPath());
                    }

                    break;
            }
        }
    }

    private void init() {
        // Starts at the full nine because datas is still empty. After this, picks recompute it and
        // deletions increment it.
        canSelectNum = maxSelectNum;
        // This sid extra is replaced at the end of init by the stored user's sid, so the stored
        // value is the one every request sends.
        sid = mIntent.getStringExtra("sid");
        gid = mIntent.getStringExtra("gid");
        nid = mIntent.getStringExtra("nid");
        // Missing int extras fall back to -1. For opType, -1 hides both newsTitle and checkTrue.
        newsType = mIntent.getIntExtra("newsType", -1);
        opType = mIntent.getIntExtra("opType", -1);
        // Only the question flow needs a separate title field. The checkbox is hidden for it and
        // for any unknown opType.
        if (opType == 2) {
            newsTitle.setVisibility(View.VISIBLE);
        } else {
            newsTitle.setVisibility(View.GONE);
        }
        if (opType == 0) {
            checkTrue.setVisibility(View.VISIBLE);
        } else if (opType == 1) {
            checkTrue.setVisibility(View.VISIBLE);
        } else if (opType == 2) {
            checkTrue.setVisibility(View.GONE);
        } else {
            checkTrue.setVisibility(View.GONE);
        }
        textTitle = mIntent.getStringExtra("textTitle");
        imgListTitle = mIntent.getStringExtra("photoTitle");
        toolbarTitle = mIntent.getStringExtra("toolBarTitle");
        // datas starts empty, so the grid first shows only the add tile, because getCount returns
        // 1.
        datas = new ArrayList<>();
        // processName is sent only by the giding flows. The state and wiki flows
        // name their process directly.
        switch (opType) {
            case 0:
                processName = "updateMyState";
                break;
            case 1:
                processName = "updateGiding";
                break;
            case 2:
                processName = "updateNews_zxwd";
                break;
            case 3:
                processName = "updateNews_punlun";
                break;
            default:
                break;
        }

        toolbarLoginTitle.setText(toolbarTitle);
        contentTitle.setText(textTitle);
        imgTitle.setText(imgListTitle);

        // The adapter reads the activity's datas directly, so datas must be created, as it is just
        // above, before the grid asks for its count.
        gridViewAddImgesAdpter = new AdapterGridViewImgList(this);
        imgList.setAdapter(gridViewAddImgesAdpter);
        // Every tile opens the picker while capacity remains, whether it shows an image or the add
        // icon. Deleting is handled only by each tile's own button.
        imgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The picker limit is the remaining capacity. With seven images held it is 2, so
                // one pick cannot push the total past nine.
                if (canSelectNum > 0) {
                    // 进入相册
                    PictureSelector.create(ActivityPublishProgress.this)
                            .openGallery(PictureMimeType.ofImage())// 只选图片
                            .maxSelectNum(canSelectNum)// 最大图片选择数量
                            .selectionMode(PictureConfig.MULTIPLE) // 多选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .compress(true)// 是否压缩
                            .openClickSound(false)// 是否开启点击声音
                            .forResult(12);//结果回调onActivityResult code
                }
            }
        });


        // The listener overwrites curAoi, curLat and curLon whenever a fix arrives. The publish
        // methods read these fields when the user submits, not when the lookup starts.
        AmapCurLocation myLocation = new AmapCurLocation(ActivityPublishProgress.this, 0);
        myLocation.setCurLocationListener(new AmapCurLocation.OnCurLocationListener() {
            @Override
            public void setAmapLocation(AMapLocation amapLocation) {
                // The label is a plain concatenation of city, district, street and area name with
                // no separators, and it is both shown in hearLocation and sent as curAoi.
                curAoi = amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getAoiName();
                hearLocation.setText(curAoi);
                curLat = amapLocation.getLatitude();
                curLon = amapLocation.getLongitude();
            }
        });
        myLocation.startLocation();

        // The stored login's sid overrides the extra read earlier. Every publish method then
        // requires it to be exactly 32 characters and otherwise shows a login prompt.
        UserService userService = new UserService(this);
        final UserInfoBean myInfo = userService.getUserInfo();
        sid = myInfo.getSid();
    }

    /**
     * Multipart publish of a personal state to App.requestApi with processName updateMyState. It
     * needs a 32-character sid and either text or images, and on confirmed success it returns
     * RESULT_OK with the sid.
     */
    private void updateMyState() {

        // In this flow syncToFirst is 2 when the box is ticked and 1 when it is not, unlike the
        // 1/0 used by the work-order and question flows.
        int boolCheck;
        if (checkTrue.isChecked()) {
            boolCheck = 2;
        } else {
            boolCheck = 1;
        }
        if (!sid.isEmpty() && sid.length() == 32) {
            String content = contentInput.getText().toString().trim();
            // Text may be empty here when images exist, because the caller chose this method by
            // image count; only a post with neither is refused.
            if (content.isEmpty() && imgListUrl.isEmpty()) {
                new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("注意")
                        .setContentText("不能上传空内容")
                        .show();
            } else {
                // title is sent as an empty string. Numbers become strings by concatenation, so
                // curLat 0 is sent as "0.0".
                HttpInfo.Builder builder = HttpInfo.Builder()
                        .setUrl(App.requestApi)
                        .addParam("processName", "updateMyState")
                        .addParam("sid", sid)
                        .addParam("syncToFirst", "" + boolCheck)
                        .addParam("title", "")
                        .addParam("stateContent", content)
                        .addParam("curLat", "" + curLat)
                        .addParam("curLon", "" + curLon)
                        .addParam("curAoi", "" + curAoi);
                // Every path is attached under the same field name uploadFile[], so the server
                // receives them as one array in selection order.
                for (String tpU : imgListUrl) {
                    builder.addUploadFile("uploadFile[]", tpU);
                }
                HttpInfo info = builder.build();

                // Not cancellable, so the user cannot dismiss it mid-upload. It is closed when
                // progress reaches 100 and again in every branch of the response handler.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("正在上传，请稍后");
                progressDialog.setCancelable(false);
                progressDialog.show();

                OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
                    @Override
                    public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                        progressDialog.setMessage("正在上传：" + percent + "%");
                        // Closing at 100 percent means the wait for the server's answer after all
                        // bytes are sent is not covered by the dialog.
                        if (percent >= 100) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponseMain(String filePath, HttpInfo info) {
                        Logger.d("上传结果：" + info.getRetDetail());
                        // An empty reply body is reported as a network error instead of being
                        // parsed as JSON.
                        String responseStr = info.getRetDetail().trim();
                        if (responseStr.length() > 0) {
                            JsonObject jsonObject;
                            Gson gson;
                            try {
                                jsonObject = new JsonObject();
                                gson = new Gson();
                                // The JsonObject built just above is replaced by the parsed
                                // result. The reply must carry err and log keys; only malformed
                                // JSON is caught by the JsonParseException handler.
                                jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                int errCode = jsonObject.get("err").getAsInt();
                                String minfo = jsonObject.get("log").getAsString();

                                // err 0 means the server refused the post, and log holds its
                                // message for the error dialog; any other value is handled as
                                // success.
                                if (errCode == 0) {
                                    new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("注意")
                                            .setContentText(minfo)
                                            .show();
                                } else {
                                    // Not cancellable, so the screen closes only through the
                                    // confirm button. That button returns RESULT_OK with the sid
                                    // to the caller.
                                    final SweetAlertDialog sd = new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.SUCCESS_TYPE);
                                    sd.setTitleText("提示");
                                    sd.setContentText(minfo);
                                    sd.setCancelable(false);
                                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sd.cancel();
                                            // The picker's cache directory is cleared both when
                                            // success is shown and again on confirm, after the
                                            // images have been uploaded.
                                            PictureFileUtils.deleteCacheDirFile(ActivityPublishProgress.this);
                                            Intent intent = new Intent();
                                            intent.putExtra("sid", sid);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                    sd.show();
                                    PictureFileUtils.deleteCacheDirFile(ActivityPublishProgress.this);
                                }

                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                                Toasty.warning(ActivityPublishProgress.this,
                                        "服务器交互失败！",
                                        2000).show();
                            }
                        } else {
                            Logger.i("网络错误");
                            progressDialog.dismiss();
                            Toasty.info(ActivityPublishProgress.this,
                                    "网络错误",
                                    2000).show();
                        }
                    }
                });
            }
        } else {
            new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
        }
    }

    /**
     * Plain publish of a personal state through HTTPRequest with processName updateMyState and no
     * file parts. It checks the same things as updateMyState and sends the same fields except
     * title.
     */
    private void updateMyStateWithNoImg() {

        int boolCheck;
        if (checkTrue.isChecked()) {
            boolCheck = 2;
        } else {
            boolCheck = 1;
        }
        if (!sid.isEmpty() && sid.length() == 32) {
            String content = contentInput.getText().toString().trim();
            // Reached only with imgListUrl empty, so in practice this check blocks empty text.
            if (content.isEmpty() && imgListUrl.isEmpty()) {
                new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("注意")
                        .setContentText("不能上传空内容")
                        .show();
            } else {
                HTTPRequest httpRequest = new HTTPRequest("updateMyState", ActivityPublishProgress.this);
                httpRequest.addParm("sid", sid)
                        .addParm("syncToFirst", "" + boolCheck)
                        .addParm("stateContent", content)
                        .addParm("curLat", "" + curLat)
                        .addParm("curLon", "" + curLon)
                        .addParm("curAoi", "" + curAoi);
                // Only responseListener reacts. nothingReturn and errsListener have empty bodies,
                // so any reply routed to them shows no message and leaves the screen open.
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        // A refusal here shows a short toast with the server's log text, rather
                        // than the error dialog used by the multipart variant.
                        if (code == 0) {
                            Toasty.info(ActivityPublishProgress.this,
                                    info,
                                    2000).show();

                        } else {
                            // Not cancellable, so confirming is the only way out. Confirming
                            // clears the picker cache and returns RESULT_OK with the sid.
                            final SweetAlertDialog sd = new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.SUCCESS_TYPE);
                            sd.setTitleText("发布成功");
                            sd.setContentText(info);
                            sd.setCancelable(false);
                            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sd.cancel();
                                    PictureFileUtils.deleteCacheDirFile(ActivityPublishProgress.this);
                                    Intent intent = new Intent();
                                    intent.putExtra("sid", sid);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            });
                            sd.show();
                        }
                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                    }

                    @Override
                    public void errsListener(Call call, IOException e) {

                    }
                }).execute();
            }
        } else {
            new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
        }
    }


    /**
     * Posts the state change op for work order gid, as my_sid, gid and op, to serviceUri plus
     * interface/updateGidState.php. It finishes with RESULT_OK when err is zero or more.
     */
    private void updateGidState(String op) {
        // The string resource is used as a prefix, so it must end with a path separator for the
        // appended path to form a valid URL.
        String updateGidStateUri = getResources().getString(R.string.serviceUri);
        updateGidStateUri += "interface/updateGidState.php";
        // A new OkHttpClient is created for each call, separate from the OkHttpUtil default used
        // by the multipart uploads.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("my_sid", sid)
                .add("gid", gid)
                .add("op", op)
                .build();

        Request request = new Request.Builder()
                .url(updateGidStateUri)
                .post(formBody)
                .build();

        Call call = client.newCall(request);
        // OkHttp runs these callbacks off the main thread, so each dialog and the finish call are
        // posted through runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ActivityPublishProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new SweetAlertDialog(ActivityPublishProgress.this)
                                .setTitleText("提示")
                                .setContentText("请求失败")
                                .show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread, because string() blocks and can
                // consume the response stream only once.
                final String responseStr = response.body().string().trim();
                Logger.i("工单状态信息：" + responseStr);
                ActivityPublishProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (responseStr.length() > 0) {
                            JsonObject jsonObject;
                            Gson gson;
                            try {
                                gson = new Gson();
                                jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                // This reply names its message info rather than log. The value is
                                // read, but the success path shows nothing and finishes straight
                                // away.
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("info").getAsString();
                                // Unlike the publish replies, any non-negative err counts as
                                // success here. A negative err leaves the screen open with no
                                // message.
                                if (code >= 0) {
                                    Intent intent = new Intent();
                                    intent.putExtra("sid", sid);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                new SweetAlertDialog(ActivityPublishProgress.this)
                                        .setTitleText("提示")
                                        .setContentText("请求失败")
                                        .show();
                            }
                        } else {
                            new SweetAlertDialog(ActivityPublishProgress.this)
                                    .setTitleText("提示")
                                    .setContentText("网络错误")
                                    .show();
                        }

                    }
                });
            }
        });
    }

    /**
     * Multipart publish to a work order. It needs a 32-character sid and gid and sends processName.
     */
    private void updateMyGiding() {

        // Ticked sends syncToFirst 1 and unticked sends 0.
        int boolCheck;
        if (checkTrue.isChecked()) {
            boolCheck = 1;
        } else {
            boolCheck = 0;
        }
        if (!sid.isEmpty() && sid.length() == 32) {

            // gid comes only from the intent extra. Unless it is exactly 32 characters, the
            // invalid work-order warning is shown and nothing is sent.
            if (!gid.isEmpty() && gid.length() == 32) {
                String content = contentInput.getText().toString().trim();
                if (content.isEmpty() && imgListUrl.isEmpty()) {
                    new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("注意")
                            .setContentText("不能上传空内容")
                            .show();
                } else {

                    // processName is the field set in init, so opType decides which server process
                    // receives this upload. No location fields are sent in this flow.
                    HttpInfo.Builder builder = HttpInfo.Builder()
                            .setUrl(App.requestApi)
                            .addParam("processName", processName)
                            .addParam("sid", sid)
                            .addParam("gid", gid)
                            .addParam("syncToFirst", "" + boolCheck)
                            .addParam("stateContent", content);
                    for (String tpU : imgListUrl) {
                        builder.addUploadFile("uploadFile[]", tpU);
                    }
                    HttpInfo info = builder.build();

                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("正在上传，请稍后");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // The upload runs through OkHttpUtil's shared default client, and the progress
                    // and response callbacks arrive on the main thread, as their Main suffix and
                    // the direct dialog calls inside them show.
                    OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
                        @Override
                        public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                            progressDialog.setMessage("正在上传：" + percent + "%");
                            if (percent >= 100) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponseMain(String filePath, HttpInfo info) {
                            Logger.d("上传结果：" + info.getRetDetail());
                            String responseStr = info.getRetDetail().trim();
                            if (responseStr.length() > 0) {
                                JsonObject jsonObject;
                                Gson gson;
                                try {
                                    jsonObject = new JsonObject();
                                    gson = new Gson();
                                    jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    int errCode = jsonObject.get("err").getAsInt();
                                    // toString() yields the JSON text of the value, so a string
                                    // message keeps its surrounding quotes. The other flows use
                                    // getAsString instead.
                                    String minfo = jsonObject.get("log").toString();
                                    if (errCode == 0) {
                                        new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("注意")
                                                .setContentText(minfo)
                                                .show();
                                    } else {
                                        // The cache is cleared before the success dialog appears.
                                        // Confirming returns result code 2 with an empty intent,
                                        // not RESULT_OK, and this path does not call
                                        // updateGidState.
                                        PictureFileUtils.deleteCacheDirFile(ActivityPublishProgress.this);
                                        new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("成功")
                                                .setContentText(minfo)
                                                .setConfirmText("确定")
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent intent = new Intent();
                                                        setResult(2, intent);
                                                        finish();
                                                    }
                                                })
                                                .show();
                                    }
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    Toasty.warning(ActivityPublishProgress.this,
                                            "服务器交互失败！",
                                            2000).show();
                                }
                            } else {
                                Logger.i("网络错误");
                                progressDialog.dismiss();
                                Toasty.info(ActivityPublishProgress.this,
                                        "网络错误",
                                        2000).show();
                            }
                        }
                    });
                }
            } else {
                new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("注意")
                        .setContentText("工单不正确")
                        .show();
            }
        } else {
            new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
        }
    }

    /**
     * Plain form post of a work-order entry to App.requestApi, built directly with OkHttp. On
     * success it chains into updateGidState, which is what closes the screen.
     */
    private void updateMyGidingWithNoImg() {

        int boolCheck;
        if (checkTrue.isChecked()) {
            boolCheck = 1;
        } else {
            boolCheck = 0;
        }
        if (!sid.isEmpty() && sid.length() == 32) {

            if (!gid.isEmpty() && gid.length() == 32) {
                String content = contentInput.getText().toString().trim();
                if (content.isEmpty() && imgListUrl.isEmpty()) {
                    new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("注意")
                            .setContentText("不能上传空内容")
                            .show();
                } else {
                    // It sends the same fields as updateMyGiding, with processName taken from the
                    // field chosen by opType in init.
                    OkHttpClient client = new OkHttpClient();
                    FormBody formBody = new FormBody.Builder()
                            .add("sid", sid)
                            .add("gid", gid)
                            .add("syncToFirst", "" + boolCheck)
                            .add("stateContent", content)
                            .add("processName", processName)
                            .build();
                    Request request = new Request.Builder()
                            .url(App.requestApi)
                            .post(formBody)
                            .build();
                    Call call = client.newCall(request);
                    // Both callbacks run off the main thread, so all toasts and the follow-up
                    // request are posted through runOnUiThread.
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ActivityPublishProgress.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toasty.warning(ActivityPublishProgress.this,
                                            "服务器交互失败！",
                                            2000).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read and logged before switching threads. It is held in
                            // a final local so the UI runnable can read it.
                            final String responseStr = response.body().string().trim();
                            Logger.i("这是测试返回的信息：" + responseStr);
                            ActivityPublishProgress.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (responseStr.length() > 0) {
                                        JsonObject jsonObject;
                                        Gson gson;
                                        try {
                                            gson = new Gson();
                                            jsonObject = new JsonObject();
                                            jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                            int code = jsonObject.get("err").getAsInt();
                                            // This reply names its message info, whereas the
                                            // multipart work-order reply uses log.
                                            String info = jsonObject.get("info").getAsString().trim();
                                            if (code == 0) {
                                                Toasty.info(ActivityPublishProgress.this,
                                                        info,
                                                        4000).show();
                                            } else {
                                                // No dialog is shown at this step. The second
                                                // request, updateGidState, sends btnTitle as its op
                                                // and closes the screen once err is zero or more.
                                                PictureFileUtils.deleteCacheDirFile(ActivityPublishProgress.this);
                                                btnTitle = getIntent().getStringExtra("btnTitle");
                                                updateGidState(btnTitle);
                                            }
                                        } catch (JsonParseException e) {
                                            e.printStackTrace();
                                            Toasty.warning(ActivityPublishProgress.this,
                                                    "服务器交互失败！",
                                                    2000).show();
                                        }
                                    } else {
                                        Toasty.info(ActivityPublishProgress.this,
                                                "网络错误",
                                                2000).show();
                                    }
                                }
                            });
                        }
                    });
                }
            } else {
                new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("注意")
                        .setContentText("工单不正确")
                        .show();
            }
        } else {
            new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
        }
    }


    /**
     * Multipart publish of a question with processName updateWiki. Besides the sid and content
     * checks it requires a non-empty trimmed title, and that title is checked first.
     */
    private void updateMyWiki() {

        // checkTrue is hidden in this flow, so the user cannot change the syncToFirst value that
        // gets sent.
        int boolCheck;
        if (checkTrue.isChecked()) {
            boolCheck = 1;
        } else {
            boolCheck = 0;
        }
        if (!sid.isEmpty() && sid.length() == 32) {
            String questionTitle = newsTitle.getText().toString().trim();
            // Checked before the content, so a post missing both title and content reports only
            // the missing title.
            if (questionTitle.isEmpty()) {
                new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("注意")
                        .setContentText("标题不能为空")
                        .show();
            } else {
                String content = contentInput.getText().toString().trim();
                if (content.isEmpty() && imgListUrl.isEmpty()) {
                    new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("注意")
                            .setContentText("不能上传空内容")
                            .show();
                } else {
                    // The fields match the state flow, with questionTitle added and processName
                    // fixed to updateWiki instead of the processName field.
                    HttpInfo.Builder builder = HttpInfo.Builder()
                            .setUrl(App.requestApi)
                            .addParam("processName", "updateWiki")
                            .addParam("sid", sid)
                            .addParam("questionTitle", questionTitle)
                            .addParam("syncToFirst", "" + boolCheck)
                            .addParam("stateContent", content)
                            .addParam("curLat", "" + curLat)
                            .addParam("curLon", "" + curLon)
                            .addParam("curAoi", "" + curAoi);
                    for (String tpU : imgListUrl) {
                        builder.addUploadFile("uploadFile[]", tpU);
                    }
                    HttpInfo info = builder.build();

                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("正在上传，请稍后");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
                        @Override
                        public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                            progressDialog.setMessage("正在上传：" + percent + "%");
                            if (percent >= 100) {
                                progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onResponseMain(String filePath, HttpInfo info) {
                            String responseStr = info.getRetDetail().trim();
                            // Logs the raw reply before the emptiness check, so empty replies are
                            // logged too.
                            Logger.i("上传问题1：" + responseStr);
                            if (responseStr.length() > 0) {
                                JsonObject jsonObject;
                                Gson gson;
                                try {
                                    jsonObject = new JsonObject();
                                    gson = new Gson();
                                    jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    int errCode = jsonObject.get("err").getAsInt();
                                    String minfo = jsonObject.get("log").getAsString();
                                    if (errCode == 0) {
                                        new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("注意")
                                                .setContentText(minfo)
                                                .show();
                                    } else {
                                        final SweetAlertDialog sd = new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.SUCCESS_TYPE);
                                        sd.setTitleText("提示");
                                        sd.setContentText(minfo);
                                        sd.setCancelable(false);
                                        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sd.cancel();
                                                PictureFileUtils.deleteCacheDirFile(ActivityPublishProgress.this);
                                                // On confirm, the refresh intent is sent both
                                                // through LocalBroadcastManager and as a global
                                                // broadcast, so receivers registered either way see
                                                // it. No result is set before finish.
                                                Intent refreshIntent = new Intent("android.intent.action.CART_BROADCAST");
                                                refreshIntent.putExtra("data", "refresh");
                                                LocalBroadcastManager.getInstance(ActivityPublishProgress.this).sendBroadcast(refreshIntent);
                                                sendBroadcast(refreshIntent);
                                                finish();
                                            }
                                        });
                                        sd.show();
                                    }
                                } catch (JsonParseException e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                    Toasty.warning(ActivityPublishProgress.this,
                                            "服务器交互失败！",
                                            2000).show();
                                }
                            } else {
                                Logger.i("网络错误");
                                progressDialog.dismiss();
                                Toasty.info(ActivityPublishProgress.this,
                                        "网络错误",
                                        2000).show();
                            }
                        }
                    });
                }
            }
        } else {
            new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
        }
    }


    /**
     * Plain publish of a question through HTTPRequest with processName updateWiki, with the same
     * title and content checks as updateMyWiki but no file parts.
     */
    private void updateMyWikiWithNoImg() {

        int boolCheck;
        if (checkTrue.isChecked()) {
            boolCheck = 1;
        } else {
            boolCheck = 0;
        }
        if (!sid.isEmpty() && sid.length() == 32) {
            String questionTitle = newsTitle.getText().toString().trim();
            if (questionTitle.isEmpty()) {
                new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("注意")
                        .setContentText("标题不能为空")
                        .show();
            } else {
                String content = contentInput.getText().toString().trim();
                if (content.isEmpty() && imgListUrl.isEmpty()) {
                    new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("注意")
                            .setContentText("不能上传空内容")
                            .show();
                } else {
                    // The fields match updateMyWiki, and processName goes into the constructor
                    // rather than into the parameters.
                    HTTPRequest httpRequest = new HTTPRequest("updateWiki", ActivityPublishProgress.this);
                    httpRequest.addParm("sid", sid)
                            .addParm("questionTitle", questionTitle)
                            .addParm("syncToFirst", "" + boolCheck)
                            .addParm("stateContent", content)
                            .addParm("curLat", "" + curLat)
                            .addParm("curLon", "" + curLon)
                            .addParm("curAoi", "" + curAoi);
                    httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                        @Override
                        public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                            // err 0 shows the log message as a longer toast. Any other value opens
                            // the success dialog, whose confirm sends the refresh broadcasts and
                            // closes the screen.
                            int code = jsonObject.get("err").getAsInt();
                            String info = jsonObject.get("log").getAsString().trim();
                            if (code == 0) {
                                Toasty.info(ActivityPublishProgress.this,
                                        info,
                                        4000).show();
                            } else {
                                final SweetAlertDialog sd = new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.SUCCESS_TYPE);
                                sd.setTitleText("提示");
                                sd.setContentText(info);
                                sd.setCancelable(false);
                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sd.cancel();
                                        PictureFileUtils.deleteCacheDirFile(ActivityPublishProgress.this);
                                        Intent refreshIntent = new Intent("android.intent.action.CART_BROADCAST");
                                        refreshIntent.putExtra("data", "refresh");
                                        LocalBroadcastManager.getInstance(ActivityPublishProgress.this).sendBroadcast(refreshIntent);
                                        sendBroadcast(refreshIntent);
                                        finish();
                                    }
                                });
                                sd.show();
                            }
                        }

                        @Override
                        public void nothingReturn(String responseStr) {

                        }

                        @Override
                        public void errsListener(Call call, IOException e) {

                        }
                    }).execute();
                }
            }
        } else {
            new SweetAlertDialog(ActivityPublishProgress.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
        }
    }

    /**
     * Grid adapter over the activity's datas, with one extra trailing add tile while there is
     * room. Its delete buttons change datas, canSelectNum and imgListUrl directly.
     */
    private class AdapterGridViewImgList extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Tile cap for getCount. Nine images plus the add tile would make ten, so at nine images
         * the add tile is dropped.
         */
        private int maxImages = 10;

        public AdapterGridViewImgList(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public int getMaxImages() {
            return maxImages;
        }


        @Override
        public int getCount() {
            // One tile per image plus the add tile. No images gives 1 tile, 8 give 9, and 9 give
            // 10, which the next line cuts back to 9.
            int count = datas != null ? datas.size() + 1 : 1;
            if (count >= maxImages) return datas.size();
            return count;
        }

        /**
         * No item objects or ids are exposed; getView reads datas by position instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Views are recycled through the ViewHolder kept in the tag. Positions below datas.size()
         * show an image with a delete button, and the position after them shows the add tile.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_gridview_img_list, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The tile size is recomputed from the parent grid each time a tile is bound, so
            // recycled views follow the current grid width.
            SetGridViewItemWidthUtils.setGridViewItemWidth(convertView, parent, 80, 2, 2, true);
            if (datas != null && position < datas.size()) {
                // Shows the original file path, while uploads use the compressed path collected in
                // imgListUrl.
                File file = new File(datas.get(position).getPath());
                Glide.with(context)
                        .load(file)
                        .into(viewHolder.ivimage);
                viewHolder.btdel.setVisibility(View.VISIBLE);
                viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this view was last bound.
                        // notifyDataSetChanged rebinds every tile, so each button then gets its
                        // current index.
                        datas.remove(position);
                        // A removal frees one picker slot: nine held with none left becomes eight
                        // held with one left, and the add tile returns.
                        canSelectNum++;
                        // 同步待上传的图片路径
                        imgListUrl = new ArrayList<>();
                        for (LocalMedia tp : datas) {
                            imgListUrl.add(tp.getCompressPath());
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                // The add tile has no click handler of its own; the grid's item listener opens the
                // picker for it.
                Glide.with(context)
                        .load(R.drawable.gridview_add_img)
                        .into(viewHolder.ivimage);
                viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.btdel.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches the tile's image view and delete button, so recycled views skip the findViewById
         * lookups.
         */
        public class ViewHolder {
            public final ImageView ivimage;
            public final Button btdel;
            public final View root;

            public ViewHolder(View root) {
                ivimage = (ImageView) root.findViewById(R.id.iv_image);
                btdel = (Button) root.findViewById(R.id.bt_del);
                this.root = root;
            }
        }

    }

}
