/*
 * Schedules two daily reminder alarms, turns push payloads into notifications and handles push
 * registration through XGPushManager. A payload's JSON is parsed into PushDataBean and turned into
 * a launch intent whose data is a URL from PushSchemeBuilder. It is shown through
 * showNotification, which creates the channel on Android O and later. A static counter gives each
 * notification its own id. Alarms fire once, so scheduleDailyAlarm must be called again for the
 * next day.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.MainTabActivity;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.bean.PushDataBean;
import com.privilor.hxs.callback.PushCallback;
import com.privilor.hxs.conf.PushSchemeBuilder;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.receiver.AlarmReceiver;
import com.tencent.android.tpush.XGPushManager;

import java.util.Calendar;

/**
 * 推送、本地提醒和通知栏消息
 */
public class PushNotifyHelper {
    /**
     * Used both to create the channel and to build every notification, so the two must stay equal.
     */
    private static final String CHANNEL_ID = "hxs_notify";
    /**
     * 称重提醒、瘦身计划提醒的时刻
     */
    private static final int SWAN_HOUR = 7;
    /**
     * Both hours are on the 24-hour clock in the device's time zone, because they are set as
     * HOUR_OF_DAY on a default Calendar.
     */
    private static final int PLAN_HOUR = 20;

    /**
     * Incremented for each notification and used as both its id and its PendingIntent request
     * code. It starts again at 1 whenever the class is loaded anew.
     */
    private static int notifyId = 1;

    /**
     * 设定下一次的称重提醒和瘦身计划提醒(AlarmReceiver 收到后会再次调用)
     */
    public static void scheduleDailyAlarm(Context context) {
        // Each reminder has its own action and request code, so scheduling one does not replace
        // the other. Calling again replaces the pending alarm of the same reminder.
        setAlarm(context, AlarmReceiver.swanAction, SWAN_HOUR, 1);
        setAlarm(context, AlarmReceiver.planAction, PLAN_HOUR, 2);
    }

    private static void setAlarm(Context context, String action, int hour, int requestCode) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time that has passed, or is exactly now, moves to tomorrow. Scheduling at 21:30 puts
        // both the 07:00 and the 20:00 alarm on the next day, while at 06:00 both fall today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(action);
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // set fires once and, on newer Android, may be delivered late. RTC_WAKEUP wakes the device
        // at the wall-clock time.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    }

    /**
     * 点击推送通知时打开应用的 Intent
     */
    public static Intent buildPushIntent(Context context, PushDataBean bean) {
        // Prefers the package's launch intent and falls back to MainTabActivity when the package
        // has none.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(context, MainTabActivity.class);
        }
        // Without an h5Url, an index URL carrying the push type is built, and otherwise a web URL
        // carrying the type. The launched activity receives it as the intent data.
        String url = TextUtils.isEmpty(bean.h5Url)
                ? PushSchemeBuilder.buildIndexUrl(true, bean.type, "", true, false, 0)
                : PushSchemeBuilder.buildWebUrlWithType(true, bean.h5Url, bean.type);
        intent.setData(Uri.parse(url));
        // NEW_TASK lets the activity start from outside an existing activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void showNotification(Context context, String title, String message, Intent intent) {
        showNotification(context, title, message, intent, false);
    }

    /**
     * @param isService intent 启动的是 Service 而不是 Activity
     */
    public static void showNotification(Context context, String title, String message, Intent intent, boolean isService) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // Channels exist only from Android O on. Calling this for every notification leaves an
        // existing channel's user settings as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Distinct request codes keep earlier PendingIntents from being overwritten by
        // FLAG_UPDATE_CURRENT when two intents are otherwise equal.
        int id = notifyId++;
        // Android 12 and later require each PendingIntent to declare whether it is mutable, and
        // this one is immutable.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // isService selects getService, and otherwise getActivity. The choice must match what the
        // intent targets.
        PendingIntent pi = isService ? PendingIntent.getService(context, id, intent, flags)
                : PendingIntent.getActivity(context, id, intent, flags);
        // An empty title falls back to the app name, and auto-cancel removes the notification when
        // it is tapped.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(message)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        nm.notify(id, notification);
    }

    /**
     * 在指定时刻显示通知；时刻已过则立即显示
     */
    public static void showNotificationAt(final Context context, long timeMillis, final String title,
                                          final String message, final Intent intent, final boolean isService) {
        // A time in the past or right now shows the notification at once. A later time posts a
        // delayed task to the App instance.
        long delay = timeMillis - System.currentTimeMillis();
        if (delay <= 0) {
            showNotification(context, title, message, intent, isService);
            return;
        }
        // Only the application context is captured, so the delayed task holds no reference to the
        // caller's activity.
        final Context appContext = context.getApplicationContext();
        com.landario.hj.enjoy.App.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showNotification(appContext, title, message, intent, isService);
            }
        }, delay);
    }

    /**
     * 推送透传内容(PushDataBean 的 json)显示为通知
     */
    public static void showPushData(Context context, String content) {
        // Empty content shows nothing. Malformed JSON is logged and dropped, and JSON that parses
        // to null is dropped as well.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        PushDataBean bean;
        try {
            bean = new Gson().fromJson(content, PushDataBean.class);
        } catch (Exception e) {
            Logger.logError("showPushData:" + e);
            return;
        }
        if (bean == null) {
            return;
        }
        showNotification(context, bean.title, bean.content, buildPushIntent(context, bean));
    }

    /**
     * 重新注册推送
     */
    public static void refreshPushRegistration(Context context) {
        // Registration reports its result to a new PushCallback.
        XGPushManager.registerPush(context, new PushCallback());
    }

    /**
     * 推送注册成功后，把已登录用户的账号绑定到推送
     */
    public static void updatePushTags(Context context) {
        // The user id is bound as the push account only when a user is logged in, and otherwise
        // nothing happens.
        if (UserSession.getInstance().isLoggedIn()) {
            XGPushManager.bindAccount(context, UserSession.getInstance().getUserId(), new PushCallback());
        }
    }

    /**
     * 从推送打开的页面关闭时回到主页
     */
    public static void openTabActivity(Activity activity) {
        // Reopens the tab screen at the current tab index. CLEAR_TOP finishes the activities above
        // an existing instance instead of stacking a new one.
        Intent intent = TabActivity_32.Companion.getIntent(activity, TabActivity_32.Companion.getCurrentTabIndex());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
