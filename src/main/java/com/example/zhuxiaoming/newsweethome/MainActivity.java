/*
 * Runs the app's main screen: a bottom tab bar swaps fragments in one container, and on creation
 * the activity sends any saved crash log to the server, asks for runtime permissions and checks
 * the server for a newer app version. Every tab change goes through switchFragment, which builds a
 * hide/add or hide/show transaction from the shared currentFragment field and returns it for the
 * caller to commit. Three of the five tabs show the same fragment and differ only by the sticky
 * SwitchZxfw event posted after the switch. Server replies arrive on OkHttp worker threads and are
 * handed to runOnUiThread before any UI work.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.bean.VerInfo;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.eventBus.SwitchZxfw;
import com.example.zhuxiaoming.newsweethome.floatView.MyButton;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabHome;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabMy;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabZxfw;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends AppCompatActivity {

    //底部导航
    private BottomBar mBottomBar;
    /**
     * Holds the latest transaction; switchFragment begins a fresh one on every call because a
     * committed transaction cannot be reused.
     */
    private FragmentTransaction transaction;
    /**
     * Starts as a plain Fragment so it is never null; switchFragment replaces it with the target
     * on every call.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Each tab fragment is created once and kept for the activity's life, so tab switches hide and
     * show them instead of recreating them, and their state survives.
     */
    private FragmentTabHome mTabHome = new FragmentTabHome();
    private FragmentTabZxfw mTabZxfw = new FragmentTabZxfw();
    private FragmentTabMy mTabMy = new FragmentTabMy();
    /**
     * Kept so the badge on the "my" tab can be removed when that tab is opened.
     */
    private BottomBarTab tabBage_my;
    private MyButton btn;

    /**
     * 初始化：底部导航栏
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resizes when the soft keyboard opens, so input fields inside the tab
        // fragments stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.layout_main);
        //上报异常
        uploadErr2Server();

        //初始化、设置底部菜单的监听和切换界面
        transaction = this.getSupportFragmentManager().beginTransaction();
        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        tabBage_my = mBottomBar.getTabWithId(R.id.tab_my);
        btn = (MyButton) findViewById(R.id.button);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000000"));
                startActivity(intent);
            }
        });

        // Posted sticky, so a subscriber that registers later still receives this LoginFor(3)
        // event.
        EventBus.getDefault().postSticky(new LoginFor(3));

        mBottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.tab_home:
                        MainActivity.this.switchFragment(mTabHome, "tab_home").commit();
                        break;
                    case R.id.tab_my:
                        MainActivity.this.switchFragment(mTabMy, "tab_my").commit();
                        tabBage_my.removeBadge();
                        break;
                    // tab_jjfw, tab_zxfw and tab_sc all show mTabZxfw under one tag; the
                    // SwitchZxfw value (2, 1 or 3) posted after the commit is what sets them
                    // apart, and being sticky it also reaches the fragment if it subscribes only
                    // after being added.
                    case R.id.tab_jjfw:
                        MainActivity.this.switchFragment(mTabZxfw, "tab_zxfw").commit();
                        EventBus.getDefault().postSticky(new SwitchZxfw(2));
                        break;
                    case R.id.tab_zxfw:
                        MainActivity.this.switchFragment(mTabZxfw, "tab_zxfw").commit();
                        EventBus.getDefault().postSticky(new SwitchZxfw(1));
                        break;
                    case R.id.tab_sc:
                        MainActivity.this.switchFragment(mTabZxfw, "tab_zxfw").commit();
                        EventBus.getDefault().postSticky(new SwitchZxfw(3));
                        break;
                    default:
                        break;
                }

            }
        });
        //申请运行时权限
        RxPermissions rxPermissions = new RxPermissions(MainActivity.this);
        // requestEach emits one result per permission name; a denial only reads the rationale flag
        // and nothing else follows, so the app carries on with whatever was granted.
        rxPermissions.requestEach(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA",
                "android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
        )
                .subscribe(permission -> {
                    if (!permission.granted) {
                        boolean shouldShowRequestPermissionRationale = permission.shouldShowRequestPermissionRationale;
                    }
                });

        // Posts processName=getAppVersionInfo to the shared API endpoint; a network failure is
        // ignored without any message.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("processName", "getAppVersionInfo")
                .build();
        Request request = new Request.Builder()
                .url(App.requestApi)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() blocks and consumes the body, so it is read here on the worker thread
                // and only the resulting text is passed to the UI thread.
                final String responseStr = response.body().string();
                //更新ui
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body skips the check. The reply is a JSON object with err, info
                        // and log; err other than 0 means a data object describing the latest
                        // version is present.
                        if (responseStr.length() > 0) {
                            try {
                                Gson gson = new Gson();
                                JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("info").getAsString().trim();
                                String log = jsonObject.get("log").getAsString().trim();
                                //更新返回的信息
                                if (code != 0) {
                                    String data = jsonObject.get("data").toString().trim();
                                    //新版本的信息
                                    final VerInfo newVerInfo = gson.fromJson(data, new TypeToken<VerInfo>() {
                                    }.getType());
                                    int localVerCode = getVerCode(MainActivity.this);
                                    // Example: a server verCode of 12 against an installed 11
                                    // shows the dialog; 11 or lower shows nothing. If the package
                                    // lookup failed, getVerCode gives -1, so any server version of
                                    // 0 or more counts as newer.
                                    if (newVerInfo.getVerCode() > localVerCode) {
                                        final SweetAlertDialog sd = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                        sd.setTitleText("发现新版本");
                                        sd.setContentText("新版本号：" + newVerInfo.getVerName());
                                        sd.setCancelable(true);
                                        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                // Confirm closes the dialog and opens ActivityUpdate
                                                // with the version name and app name; cancelling the
                                                // dialog just dismisses it.
                                                sd.cancel();
                                                Intent intent = new Intent();
                                                intent.setClass(MainActivity.this, ActivityUpdate.class);
                                                intent.putExtra("verName", newVerInfo.getVerName());
                                                intent.putExtra("appName", newVerInfo.getAppName());
                                                startActivity(intent);
                                            }
                                        });
                                        sd.show();
                                    }
                                }
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 从SDCard根目录读取指定文件的内容，读取后删除该文件
     *
     * @param fname
     * @return
     */
    private String loadFromSDFile(String fname) {
        // The path is the external storage root plus "/" plus fname; for example, "crash.log" is
        // read from the root of external storage.
        String s = "/" + fname;
        String result = "";
        try {
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + s);
            // A missing file has length 0; the FileInputStream constructor then throws, and the
            // method returns an empty string.
            int length = (int) f.length();

            byte[] buff = new byte[length];
            FileInputStream fin = new FileInputStream(f);
            fin.read(buff);
            fin.close();
            result = new String(buff, "UTF-8");
            // Deletion comes after a successful read, so the same log is not read again at the
            // next start; if reading throws, the file stays in place.
            if (f.exists()) //文件存在
            {
                f.delete();//删除
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("没有找到指定文件");
        }
        // Empty both when no file exists and when reading failed, and the caller takes an empty
        // result to mean there is nothing to report.
        return result;

    }

    /**
     * 上报异常
     */
    private void uploadErr2Server() {
        // The crash log is deleted as it is read, before the upload result is known; its whole
        // text is sent as the errs field.
        String fileName = "crash.log";
        final String content = loadFromSDFile(fileName);
        if (content.isEmpty()) {
            Logger.i("没有异常报告");
        } else {
            if (!content.isEmpty()) {
                OkHttpClient client = new OkHttpClient();
                RequestBody formBody = new FormBody.Builder()
                        .add("processName", "uploadErrs")
                        .add("errs", content)
                        .build();
                Request request = new Request.Builder()
                        .url(App.requestApi)
                        .post(formBody)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The raw reply is logged before parsing, so it is visible even when it is
                        // not valid JSON.
                        final String responseStr = response.body().string().trim();
                        Logger.i(responseStr);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseStr.length() > 0) {
                                    try {
                                        Gson gson = new Gson();
                                        JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);
                                        String info = jsonObject.get("info").getAsString().trim();
                                        // Here err 0 is logged as an upload failure and 1 as a
                                        // success; any other value logs nothing.
                                        int code = jsonObject.get("err").getAsInt();
                                        //更新UI
                                        if (code == 0) {
                                            Logger.i("异常上报失败：" + info);
                                        } else if (code == 1) {
                                            Logger.i("异常上报成功：" + info);
                                        }
                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 切换Fragment
     *
     * @param targetFragment
     * @return
     */
    private FragmentTransaction switchFragment(Fragment targetFragment, String tagName) {
        // A new transaction is begun on each call; nothing is applied until the caller commits the
        // returned one.
        transaction = getSupportFragmentManager().beginTransaction();
        // The first visit to a fragment hides the current one and adds the target to
        // fragment_container under tagName. Later visits hide the current fragment and show the
        // target.
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.fragment_container, targetFragment, tagName);
        } else {
            // Example: home is shown and "my" is tapped for the first time, so home is hidden and
            // "my" is added; tapping home again takes this branch. Reselecting mTabZxfw from
            // another of its tabs hides and shows the same fragment, which leaves it visible.
            transaction.hide(currentFragment).show(targetFragment);
        }
        // Updated before the commit runs, so the next call hides this target.
        currentFragment = targetFragment;

        return transaction;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public static int getVerCode(Context context) {
        // The result stays -1 when the package is not found; the package name is written
        // literally, so it must match the installed app for a real version to come back.
        int verCode = -1;
        try {
            verCode = context.getPackageManager().getPackageInfo(
                    "com.example.zhuxiaoming.newsweethome", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getMessage());
        }
        return verCode;
    }
}
