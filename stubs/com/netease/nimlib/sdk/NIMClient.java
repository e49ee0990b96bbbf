// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): no IM server is reachable here.
// getService hands out the services the app uses; sign-in answers onFailed.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static SDKOptions options;

    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        options = sdkOptions;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        if (clazz == AuthService.class) return (T) AuthService.STAND_IN;
        throw new IllegalArgumentException("no service " + clazz.getName());
    }
}
