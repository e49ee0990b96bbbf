/*
 * Splits storage in two: the id and token are read and written through UserSession, and every
 * other value lives in the private preferences file enjoy_user. That file is opened again on each
 * call through App.getInstance(). Reads fall back to 0, 0f or an empty string when a key was never
 * written. Setters use apply(), so the next read sees the new value at once while the disk write
 * happens later.
 */
package com.landario.hj.enjoy.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.util.UserSession;
import com.privilor.hxs.util.IntParser;

/**
 * The signed-in user of the older screens: the account (id, token) is the program's, through
 * {@link UserSession}; the user's figures are kept in the app's preferences.
 */
public class UserPrefs {
    private static final String FILE = "enjoy_user";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Forgets the user's figures kept here (the login screen starts from nobody). */
    public static void init() {
        // Only the enjoy_user file is cleared, so the id and token held by UserSession survive
        // this call.
        prefs().edit().clear().apply();
    }

    public static int getUserId() {
        // UserSession keeps the id as text, and IntParser turns it into the int that
        // ApiConfig.createParams sends as userId.
        return IntParser.toInt(UserSession.getInstance().getUserId());
    }

    public static void setUserId(int userId) {
        UserSession.getInstance().setUserId(String.valueOf(userId));
    }

    public static String getToken() {
        return UserSession.getInstance().getToken();
    }

    public static void setToken(String token) {
        // The token is stored through UserSession's setSessToken, and getToken reads it back from
        // the same session.
        UserSession.getInstance().setSessToken(token);
    }

    public static String getPhone() {
        return prefs().getString("phone", "");
    }

    public static void setPhone(String phone) {
        prefs().edit().putString("phone", phone).apply();
    }

    public static void setPassword(String password) {
        prefs().edit().putString("password", password).apply();
    }

    public static void setName(String name) {
        prefs().edit().putString("name", name).apply();
    }

    public static int getSex() {
        return prefs().getInt("sex", 0);
    }

    /**
     * Reads the same key as getSex, so both names always agree.
     */
    public static int getGender() {
        return getSex();
    }

    public static void setSex(int sex) {
        prefs().edit().putInt("sex", sex).apply();
    }

    public static int getAge() {
        return prefs().getInt("age", 0);
    }

    public static void setAge(int age) {
        prefs().edit().putInt("age", age).apply();
    }

    public static int getHeight() {
        return prefs().getInt("height", 0);
    }

    public static void setHeight(int height) {
        prefs().edit().putInt("height", height).apply();
    }

    public static float getWeight() {
        return prefs().getFloat("weight", 0f);
    }

    public static void setBirthday(long birthday) {
        prefs().edit().putLong("birthday", birthday).apply();
    }

    public static int getRegInfoTag() {
        return prefs().getInt("regInfoTag", 0);
    }

    public static void setRegInfoTag(int tag) {
        prefs().edit().putInt("regInfoTag", tag).apply();
    }

    /**
     * Same as setRegInfoTag.
     */
    public static void saveRegInfoTag(int tag) {
        setRegInfoTag(tag);
    }

    /**
     * Reads the key isVip that setVip writes.
     */
    public static int getVipFlag() {
        return prefs().getInt("isVip", 0);
    }

    public static void setVip(int isVip) {
        prefs().edit().putInt("isVip", isVip).apply();
    }

    public static void setMember(int isMember) {
        prefs().edit().putInt("isMember", isMember).apply();
    }

    public static String getDeviceAddress() {
        return prefs().getString("deviceAddress", "");
    }
}
