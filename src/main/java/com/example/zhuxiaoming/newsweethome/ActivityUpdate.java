/*
 * Runs a one-button app update. It streams the package named in the launch intent into app storage
 * on OkHttp's background thread and shows progress in statusText. When the download finishes, it
 * opens the system package installer on the saved file. Callbacks touch views only through
 * runOnUiThread. download() disables the button, and each failure the code catches (network error,
 * bad status, write error, no installer) enables it again.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the new version named by the "verName" extra and, on 立即更新, downloads the file named by
 * the "appName" extra from serviceUri + "download/" and hands it to the system installer.
 */
public class ActivityUpdate extends AppCompatActivity {
    /**
     * Written from network callbacks, always through runOnUiThread.
     */
    private TextView statusText;
    private TextView updateButton;
    /**
     * Null or empty when the extra is missing; download() then stops before any network call.
     */
    private String appName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_login_title);
        title.setText("版本更新");

        Intent intent = getIntent();
        String verName = intent.getStringExtra("verName");
        appName = intent.getStringExtra("appName");
        TextView versionText = (TextView) findViewById(R.id.update_version);
        // A missing "verName" extra shows as the text "null" after the label, because Java string
        // joining turns null into "null".
        versionText.setText("新版本：" + verName);
        statusText = (TextView) findViewById(R.id.update_status);
        updateButton = (TextView) findViewById(R.id.update_button);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
    }

    private void download() {
        if (appName == null || appName.isEmpty()) {
            statusText.setText("没有可下载的安装包");
            return;
        }
        // One download at a time: the button comes back only if this one fails.
        updateButton.setEnabled(false);
        statusText.setText("正在下载…");
        // The external app files directory needs no storage permission. When external storage is
        // unavailable it returns null and the internal cache is used instead.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            dir = getCacheDir();
        }
        // Only the last path segment of appName names the local file; for example "apk/home.apk"
        // is saved as "home.apk", while the URL keeps the full name.
        final File apkFile = new File(dir, new File(appName).getName());
        String url = getString(R.string.serviceUri) + "download/" + appName;
        Request request = new Request.Builder().url(url).build();
        // A new client for each download; these callbacks run on OkHttp's worker thread, not the
        // UI thread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure("下载失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    response.close();
                    showFailure("下载失败：" + response.code());
                    return;
                }
                ResponseBody body = response.body();
                // contentLength() is -1 when the server sends no length; no percentage is then
                // shown, only the final text.
                long total = body.contentLength();
                long done = 0;
                int lastPercent = -1;
                // try-with-resources closes both streams on every exit; closing the body stream
                // also releases the response.
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Example: a total of 2,000,000 bytes with 1,000,000 done gives 50.
                            // done * 100 is computed in long, so it cannot overflow at any real
                            // file size.
                            final int percent = (int) (done * 100 / total);
                            // A post is made only when the whole percent changes, so about 101 at
                            // most per download rather than one per 8 KB read.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        statusText.setText("已下载 " + percent + "%");
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    // A later attempt writes the same file again from the start, because
                    // FileOutputStream truncates it.
                    showFailure("下载失败：" + e.getMessage());
                    return;
                }
                // Installing starts an activity and updates views, so it runs on the UI thread
                // after the file is fully written and closed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        statusText.setText("下载完成");
                        install(apkFile);
                    }
                });
            }
        });
    }

    /**
     * Can be called from the network thread; the text and the re-enabled button are applied on the
     * UI thread.
     */
    private void showFailure(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                statusText.setText(text);
                updateButton.setEnabled(true);
            }
        });
    }

    /**
     * Hands the APK to the system installer through the app's FileProvider.
     */
    private void install(File apkFile) {
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // chosen directory, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK starts it in its own
        // task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            statusText.setText("无法打开安装程序");
            updateButton.setEnabled(true);
        }
    }
}
