// Stand-in for the Tencent XG push SDK's XGPushManager (com.tencent.android.tpush, not served): registration and
// account binding succeed at once on this device only; no push arrives.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onSuccess("", 0);
        }
    }

    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onSuccess(account, 0);
        }
    }
}
