/*
 * Only clears the UserSession singleton's cache; nothing is reloaded here.
 */
package com.privilor.hxs.util;

import com.privilor.hxs.manger.UserSession;

/**
 * 重新从本地存储读取会话数据
 */
public class CommonUtil {
    public static void refresh() {
        UserSession.getInstance().clearCache();
    }
}
