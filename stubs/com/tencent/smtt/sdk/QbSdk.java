// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, tbs sdk, not served): no X5 core is loaded,
// so initialisation reports the system web view in use (onViewInitFinished(false)).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public enum WebviewInitType {
        FIRSTUSE_AND_PRELOAD, ONLY_FIRSTUSE, ONLY_PRELOAD
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void initX5Environment(Context context, WebviewInitType type, PreInitCallback callback) {
        initX5Environment(context, callback);
    }

    public static void allowThirdPartyAppDownload(boolean allow) {
    }
}
