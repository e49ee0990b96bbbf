/*
 * Reacts to three alarm broadcasts and to any other broadcast it is given. For the morning, noon
 * and evening actions it posts a tap-to-open notification, but only while the matching stored time
 * key (time_zao, time_wu or time_wan) still has a value. Any other action starts DailyService when
 * at least one of those keys is set and stops it when all three are null. showAlarmNotification
 * builds the notification through buildNotification, and both methods write the shared
 * notification field.
 */
package com.landario.hj.enjoy.ui.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.ui.LoadingActivity;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.service.DailyService;
import com.lsleidongran.drlibrary.utils.PreferenceUtils;

import org.xutils.common.util.LogUtil;

public class AlarmReceiver extends BroadcastReceiver {

    public static String morningAction = "android.alarm.demo.action.zao";//早上的闹钟
    public static String noonAction = "android.alarm.demo.action.wu";//中午的闹钟
    public static String eveningAction = "android.alarm.demo.action.wan";//晚上的闹钟
    private String bootCompletedAction = "android.intent.action.BOOT_COMPLETED";//开机启动后发送的广播

    /**
     * Holds the last notification built; every buildNotification call overwrites it.
     */
    Notification notification;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.w("intent.getAction() : " + intent.getAction());
        if (morningAction.equals(intent.getAction())) {
            // An alarm that fires after its time has been cleared from preferences posts nothing.
            if (PreferenceUtils.getValue(context, "time_zao") != null) {
                showAlarmNotification(context);
            }
        } else if (noonAction.equals(intent.getAction())) {
            if (PreferenceUtils.getValue(context, "time_wu") != null) {
                showAlarmNotification(context);
            }
        } else if (eveningAction.equals(intent.getAction())) {
            if (PreferenceUtils.getValue(context, "time_wan") != null) {
                showAlarmNotification(context);
            }
        } else {
            //其他广播：未设置任何闹钟时间则停止服务，否则开启服务
            if (PreferenceUtils.getValue(context, "time_zao") == null &&
                    PreferenceUtils.getValue(context, "time_wu") == null &&
                    PreferenceUtils.getValue(context, "time_wan") == null) {
                //停止服务
                Intent dailyIntent = new Intent(context, DailyService.class);
                // Any action other than the three alarm ones ends up in this branch, such as the
                // boot action held in bootCompletedAction. The service is stopped only when all
                // three times are null and is started otherwise.
                context.stopService(dailyIntent);
                LogUtil.w("关闭闹钟");
            } else {
                //开启服务
                Intent dailyIntent = new Intent(context, DailyService.class);
                context.startService(dailyIntent);
                LogUtil.w("开启闹钟");
            }
        }
    }

    private void showAlarmNotification(Context context) {
        Intent intent;
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        //点击消息后系统Manager自动消除该消息
        //APP未在后台则重启APP
        if (TabMainActivity.tabMainActivity == null) {
            // When TabMainActivity.tabMainActivity is null, a tap opens LoadingActivity; otherwise
            // the tap intent names no target component.
            intent = new Intent(context, LoadingActivity.class);
        } else {
            intent = new Intent();
        }
        builder.setContentTitle(context.getString(R.string.app_name))
                .setContentText("秤重时间到啦！！")
                .setContentIntent(PendingIntent.getActivity(context, 1, intent, 16))
                .setTicker("秤重时间到啦！！")
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.login_logo);
        notification = buildNotification(builder);
        // All three alarms share notification id 1 and PendingIntent request code 1, so a later
        // alarm replaces an earlier one that is still showing.
        nMgr.notify(1, notification);
    }

    public Notification buildNotification(NotificationCompat.Builder builder) {
        notification = builder.build();
        // This assigns rather than ORs, so the flags the builder set, including the ongoing flag
        // from setOngoing(true), are replaced by auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

}
