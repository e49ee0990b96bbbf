/*
 * Forwards the public monitoring calls (Activity and Context lifecycle, initialization, events,
 * page data, debug mode, WebView resource loads and process kill) to the object returned by
 * MonitorAgent.getInstance(). Each method except onLoadResource first rejects a null Activity or
 * Context, logging a message only when DebugFlags.DEBUG is set, and returns without touching the
 * agent. Every forward sits in a try that catches Throwable, so exceptions and errors from the
 * agent never propagate to the caller. They are logged under Constants.API_TAG with a stack trace
 * only when DebugFlags.ERROR_LOG is set, and are otherwise dropped silently.
 */
package com.lorvatec.monitor.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorvatec.monitor.Constants;
import com.lorvatec.monitor.DebugFlags;
import com.lorvatec.monitor.MonitorAgent;
import com.lorvatec.monitor.page.Logger;

import java.util.Map;

/**
 * Keeps no fields of its own, so every instance behaves the same and each call reaches the same
 * MonitorAgent.getInstance().
 */
public class ApiDelegate {

    public ApiDelegate() {

    }

    /**
     * A null Activity ends the call before MonitorAgent is reached.
     */
    public void onCreate(Activity activity) {
        try {
            if (activity == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG, "onCreateDelegate()\u4f20\u5165Activity\u53c2\u6570\u4e3a\u7a7a!");
                return;
            }
            MonitorAgent.getInstance().onCreate(activity);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> onCreateDelegate: " + e.toString());
                e.printStackTrace();
            }
        }

    }

    public void onResume(Context context) {

        try {
            if (context == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG,
                            "LorvatecMonitorAgent\u63a5\u53e3onResume()\u4f20\u5165Context\u53c2\u6570\u4e3a\u7a7a!");
                return;
            }
            MonitorAgent.getInstance().onResume(context);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> onResumeDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * The key must be non-null, non-empty and exactly 17 characters. A 16- or 18-character key is
     * only logged in debug builds and then ignored. str2 is passed through without any check and
     * may be null.
     */
    public void initLorvatec2(Context context, String key, String str2) {
        try {
            if (context == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG, "initLorvatec()\u4f20\u5165Context\u53c2\u6570\u4e3a\u7a7a!");
                return;
            } else if (TextUtils.isEmpty(key) || key.length() != 17) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG, "\u8bf7\u68c0\u67e5 initLorvatec()\u4f20\u5165Key\u503c!");
                return;
            }
            MonitorAgent.getInstance().initLorvatec(context, key, str2);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> initLorvatecDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the Context is checked; the map, whether null or empty, goes to the agent unchanged.
     */
    public void eventInfo(Context context, Map<String, Object> map) {
        try {
            if (context == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG,
                            "LorvatecMonitorAgent\u63a5\u53e3eventInfo()\u4f20\u5165Context\u53c2\u6570\u4e3a\u7a7a!");
                return;
            }
            MonitorAgent.getInstance().eventInfo(context, map);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> eventInfoDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * The boolean goes to the agent as it is. A null Context drops the request, so this call never
     * reaches the agent's setDebugMode.
     */
    public void setDebugMode(Context context, boolean bool) {
        try {
            if (context == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG,
                            "LorvatecMonitorAgent\u63a5\u53e3setDebugModeDelegate()\u4f20\u5165Context\u53c2\u6570\u4e3a\u7a7a!");
                return;
            }
            MonitorAgent.getInstance().setDebugMode(context, bool);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> setDebugModeDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other methods, there is no null check here. A null WebView or url reaches the
     * agent, and any failure there is caught and at most logged.
     */
    public void onLoadResource(WebView webview, String url) {
        try {
            MonitorAgent.getInstance().onLoadResource(webview, url);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> onLoadResourceDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    public void onPause(Context context) {
        try {
            if (context == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG,
                            "LorvatecMonitorAgent\u63a5\u53e3onPause()\u4f20\u5165Context\u53c2\u6570\u4e3a\u7a7a!");
                return;
            }
            MonitorAgent.getInstance().onPause(context);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> onPauseDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * As with eventInfo, a null map is forwarded; only a null Context stops the call.
     */
    public void pageInfo(Context context, Map<String, String> map) {
        try {
            if (context == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG,
                            "LorvatecMonitorAgent\u63a5\u53e3pageInfo()\u4f20\u5165Context\u53c2\u6570\u4e3a\u7a7a!");
                return;
            }
            MonitorAgent.getInstance().pageInfo(context, map);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> pageInfoDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Only forwards the notification; nothing in this method ends the process itself.
     */
    public void onKillProcess(Context context) {
        try {
            if (context == null) {
                if (DebugFlags.DEBUG)
                    Logger.log(DebugFlags.TAG,
                            "LorvatecMonitorAgent\u63a5\u53e3onKillProcessDelegate()\u4f20\u5165Context\u53c2\u6570\u4e3a\u7a7a!");
                return;
            }
            MonitorAgent.getInstance().onKillProcess(context);
        } catch (Throwable e) {
            if (DebugFlags.ERROR_LOG) {
                Logger.log(Constants.API_TAG, "APICheck -> onKillProcessDelegate: " + e.toString());
                e.printStackTrace();
            }
        }
    }

}
