package com.example.zhuxiaoming.newsweethome.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for building WeChat share messages.
 */
public class Util {

    /**
     * PNG bytes of the bitmap, for WXMediaMessage.thumbData. With needRecycle the bitmap is
     * recycled afterwards and must not be used again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
