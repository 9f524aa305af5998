// Stand-in for okhttplib's OkHttpUtil (com.okhttplib): doUploadFileAsync sends a real
// multipart/form-data POST with okhttp3 to the HttpInfo's url, each param as a form field (a null
// value is left out) and each upload file as a file part under its field name with the file's own
// name. Progress and the response are posted to the main thread; getRetDetail() then holds the
// response body, or the error text when the call fails.
package com.okhttplib;

import android.os.Handler;
import android.os.Looper;

import com.okhttplib.callback.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class OkHttpUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private OkHttpUtil() {
    }

    /**
     * The request tag is ignored here; in the real okhttplib it ties requests to their owner so
     * they can be cancelled. In this stub nothing can be cancelled and each call gets a fresh
     * instance.
     */
    public static OkHttpUtil getDefault(Object requestTag) {
        return new OkHttpUtil();
    }

    public void doUploadFileAsync(final HttpInfo info, final ProgressCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : info.params.entrySet()) {
            if (param.getValue() != null) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        String lastPath = null;
        for (String[] upload : info.uploadFiles) {
            File file = new File(upload[1]);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            body.addFormDataPart(upload[0], file.getName(), RequestBody.create(mediaType, file));
            lastPath = upload[1];
        }
        final String filePath = lastPath;
        Request request = new Request.Builder()
                .url(info.url)
                .post(new ProgressBody(body.build(), callback))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                info.retDetail = e.toString();
                MAIN.post(() -> callback.onResponseMain(filePath, info));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                info.retDetail = response.body().string();
                MAIN.post(() -> callback.onResponseMain(filePath, info));
            }
        });
    }

    /** Wraps the multipart body to report each whole percent written. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ProgressCallback callback;

        ProgressBody(RequestBody body, ProgressCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final long bytes = written;
                        final boolean done = total > 0 && written >= total;
                        MAIN.post(() -> callback.onProgressMain(percent, bytes, total, done));
                    }
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
