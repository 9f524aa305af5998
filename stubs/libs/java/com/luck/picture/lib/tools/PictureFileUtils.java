// Stand-in for PictureSelector's PictureFileUtils (com.luck.picture.lib.tools): deletes the files
// the picker stand-in copied or compressed into its own folder, PictureSelector in the cache dir.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "PictureSelector").listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
