/*
 * Process-wide static holder for the instant-messaging login: application context, account,
 * user-info provider, notification settings and a flag that tells whether the call screen is open.
 * All values live only in static fields, so they are lost when the process ends.
 */
package com.privilor.hxs.nim;

import android.content.Context;

import com.privilor.hxs.nim.config.NotificationConfig;
import com.privilor.hxs.nim.userinfo.UserInfoCallback;

/**
 * 云信登录后的会话信息
 */
public class NimSession {
    private static Context context;
    private static String account;
    private static UserInfoCallback userInfoProvider;
    private static NotificationConfig notificationConfig;
    private static boolean inAvChat;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context so no Activity is held here; a null argument throws
        // NullPointerException.
        NimSession.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        NimSession.account = account;
    }

    public static void setUserInfoProvider(UserInfoCallback provider) {
        userInfoProvider = provider;
    }

    public static void setNotificationConfig(NotificationConfig config) {
        notificationConfig = config;
    }

    public static boolean isInAvChat() {
        return inAvChat;
    }

    public static void setInAvChat(boolean inAvChat) {
        NimSession.inAvChat = inAvChat;
    }
}
