/*
 * Fetches a URL with a shared OkHttp client and streams the body into the target file on OkHttp's
 * background thread. Every callback call is posted to the main thread's handler: onLoading after
 * each chunk, then onSuccess and onFinished, or onError and onFinished on any failure. Because the
 * posts run first in, first out, all progress updates arrive before the final result.
 */
package com.lsleidongran.drlibrary.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads an address into a file, reporting progress and the result on the main thread.
 */
public class HttpDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(String url, final String targetPath, final Callback.DownloadCallback callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(e, false);
                        callback.onFinished();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File target = new File(targetPath);
                try {
                    // A non-2xx status or a missing body closes the body and becomes an
                    // IOException such as HTTP 404, which the catch below handles like a network
                    // failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        if (response.body() != null) {
                            response.body().close();
                        }
                        throw new IOException("HTTP " + response.code());
                    }
                    // Is -1 when the server sends no length, which DownloadCallback shows as an
                    // indeterminate bar.
                    final long total = response.body().contentLength();
                    File parent = target.getParentFile();
                    if (parent != null) {
                        // Creates any missing folders; if that fails, opening the FileOutputStream
                        // throws and the download ends in onError.
                        parent.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Copied into a final local so the posted runnable reports the count
                            // at this chunk, not a later one.
                            final long current = done;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onLoading(total, current);
                                }
                            });
                        }
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(target);
                            callback.onFinished();
                        }
                    });
                } catch (final IOException e) {
                    // Reuses the failure path so the caller gets onError and onFinished on the
                    // main thread; progress updates already posted still arrive first.
                    onFailure(call, e);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
