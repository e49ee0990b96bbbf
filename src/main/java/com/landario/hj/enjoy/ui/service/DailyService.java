/*
 * Schedules up to three daily alarms (morning, noon, evening) from time strings kept in
 * preferences, and lets broadcasts cancel them. Each start or bind runs startReceiver, which
 * registers one inner receiver the first time. For each key among time_zao, time_wu and time_wan
 * that holds a value, it then computes the next occurrence of that time and sets an alarm that
 * fires an AlarmReceiver action. The AlarmManager and PendingIntent fields are shared so the
 * receiver can cancel a given alarm later. Destroying or stopping the service unregisters the
 * receiver and starts the service again while any stored time remains.
 */
package com.landario.hj.enjoy.ui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.landario.hj.enjoy.ui.broadcast.AlarmReceiver;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.PrefUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.util.LogUtil;

public class DailyService extends Service {

    /**
     * Registered at most once; it stays null until the first startReceiver call and is reset to
     * null by cancelReciver.
     */
    private MyBroadcastReciver reciver;

    /**
     * Each comes from CommonUtil.setAlarm and pairs with the matching PendingIntent below for
     * cancelling; it stays null while its time key is empty.
     */
    private AlarmManager zaoAm, wuAm, wanAm;

    private PendingIntent pi, piWu, piWan;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding schedules the alarms too; returning null means no binder is offered to clients.
        startReceiver();
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command schedules each set alarm again; FLAG_CANCEL_CURRENT replaces an
        // earlier pending intent with the same action.
        startReceiver();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startReceiver() {
        IntentFilter filter = new IntentFilter();
        // The three cancel actions are the service's full class name, simple class name and
        // superclass name; onReceive maps them in that order to the morning, noon and evening
        // alarms.
        filter.addAction(getClass().getName());
        filter.addAction(getClass().getSimpleName());
        filter.addAction(getClass().getSuperclass().getName());
        LogUtil.w(getClass().getName() + " , " + getClass().getSimpleName() + " , " + getClass().getSuperclass().getName());
        // Keeps repeated starts from registering a second receiver.
        if (reciver == null) {
            reciver = new MyBroadcastReciver();
            registerReceiver(reciver, filter);
        }
        // The stored time text is appended to a yyyyMMdd date and parsed with this pattern, so the
        // text after the comma must look like "07点30分".
        SimpleDateFormat sdff = new SimpleDateFormat("yyyyMMddHH点mm分");
        try {
            String time1 = PrefUtil.getString(getApplicationContext(), "time_zao");
            if (!StringUtil.isEmpty(time1)) {
                // The value needs at least two comma-separated fields; only the second one is used
                // as the clock time.
                String[] zao = time1.split(",");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat ssdf = new SimpleDateFormat("yyyyMMddHH点mm分");
                String dateDiff = "";
                // If today's occurrence of the time is still ahead, the alarm is set for today;
                // otherwise, including exactly now, the date string from DateFormatter.getTomorrow
                // is used. For example, at 08:00 with "07点30分", today's 07:30 has passed, so the
                // second branch runs.
                if (new Date().getTime() < ssdf.parse(sdf.format(new Date()) + zao[1]).getTime()) {
                    dateDiff = sdf.format(new Date());
                } else {
                    dateDiff = DateFormatter.getTomorrow();
                }
                Intent intent = new Intent(AlarmReceiver.morningAction);
                // All three pending intents share request code 0 and stay distinct only because
                // their intent actions differ.
                pi = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                zaoAm = CommonUtil.setAlarm(getApplicationContext(), sdff.parse(dateDiff + zao[1]).getTime(), pi);

                LogUtil.w("startReceiver zao:" + dateDiff + zao[1]);
            }
            // The noon and evening blocks repeat the morning steps with their own key, action and
            // fields.
            String time2 = PrefUtil.getString(getApplicationContext(), "time_wu");
            if (!StringUtil.isEmpty(time2)) {
                String[] wu = time2.split(",");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat ssdf2 = new SimpleDateFormat("yyyyMMddHH点mm分");
                String dateDiff2 = "";
                if (new Date().getTime() < ssdf2.parse(sdf2.format(new Date()) + wu[1]).getTime()) {
                    dateDiff2 = sdf2.format(new Date());
                } else {
                    dateDiff2 = DateFormatter.getTomorrow();
                }
                Intent intent2 = new Intent(AlarmReceiver.noonAction);
                piWu = PendingIntent.getBroadcast(getApplicationContext(), 0, intent2, PendingIntent.FLAG_CANCEL_CURRENT);
                wuAm = CommonUtil.setAlarm(getApplicationContext(), sdff.parse(dateDiff2 + wu[1]).getTime(), piWu);
                LogUtil.w("startReceiver wu:" + dateDiff2 + wu[1]);
            }
            String time3 = PrefUtil.getString(getApplicationContext(), "time_wan");
            if (!StringUtil.isEmpty(time3)) {
                String[] wan = time3.split(",");
                SimpleDateFormat sdf3 = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat ssdf3 = new SimpleDateFormat("yyyyMMddHH点mm分");
                String dateDiff3 = "";
                if (new Date().getTime() < ssdf3.parse(sdf3.format(new Date()) + wan[1]).getTime()) {
                    dateDiff3 = sdf3.format(new Date());
                } else {
                    dateDiff3 = DateFormatter.getTomorrow();
                }
                Intent intent3 = new Intent(AlarmReceiver.eveningAction);
                piWan = PendingIntent.getBroadcast(getApplicationContext(), 0, intent3, PendingIntent.FLAG_CANCEL_CURRENT);
                wanAm = CommonUtil.setAlarm(getApplicationContext(), sdff.parse(dateDiff3 + wan[1]).getTime(), piWan);
                LogUtil.w("startReceiver wan:" + dateDiff3 + wan[1]);
            }
        } catch (ParseException e) {
            // A malformed time string ends scheduling at that point, so any later slots in this
            // call are not set.
            e.printStackTrace();
        }
    }

