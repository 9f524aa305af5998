/*
 * Shows a list of MyOrdersBean orders in a RecyclerView, one row per order, and onBindViewHolder
 * fills each row from the bean at its position. During binding, each row's clickable views get
 * their data as view tags, and the VH click handlers read those tags back. Call and SMS open the
 * system dialer or messaging app. superButton2 and superButton3 either open another screen for a
 * result on the hosting Activity or post the button's label to the server, and superButton4 opens
 * an order detail screen. A server reply updates that row's status text and buttons in place, on
 * the UI thread. The constructor stores the context and session id in static fields, so the nested
 * holders can read them without a reference to the adapter.
 */
package com.example.zhuxiaoming.newsweethome.adapter_myorders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperButton;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.ActivityAllPayInOne;
import com.example.zhuxiaoming.newsweethome.ActivityGiding;
import com.example.zhuxiaoming.newsweethome.ActivityPublishProgress;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.GidState;
import com.example.zhuxiaoming.newsweethome.bean.MyOrdersBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdapterOrdersAll extends RecyclerView.Adapter<AdapterOrdersAll.VH> {
    // 数据集
    private List<MyOrdersBean> mDatas;
    /**
     * Static, so every VH of every adapter reads the context passed to the most recently
     * constructed adapter. Click handlers cast it to Activity, so it must be an Activity.
     */
    private static Context mContext;
    /**
     * Session id sent with payments, progress screens and server updates. It is static, shared
     * like mContext.
     */
    private static String myCurSid;
    /**
     * The list is stored by reference, not copied, so notifyData's clear and addAll also change
     * the caller's list.
     */
    public AdapterOrdersAll(List<MyOrdersBean> mDatas, String curSid,Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.myCurSid = curSid;
    }
    /**
     * Replaces the rows with datas, or empties them on null. datas must not be the very list held
     * in mDatas: clear runs first, so addAll would then add nothing.
     */
    public void notifyData(List<MyOrdersBean> datas){
        if(datas!=null){
            mDatas.clear();
            mDatas.addAll(datas);
        }else{
            mDatas.clear();
        }

        // A full refresh with no per-item change events. Every visible row is rebound.
        notifyDataSetChanged();
    }
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout params from the row's XML apply.
        VH viewHolder = new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.gid_all_mygid, parent, false));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setItemClickListener must have been called before any row is tapped, because the
                // listener is used here without a null check.
                mItemClickListener.onItemClick(v);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position tag is how an OnItemClickListener, which receives only the row view, tells
        // which order was tapped.
        holder.itemView.setTag(position);
        MyOrdersBean thisBean = mDatas.get(position);

        // 获取mygid里面的数据，写入到界面里面
        holder.sysGidState.setText(thisBean.getSysStateDecode());

        // 绑定师傅的图片
        String imgUrl = thisBean.getUserPhoto();
        // A null or empty photo URL shows the bundled guest head image. Without the else branch, a
        // recycled row would keep the previous order's photo.
        if(imgUrl!=null && !imgUrl.isEmpty()){
            Glide.with(holder.itemView).load(imgUrl).into(holder.userImage);
        }else{
            holder.userImage.setImageResource(R.drawable.guest_head_img);
        }
        // 绑定师傅的姓名，以及工种（如果有的话）
        holder.userName.setText(thisBean.getWebName());
        // INVISIBLE rather than GONE keeps the work type's space, so the row layout does not shift
        // between orders.
        if(thisBean.getUserGz().trim().length()>0){
            holder.userGongzhong.setText(thisBean.getUserGz());
            holder.userGongzhong.setVisibility(View.VISIBLE);
        }else{
            holder.userGongzhong.setVisibility(View.INVISIBLE);
        }
        // 绑定师傅的等级
        holder.userDengji.setText(thisBean.getUserLevel());
        // The same experience count fills both the label text and the progress bar's value.
        holder.jianyanText.setText("当前经验值为："+thisBean.getJyCount());
        holder.jianyanValue.setProgress(thisBean.getJyCount());
        // 绑定工单的创建时间
        holder.gidCreateDay.setText(thisBean.getGidCreateTime());

        // 绑定工单主材的内容
        holder.gidMainContent.setText(thisBean.getMainProjectContent());
        // 绑定工单主材的单价
        holder.gidMainPrice.setText(thisBean.getMainProjectePrice()+"");
        // 绑定工单主材的数量
        holder.gidMainNum.setText(thisBean.getMainProjectNum()+"");
        // 绑定工单主材的合计金额
        holder.mainTotal.setText(thisBean.getMainProjectCount()+"");

        // 绑定工单其它的内容
        holder.otherContent.setText(thisBean.getOtherProjectContent());
        // 绑定工单服项的合计金额
        holder.gidFuxiangTotal.setText(thisBean.getOtherProjectCount()+"");

        // 绑定工单是否需要发票
        if(thisBean.getHasFaPiao()>0){
            // Any hasFaPiao above 0 shows the "true" string resource. 0 or a negative value shows
            // the "false" one.
            holder.isFapiao.setText(holder.itemView.getResources().getString(R.string.istrue));
        }else{
            holder.isFapiao.setText(holder.itemView.getResources().getString(R.string.isfalse));
        }

        // 工单的税金和总金额
        holder.taxTotal.setText(thisBean.getTax()+"");
        holder.gidTotal.setText(thisBean.getTotalFee()+"");


        // 对于superButton1 而言，是根据系统的状态来进行描述
        if(thisBean.getGidStateDecode().trim().length()>0){
            holder.superButton1.setText(thisBean.getGidStateDecode().trim());
            holder.superButton1.setVisibility(View.VISIBLE);
        }else{
            holder.superButton1.setVisibility(View.INVISIBLE);
        }
        // 对于superButton2 而言，是根据不同的工单状态进行设置的
        if(thisBean.getBtn1().trim().length()>0){
            holder.superButton2.setText(thisBean.getBtn1().trim());
            holder.superButton2.setVisibility(View.VISIBLE);
        }else{
            holder.superButton2.setVisibility(View.INVISIBLE);
        }
        if(thisBean.getBtn2().trim().length()>0){
            holder.superButton3.setText(thisBean.getBtn2().trim());
            holder.superButton3.setVisibility(View.VISIBLE);
        }else{
            holder.superButton3.setVisibility(View.INVISIBLE);
        }
        // 绑定师傅的电话和短信
        holder.userCall.setTag(thisBean.getCallNumber());
        holder.userMsg.setTag(thisBean.getCallNumber());
        // superButton2 and superButton3 get the whole bean, since their handlers need both the
        // order state and the gid. superButton4 gets only the gid string.
        holder.superButton2.setTag(thisBean);
        holder.superButton3.setTag(thisBean);
        holder.superButton4.setTag(thisBean.getGid());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class VH extends RecyclerView.ViewHolder {
        // 对于上面布局的绑定
        @BindView(R.id.sysGidState)
        TextView sysGidState;
        // 对于中间编辑页面的绑定
        @BindView(R.id.user_image)
        CircleImageView userImage;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_gongzhong)
        TextView userGongzhong;
        @BindView(R.id.user_dengji)
        TextView userDengji;
        @BindView(R.id.jianyan_text)
        TextView jianyanText;
        @BindView(R.id.jianyan_value)
        ProgressBar jianyanValue;
        @BindView(R.id.gidCreateDay)
        TextView gidCreateDay;
        @BindView(R.id.userCall)
        TextView userCall;
        @BindView(R.id.userMsg)
        TextView userMsg;
        @BindView(R.id.userMessage)
        TextView userMessage;
        @BindView(R.id.gidMainContent)
        TextView gidMainContent;
        @BindView(R.id.gidMainPrice)
        TextView gidMainPrice;
        @BindView(R.id.gidMainNum)
        TextView gidMainNum;
        @BindView(R.id.mainTotal)
        TextView mainTotal;
        @BindView(R.id.otherContent)
        TextView otherContent;
        @BindView(R.id.gidFuxiangTotal)
        TextView gidFuxiangTotal;
        @BindView(R.id.isFapiao)
        TextView isFapiao;
        @BindView(R.id.taxTotal)
        TextView taxTotal;
        @BindView(R.id.gidTotal)
        TextView gidTotal;
        @BindView(R.id.superButton1)
        SuperButton superButton1;
        @BindView(R.id.superButton2)
        SuperButton superButton2;
        @BindView(R.id.superButton3)
        SuperButton superButton3;
        @BindView(R.id.superButton4)
        SuperButton superButton4;
        public VH(View view) {
            super(view);
            // Fills the @BindView fields and wires the @OnClick methods from the row view. This
            // must happen before onBindViewHolder touches any field.
            ButterKnife.bind(this,view);
        }
        @OnClick(R.id.userCall)
        public void callPhone(){
            // The number comes from the tag set in onBindViewHolder. An empty number shows a 4000
            // ms toast instead of starting an activity.
            String phoneNum = userCall.getTag().toString();
            if(phoneNum!=null && !phoneNum.isEmpty()){
                //拨打电话是操作系统的一个APP功能，所以要用到系统的功能：Intent.ACTION_DIAL，第二个参数用一个uri对象
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNum.trim()));
                itemView.getContext().startActivity(intent);
            }else{
                Toasty.info(itemView.getContext(),"对方没有认证手机号码",4000).show();
            }
        }
        @OnClick(R.id.userMsg)
        public void sendSms(){
            String phoneNum = userMsg.getTag().toString();
            if(phoneNum!=null && !phoneNum.isEmpty()){
                //发送短信是操作系统的一个APP功能，所以要用到系统的功能：Intent.ACTION_SENDTO，第二个参数用一个uri对象
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"+phoneNum.trim()));
                itemView.getContext().startActivity(sendIntent);
            }else{
                Toasty.info(itemView.getContext(),"对方没有认证手机号码",4000).show();
            }
        }

        @OnClick(R.id.superButton2)
        public void btn2(){
            // Both the order state and the button's visible label must match a case. For example,
            // state 7 with label "上传进度" opens the progress page with state 7, but state 7 with any
            // other label goes to the server.
            String title = superButton2.getText().toString().trim();
            MyOrdersBean mOrdersBean = (MyOrdersBean)superButton2.getTag();
            if(mOrdersBean.getGidState() == 3 && title.equals("付款")){
                Intent pay = new Intent();
                // Opened for result on the hosting Activity with request code 1. The reply goes to
                // that Activity's onActivityResult, not to this adapter.
                pay.setClass(mContext,ActivityAllPayInOne.class);
                pay.putExtra("paytotalfee",mOrdersBean.getTotalFee());
                pay.putExtra("payContent","工单支付");
                pay.putExtra("gidType","1");
                pay.putExtra("sid",myCurSid);
                pay.putExtra("gid",mOrdersBean.getGid());
                ((Activity)mContext).startActivityForResult(pay,1);
            }else if(mOrdersBean.getGidState() == 7 && title.equals("上传进度")){
                updateGiding(myCurSid,mOrdersBean.getGid(),7,title);//将进度和状态信息发送给进度上传页面
            }else if(mOrdersBean.getGidState() == 8 && title.equals("上传进度")){
                updateGiding(myCurSid,mOrdersBean.getGid(),8,title);//将进度和状态信息发送给进度上传页面
            }else if(mOrdersBean.getGidState() == 9 && title.equals("施工整改")){
                updateGiding(myCurSid,mOrdersBean.getGid(),9,title);//将进度和状态信息发送给进度上传页面
            }else{
                // 对于其它状态而言，交由服务器更新工单状态
                updateGidState(mOrdersBean,title);
            }
        }

        @OnClick(R.id.superButton3)
        public void btn3(){
            // Only state 9 with the label "拒绝验收" opens the refusal page. Every other state and
            // label pair posts the label to the server.
            String title = superButton3.getText().toString().trim();
            MyOrdersBean mOrdersBean = (MyOrdersBean)superButton3.getTag();
            if(mOrdersBean.getGidState() == 9 && title.equals("拒绝验收")){
                refuseUpdateGiding(myCurSid,mOrdersBean.getGid(),9,title);//将进度和状态信息发送给拒绝工单页面
            }else{
                // 对于其它状态而言，交由服务器更新工单状态
                updateGidState(mOrdersBean,title);
            }
        }

        @OnClick(R.id.superButton4)
        public void btn4(){
            // Opens the order detail screen with the gid string stored in this button's tag.
            String mygid = superButton4.getTag().toString().trim();
            Intent intent = new Intent();
            intent.putExtra("gid",mygid);
            intent.setClass(itemView.getContext(), ActivityGiding.class);
            itemView.getContext().startActivity(intent);
        }

        // 引导用户进入到拒绝工单页面
        private void refuseUpdateGiding(String sid,String gid,int gidState,String btnTitle){
            Intent intent = new Intent();
            intent.putExtra("sid",sid);
            intent.putExtra("gid",gid);
            intent.putExtra("gidState",gidState);
            intent.putExtra("btnTitle",btnTitle);
            intent.putExtra("opType",1);
            intent.putExtra("toolBarTitle","拒绝工单详情");//设定特殊的标题
            intent.putExtra("textTitle","拒绝理由详情");//设定特殊的标题
            intent.putExtra("photoTitle","反馈施工图片");//设定特殊的标题
            intent.setClass(mContext, ActivityPublishProgress.class);
            ((Activity)mContext).startActivityForResult(intent,4);
        }
        // 引导用户进入到上传进度页面，传递相关的参数
        private void updateGiding(String sid,String gid,int gidState,String btnTitle){
            Intent intent = new Intent();
            intent.putExtra("sid",sid);
            intent.putExtra("gid",gid);
            intent.putExtra("gidState",gidState);
            intent.putExtra("btnTitle",btnTitle);
            intent.putExtra("opType",1);
            intent.putExtra("toolBarTitle","上传工单进度");//设定特殊的标题
            intent.putExtra("textTitle","进度信息描述");//设定特殊的标题
            intent.putExtra("photoTitle","进度施工图片");//设定特殊的标题
            intent.setClass(mContext, ActivityPublishProgress.class);
            ((Activity)mContext).startActivityForResult(intent,3);
        }
        // 到服务器指定的地址去更新当前工单的状态信息，并将更新后的状态值在界面上展现出来
        private void updateGidState(MyOrdersBean mOrdersBean,String buttonTitle){
            // The base address comes from the serviceUri string resource, and the fixed script
            // path is appended to it.
            String updateGidStateUri = itemView.getResources().getString(R.string.serviceUri)
                    +"interface/updateGidState.php";
            // A new client is built for each click, so no connection pool is shared between
            // requests.
            OkHttpClient client = new OkHttpClient();
            // 创建要发送的键值对数据
            FormBody formBody = new FormBody.Builder()
                    .add("my_sid",myCurSid)
                    .add("gid",mOrdersBean.getGid())
                    .add("op",buttonTitle)
                    .build();
            // 创建带数据的Request对象
            final Request request = new Request.Builder()
                    .url(updateGidStateUri)
                    .post(formBody)
                    .build();
            Call call = client.newCall(request);
            // 请求加入调度
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 对话框要在UI线程中创建
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new SweetAlertDialog(itemView.getContext())
                                    .setTitleText("提示")
                                    .setContentText("请求失败").show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // 成功获取到反馈的数据，正常情况下反馈的是
                    // {'err':0,'info':'错误信息','data':{详情}}
                    final String responseStr = response.body().string().trim();
                    Logger.i("工单状态信息："+responseStr);
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 要在UI线程中对控件进行赋值操作
                            if(responseStr.length()>0){
                                try {
                                    Gson gson = new Gson();
                                    JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                    // An err of 0 shows the info text in a warning dialog and
                                    // leaves the row unchanged. Any other err value takes the
                                    // branch that reapplies the returned state.
                                    int code = jsonObject.get("err").getAsInt();
                                    String info = jsonObject.get("info").getAsString();
                                    if (code == 0) {
                                        // 错误代码和描述
                                        new SweetAlertDialog(itemView.getContext(), SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("提示")
                                                .setContentText(info)
                                                .setConfirmText("确定")
                                                .show();
                                    } else {
                                        // 成功，则重新对工单状态值进行设置
                                        String thisGidState = jsonObject.get("data").toString();
                                        GidState mGidStateBean = gson.fromJson(thisGidState, GidState.class);
                                        // System状态，用文字表述出来
                                        String sysStateDecode = mGidStateBean.getSysStateDecode();
                                        String gidStateDecode = mGidStateBean.getGidStateDecode();
                                        String btn1 = mGidStateBean.getBtn1();
                                        String btn2 = mGidStateBean.getBtn2();

                                        // An empty system state shows the fixed "工单暂无状态" text, so
                                        // the status line is never left blank.
                                        if(sysStateDecode.length()>0){
                                            sysGidState.setText(sysStateDecode);
                                        }else{
                                            sysGidState.setText("工单暂无状态");
                                        }
                                        if(gidStateDecode.length()>0){
                                            superButton1.setText(gidStateDecode);
                                            superButton1.setVisibility(View.VISIBLE);
                                        }else{
                                            superButton1.setVisibility(View.INVISIBLE);
                                        }
                                        // The same label-to-button mapping as onBindViewHolder:
                                        // btn1 drives superButton2 and btn2 drives superButton3,
                                        // but without trimming here.
                                        if(btn1.length()>0){
                                            superButton2.setText(btn1);
                                            superButton2.setVisibility(View.VISIBLE);
                                        }else{
                                            superButton2.setVisibility(View.INVISIBLE);
                                        }
                                        if(btn2.length()>0){
                                            superButton3.setText(btn2);
                                            superButton3.setVisibility(View.VISIBLE);
                                        }else{
                                            superButton3.setVisibility(View.INVISIBLE);
                                        }
                                        new SweetAlertDialog(itemView.getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText("提示")
                                                .setContentText(info)
                                                .setConfirmText("确定")
                                                .show();
                                    }
                                } catch (JsonParseException | NullPointerException e) {
                                    e.printStackTrace();
                                    new SweetAlertDialog(itemView.getContext())
                                            .setTitleText("提示")
                                            .setContentText("请求失败").show();
                                }
                            }else{
                                new SweetAlertDialog(itemView.getContext())
                                        .setTitleText("提示")
                                        .setContentText("网络错误").show();
                            }
                        }
                    });

                }
            });
        }
    }

    // 点击事件的接口
    public interface OnItemClickListener
    {
        /**
         * Receives the tapped row's view, whose tag holds the adapter position set in
         * onBindViewHolder.
         */
        void onItemClick(View view);
    }
    private OnItemClickListener mItemClickListener;
    /**
     * 设置点击事件的方法
     * @param itemClickListener 监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener){
        // Replaces any earlier listener. It must be set before the first row is tapped.
        this.mItemClickListener=itemClickListener;
    }
}
