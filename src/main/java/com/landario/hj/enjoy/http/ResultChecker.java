/*
 * check gives a single yes or no for a finished request and shows at most one toast, only on
 * failure, so callers can simply stop when it returns false. checkResult and isSuccess give the
 * same answer.
 */
package com.landario.hj.enjoy.http;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import core.base.toast.ToastUtils;

/**
 * Tells whether a reply from {@link core.base.rxvolley.RequestHelper} succeeded: it came back
 * (errorNo 0) and its "code" is 1. Otherwise the reason is shown and false returned.
 */
public class ResultChecker {
    public static final int CODE_SUCCESS = 1;

    public static boolean check(Context context, String result, int errorNo, String strMsg) {
        // A transport error or a missing body fails before any parsing, showing the error text the
        // request passed in or a fixed fallback.
        if (errorNo != 0 || result == null) {
            show(context, TextUtils.isEmpty(strMsg) ? "网络连接失败" : strMsg);
            return false;
        }
        JSONObject json;
        try {
            json = JSON.parseObject(result);
        } catch (Exception e) {
            show(context, "数据解析失败");
            return false;
        }
        // getIntValue gives 0 for a missing code, so a reply without one fails. The server's msg
        // is shown when present.
        if (json == null || json.getIntValue("code") != CODE_SUCCESS) {
            String msg = json == null ? null : json.getString("msg");
            show(context, TextUtils.isEmpty(msg) ? "请求失败" : msg);
            return false;
        }
        return true;
    }

    public static boolean checkResult(Context context, String result, int errorNo, String strMsg) {
        return check(context, result, errorNo, strMsg);
    }

    public static boolean isSuccess(Context context, String result, int errorNo, String strMsg) {
        return check(context, result, errorNo, strMsg);
    }

    private static void show(Context context, String msg) {
        // With no context nothing is shown, but the returned result is the same.
        if (context != null) {
            ToastUtils.show(context, msg);
        }
    }
}
