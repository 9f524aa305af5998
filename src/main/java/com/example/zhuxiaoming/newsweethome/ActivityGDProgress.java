/*
 * Screen for posting a progress entry (text, an optional title and up to nine picked images) to
 * one of several server scripts, chosen by the opType extra of the launching Intent. init reads
 * the extras, picks requestUrl and which inputs are visible, and wires the image grid; picking
 * goes through PictureSelector with request code 12, and onActivityResult and the adapter's delete
 * button keep datas, canSelectNum and imgListUrl in step. On submit, opType 0, 1 or 2 selects a
 * pair of senders: a multipart upload with a progress dialog when imgListUrl holds paths, or a
 * plain form POST otherwise. Each sender checks its inputs, posts, and treats a JSON err of 0 as
 * failure; on success opType 0 returns RESULT_OK with sid, opType 1 first runs updateGidState, and
 * opType 2 broadcasts a refresh before closing.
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

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;
import com.example.zhuxiaoming.newsweethome.publicUtils.SetGridViewItemWidthUtils;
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
import okhttp3.RequestBody;
import okhttp3.Response;

public class ActivityGDProgress extends AppCompatActivity {
    /**
     * The annotated views are filled by ButterKnife.bind in onCreate and stay null until that
     * call, so nothing may touch them earlier.
     */
    @BindView(R.id.toolbar_login)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;

    //标题栏
    private String toolbarTitle;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.news_title)
    EditText newsTitle;
    @BindView(R.id.content_input)
    EditText contentInput;
    @BindView(R.id.img_title)
    TextView imgTitle;
    @BindView(R.id.img_list)
    MyUdfGridView imgList;
    @BindView(R.id.publish_submit)
    Button publishSubmit;
    // 商品图片列表的基本操作变量
    private AdapterGridViewImgList gridViewAddImgesAdpter;
    /**
     * Media picked so far, in grid order. The adapter shows one tile per entry and deletes by
     * index, and imgListUrl is rebuilt from this list after every change.
     */
    private List<LocalMedia> datas;
    /**
     * Cap on picked images. The adapter's maxImages of 10 is this cap plus the add tile, so once
     * nine images are held getCount drops the add tile.
     */
    private int maxSelectNum = 9;
    /**
     * Free slots, passed to the picker as its limit. init sets it to maxSelectNum,
     * onActivityResult recomputes it and each delete adds one back; a grid click opens the picker
     * only while it is above zero.
     */
    private int canSelectNum = 0;
    /**
     * Holds only the latest picker result; its items are appended into datas, which is the full
     * selection.
     */
    private List<LocalMedia> gvImgList = new ArrayList<>();
    private String imgListTitle;
    private String textTitle;
    // 这里是后端需要的参数
    private int opType;
    /**
     * Sent by the opType 1 senders only after it passes the exact 32-character check, and sent
     * again by updateGidState.
     */
    private String gid;
    /**
     * Every sender refuses to post unless this is exactly 32 characters; the opType 0 and 1 paths
     * hand it back in the result Intent on success.
     */
    private String sid;
    private String nid;
    /**
     * Filled from the btnTitle Intent extra only after a successful opType 1 post, then passed as
     * the op parameter of updateGidState.
     */
    private String btnTitle = "";
    /**
     * Endpoint for the main post, built in init from the serviceUri string resource plus a script
     * path; stays null for an opType outside 0 to 3.
     */
    private String requestUrl;
    private int newsType;

    @BindView(R.id.check_true)
    CheckBox checkTrue;
    /**
     * Compressed file paths of datas, in the same order. Whether it is empty decides in
     * onViewClicked if the multipart or the form sender runs.
     */
    private List<String> imgListUrl = new ArrayList<>();
    /**
     * Cached here because init reads every extra through it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, which looks the annotated views up in it.
        setContentView(R.layout.activity_publish_progress);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The back arrow closes without setResult, so the caller receives the default
        // RESULT_CANCELED.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("订单进度");
        // Must be assigned before init, which reads sid, gid, opType and the other extras from it.
        mIntent = getIntent();
        init();
    }

    @OnClick(R.id.publish_submit)
    public void onViewClicked() {
        if(opType==0) {
            if(imgListUrl.size()>0){
                updateMyState();
            }else{
                updateMyStateWithNoImg();
            }
        }else if(opType==1){
            if(imgListUrl.size()>0){
                updateMyGiding();
            }else{
                updateMyGidingWithNoImg();
            }
        }else if(opType==2){
            if(imgListUrl.size()>0){
                updateMyWiki();
            }else{
                updateMyWikiWithNoImg();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Merges a picker result into the selection. Example: with 3 images held and 4 picked,
        // canSelectNum becomes 9 - (3 + 4) = 2 before the 4 are appended, so the next picker opens
        // with a limit of 2.
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent returns early and leaves datas, canSelectNum and imgListUrl as they were.
        if(data==null){
            return;
        }
        gvImgList = PictureSelector.obtainMultipleResult(data);
        // Computed before the append below and before requestCode and resultCode are checked; it
        // counts the newly picked items as already held.
        canSelectNum = maxSelectNum - (datas.size() + gvImgList.size());
        // 12 is the same code the grid's click listener passes to forResult.
        if (resultCode == RESULT_OK && requestCode == 12) {
            if (gvImgList.size() > 0) {
                // Checked once before the loop, not per item, so the total staying within
                // maxSelectNum relies on the picker having been capped at canSelectNum.
                if (datas.size() < maxSelectNum) {
                    for (LocalMedia tp : gvImgList) {
                        datas.add(tp);
                    }
                }
                // Makes the grid re-run getCount, which hides the add tile once nine images are
                // held.
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
            // {获取多张真实地址}
            imgListUrl = new ArrayList<>();
            // Rebuilt from all of datas, not just the new picks, using the compressed copies
            // requested by compress(true); the grid tiles themselves show the original getPath
            // files.
            for (LocalMedia tp : datas) {
                imgListUrl.add(tp.getCompressPath());
            }
        }
    }

    // 基本信息初始化
    private void init() {
        // The grid starts empty, so all nine slots are free.
        canSelectNum = maxSelectNum;
        sid = mIntent.getStringExtra("sid");
        gid = mIntent.getStringExtra("gid");
        nid = mIntent.getStringExtra("nid");
        newsType = mIntent.getIntExtra("newsType",-1);
        opType = mIntent.getIntExtra("opType", -1);
        // The title field is shown only for opType 2 because only the two wiki senders read it and
        // require it.
        if(opType==2){
            newsTitle.setVisibility(View.VISIBLE);
        }else{
            newsTitle.setVisibility(View.GONE);
        }
        // The sync checkbox is visible for opType 0 and 1 only; the other senders still read its
        // state even while it is hidden.
        if(opType==0){
            checkTrue.setVisibility(View.VISIBLE);
        }else if(opType==1){
            checkTrue.setVisibility(View.VISIBLE);
        }else if(opType==2){
            checkTrue.setVisibility(View.GONE);
        }else{
            checkTrue.setVisibility(View.GONE);
        }
        // Created before the adapter below, whose getCount and getView read datas directly.
        datas = new ArrayList<>();
        // Example: opType 1 gives the serviceUri resource followed by interface/updateGiding.php;
        // any value not listed leaves requestUrl null.
        switch (opType){
            case 0:
                requestUrl = getResources().getString(R.string.serviceUri) + "interface/updateMyState.php";
                break;
            case 1:
                requestUrl = getResources().getString(R.string.serviceUri) + "interface/updateGiding.php";
                break;
            case 2:
                requestUrl = getResources().getString(R.string.serviceUri) + "interface/updateNews_zxwd.php";
                break;
            case 3:
                requestUrl = getResources().getString(R.string.serviceUri) + "interface/updateNews_punlun.php";
                break;
            default: break;
        }
        // The adapter is an inner class with no list of its own; it shares datas, canSelectNum and
        // imgListUrl with the activity.
        gridViewAddImgesAdpter = new AdapterGridViewImgList(this); // 初始化设配器
        imgList.setAdapter(gridViewAddImgesAdpter);
        // The clicked position is not consulted, so any tile opens the picker while free slots
        // remain, and at zero the tap is ignored with no message.
        imgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (canSelectNum > 0) {
                    // The limit is the free-slot count rather than maxSelectNum, so repeated picks
                    // add up to at most nine; the result comes back to onActivityResult with code
                    // 12.
                    PictureSelector.create(ActivityGDProgress.this)
                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .maxSelectNum(canSelectNum)// 最大图片选择数量
                            .selectionMode(PictureConfig.MULTIPLE)// multiple or single
                            // 单选或者多选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .compress(true)// 是否压缩
                            .openClickSound(false)// 是否开启点击声音
                            .forResult(12);
                }
            }
        });
    }

    // 刷新状态
    private void updateMyState(){
        // syncToFirst is sent as the string 1 when the box is checked and 0 otherwise.
        int boolCheck = 0;
        if(checkTrue.isChecked()){ boolCheck = 1;}
        // sid must be exactly 32 characters; anything else, an empty string included, is reported
        // as not logged in and nothing is sent.
        if(sid.isEmpty()||sid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
            return;
        }
        String content = contentInput.getText().toString().trim();
        // This method runs only when imgListUrl has entries, so here the check never rejects, and
        // empty text is allowed alongside images.
        if(content.isEmpty()&&imgListUrl.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }
        HttpInfo.Builder builder = HttpInfo.Builder().setUrl(requestUrl)
                .addParam("sid", sid)
                .addParam("syncToFirst", boolCheck+"")
                .addParam("stateContent", content);
        // Each file is added under the same field name uploadFile[], the form PHP collects into
        // one array on the server side.
        for(String path:imgListUrl){
            builder.addUploadFile("uploadFile[]", path);
        }
        HttpInfo info = builder.build();
        // 自定义进度条
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传，请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                progressDialog.setMessage("正在上传：" + percent + "%");
                // Dismissed once all bytes are written, before the reply arrives; the response
                // handler dismisses again, which does nothing on a dialog already gone.
                if(percent >= 100){
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // These callbacks show dialogs and toasts directly with no runOnUiThread hop,
                // unlike the form senders.
                Logger.d("上传结果：" + info.getRetDetail());
                String responseStr = info.getRetDetail().trim();
                // An empty reply is reported as a network error, and the screen stays open.
                if(responseStr.length()>0){
                    JsonObject jsonObject = new JsonObject();
                    Gson gson = new Gson();
                    try {
                        jsonObject = gson.fromJson(responseStr, JsonObject.class);
                        if(progressDialog!=null) progressDialog.dismiss();
                        int errCode = jsonObject.get("err").getAsInt();
                        String minfo = jsonObject.get("info").toString();
                        // The server's convention: err 0 means failure and its info is shown in an
                        // error dialog while the screen stays open; any other err value means
                        // success.
                        if(errCode == 0){
                            new SweetAlertDialog(ActivityGDProgress.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("注意")
                                    .setContentText(minfo)
                                    .show();
                        }else{
                            // The success dialog cannot be cancelled, so the user must confirm;
                            // confirming clears the picker's cache, returns RESULT_OK with sid and
                            // closes the screen.
                            final SweetAlertDialog sd = new SweetAlertDialog(ActivityGDProgress.this, SweetAlertDialog.SUCCESS_TYPE);
                            sd.setTitleText("提示");
                            sd.setContentText(minfo);
                            sd.setCancelable(false);
                            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sd.cancel();
                                    PictureFileUtils.deleteCacheDirFile(ActivityGDProgress.this);
                                    Intent intent = new Intent();
                                    intent.putExtra("sid",sid);
                                    ActivityGDProgress.this.setResult(RESULT_OK,intent);
                                    finish();
                                }
                            });
                            sd.show();
                            // The picker cache is also cleared as soon as the dialog appears,
                            // before the user confirms.
                            PictureFileUtils.deleteCacheDirFile(ActivityGDProgress.this);
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                    }
                }else{
                    Logger.i("网络错误");
                    progressDialog.dismiss();
                    Toasty.info(ActivityGDProgress.this,"网络错误",2000).show();
                }
            }
        });
    }

    // 刷新状态 无图片上传
    private void updateMyStateWithNoImg(){
        int boolCheck = 0;
        if(checkTrue.isChecked()){ boolCheck = 1;}
        if(sid.isEmpty()||sid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
            return;
        }
        String content = contentInput.getText().toString().trim();
        // Called only while imgListUrl is empty, so this reduces to requiring non-empty text.
        if(content.isEmpty()&&imgListUrl.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("sid", sid)
                .add("syncToFirst", boolCheck+"")
                .add("stateContent", content)
                .build();
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // OkHttp runs these callbacks on its own background threads, so each one hops to the UI
        // thread before showing anything.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection and I/O errors end here with a toast only; the screen and its inputs
                // remain.
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread, since string() blocks and the body
                // can be consumed only once; just the resulting string is handed to the UI thread.
                final String responseStr = response.body().string().trim();
                Logger.i("这是测试返回的信息："+responseStr);
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(responseStr.length()>0){
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonObject = new JsonObject();
                                jsonObject = gson.fromJson(responseStr,JsonObject.class);
                                // If err or info is missing, get returns null and the following
                                // call throws NullPointerException, which the catch below turns
                                // into the same toast as malformed JSON.
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("info").getAsString().trim();
                                // err 0 is failure here too, but it is shown as a longer toast
                                // instead of a dialog and the screen stays.
                                if (code == 0) {
                                    Toasty.info(ActivityGDProgress.this,info,4000).show();
                                }else{
                                    // Confirming this dialog clears the picker cache, returns
                                    // RESULT_OK with sid and finishes, as in the multipart path.
                                    final SweetAlertDialog sd = new SweetAlertDialog(ActivityGDProgress.this,SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("发布成功");
                                    sd.setContentText(info);
                                    sd.setCancelable(false);
                                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sd.cancel();
                                            PictureFileUtils.deleteCacheDirFile(ActivityGDProgress.this);
                                            Intent intent = new Intent();
                                            intent.putExtra("sid",sid);
                                            ActivityGDProgress.this.setResult(RESULT_OK,intent);
                                            finish();
                                        }
                                    });
                                    sd.show();
                                }
                            } catch (JsonParseException | NullPointerException e) {
                                e.printStackTrace();
                                Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                            }
                        }else{
                            Toasty.info(ActivityGDProgress.this,"网络错误",2000).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Second step after a successful opType 1 post: sends the session, gid and the op label to
     * updateGidState.php. An err of 0 or above returns RESULT_OK with sid and closes, a negative
     * err shows nothing, and failures show a plain dialog while the screen stays.
     */
    private void updateGidState(String btnTitle){
        // Built on each call from the serviceUri resource instead of being stored like requestUrl.
        String updateGidStateUri = getResources().getString(R.string.serviceUri)+"interface/updateGidState.php";
        OkHttpClient client = new OkHttpClient();
        // The session goes under the key my_sid here, not sid as in the other posts.
        RequestBody formBody = new FormBody.Builder()
                .add("my_sid", sid)
                .add("gid",gid)
                .add("op",btnTitle)
                .build();
        Request request = new Request.Builder()
                .url(updateGidStateUri)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new SweetAlertDialog(ActivityGDProgress.this).setTitleText("提示")
                                .setContentText("请求失败")
                                .show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the background thread for the same reason as in the form senders; only
                // the string reaches the UI thread.
                final String responseStr = response.body().string().trim();
                Logger.i("工单状态信息："+responseStr);
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(responseStr.length()>0){
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(responseStr,JsonObject.class);
                                int code = jsonObject.get("err").getAsInt();
                                jsonObject.get("info").getAsString();
                                // Here err 0 counts as success, unlike the main posts where 0
                                // means failure.
                                if(code >= 0){
                                    // 发起刷新
                                    Intent intent = new Intent();
                                    intent.putExtra("sid",sid);
                                    ActivityGDProgress.this.setResult(RESULT_OK,intent);
                                    finish();
                                }
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                                new SweetAlertDialog(ActivityGDProgress.this).setTitleText("提示")
                                        .setContentText("请求失败")
                                        .show();
                            }
                        }else{
                            // An empty reply shows a network error dialog and leaves the screen
                            // open.
                            new SweetAlertDialog(ActivityGDProgress.this).setTitleText("提示")
                                    .setContentText("网络错误")
                                    .show();
                        }
                    }
                });
            }
        });
    }

    // 提交工单 发帖
    private void updateMyGiding(){
        int boolCheck = 0;
        if(checkTrue.isChecked()){ boolCheck = 1;}
        if(sid.isEmpty()||sid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
            return;
        }
        // Checked after sid, so a bad session is reported first; gid must also be exactly 32
        // characters.
        if(gid.isEmpty()||gid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("工单不正确")
                    .show();
            return;
        }
        String content = contentInput.getText().toString().trim();
        if(content.isEmpty()&&imgListUrl.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }
        HttpInfo.Builder builder = HttpInfo.Builder().setUrl(requestUrl)
                .addParam("sid", sid)
                .addParam("gid",gid)
                .addParam("syncToFirst", boolCheck+"")
                .addParam("stateContent", content);
        for(String path:imgListUrl){
            builder.addUploadFile("uploadFile[]", path);
        }
        HttpInfo info = builder.build();
        // 自定义进度条
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传，请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                progressDialog.setMessage("正在上传：" + percent + "%");
                if(percent >= 100){
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                Logger.d("上传结果：" + info.getRetDetail());
                String responseStr = info.getRetDetail().trim();
                if(responseStr.length()>0){
                    JsonObject jsonObject = new JsonObject();
                    Gson gson = new Gson();
                    try {
                        jsonObject = gson.fromJson(responseStr, JsonObject.class);
                        if(progressDialog!=null) progressDialog.dismiss();
                        int errCode = jsonObject.get("err").getAsInt();
                        String minfo = jsonObject.get("info").toString();
                        // Failure keeps the screen open with an error dialog, as in updateMyState.
                        if(errCode == 0){
                            new SweetAlertDialog(ActivityGDProgress.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("注意")
                                    .setContentText(minfo)
                                    .show();
                        }else{
                            // Clears the picker cache, copies btnTitle from the launching Intent
                            // into the field and starts updateGidState; the progress dialog is
                            // already dismissed, so that request runs with nothing on screen until
                            // its reply.
                            PictureFileUtils.deleteCacheDirFile(ActivityGDProgress.this);
                            btnTitle = getIntent().getStringExtra("btnTitle");
                            updateGidState(btnTitle); // 发起刷新工单状态的内容
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                    }
                }else{
                    Logger.i("网络错误");
                    progressDialog.dismiss();
                    Toasty.info(ActivityGDProgress.this,"网络错误",2000).show();
                }
            }
        });
    }

    // 提交工单 无图片发帖
    private void updateMyGidingWithNoImg(){
        int boolCheck = 0;
        if(checkTrue.isChecked()){ boolCheck = 1;}
        if(sid.isEmpty()||sid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
            return;
        }
        if(gid.isEmpty()||gid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("工单不正确")
                    .show();
            return;
        }
        String content = contentInput.getText().toString().trim();
        // Called only while imgListUrl is empty, so this requires non-empty text.
        if(content.isEmpty()&&imgListUrl.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("sid", sid)
                .add("gid",gid)
                .add("syncToFirst", boolCheck+"")
                .add("stateContent", content)
                .build();
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // Callbacks run off the UI thread, so each one posts its work through runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string().trim();
                Logger.i("这是测试返回的信息："+responseStr);
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(responseStr.length()>0){
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonObject = new JsonObject();
                                jsonObject = gson.fromJson(responseStr,JsonObject.class);
                                // A missing err or info throws NullPointerException, caught below
                                // together with malformed JSON.
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("info").getAsString().trim();
                                if (code == 0) {
                                    Toasty.info(ActivityGDProgress.this,info,4000).show();
                                }else{
                                    // Same hand-off as the multipart path: clear the cache, read
                                    // btnTitle, then let updateGidState close the screen.
                                    PictureFileUtils.deleteCacheDirFile(ActivityGDProgress.this);
                                    btnTitle = getIntent().getStringExtra("btnTitle");
                                    updateGidState(btnTitle); // 发起刷新工单状态的内容
                                }
                            } catch (JsonParseException | NullPointerException e) {
                                e.printStackTrace();
                                Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                            }
                        }else{
                            Toasty.info(ActivityGDProgress.this,"网络错误",2000).show();
                        }
                    }
                });
            }
        });
    }

    // 建立维基
    private void updateMyWiki(){
        int boolCheck = 0;
        // init hides the checkbox for opType 2, so syncToFirst carries whatever state the layout
        // gave it.
        if(checkTrue.isChecked()){ boolCheck = 1;}
        if(sid.isEmpty()||sid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
            return;
        }
        // The title is checked before the content, so an empty title is reported first even when
        // text and images are also missing.
        String questionTitle = newsTitle.getText().toString().trim();
        if(questionTitle.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("标题不能为空")
                    .show();
            return;
        }
        String content = contentInput.getText().toString().trim();
        // Reached only with images queued, so empty body text passes as long as the title is set.
        if(content.isEmpty()&&imgListUrl.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }
        HttpInfo.Builder builder = HttpInfo.Builder().setUrl(requestUrl)
                .addParam("sid", sid)
                .addParam("questionTitle",questionTitle)
                .addParam("syncToFirst", boolCheck+"")
                .addParam("stateContent", content);
        for(String path:imgListUrl){
            builder.addUploadFile("uploadFile[]", path);
        }
        HttpInfo info = builder.build();
        // 自定义进度条
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传，请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                progressDialog.setMessage("正在上传：" + percent + "%");
                if(percent >= 100){
                    progressDialog.dismiss();
                }
            }
            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                // The reply is trimmed before logging and before the empty check below.
                String responseStr = info.getRetDetail().trim();
                Logger.i("上传问题1："+responseStr);
                if(responseStr.length()>0){
                    JsonObject jsonObject = new JsonObject();
                    Gson gson = new Gson();
                    try {
                        jsonObject = gson.fromJson(responseStr, JsonObject.class);
                        if(progressDialog!=null) progressDialog.dismiss();
                        int errCode = jsonObject.get("err").getAsInt();
                        String minfo = jsonObject.get("info").toString();
                        if(errCode == 0){
                            new SweetAlertDialog(ActivityGDProgress.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("注意")
                                    .setContentText(minfo)
                                    .show();
                        }else{
                            // Same non-cancelable success dialog as the status upload; the
                            // difference is what confirming does.
                            final SweetAlertDialog sd = new SweetAlertDialog(ActivityGDProgress.this, SweetAlertDialog.SUCCESS_TYPE);
                            sd.setTitleText("提示");
                            sd.setContentText(minfo);
                            sd.setCancelable(false);
                            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sd.cancel();
                                    PictureFileUtils.deleteCacheDirFile(ActivityGDProgress.this);
                                    // The same refresh Intent is sent twice: through
                                    // LocalBroadcastManager to receivers registered in this
                                    // process, and through sendBroadcast to system-wide receivers
                                    // with a matching filter. finish follows without setResult, so
                                    // the caller sees RESULT_CANCELED.
                                    Intent refreshIntent = new Intent("android.intent.action.CART_BROADCAST");
                                    refreshIntent.putExtra("data", "refresh");
                                    LocalBroadcastManager.getInstance(ActivityGDProgress.this).sendBroadcast(refreshIntent);
                                    ActivityGDProgress.this.sendBroadcast(refreshIntent);
                                    finish();
                                }
                            });
                            sd.show();
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                    }
                }else{
                    Logger.i("网络错误");
                    progressDialog.dismiss();
                    Toasty.info(ActivityGDProgress.this,"网络错误",2000).show();
                }
            }
        });
        return;
    }

    /**
     * Form version of updateMyWiki with the same sid, title and text checks; success broadcasts
     * the refresh and closes.
     */
    private void updateMyWikiWithNoImg(){
        int boolCheck = 0;
        if(checkTrue.isChecked()){ boolCheck = 1;}
        if(sid.isEmpty()||sid.length()!=32){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("请先登录")
                    .show();
            return;
        }
        String questionTitle = newsTitle.getText().toString().trim();
        if(questionTitle.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("标题不能为空")
                    .show();
            return;
        }
        String content = contentInput.getText().toString().trim();
        // Called only while imgListUrl is empty, so this requires non-empty text once the title
        // has passed.
        if(content.isEmpty()&&imgListUrl.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("sid", sid)
                .add("questionTitle",questionTitle)
                .add("syncToFirst", boolCheck+"")
                .add("stateContent", content)
                .build();
        Request request = new Request.Builder()
                .url(requestUrl)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        // As in the other form senders, every callback hops to the UI thread before touching the
        // screen.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string().trim();
                Logger.i("这是测试返回的信息："+responseStr);
                ActivityGDProgress.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(responseStr.length()>0){
                            Logger.i("上传问题2："+responseStr);
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonObject = new JsonObject();
                                jsonObject = gson.fromJson(responseStr,JsonObject.class);
                                // A missing err or info throws NullPointerException, which the
                                // catch below reports like malformed JSON.
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("info").getAsString().trim();
                                if (code == 0) {
                                    Toasty.info(ActivityGDProgress.this,info,4000).show();
                                }else {
                                    final SweetAlertDialog sd = new SweetAlertDialog(ActivityGDProgress.this, SweetAlertDialog.SUCCESS_TYPE);
                                    sd.setTitleText("提示");
                                    sd.setContentText(info);
                                    sd.setCancelable(false);
                                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sd.cancel();
                                            PictureFileUtils.deleteCacheDirFile(ActivityGDProgress.this);
                                            // Same double broadcast as updateMyWiki: local
                                            // receivers and system-wide receivers both get the
                                            // refresh, then the screen finishes without a result.
                                            Intent refreshIntent = new Intent("android.intent.action.CART_BROADCAST");
                                            refreshIntent.putExtra("data", "refresh");
                                            LocalBroadcastManager.getInstance(ActivityGDProgress.this).sendBroadcast(refreshIntent);
                                            ActivityGDProgress.this.sendBroadcast(refreshIntent);
                                            finish();
                                        }
                                    });
                                    sd.show();
                                }
                            } catch (JsonParseException | NullPointerException e) {
                                e.printStackTrace();
                                Toasty.warning(ActivityGDProgress.this, "服务器交互失败！", 2000).show();
                            }
                        }else{
                            Toasty.info(ActivityGDProgress.this,"网络错误",2000).show();
                        }
                    }
                });
            }
        });
    }

    // 商品图片适配器
    private class AdapterGridViewImgList extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Tile count at which the add tile is dropped: datas.size() + 1 reaching 10 means nine
         * images are held.
         */
        private int maxImages = 10; // 默认给10张

        public int getMaxImages() {
            return maxImages;
        }

        /**
         * The context is used only to create the inflater and for Glide loads; the activity passes
         * itself.
         */
        public AdapterGridViewImgList(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Example: 0 images gives 1 tile, just the add tile; 8 gives 9; 9 gives a count of 10,
            // which reaches maxImages, so 9 tiles and no add tile. A null datas also yields 1.
            int count = null != datas ? datas.size() + 1 : 1;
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
            final ViewHolder viewHolder;
            // A reused view already carries its ViewHolder in its tag, so no lookup is repeated.
            if (null != convertView) { // 复用
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.adapter_gridview_img_list, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // Runs on every bind, reused views included, so each tile's width is set again against
            // the current parent.
            SetGridViewItemWidthUtils.setGridViewItemWidth(convertView, parent, 80, 2, 2, true);
            // Positions below datas.size() are thumbnails; the one past the end is the add tile.
            if (null != datas && position < datas.size()) {
                // Thumbnails load the original file from getPath, while uploads use
                // getCompressPath.
                File file = new File(datas.get(position).getPath());
                Glide.with(context).load(file).into(viewHolder.ivimage);
                viewHolder.btdel.setVisibility(View.VISIBLE);
                viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index captured when this view was bound;
                        // notifyDataSetChanged below rebinds every tile, so later taps use fresh
                        // indices. Example: deleting index 1 of 3 leaves two items, rebound as 0
                        // and 1, and frees one picker slot.
                        datas.remove(position);
                        canSelectNum++;
                        // 上传地址列表与已选图片保持一致
                        imgListUrl = new ArrayList<>();
                        for (LocalMedia tp : datas) {
                            imgListUrl.add(tp.getCompressPath());
                        }
                        notifyDataSetChanged();
                    }
                });
            }else{
                // The add tile shows a fixed drawable stretched to fill the tile, and tapping it
                // reaches the grid's click listener.
                Glide.with(context).load(R.drawable.gridview_add_img).into(viewHolder.ivimage);
                viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
                // The add tile has no delete button.
                viewHolder.btdel.setVisibility(View.GONE);
            }
            return convertView;
        }

        public class ViewHolder {
            public final ImageView ivimage;
            public final Button btdel;
            public final View root;

            /**
             * Caches the tile's image and delete button so reused views skip findViewById; getView
             * stores it in the view's tag.
             */
            public ViewHolder(View root) {
                ivimage = (ImageView) root.findViewById(R.id.iv_image);
                btdel = (Button) root.findViewById(R.id.bt_del);
                this.root = root;
            }
        }
    }
}
