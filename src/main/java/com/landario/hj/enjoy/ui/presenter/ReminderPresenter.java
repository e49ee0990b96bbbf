package com.landario.hj.enjoy.ui.presenter;

import android.content.Intent;

import com.landario.hj.enjoy.ui.activity.DailyReminderActivity;
import com.landario.hj.enjoy.ui.service.DailyService;
import com.lsleidongran.drlibrary.utils.PrefUtil;

/**
 * Keeps the three daily reminders: each slot's preference holds "1,&lt;time&gt;" (time as "8点30分")
 * while it is on, and nothing while it is off. {@link DailyService} sets the alarms from them.
 */
public class ReminderPresenter {
    private final DailyReminderActivity activity;

    public ReminderPresenter(DailyReminderActivity activity) {
        this.activity = activity;
    }

    /** Turns the slot (its preference key) on at the given time. */
    public void saveReminder(String time, String key) {
        PrefUtil.putString(activity, key, "1," + time);
    }

    /** With false every slot is turned off and the service is told to drop each alarm. */
    public void setAllEnabled(boolean enabled) {
        if (enabled) {
            return;
        }
        PrefUtil.putString(activity, DailyReminderActivity.PRE_TIME_ZAO, null);
        PrefUtil.putString(activity, DailyReminderActivity.PRE_TIME_WU, null);
        PrefUtil.putString(activity, DailyReminderActivity.PRE_TIME_WAN, null);
        // The same three actions the slot switches send.
        activity.sendBroadcast(new Intent(DailyService.class.getName()));
        activity.sendBroadcast(new Intent(DailyService.class.getSimpleName()));
        activity.sendBroadcast(new Intent(DailyService.class.getSuperclass().getName()));
        activity.setCheckedAll(activity.daily_switch_zao, false);
        activity.setCheckedAll(activity.daily_switch_wu, false);
        activity.setCheckedAll(activity.daily_switch_wan, false);
    }
}
