package com.lorvatec.monitor;

import android.content.Context;

import com.lorvatec.monitor.api.ApiDelegate;

/**
 * Stands for the public entry of the channel-monitoring SDK: passes each call to the SDK's
 * ApiDelegate, which checks it and hands it to the (stand-in) MonitorAgent.
 */
public final class LorvatecMonitorAgent {
    private static final LorvatecMonitorAgent INSTANCE = new LorvatecMonitorAgent();
    private final ApiDelegate delegate = new ApiDelegate();

    private LorvatecMonitorAgent() {
    }

    public static LorvatecMonitorAgent getInstance() {
        return INSTANCE;
    }

    public void initLorvatec(Context context, String key, String channel) {
        delegate.initLorvatec2(context, key, channel);
    }

    public void setDebugMode(Context context, boolean debug) {
        delegate.setDebugMode(context, debug);
    }

    public void onResume(Context context) {
        delegate.onResume(context);
    }

    public void onPause(Context context) {
        delegate.onPause(context);
    }
}
