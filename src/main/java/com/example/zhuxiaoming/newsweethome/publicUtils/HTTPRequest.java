/*
 * Builds and sends one form POST with OkHttp and hands the parsed JSON reply back on the UI
 * thread. The caller chains addParm/addParms, setUrl and setRequestListener, then calls execute.
 * Every parameter goes into one shared FormBody.Builder, and processName is appended last at
 * execute time. The listener must be set and the context must be an Activity, because both
 * callbacks cast it to post their work to the UI thread. Offline, only a warning dialog appears
 * and the listener is never called.
 */
package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.app.Activity;
import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@SuppressWarnings("ALL")
public class HTTPRequest{
    private Context context;
    private RequestListener mRequestListener;
    private String url;
    private String processName = "";
    /**
     * Fields build up in order across calls, and a repeated key is sent twice rather than
     * replaced.
     */
    FormBody.Builder builder = new FormBody.Builder();
    public HTTPRequest(String processName, Context context){
        this.processName = processName;
        this.context = context;
    }
    public HTTPRequest addParm(String key, String val) {
        builder.add(key, val);
        return this;
    }
    public HTTPRequest addParms(Map<String, String> paramList) {
        for (Map.Entry<String, String> entry : paramList.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public HTTPRequest setRequestListener(RequestListener mUdfListener) {
        this.mRequestListener = mUdfListener;
        return this;
    }
    public HTTPRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public void execute(){
        // Returns before any request is made, so no listener method runs in this case.
        if (!CommonUtils.isNetworkConnected(context)) {
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText("当前网络不可用，请检查网络信息！")
                    .show();
            return;
        }
        OkHttpClient client = new OkHttpClient();// 2.创建OkHttpClient

        // Added here, after all addParm/addParms calls, so processName is always the last form
        // field.
        builder.add("processName", processName);//添加参数、请求处理类型


        // Both null and "" fall back to the address that App.onCreate reads from resources.
        if(null==url||url.equals("")){
            url= App.requestApi;
        }

        RequestBody formBody = builder.build();  //创建表单请求体
        Request request = new Request.Builder().url(url).post(formBody).build();// 3.创建请求对象

        Call call = client.newCall(request);   // 4.创建call对象
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                // OkHttp calls this on its own background thread; the listener is called on the UI thread.
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRequestListener.errsListener(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read here, on OkHttp's worker thread, because string() blocks; the
                // HTTP status is not checked, so an error response with a body is handled like a
                // success.
                final String responseStr = response.body().string().trim();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //解析json
                        if (responseStr.length() > 0) {
                            try {
                                //调用json推荐方法gjon
                                JsonObject jsonObject = new JsonObject();
                                Gson gson = new Gson();
                                // A JSON array or a non-JSON body throws a JsonParseException
                                // subclass, which the catch below turns into errsListener.
                                jsonObject = gson.fromJson(responseStr, JsonObject.class);

                                // The Gson instance is passed on so the listener can map parts of
                                // the object to its own classes.
                                mRequestListener.responseListener(responseStr, jsonObject, gson);
                            } catch (JsonParseException e) {
                                // A reply that is not the expected JSON (an error page) fails like the network.
                                mRequestListener.errsListener(call, new IOException(e));
                            }
                        } else {
                            // Reached for an empty or whitespace-only body, which trim turns into
                            // "".
                            mRequestListener.nothingReturn(responseStr);
                        }
                    }
                });

            }
        });
    }


    //请求返回数据
    public interface RequestListener {
        /**
         * Every method here is called on the UI thread, so an implementation may update views
         * directly.
         */
        void responseListener(String response, JsonObject jsonObject, Gson gson);
        void nothingReturn(String response);
        void errsListener(Call call, IOException e);
    }

}
