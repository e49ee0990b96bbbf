/*
 * Static access point that returns the shared UserSession instance.
 */
package com.privilor.hxs.manger;

/**
 * 应用数据(当前用户、账号、硬件信息)，即 {@link UserSession}
 */
public class AppDataManger {
    public static UserSession getInstance() {
        return UserSession.getInstance();
    }
}
