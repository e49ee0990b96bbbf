/*
 * Central static configuration: builds the SDK client at class load, derives every server base URL
 * through serverUrl, and holds small lookup tables, a calorie estimate and a timer reading. URL
 * getters re-read the system property on each call, so a caller that stores a result keeps the
 * host it saw then.
 */
package com.privilor.hxs.conf;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.DoubleParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * App 配置
 */
public class AppConfig {
    /**
     * Set during class loading by getSdkInstance, so the first use of any AppConfig member, even a
     * URL getter, constructs the client with App.getInstance().
     */
    public static com.dalrerel.sdk.BongClient sdkInstance = getSdkInstance();

    public static boolean enabled = false;
    /**
     * 按时长和体重估算消耗
     */
    public static final int estimateCalories(int period, String userWeight) {
        // The constants multiply to about 0.2424, so period 600 with weight "60" gives 600 × 60 ×
        // 0.2424 ≈ 8727.3, which the int cast truncates to 8727.
        double calories = (double) period * DoubleParser.parse(userWeight) * 1.036 * 0.00039 * 2 * 0.3 * 1000;
        return (int) calories;
    }

    public static final int getElapsedSeconds() {
        long startTime = UserSession.getInstance().getCicStartTime();
        if (startTime <= 0) {
            return -1;
        }

        // A stored start of zero or less means no running timer and yields -1. Otherwise the
        // result is whole elapsed seconds, floored at 1: a start 300 ms ago reports 1 and one 2500
        // ms ago reports 2.
        return Math.max(1, (int) ((System.currentTimeMillis() - startTime) / 1000));
    }

    /**
     * WebUrls.getSign appends this to the timestamp before hashing, so changing it changes every
     * signature.
     */
    public static String secretSalt = "YOUR_SIGN_SALT";
    public static com.dalrerel.sdk.BongClient getSdkInstance() {
        if (null == sdkInstance) {
            sdkInstance = new com.dalrerel.sdk.BongClient(App.getInstance());
        }
        return sdkInstance;
    }

    /**
     * With the system property "hxs.server" set (e.g. "http://127.0.0.1:8080", the loopback stand-in
     * server), the scheme and host of a base URL are swapped for it; otherwise the URL stays as it is.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("hxs.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static String cachedValue;
    public static String getMainApiUrl() {
        return serverUrl("https://api.healthapp.example/");
    }
    /**
     * 新apiurl的线上服务器地址
     */
    public static String getApiUrlB() {
        return serverUrl("https://api.healthapp.example/");
    }
    public static String getApiUrlC() {
        return serverUrl("https://api.healthapp.example/");
    }

    public static String getApiUrlD() {
        return serverUrl("https://api.healthapp.example/");
    }

    public static String getApiUrlE() {
        return serverUrl("https://api.healthapp.example/");
    }

    public static String getApiUrlF() {
        return serverUrl("https://api.healthapp.example/");
    }

    public static String getApiUrlG() {
        return serverUrl("https://api.healthapp.example/");
    }

    /**
     * 线上活动的Url（新）
     */
    public static String getActUrl() {
        return serverUrl("https://act.healthapp.example/");
    }

    public static String getAppWebUrl() {
        return serverUrl("https://app.healthapp.example/healthweb/");
    }

    public static String getMarsUrl() {
        return serverUrl("https://mars.healthapp.example/");
    }

    public static String getHttpApiUrl() {
        return serverUrl("http://api.healthapp.example");
    }

    public static String getMallUrl() {
        return serverUrl("http://mall.healthapp.example");
    }
    public static String getHttpApiUrlB() {
        return serverUrl("http://api.healthapp.example");
    }

    public static String[] industryNames = {"金融", "汽车", "房地产", "IT服务", "软件", "教育", "石油", "医药", "消费品", "互联网", "通讯", "制造", "能源", "其他"};
    /**
     * Each name maps to its index in industryNames, so the two must be edited together.
     */
    public static Map<String, Integer> industryIndex = new HashMap<String, Integer>() {
        {
            put("金融", 0);
            put("汽车", 1);
            put("房地产", 2);
            put("IT服务", 3);
            put("软件", 4);
            put("教育", 5);
            put("石油", 6);
            put("医药", 7);
            put("消费品", 8);
            put("互联网", 9);
            put("通讯", 10);
            put("制造", 11);
            put("能源", 12);
            put("其他", 13);
        }
    };

    public final static String[] numerals = new String[]{
            "一", "二", "三", "四", "五", "六", "七",
    };

    /**
     * Captures text between two # signs that holds no #, | or period; "#morning run#" yields
     * morning run, while "#a.b#" does not match.
     */
    public static Pattern hashtagPattern = Pattern.compile("#([^\\#|.]+)#", Pattern.DOTALL);

}