    /**
     * Cancels one scheduled alarm per matching action; the null checks cover slots whose time key
     * was empty, so that no alarm was ever set for them.
     */
    class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Compares against DailyService.this.getClass(), which yields the same names that
            // startReceiver put in the filter.
            if (intent.getAction().equals(DailyService.this.getClass().getName())) {
                if (zaoAm != null) zaoAm.cancel(pi);
                LogUtil.w("action: zaoAm");
            } else if (intent.getAction().equals(DailyService.this.getClass().getSimpleName())) {
                if (wuAm != null) wuAm.cancel(piWu);
                LogUtil.w("action: wuAm");
            } else if (intent.getAction().equals(DailyService.this.getClass().getSuperclass().getName())) {
                if (wanAm != null) wanAm.cancel(piWan);
                LogUtil.w("action: wanAm , wanAm :" + wanAm + " , wanpi: " + piWan);
            }
        }
    }

    private void cancelReciver() {
        unregisterReceiver(reciver);
        reciver = null;
        String zao = PrefUtil.getString(this, "time_zao");
        String wu = PrefUtil.getString(this, "time_wu");
        String wan = PrefUtil.getString(this, "time_wan");
        // This tests for null rather than emptiness, unlike startReceiver, so an empty stored
        // string still triggers a restart.
        if (zao != null || wu != null || wan != null) {//说明用户没有全部取消闹钟
            startService(new Intent(this, DailyService.class));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and may restart the service, so the alarms are rescheduled
        // after destruction.
        cancelReciver();
        super.onDestroy();
    }

    @Override
    public boolean stopService(Intent name) {
        // Overriding the Context stopService means a call on this instance also runs the cleanup
        // and restart check first.
        cancelReciver();
        return super.stopService(name);
    }
}
