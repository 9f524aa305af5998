/*
 * Shows a review form for one gid, lets the user attach up to nine images, and posts the review
 * text, ratings and images to the server under the process name updateGidState. onCreate reads
 * gid, isprovider, gidState, flag and the reviewer's name and photo from the launching Intent. It
 * hides the real-name checkbox and the three star rows when isprovider or flag is 1, and wires
 * listeners that copy each rating widget into a ply* field. Picker results arrive in
 * onActivityResult and are stored in datas, which the inner grid adapter displays, and in
 * imgListUrl, which holds the compressed paths. Submit sends a multipart upload through OkHttpUtil
 * when imgListUrl is non-empty and a plain HTTPRequest otherwise; a server err other than 0 ends
 * the activity with result code 2.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.EvaluationView;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.publicUtils.MyUdfGridView;
import com.example.zhuxiaoming.newsweethome.publicUtils.SetGridViewItemWidthUtils;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.ProgressCallback;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActivityComment extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.pj_good)
    EvaluationView pjGood;
    @BindView(R.id.head_box)
    LinearLayout headBox;
    @BindView(R.id.content_title)
    TextView contentTitle;
    @BindView(R.id.pj_content)
    EditText pjContent;
    @BindView(R.id.img_title)
    TextView imgTitle;
    @BindView(R.id.pj_img_list)
    MyUdfGridView pjImgList;
    @BindView(R.id.pj_real_check)
    CheckBox pjRealCheck;
    @BindView(R.id.gczl_layout)
    LinearLayout gczl_layout;
    @BindView(R.id.fwtd_layout)
    LinearLayout fwtd_layout;
    @BindView(R.id.cssx_layout)
    LinearLayout cssx_layout;
    @BindView(R.id.pj_server_star1)
    SimpleRatingBar pjServerStar1;
    @BindView(R.id.pj_server_sta2)
    SimpleRatingBar pjServerStar2;
    @BindView(R.id.pj_server_star3)
    SimpleRatingBar pjServerStar3;
    @BindView(R.id.pj_submit)
    Button pjSubmit;

    /**
     * Compressed paths of the picked images, rebuilt from datas after each picker result and
     * trimmed by the grid's delete buttons; its size alone decides which submit path onViewClicked
     * takes.
     */
    private List<String> imgListUrl = new ArrayList<>();
    /**
     * Total image limit across all picker rounds; canSelectNum below is how many more the picker
     * may return, lowered in onActivityResult and raised by one per deletion.
     */
    private int maxSelectNum = 9;
    private int canSelectNum = maxSelectNum;
    /**
     * Only the latest batch returned by the picker; it is replaced on every result, while datas
     * accumulates across batches.
     */
    private List<LocalMedia> gvImgList = new ArrayList<>();
    /**
     * Every picked image in display order; the adapter shows one cell per entry plus a trailing
     * add cell.
     */
    private List<LocalMedia> datas;
    private AdapterGridViewImgList gridViewAddImgesAdpter;
    /**
     * Values posted as plyGood, plyGCZL, plyFWTD and plyCSSX; they keep these starting values (1
     * and three 5s) unless a listener set in onCreate fires, so hidden widgets still send them.
     */
    private int plyGood = 1;
    private int plyGCZL = 5;
    private int plyFWTD =5;
    private int plyCSSX = 5;
    /**
     * Sent as isNil with every submit; nothing in this class changes it from 0.
     */
    private int isNil = 0 ;
    /**
     * isprovider, gidState, flag and gid are overwritten from the launching Intent in onCreate and
     * then sent back unchanged with the review.
     */
    private int isprovider = 0 ;
    private int gidState = -5 ;
    private int flag = 0 ;
    private String gid = "";

    /**
     * Builds the form, configures the image grid and reads the review target from the Intent;
     * every rating listener only stores a value, and nothing is sent until submit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding has to follow setContentView so every @BindView field is filled before the
        // toolbar and grid are touched below.
        ButterKnife.bind(this);
        // 顶部布局
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityComment.this.finish();
            }
        });
        toolbarLoginTitle.setText("用户评价");
        // Created before the adapter is attached, so the first layout pass shows a single add cell
        // and later picker results have a list to append to.
        datas = new ArrayList<>();

        canSelectNum = maxSelectNum;
        gridViewAddImgesAdpter = new AdapterGridViewImgList(this);
        pjImgList.setAdapter(gridViewAddImgesAdpter);

        // A click on any cell, including an existing image, opens the picker while canSelectNum is
        // above 0, asking for at most canSelectNum images; request code 12 is what
        // onActivityResult checks for.
        pjImgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (canSelectNum > 0) {
                    PictureSelector.create(ActivityComment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(canSelectNum)//  图片的最大选择数量
                            .selectionMode(PictureConfig.MULTIPLE)// 多选
                            .previewImage(true)// 是否可预览图片
                            .isCamera(true)// 是否显示拍照按钮
                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片选择缩放动画
                            .compress(true)// 是否压缩
                            .openClickSound(false)
                            .forResult(12);
                }
            }
        });



        // Missing int extras fall back to isprovider 0, gidState -5 and flag 0; userName may be
        // null, and the name view then shows empty text.
        final Intent intent = getIntent();
        gid = intent.getStringExtra("gid");
        isprovider = intent.getIntExtra("isprovider", 0);
        gidState = intent.getIntExtra("gidState", -5);
        flag = intent.getIntExtra("flag",0);
        String userName = intent.getStringExtra("userName");
        String photo = intent.getStringExtra("userPhoto");
        // The avatar is loaded only for a non-empty photo URL; otherwise the layout's default
        // image stays.
        if (photo != null && !"".equals(photo)) {

            Glide.with(this).load(photo).into(userImage);
        }
        name.setText(userName);

        //隐藏实名勾选与星级评分
        if (isprovider == 1 || flag == 1){
            // Either flag hides the real-name checkbox and all three star rows, but plyGCZL,
            // plyFWTD and plyCSSX are still posted with their value of 5.
            pjRealCheck.setVisibility(View.GONE);
            gczl_layout.setVisibility(View.GONE);
            fwtd_layout.setVisibility(View.GONE);
            cssx_layout.setVisibility(View.GONE);
        }

        // With flag 1 the evaluation selector is hidden as well, so plyGood is posted as its
        // starting value of 1.
        if (flag == 1){
            pjGood.setVisibility(View.GONE);
        }


        // Whatever evaluation type the view reports is posted as-is in plyGood.
        pjGood.setmEvaluationSelectListener(new EvaluationView.OnEvaluationSelectListener() {
            @Override
            public void onEvaluationSelect(int evaluationType) {
               plyGood = evaluationType;
            }
        });

        // The star listeners cast with (int), which drops any fraction: a rating of 3.5 is stored
        // as 3.
        pjServerStar1.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                plyGCZL = (int)rating;
            }
        });

        pjServerStar2.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                plyFWTD = (int)rating;
            }
        });


        pjServerStar3.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                plyCSSX = (int)rating;
            }
        });
    }

    /**
     * Merges a picker result into datas, refreshes the grid and rebuilds imgListUrl so both lists
     * stay index-aligned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means the picker returned nothing, so the early return leaves the lists and
        // counts unchanged.
        if (data == null) {
            return;
        }
        // 图片选择结果回调
        gvImgList = PictureSelector.obtainMultipleResult(data);
        //选择后，剩余的可以选择数量
        canSelectNum = maxSelectNum - (datas.size() + gvImgList.size());
        if (resultCode == RESULT_OK && requestCode == 12) {

            if (gvImgList.size() > 0) {
                //没达到限定数量，继续加
                if (datas.size() < maxSelectNum) {
                    for (LocalMedia tp : gvImgList) {
                        datas.add(tp);
                    }
                }

                gridViewAddImgesAdpter.notifyDataSetChanged();
            }

            // 上传使用压缩后的路径
            imgListUrl = new ArrayList<>();
            for (LocalMedia tp : datas) {
                imgListUrl.add(tp.getCompressPath());
            }



        }
    }

    /**
     * Bound to the submit button; imgListUrl only fills after a successful picker result, so it
     * chooses between the multipart upload and the form-only request.
     */
    @OnClick(R.id.pj_submit)
    public void onViewClicked() {
        if (imgListUrl.size() > 0){
            updatePJ();
        } else {
            updatePJNoImg();
        }
    }

    /**
     * Posts the review without files through HTTPRequest, using the same parameters as updatePJ.
     */
    private void  updatePJNoImg(){
        String content = pjContent.getText().toString().trim();
        // This is only reached with imgListUrl empty, so in practice the check rejects blank
        // (whitespace-only) review text.
        if (content.isEmpty() && imgListUrl.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }

        // The sid from the stored user info is sent to identify the reviewer.
        final UserService userService = new UserService(this);
        UserInfoBean userInfoBean = userService.getUserInfo();
        HTTPRequest httpRequest = new HTTPRequest("updateGidState", this);
        httpRequest.addParm("gid", gid);
        httpRequest.addParm("sid", userInfoBean.getSid());
        httpRequest.addParm("gidState", "" + gidState);
        httpRequest.addParm("plyContent", content);
        httpRequest.addParm("isprovider", "" + isprovider);
        httpRequest.addParm("isNil", "" + isNil);
        httpRequest.addParm("plyGCZL", "" + plyGCZL);
        httpRequest.addParm("plyFWTD", "" + plyFWTD);
        httpRequest.addParm("plyCSSX", ""+plyCSSX);
        httpRequest.addParm("plyGood",""+plyGood);
        httpRequest.addParm("btnIndex","1");
        httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject responseObj, Gson gson) {
                // An err of 0 only shows the log text as a toast and keeps the form open; any
                // other err shows a success dialog that cannot be cancelled, and confirming it
                // returns result code 2 to the caller and closes the activity.
                int code = responseObj.get("err").getAsInt();
                String info = responseObj.get("log").getAsString().trim();
                if (code == 0) {
                    Toasty.info(ActivityComment.this, info, 2000).show();
                } else {
                    final SweetAlertDialog sd = new SweetAlertDialog(ActivityComment.this, SweetAlertDialog.SUCCESS_TYPE);
                    sd.setTitleText("发布成功");
                    sd.setContentText(info);
                    sd.setCancelable(false);
                    sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            setResult(2);
                            finish();
                        }
                    });
                    sd.show();
                }
            }

            @Override
            public void errsListener(Call call, IOException e) {
                new SweetAlertDialog(ActivityComment.this)
                        .setTitleText("提示")
                        .setContentText("网络错误").show();
            }

            @Override
            public void nothingReturn(String responseStr) {
                new SweetAlertDialog(ActivityComment.this)
                        .setTitleText("提示")
                        .setContentText(responseStr).show();
            }
        });
        httpRequest.execute();

    }

    /**
     * Sends the review together with each compressed image as an uploadFile[] part to
     * App.requestApi; processName is passed as an ordinary parameter here instead of going through
     * HTTPRequest.
     */
    private void updatePJ() {
        String content = pjContent.getText().toString().trim();
        if (content.isEmpty()){
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("注意")
                    .setContentText("不能上传空内容")
                    .show();
            return;
        }

        final UserService userService = new UserService(this);
        UserInfoBean userInfoBean = userService.getUserInfo();
        HttpInfo.Builder builder = HttpInfo.Builder()
                .setUrl(App.requestApi)
                .addParam("processName", "updateGidState")
                .addParam("gidState", ""+gidState)
                .addParam("gid", gid)
                .addParam("sid", userInfoBean.getSid())
                .addParam("plyContent", content)
                .addParam("isprovider", "" + isprovider)
                .addParam("isNil", "" + isNil)
                .addParam("plyGCZL", "" + plyGCZL)
                .addParam("plyFWTD", "" + plyFWTD)
                .addParam("plyCSSX", "" + plyCSSX)
                .addParam("plyGood",""+plyGood)
                .addParam("btnIndex","1");
        // One part per path in imgListUrl order, so the images arrive in the same order as the
        // grid.
        for (String path : imgListUrl) {
            builder.addUploadFile("uploadFile[]", path);
        }

        HttpInfo info = builder.build();
        // The dialog cannot be cancelled, which blocks the form while the upload runs; it is
        // dismissed at 100% progress or when the response or an error arrives.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在上传，请稍后");
        progressDialog.setCancelable(false);
        progressDialog.show();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new ProgressCallback() {

            @Override
            public void onProgressMain(int percent, long bytesWritten, long contentLength, boolean done) {
                progressDialog.setMessage("正在上传：" + percent + "%");
                // Upload progress can reach 100 before the server replies, so the dialog may close
                // before onResponseMain runs; the later dismiss calls then act on a dialog that is
                // already closed.
                if (percent >= 100) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onResponseMain(String filePath, HttpInfo info) {
                Logger.d("上传结果：" + info.getRetDetail());
                // An empty body after trimming is treated as a network error in the else branch
                // below.
                String responseStr = info.getRetDetail().trim();

                if (responseStr.length() > 0) {
                    try {
                        JsonObject responseObj = new JsonObject();
                        Gson gson = new Gson();
                        // A body that is not valid JSON throws JsonParseException and is reported
                        // as a network error.
                        responseObj = gson.fromJson(responseStr, JsonObject.class);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        int errCode = responseObj.get("err").getAsInt();
                        String minfo = responseObj.get("log").toString();
                        // Same meaning as in updatePJNoImg: err 0 keeps the form open with a
                        // warning, and any other value is shown as success, ends the activity with
                        // result code 2, and clears the picker's cache.
                        if (errCode == 0) {
                            new SweetAlertDialog(ActivityComment.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("注意")
                                    .setContentText(minfo)
                                    .show();
                        } else {
                            final SweetAlertDialog sd = new SweetAlertDialog(ActivityComment.this, SweetAlertDialog.SUCCESS_TYPE);
                            sd.setTitleText("提示");
                            sd.setContentText(minfo);
                            sd.setCancelable(false);
                            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sd.cancel();
                                    setResult(2);
                                    finish();
                                }
                            });
                            sd.show();

                            // 清理压缩后的缓存图片
                            PictureFileUtils.deleteCacheDirFile(ActivityComment.this);

                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        new SweetAlertDialog(ActivityComment.this)
                                .setTitleText("提示")
                                .setContentText("网络错误").show();
                    }
                } else {
                    Logger.i("网络错误");
                    progressDialog.dismiss();
                    new SweetAlertDialog(ActivityComment.this)
                            .setTitleText("提示")
                            .setContentText("网络错误").show();
                }
            }

        });
    }

    /**
     * Shows one cell per entry in the activity's datas plus an add cell; it reads and edits datas,
     * imgListUrl and canSelectNum directly instead of holding its own copy.
     */
    private class AdapterGridViewImgList extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        // 含添加按钮在内的最大格子数
        private int maxImages = 10;

        public int getMaxImages() {
            return maxImages;
        }
        public AdapterGridViewImgList(Context ctx) {
            this.context = ctx;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // With 3 images, count is 4 (three images plus the add cell); with 9, count reaches
            // 10, so only the 9 image cells are returned.
            int count = datas != null ? datas.size() + 1 : 1;
            if (count >= maxImages) {
                return datas.size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Neither value is used: getView reads datas directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells reuse the ViewHolder stored in the view's tag, which saves repeating
            // the findViewById lookups.
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.adapter_gridview_img_list, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //动态设置GridView Item的宽高
            SetGridViewItemWidthUtils.setGridViewItemWidth(convertView, parent, 80, 2, 2, true);

            // Positions inside datas are image cells with a delete button; the single position
            // past the end is the add cell.
            if (datas != null && position < datas.size()) {
                // The preview loads the original file path, while the upload uses the compressed
                // path stored in imgListUrl.
                File file = new File(datas.get(position).getPath());
                Glide.with(context).load(file).into(viewHolder.ivimage);

                viewHolder.btdel.setVisibility(View.VISIBLE);
                viewHolder.btdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the same index from datas and imgListUrl, which relies on the
                        // two lists being aligned; the bounds check covers an imgListUrl that is
                        // shorter than datas.
                        datas.remove(position);
                        if (position < imgListUrl.size()) {
                            imgListUrl.remove(position);
                        }
                        // Freeing one slot lets the picker return one more image;
                        // notifyDataSetChanged rebinds every cell so the positions captured by
                        // later delete buttons are refreshed.
                        canSelectNum = canSelectNum + 1;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // The add cell shows the add drawable and hides the delete button; tapping it goes
                // to the grid's item click listener in onCreate.
                Glide.with(context).load(R.drawable.gridview_add_img).into(viewHolder.ivimage);
                viewHolder.ivimage.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.btdel.setVisibility(View.GONE);
            }
            return convertView;
        }


        /**
         * Holds the image and delete button found once in a cell's view.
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
