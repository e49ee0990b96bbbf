package com.privilor.bong;

import com.dalrerel.sdk.ResultCallback;
import com.google.gson.Gson;
import com.privilor.hxs.bean.WeatherBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.util.ToastUtils;

/**
 * Checks before a band setting is sent, and the weather shown on the Bong5.
 */
public final class BongUtil {
    private BongUtil() {
    }

    /**
     * True (after telling the user) when no band is connected, so the setting can't be sent.
     */
    public static boolean isDisconnected() {
        if (AppConfig.sdkInstance == null || !AppConfig.sdkInstance.isConnected()) {
            ToastUtils.showAppToastIfNotEmpty("手环未连接");
            return true;
        }
        return false;
    }

    /**
     * Keeps the weather and sends it to the band.
     */
    public static void setWeather(WeatherBean weather, ResultCallback callback) {
        WeatherCache.save(weather);
        if (isDisconnected()) {
            callback.onError(new IllegalStateException("band not connected"));
            return;
        }
        AppConfig.sdkInstance.getBong5Manager().sendWeather(new Gson().toJson(weather), callback);
    }

    /**
     * The latest weather fetched for the band.
     */
    public static final class WeatherCache {
        private static volatile WeatherBean weather;

        private WeatherCache() {
        }

        public static void save(WeatherBean bean) {
            weather = bean;
        }

        public static WeatherBean get() {
            return weather;
        }
    }
}
