package com.example.zhuxiaoming.newsweethome.wxapi;

import android.app.Application;

import com.example.zhuxiaoming.newsweethome.CustomLogCatStrategy;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.publicUtils.CrashHandler;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class App extends Application {
    /**
     * Filled in onCreate. It stays null until the Application is created.
     */
    public static String requestApi;
    public static String requestTestApi;
    @Override
    public void onCreate() {
        super.onCreate();
        //请求服务地址配置
        requestApi = getResources().getString(R.string.requestApi);
        requestTestApi = getResources().getString(R.string.requestTestApi);

        // Installed before the logger setup.
        CrashHandler.getInstance().init(this);
        FormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method lines to show
                .methodOffset(7)        // Skips some method invokes in stack trace
                .logStrategy(new CustomLogCatStrategy()) // Changes the log strategy to print out
                .tag("MyLoger")   // Custom tag for each log
                .build();
        // onCreate runs once per process, so the adapter is added only once.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

}
