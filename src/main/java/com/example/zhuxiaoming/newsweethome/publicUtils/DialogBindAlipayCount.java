/*
 * Dialog that collects a name, an id and an Alipay account and binds them to the logged-in user.
 * Confirm checks that all three entries are non-empty and that the sid has 32 characters, then
 * posts them as a form to the server with OkHttp. The reply comes back on a background thread and
 * is handed to the activity's UI thread. There the err code picks the outcome: a notice, a prompt
 * that opens ActivityMyMoney and posts a sticky LoginFor(3) event, or a busy message. mActivity is
 * needed only to return to the UI thread.
 */
package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.ActivityMyMoney;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DialogBindAlipayCount extends Dialog {
    private Context context;
    private Activity mActivity;
    /**
     * Session id sent with the request; submitting requires exactly 32 characters, and any other
     * length closes the dialog with a login prompt.
     */
    private String sid;
    private EditText alipay_name;
    private EditText alipay_id;
    private EditText alipay_count;

    public DialogBindAlipayCount(Context context, Activity mActivity, String sid) {
        super(context);
        init(context,mActivity, sid);
    }

    private void init(Context context, Activity mActivity, String sid){
        this.context = context;
        this.mActivity = mActivity;
        this.sid = sid;
        build();
    }

    /**
     * Inflates the layout, wires the cancel and confirm buttons and sets it as content;
     * setCancelable(false) means the back key does not close it, only cancel or a server reply.
     */
    private void build(){

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_bind_alipay,null);
        setCancelable(false);
        alipay_name = layout.findViewById(R.id.alipay_name);
        alipay_id = layout.findViewById(R.id.alipay_id);
        alipay_count = layout.findViewById(R.id.alipay_count);


        layout.findViewById(R.id.alipay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭按钮
                dismiss();
            }
        });
        layout.findViewById(R.id.alipay_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = alipay_name.getText().toString().trim();
                final String id = alipay_id.getText().toString().trim();
                final String count = alipay_count.getText().toString().trim();
                // Entries are trimmed first, so one made of spaces counts as empty and shows the
                // incomplete-input toast instead of sending.
                if((!name.isEmpty()) && ((!id.isEmpty())) && (! count.isEmpty())){

                    if(sid.length() != 32){
                        Toasty.info(context,"请先登录",4000).show();
                        dismiss();
                        return;
                    }
                    // The path is appended straight to the serviceUri string resource, so that
                    // resource has to end with a slash to form a valid URL.
                    String alipayUrl = context.getResources().getString(R.string.serviceUri)+"interface/bindAlipayCount.php";

                    OkHttpClient okHttpClient = new OkHttpClient();
                    FormBody requestBody = new FormBody.Builder()
                            .add("sid",sid)
                            .add("userName",name)
                            .add("usrId",id)
                            .add("alipayCount",count)
                            .build();
                    Request request = new Request.Builder()
                            .url(alipayUrl)
                            .post(requestBody)
                            .build();
                    Call call = okHttpClient.newCall(request);
                    // enqueue runs the callbacks on an OkHttp worker thread, which is why every UI
                    // change below is posted through mActivity.runOnUiThread.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toasty.error(context,"网络错误",4000).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the worker thread before switching threads,
                            // since a response body can be read only once and a network read
                            // should not run on the UI thread.
                            final String responseStr = response.body().string().trim();
                            Logger.i("alipay:"+responseStr);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty reply closes the dialog and shows a network-error
                                    // alert; a non-empty one is parsed as a JSON object with err
                                    // and info keys.
                                    if(responseStr.length()  > 0 ) {
                                        try {
                                            Gson mGson = new GsonBuilder()
                                                    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
                                                    .create();
                                            JsonObject jsonObject = mGson.fromJson(responseStr, JsonObject.class);
                                            final int errCode = jsonObject.get("err").getAsInt();
                                            final String errInfo = jsonObject.get("info").getAsString().trim();
                                            final SweetAlertDialog sd;
                                            // err 0 closes the dialog and shows the server's info
                                            // text in a warning alert.
                                            if (errCode == 0) {
                                                dismiss();
                                                sd = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText("提示")
                                                        .setContentText(errInfo)
                                                        .setConfirmText("确定");
                                                sd.show();
                                            } else if(errCode == 1){

                                                // err 1 closes the dialog and shows a prompt that
                                                // cannot be cancelled; its confirm button opens
                                                // ActivityMyMoney and then closes the prompt.
                                                dismiss();
                                                final SweetAlertDialog sd1 = new SweetAlertDialog(getContext());
                                                sd1.setTitleText("提示");
                                                sd1.setCancelable(false);
                                                sd1.setContentText(errInfo);
                                                sd1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        Intent myMoney = new Intent();
                                                        myMoney.setClass(getContext(), ActivityMyMoney.class);
                                                        getContext().startActivity(myMoney);
                                                        sd1.cancel();
                                                    }
                                                });
                                                sd1.show();

                                                // Posted sticky, so an EventBus subscriber that
                                                // registers after this point still receives the
                                                // LoginFor(3) event.
                                                EventBus.getDefault().postSticky(new LoginFor(3));
                                            }else{
                                                // Any other err value closes the dialog with a fixed
                                                // busy message, and the server's info text is not
                                                // shown.
                                                dismiss();
                                                sd = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText("提示")
                                                        .setContentText("服务器繁忙，请稍后再试")
                                                        .setConfirmText("确定");
                                                sd.show();
                                            }
                                        } catch (JsonSyntaxException e) {
                                            // Only malformed JSON is caught here. It is reported as
                                            // a network error, and the dialog stays open to retry.
                                            e.printStackTrace();
                                            Toasty.error(context,"网络错误",4000).show();
                                        }
                                    }else{
                                        dismiss();
                                        SweetAlertDialog sd = new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText("提示")
                                                .setContentText("网络错误")
                                                .setConfirmText("确定");
                                        sd.show();
                                    }
                                }
                            });
                        }
                    });

                }else{
                    Toasty.info(context,"信息输入不完整，请认真输入",4000).show();
                }
            }
        });




        // The inflated layout with its listeners already attached becomes the dialog's content.
        setContentView(layout);
    }

}
