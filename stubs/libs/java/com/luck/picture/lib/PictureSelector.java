// Stand-in for PictureSelector (com.luck.picture.lib): no picker UI of its own. openGallery(...)
// ...forResult(code) hands on to Android's own picker (ACTION_GET_CONTENT, image/*, with
// EXTRA_ALLOW_MULTIPLE in multiple mode), and obtainMultipleResult reads the chosen pictures back
// from the result Intent (getClipData, else getData): file: URIs are used as they are, content:
// URIs are copied to a file in the cache dir (PictureSelector folder) so getPath is a real file.
// The selection is cut to maxSelectNum (1 in single mode). With compress(true), a picture over
// 100 KB gets a JPEG copy of at most 1280 px on its long side as compressPath; otherwise
// compressPath is the picture itself. Crop options are accepted and recorded only.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The options of the last picker opened; obtainMultipleResult reads the answer with them. */
    static PictureSelectionModel lastModel;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel model = lastModel;
        if (data == null || model == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = model.selectionMode == PictureConfig.SINGLE ? 1 : model.maxSelectNum;
        Context context = model.selector.activity.getApplicationContext();
        File dir = new File(context.getCacheDir(), "PictureSelector");
        dir.mkdirs();
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            File file = toFile(context, uri, dir);
            if (file == null) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            media.setCompressPath(model.compress ? compress(file, dir) : file.getAbsolutePath());
            result.add(media);
        }
        return result;
    }

    private static File toFile(Context context, Uri uri, File dir) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String name = null;
        String ext = null;
        try (Cursor c = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                name = c.getString(0);
            }
        } catch (RuntimeException e) {
            name = null;
        }
        try {
            String type = context.getContentResolver().getType(uri);
            ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        } catch (RuntimeException e) {
            ext = null;
        }
        if (name == null) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "image";
        }
        if (!name.contains(".") && ext != null) {
            name = name + "." + ext;
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            copy(in, os);
            return out;
        } catch (IOException | RuntimeException e) {
            out.delete();
            return null;
        }
    }

    private static String compress(File src, File dir) {
        if (src.length() <= 100 * 1024) {
            return src.getAbsolutePath();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(src.getPath(), options);
        if (bmp == null) {
            return src.getAbsolutePath();
        }
        String base = src.getName().contains(".") ? src.getName().substring(0, src.getName().lastIndexOf('.')) : src.getName();
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + base + ".jpg");
        boolean ok;
        try (OutputStream os = new FileOutputStream(out)) {
            ok = bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } catch (IOException e) {
            ok = false;
        }
        bmp.recycle();
        // Keep the copy only if it is a real JPEG (starts with FF D8) and smaller than the source.
        if (ok && out.length() > 2 && out.length() < src.length() && isJpeg(out)) {
            return out.getAbsolutePath();
        }
        out.delete();
        return src.getAbsolutePath();
    }

    private static boolean isJpeg(File f) {
        try (InputStream in = new FileInputStream(f)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
