/*
 * Notification settings: target activity class, icon resource and a subclass-supplied click
 * handler.
 */
package com.privilor.hxs.nim.config;

import android.content.Context;

/**
 * 云信消息通知栏：点击打开的页面和图标
 */
public abstract class NotificationConfig {
    public Class activityClass;
    public int iconRes;

    public abstract void onClick(Context context);
}
