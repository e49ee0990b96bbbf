/*
 * Eager singleton whose methods read the current user's login state, info and id from UserSession
 * on each call, keeping no state of its own.
 */
package com.privilor.hxs.manger;

/**
 * 当前用户
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLoggedIn();
    }

    public com.privilor.hxs.bean.UserInfoEntity getUserInfo() {
        return UserSession.getInstance().getUserInfo();
    }

    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }
}
