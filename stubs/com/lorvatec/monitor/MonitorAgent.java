package com.lorvatec.monitor;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

/**
 * Stands for the channel-monitoring analytics agent (a closed SDK that can't be had): a plain
 * stand-in that accepts every call and sends nothing.
 */
public final class MonitorAgent {
    private static final MonitorAgent INSTANCE = new MonitorAgent();
    private volatile boolean debug;

    private MonitorAgent() {
    }

    public static MonitorAgent getInstance() {
        return INSTANCE;
    }

    public void initLorvatec(Context context, String key, String channel) {
    }

    public void setDebugMode(Context context, boolean debug) {
        this.debug = debug;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void eventInfo(Context context, Map<String, Object> map) {
    }

    public void pageInfo(Context context, Map<String, String> map) {
    }

    public void onLoadResource(WebView webView, String url) {
    }

    public void onKillProcess(Context context) {
    }
}
