/*
 * BroadcastReceiver that forwards every broadcast it receives to one optional listener, without
 * reading the intent; the registering code decides which action it hears.
 */
package com.privilor.hxs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 健康报告未读状态变化的广播(unread_health_report_change)
 */
public class GeneReportReceiver extends BroadcastReceiver {
    public interface OnGeneReportListener {
        void receive();
    }

    private OnGeneReportListener listener;

    public void setOnGeneReportListener(OnGeneReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, broadcasts are dropped.
        if (listener != null) {
            listener.receive();
        }
    }
}
