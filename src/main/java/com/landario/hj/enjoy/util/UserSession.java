/*
 * Gives the older screens one shared object for the signed-in account. The token and user id come
 * from the program's session. Each setter copies the current account info (or a fresh one when
 * signed out), changes one field and stores it back there. The remembered phone and password live
 * in a private preferences file of their own.
 */
package com.landario.hj.enjoy.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.bean.LoginInfoBean;

/**
 * The older screens' view of the signed-in account. The account itself (token, id, name, picture)
 * is the program's {@link com.privilor.hxs.manger.UserSession} account info; the phone and password
 * the login screen remembers are kept beside it.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private static final String FILE = "enjoy_login";

    public static UserSession getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored; both getters return the same instance.
     */
    public static UserSession getInstance(Context context) {
        return INSTANCE;
    }

    private static com.privilor.hxs.manger.UserSession session() {
        return com.privilor.hxs.manger.UserSession.getInstance();
    }

    private static SharedPreferences prefs() {
        // Reached through the application instance, so callers need no context.
        return App.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private LoginInfoBean account() {
        LoginInfoBean info = session().getAccountInfo();
        // Without an account, a fresh empty LoginInfoBean stands in. A setter called while signed
        // out therefore starts new account info holding only that field.
        return info == null ? new LoginInfoBean() : info;
    }

    private void save(LoginInfoBean info) {
        session().setAccountInfo(info);
    }

    public String getToken() {
        return session().getSessToken();
    }

    public String getUserId() {
        return session().getUserId();
    }

    /** With null the account is signed out. */
    public void setUser(LoginInfoBean user) {
        session().setAccountInfo(user);
    }

    public void setSessToken(String token) {
        // Read, change one field, store back: the account info's other fields stay as they were.
        LoginInfoBean info = account();
        info.sess_token = token;
        save(info);
    }

    public void setUserId(String userId) {
        LoginInfoBean info = account();
        info.user_id = userId;
        save(info);
    }

    public void setHeadImg(String headImg) {
        LoginInfoBean info = account();
        info.head_img = headImg;
        save(info);
    }

    public void setNickname(String nickname) {
        LoginInfoBean info = account();
        info.nickname = nickname;
        save(info);
    }

    public void setRealname(String realname) {
        LoginInfoBean info = account();
        info.realname = realname;
        save(info);
    }

    public String getPhone() {
        return prefs().getString("phone", "");
    }

    public void setPhone(String phone) {
        // apply() writes to disk in the background, but a read right after already sees the new
        // value through the same preferences object.
        prefs().edit().putString("phone", phone).apply();
    }

    public String getPassword() {
        // "" when nothing was remembered.
        return prefs().getString("password", "");
    }

    public void setPassword(String password) {
        prefs().edit().putString("password", password).apply();
    }
}
