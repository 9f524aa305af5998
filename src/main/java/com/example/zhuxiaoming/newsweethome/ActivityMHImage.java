/*
 * Lets a logged-in user build a grid of images and upload them all in one request. onCreate reads
 * the store sid from the intent and wires the cancel and submit buttons. It then calls getGjInfo,
 * which fetches the user's info. On success, getGjInfo turns each returned image URL into a Glide
 * cache file on its own thread, adds it to the grid, and installs the adapter and the click
 * handler that opens the picker. Picks come back through onActivityResult. datas (what the grid
 * shows) and imgListUrl (what submit uploads) are shared by all of these and kept in step, while
 * canSelectNum tracks the free slots.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.example.zhuxiaoming.newsweethome.bean.StoreBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.XDBean;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityMHImage extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.img_list)
    MyUdfGridView imgList;
    @BindView(R.id.CancelTextView)
    TextView CancelTextView;
    @BindView(R.id.submitTextView)
    TextView submitTextView;
    /**
     * Adapter for the image grid; it is created only when the profile request succeeds, and it
     * reads datas directly instead of holding its own copy.
     */
    private AdapterGridViewImgList gridViewAddImgesAdpter;
    /**
     * Paths sent on submit, one per grid image, taken from each item's compress path; after an add
     * or delete it is rebuilt from datas so both lists have the same order and size.
     */
    private List<String> imgListUrl = new ArrayList<>();
    /**
     * Image limit from which canSelectNum is derived by subtracting the images already present.
     */
    private int maxSelectNum = 9;
    private int canSelectNum = 9;// 用来判断可以最多选择的图片数量
    /**
     * The latest picker result, replaced on each onActivityResult call.
     */
    private List<LocalMedia> gvImgList = new ArrayList<>();
    /**
     * Grid items in display order; server images and picked images both land here, and the adapter
     * draws one cell per entry plus an add tile.
     */
    private List<LocalMedia> datas = new ArrayList<>();
    /**
     * Image URLs from the server's StoreBean, used once to seed the grid.
     */
    private List<String> imgUrlList;
    /**
     * Sid of the receiving store, read from the launching intent and sent as the sid of the upload
     * request; null if the intent lacks the extra.
     */
    String storeSid="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mh_imge);
        ButterKnife.bind(this);
        // Drop Glide's memory cache before the grid loads any image.
        Glide.get(this).clearMemory();
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityMHImage.this.finish();
                    }
                });
        toolbarLoginTitle.setText("下单信息");
        storeSid = getIntent().getStringExtra("storeSid");
        CancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMHImage.this.finish();
            }
        });
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked before the images, so a logged-out user sees the login prompt
                // even with an empty grid; only a non-empty imgListUrl reaches doUploadBatch.
                XDBean xd=new XDBean();
                xd.setJiedanrenSid(storeSid);
                UserService userService=new UserService(ActivityMHImage.this);
                UserInfoBean myInfo= userService.getUserInfo();
                if (userService.validLogin()){
                    xd.setXiadanrenSid(myInfo.getSid());
                    if (imgListUrl==null||imgListUrl.size()==0){
                        alertInfo("提示", "请上传订单照片");
                    }else{
                        doUploadBatch(imgListUrl, storeSid, "uploadMarketImg");
                    }
                }else {
                    alertInfo("提示", "请先登录再下单");
                }
            }
        });
        // Runs after the buttons are wired, so submit is already usable while the grid is still
        // being filled.
        getGjInfo();
    }

    /**
     * Asks the server for the current user's display info, passing the user's own sid as both
     * mySid and sid, then seeds the grid from the returned image list. When the user is not logged
     * in, only a dialog appears and the grid gets no adapter.
     */
    private void getGjInfo() {
        final UserService userService = new UserService(this);
        UserInfoBean myInfo=userService.getUserInfo();
        String mySid=myInfo.getSid();
        if (userService.validLogin()) {
            HTTPRequest httpRequest = new HTTPRequest("getUserShowInfoForMap", this)
                    .addParm("mySid", mySid)
                    .addParm("sid", mySid);
            httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void responseListener(String responseStr, final JsonObject jsonObject, Gson gson) {
                    Logger.i("====================" + responseStr);
                    // An err of 0 is treated as failure and its log text shown; any other value is
                    // read as success carrying a data object.
                    int code = jsonObject.get("err").getAsInt();
                    String info = jsonObject.get("log").getAsString();
                    if (code == 0) {
                        new SweetAlertDialog(ActivityMHImage.this)
                                .setTitleText("提示")
                                .setContentText(info)
                                .show();
                    } else {
                        JsonObject bean = jsonObject.get("data").getAsJsonObject();
                        Gson myGson = new Gson();
                        StoreBean sb=myGson.fromJson(bean, new TypeToken<StoreBean>() {
                        }.getType());
                        if (sb!=null){
                            imgUrlList=sb.getImgList();
                            // Slots left after the server images: for example 4 URLs leave 9 - 4 =
                            // 5 picks.
                            canSelectNum=maxSelectNum-imgUrlList.size();
                            for (final String imgUrl:imgUrlList) {
                                // One thread per URL, so fetches run in parallel and can finish in
                                // any order; grid order follows completion, not the server's list
                                // order.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            // Glide resolves the URL to a file in its disk cache;
                                            // future.get blocks this worker thread until the file
                                            // is ready, and a failed load is printed and that
                                            // image skipped.
                                            FutureTarget<File> future = Glide.with(ActivityMHImage.this)
                                                    .asFile()
                                                    .load(imgUrl)
                                                    .submit();
                                            File cacheFile = future.get();
                                            Logger.i("---------"+cacheFile.getAbsolutePath());

                                            final LocalMedia item = new LocalMedia();
                                            item.setPath(cacheFile.getAbsolutePath());
                                            // The cache path doubles as the compress path because
                                            // imgListUrl is built from compress paths, which is
                                            // what lets a server image be uploaded again on
                                            // submit.
                                            item.setCompressPath(cacheFile.getAbsolutePath());
                                            ActivityMHImage.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The lists change only on the UI thread, next to the grid's refresh.
                                                    datas.add(item);
                                                    imgListUrl.add(item.getCompressPath());
                                                    gridViewAddImgesAdpter.notifyDataSetChanged();
                                                }
                                            });
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }

                        }
                        // Adapter and click handler are set only in this branch; the worker
                        // threads above use this adapter when their posted runnables run.
                        gridViewAddImgesAdpter = new AdapterGridViewImgList(ActivityMHImage.this);
                        imgList.setAdapter(gridViewAddImgesAdpter);
                        imgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Any cell, image or add tile, opens the picker while slots
                                // remain; once canSelectNum reaches 0, taps do nothing.
                                if (canSelectNum>0) {
                                    // Single-image picker with camera, 5:2 cropping and
                                    // compression; request code 12 is the one onActivityResult
                                    // checks.
                                    PictureSelector.create(ActivityMHImage.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)//可单选
                                            .previewImage(true)
                                            .isCamera(true)
                                            .enableCrop(true)
                                            .hideBottomControls(false)
                                            .showCropFrame(true)
                                            .showCropGrid(true)
                                            .cropCompressQuality(70)
                                            .rotateEnabled(true)
                                            .scaleEnabled(true)
                                            .withAspectRatio(5, 2)
                                            .imageFormat(PictureMimeType.PNG)
                                            .isZoomAnim(true)
                                            .compress(true)
                                            .openClickSound(false)
                                            .forResult(12);
                                }
                            }
                        });
                    }
                }

                // Network failures are ignored, leaving the grid empty with no message.
                @Override
                public void errsListener(Call call, IOException e) {

                }

                @Override
                public void nothingReturn(String responseStr) {
                    Logger.i("====================" + responseStr);
                }
            }).execute();

        } else {
            new SweetAlertDialog(ActivityMHImage.this)
                    .setTitleText("提示")
                    .setContentText("登录信息错误")
                    .show();
        }
    }

    /**
     * Grid adapter over the activity's datas list; it shows one cell per image followed by an add
     * tile, and edits datas and imgListUrl itself when an image is deleted.
     */
    private class AdapterGridViewImgList extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private List<String> imgUrlList;
        /**
         * Cell cap used by getCount; it counts the add tile, so the add tile disappears once 9
         * images are present.
         */
        private int maxImages = 10;

        public int getMaxImages() {
            return maxImages;
        }

        public AdapterGridViewImgList(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // One extra cell for the add tile. With 8 images count is 9 and the last cell is the
            // add tile; with 9 images count reaches 10, so only the 9 images are shown.
            int count = datas != null ? (datas.size() + 1) : 1;
            if (count >= maxImages) {
                return datas.size();
            }
            return count;
        }

        /**
         * Items are never fetched through the adapter; getView and the click handler work from the
         * position and datas.
         */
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

            // A recycled cell carries its holder in its tag, so child views are looked up only
            // when a cell is first inflated.
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_gridview_img_list, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each cell, new or recycled, is sized before its content is set.
            SetGridViewItemWidthUtils.setGridViewItemWidth(convertView, parent, 80, 2, 2, true);
            //如果datas不为空且当前position小于datas的长度
            if (datas != null && position < datas.size()) {
                // Loaded from the local path, which for server images is Glide's cache file.
                File pathUrl = new File(datas.get(position).getPath());
                Glide
                        .with(context)
                        .load(pathUrl)
                        .into(holder.ivimage);
                //显示删除按钮，即删除图片
                holder.btdel.setVisibility(View.VISIBLE);
                // position is captured when the cell is bound; notifyDataSetChanged rebinds every
                // cell, so indexes match datas again after each delete.
                holder.btdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        datas.remove(position);
                        // Rebuilt, not edited, so it mirrors datas after the removal; the freed
                        // slot goes back to canSelectNum.
                        imgListUrl = new ArrayList<String>();
                        for (LocalMedia tp : datas) {
                            imgListUrl.add(tp.getCompressPath());
                        }
                        canSelectNum++;
                        notifyDataSetChanged();
                    }
                });
            } else {//加载添加按钮
                Glide
                        .with(context)
                        .load(R.drawable.gridview_add_img)
                        .into(holder.ivimage);
                holder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
                //加载添加按钮时不显示删除按钮
                holder.btdel.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds a cell's image, delete button and root view, stored in the root view's tag.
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

    /**
     * Sends every path in one multipart request to App.requestApi with the given processName and
     * sid, each file under the repeated field name uploadFile[]. A modal progress dialog covers
     * the screen until the upload reports 100 percent or a response arrives.
     */
    private void doUploadBatch(List<String> imgList, String sid, String processName) {
        Logger.i("----------------" + sid);
        HttpInfo.Builder builder = HttpInfo.Builder()
                .setUrl(App.requestApi)
                .addParam("processName", processName)
                .addParam("sid", sid);
        for (String filePathName : imgList) {
            builder.addUploadFile("uploadFile[]",  filePathName);
        }
        HttpInfo info = builder.build();
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传资料，请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {
            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength,
                                       boolean done) {
                progressDialog.setMessage("正在上传：" + percent + "%");
                // Dismissed once all bytes are written, which can precede the server's answer;
                // onResponseMain dismisses it again.
                if (percent >= 100) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                Logger.d("上传结果：" + info.getRetDetail());
                String responseStr = info.getRetDetail();
                // Trimming makes a whitespace-only reply count as empty, which is only logged.
                responseStr = responseStr.trim();
                progressDialog.dismiss();
                if (responseStr.length() > 0) {
                    try {

                        Gson gson = new Gson();
                        JsonObject result = gson.fromJson(responseStr, JsonObject.class);

                        int code = result.get("err").getAsInt();
                        String log = result.get("log").getAsString();

                        // err 0 shows the server's log text as an error and err 1 shows success;
                        // any other code shows nothing.
                        if (code == 0) {
                            new SweetAlertDialog(ActivityMHImage.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("注意")
                                    .setContentText(log)
                                    .show();
                        } else if (code == 1) {
                            new SweetAlertDialog(ActivityMHImage.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText("您已经成功上传门户图片")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // On confirm the picker's cache directory is cleared
                                            // and the screen closes.
                                            PictureFileUtils.deleteCacheDirFile(ActivityMHImage.this);
                                            sDialog.dismissWithAnimation();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    } catch (JsonParseException | NullPointerException e) {
                        e.printStackTrace();
                        new SweetAlertDialog(ActivityMHImage.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("注意")
                                .setContentText("服务器交互失败！")
                                .show();
                    }
                } else {
                    Logger.i("数据错误");
                }

            }
        });
    }

    /**
     * Warning dialog that the user can dismiss with back or an outside tap.
     */
    private void alertInfo(String title, String content) {
        SweetAlertDialog sd = new SweetAlertDialog(ActivityMHImage.this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no intent comes back, nothing changes.
        if (data == null) {
            return;
        }
        gvImgList = PictureSelector.obtainMultipleResult(data);
        // Computed from grid plus this pick before the result code is checked: with 3 images and 1
        // pick, 9 - (3 + 1) = 5.
        canSelectNum = maxSelectNum - (datas.size() + gvImgList.size());
        // 图片选择结果回调
        if (resultCode == RESULT_OK && requestCode == 12) {
            if (gvImgList.size() > 0) {
                // The pick is appended only while fewer than 9 images are present.
                if (datas.size() < maxSelectNum) {
                    for (LocalMedia tp : gvImgList) {
                        datas.add(tp);
                    }
                }
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
            // Rebuilt from datas so upload paths match the grid, including server images whose
            // compress path is their cache file.
            imgListUrl = new ArrayList<String>();
            for (LocalMedia tp:
                 datas) {
                imgListUrl.add(tp.getCompressPath());
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
