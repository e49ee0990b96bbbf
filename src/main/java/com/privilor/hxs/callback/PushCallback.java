/*
 * Logs push registration results at debug level: the flag and data on success, the error code and
 * data on failure, with msg left out.
 */
package com.privilor.hxs.callback;

import com.privilor.hxs.util.Logger;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 推送注册回调
 */
public class PushCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int flag) {
        Logger.logDebug("推送回调:" + flag + "," + data);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        Logger.logDebug("推送回调:" + errCode + "," + data);
    }
}
