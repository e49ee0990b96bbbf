/*
 * Returns the shared UserSession instance, the same one AppDataManger returns.
 */
package com.privilor.hxs.manger;

/**
 * 登录状态，见 {@link UserSession}
 */
public class LoginManager {
    public static UserSession getInstance() {
        return UserSession.getInstance();
    }
}
