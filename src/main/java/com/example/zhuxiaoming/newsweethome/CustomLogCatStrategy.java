package com.example.zhuxiaoming.newsweethome;

import android.util.Log;

import com.orhanobut.logger.LogStrategy;

/**
 * Prints each line through android.util.Log with a numbered tag ("MyLoger-1", "MyLoger-2", ...),
 * so logcat does not fold consecutive lines of one box into a single entry.
 */
public class CustomLogCatStrategy implements LogStrategy {

    private int last;

    @Override
    public void log(int priority, String tag, String message) {
        String logTag = tag == null ? "NO_TAG" : tag;
        Log.println(priority, logTag + "-" + (last++ % 10), message);
    }
}
