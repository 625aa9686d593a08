/*
 * Streams an HTTP GET body straight into a file and reports the progress back on the main thread.
 * download() enqueues the call on the OkHttpClient shared with OkGo. Its anonymous Callback copies
 * the body in 8 KB chunks, turns the byte count into whole percents and posts each step through
 * mainHandler with postProgress or postError. All callers share one downloader, but each download
 * keeps its own state in local variables, so several can run at once; key tells them apart.
 */
package com.commonlibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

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

/**
 * Downloads a url to dirPath/fileName on OkHttp's background thread. The callback runs on the
 * main thread: onProgress(0..99) while bytes arrive (only when the size is known), then
 * onProgress(100) with the saved file's path, or onError once.
 */
public class FileDownloader {

    private static FileDownloader instance;

    /**
     * Reuses the client OkGo is configured with, so whatever timeouts and interceptors it carries
     * also apply to downloads.
     */
    private final OkHttpClient client = OkGo.getInstance().getOkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DownloadCallback {

        void onProgress(int progress, String filePath, String fileName, String key);

        void onError(String errorMsg, String url, String key);
    }

    /**
     * Creation is synchronized and lazy, so concurrent first calls still share one instance.
     */
    public static synchronized FileDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(final String url, String dirPath, final String fileName, final String key,
                         final DownloadCallback callback) {
        // dirPath must already exist; otherwise opening the output stream fails with an
        // IOException and the caller gets onError. An existing file of that name is overwritten.
        final File file = new File(dirPath, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError("HTTP " + response.code());
                        return;
                    }
                    // This is -1 when the server sends no length; no percent is then reported
                    // until the final 100.
                    long total = response.body().contentLength();
                    long done = 0;
                    int reported = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // For example, with total 200000, the first 8192 bytes give
                            // 8192*100/200000 = 4. done is multiplied before the division, so
                            // small chunks still count.
                            int progress = total > 0 ? (int) (done * 100 / total) : -1;
                            // Each percent is reported once and in rising order, up to 99 at most,
                            // because 100 is kept for the call made after the file is closed.
                            if (progress > reported && progress < 100) {
                                reported = progress;
                                postProgress(progress);
                            }
                        }
                    }
                    // Runs only after both streams are closed, so the file is complete when the
                    // caller sees 100.
                    postProgress(100);
                } catch (IOException e) {
                    postError(e.getMessage());
                } finally {
                    // Closes the response on every path, including the early return for a
                    // non-success code.
                    response.close();
                }
            }

            private void postProgress(final int progress) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress, file.getPath(), fileName, key);
                    }
                });
            }

            private void postError(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message, url, key);
                    }
                });
            }
        });
    }
}
