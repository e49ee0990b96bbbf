/*
 * Groups two callback kinds used by the drlibrary requests. MyCallback forwards a raw string
 * result or a failure to a CallbackFace, together with the api number and flag it was built with,
 * and then calls onFinished. DownloadCallback turns download progress into a single notification,
 * which it removes on success or error. Subclasses add their own handling of the file.
 */
package com.lsleidongran.drlibrary.http;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.io.File;

/**
 * The callbacks of the drlibrary requests: {@link MyCallback} carries one API call's number and
 * extra flag to a {@link MyCallback.CallbackFace}; {@link DownloadCallback} follows a download
 * in a notification.
 */
public class Callback {

    public static class MyCallback {
        /** The screen side of an API call; api is the call's number, flag what the caller gave along. */
        public interface CallbackFace {
            void onSuccess(Object result, int api, Object flag);

            void onError(Throwable ex, boolean isOnCallback, int api, Object flag, String errorMessage, String errorMsg);

            void onCancelled(org.xutils.common.Callback.CancelledException cex, int api, Object flag);

            void onFinished(int api, Object flag);
        }

        private final CallbackFace face;
        private final int api;
        private final Object flag;

        public MyCallback(CallbackFace face, int api, Object flag) {
            this.face = face;
            this.api = api;
            this.flag = flag;
        }

        /**
         * Does nothing when no face was given; the string result reaches onSuccess as an Object,
         * then onFinished follows.
         */
        public void success(String result) {
            if (face != null) {
                face.onSuccess(result, api, flag);
                face.onFinished(api, flag);
            }
        }

        public void error(Throwable ex) {
            if (face != null) {
                // A null error gives an empty message, and a null exception message becomes the
                // text null. The same text fills both message arguments, and isOnCallback is
                // passed as false.
                String msg = ex == null ? "" : String.valueOf(ex.getMessage());
                face.onError(ex, false, api, flag, msg, msg);
                face.onFinished(api, flag);
            }
        }
    }

    /** Shows the download's progress in a notification; subclasses act on the finished file. */
    public static class DownloadCallback {
        /**
         * One fixed id, so each progress update replaces the same notification and
         * cancelNotification removes it.
         */
        private static final int NOTIFICATION_ID = 0x1d0;
        protected final Context context;
        private final int iconRes;

        public DownloadCallback(Context context, int iconRes) {
            this.context = context;
            this.iconRes = iconRes;
        }

        public void onLoading(long total, long current) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager == null) {
                return;
            }
            // Percent done: 512 of 2048 bytes gives 25. An unknown or zero total shows 0 with an
            // indeterminate bar.
            int progress = total <= 0 ? 0 : (int) (current * 100 / total);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(iconRes)
                    .setContentTitle("正在下载")
                    .setProgress(100, progress, total <= 0);
            manager.notify(NOTIFICATION_ID, builder.build());
        }

        /**
         * Subclasses overriding this or onError must call super, or the progress notification
         * stays.
         */
        public void onSuccess(File result) {
            cancelNotification();
        }

        public void onError(Throwable ex, boolean isOnCallback) {
            cancelNotification();
        }

        public void onFinished() {
        }

        private void cancelNotification() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }
}
