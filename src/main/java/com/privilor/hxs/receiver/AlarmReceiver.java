/*
 * Handles reminder alarms, phone-state broadcasts and all other broadcasts (such as boot) in one
 * receiver, chosen by the intent action. For the weigh and plan reminder actions it first
 * schedules the next daily alarm through PushNotifyHelper, then shows today's reminder if the user
 * is logged in and the matching switch or flag is on. Phone-state changes are passed to a
 * connected band as an add or remove call notice when the user's bong config enables call alerts.
 * Any other action starts DailyService and refreshes push registration.
 */
package com.privilor.hxs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalrerel.sdk.ResultCallback;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.bean.PushDataBean;
import com.privilor.hxs.bean.PushSwitchBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.service.DailyService;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.PushNotifyHelper;

import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Public, non-final static action strings compared against each incoming intent's action; the
     * plan action below works the same way.
     */
    public static String swanAction = "android.alarm.demo.action.swan"; //称重提醒
    public static String planAction = "android.alarm.demo.action.plan";;//瘦身计划提醒
    private String bootAction = "android.intent.action.BOOT_COMPLETED" ;
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logWarn("AlarmReceiver intent.getAction() : "+intent.getAction());
        // Calling equals on the constant keeps this test false rather than throwing when the
        // intent has no action.
        if (swanAction.equals(intent.getAction())) {
            //先启动下一次的推送
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // The next alarm is scheduled before any early return below, so the daily chain
                // continues even when today's reminder is skipped; this happens only on API 19 and
                // above.
                PushNotifyHelper.scheduleDailyAlarm(context);
            }
            //再弹出今日的推送
            if (UserSession.getInstance().isLoggedIn()) {
                PushSwitchBean pushSwitchBean = (PushSwitchBean) UserSession.getInstance().getCachedList(SharePreferenceKey.PUSH_SWITCH);
                // With no cached push-switch settings no weigh reminder is shown, though the next
                // alarm is already scheduled.
                if (pushSwitchBean == null) {
                    return;
                }
                if (ValidationUtils.isTrueString(pushSwitchBean.weigh)) {//称重
                    scheduleWeighReminder(context);
                }
            }
        } else if (planAction.equals(intent.getAction())) {
            //先启动下一次的推送
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                PushNotifyHelper.scheduleDailyAlarm(context);
            }
            //再弹出今日的推送
            if (UserSession.getInstance().isLoggedIn() && SpUtil.getBoolean(context, SharePreferenceKey.USER_HASPLAN)) {//有瘦身计划
                Calendar calendar = Calendar.getInstance();
                Intent pushIntent = PushNotifyHelper.buildPushIntent(context, new PushDataBean(4));
                // The hour picks the message: an alarm at 20:30 asks whether today's plan was
                // carried out, while one at 09:00 urges following the plan and checking what to
                // eat.
                if (calendar.get(Calendar.HOUR_OF_DAY) >= 20) {
                    showNotification(context, "", "今天的瘦身计划执行了吗？快来记录饮食运动", pushIntent);
                } else {
                    showNotification(context, "", "每天坚持执行瘦身计划才能让体重变轻哦~快来看看今天应该吃什么。", pushIntent);
                }
            }
        }else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
            // Returns silently unless there is a user with a bong config, a connected SDK instance
            // and a true call_alert setting.
            if(userInfoEntity == null || userInfoEntity.bongConfig == null){
                return;
            }
            if (AppConfig.sdkInstance == null || !AppConfig.sdkInstance.isConnected()) {
                return;
            }

            if(!ValidationUtils.isTrueString(userInfoEntity.bongConfig.call_alert)) {
                return;
            }
            //获取电话状态管理器
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            Logger.logWarn("电话getCallState： " + telephonyManager.getCallState());
            // The number comes from the "incoming_number" extra and may be absent; null or blank
            // becomes "" so both band paths always get a non-null string.
            String number = intent.getStringExtra("incoming_number");
            Logger.logWarn(""+number);
            if(StringUtils2.isBlank(number)){
                number = "";
            }
            // The call state is read from TelephonyManager rather than from the intent's extras;
            // ringing adds a call notice to the band.
            if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                //来电响铃
                if("2".equals(userInfoEntity.getBongGeneration())){
                    AppConfig.sdkInstance.getBongManager().sendAddIncomingCallNotify("", number, new ResultCallback() {
                        @Override
                        public void finished() {
                            Logger.logError("来电通知手环成功!");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }else {
                    BongCommandSender.sendNotification(
                            5, 0, number, number);
                }
            } else if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE
                    || telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                //电话挂断或者接听
                if("2".equals(userInfoEntity.getBongGeneration())){
                    AppConfig.sdkInstance.getBongManager().sendDelIncomingCallNotify("", number, new ResultCallback() {
                        @Override
                        public void finished() {
                            Logger.logError("来电接听或挂断通知手环成功!");
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }else {
                    BongCommandSender.sendAlert(5, 0, number, number);
                }
            }

        } else {
            // Reached for every action not matched above, including the boot action.
            Logger.logWarn("执行守护代码");
            context.startService(new Intent(context, DailyService.class));
            PushNotifyHelper.refreshPushRegistration(context.getApplicationContext());
        }
    }

    /**
     * Builds today's date at 07:00:00 and passes it to showNotificationAt; milliseconds are not
     * cleared, so at 14:23:45.678 the time passed is 07:00:00.678 of the same day.
     */
    private void scheduleWeighReminder(Context context) {
        Intent pushIntent = PushNotifyHelper.buildPushIntent(context, new PushDataBean(5));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        PushNotifyHelper.showNotificationAt(context, calendar.getTimeInMillis(), "", "坚持每天一称，体重天天知", pushIntent, false);
    }

    /**
     * Thin wrapper over PushNotifyHelper.showNotification, used by the plan reminder branch.
     */
    @Deprecated
    private void showNotification(Context context, String title, String message, Intent intent) {
        PushNotifyHelper.showNotification(context, title, message, intent);
    }

}
