/*
 * Listens to posted status bar notifications and forwards the ticker text of those from configured
 * messaging and SMS packages to a connected band. For each notification that has a package and
 * ticker text it first starts DailyService, then checks the session profile: the band must be
 * bound, the shared AppConfig.sdkInstance connected, and the matching BongConfig alert set to "1".
 * Generation "2" bands get messages through the SDK's BongManager; others get them through
 * BongCommandSender, with a fallback client for app messages. On destruction it asks to be started
 * again.
 */
package com.privilor.hxs.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;

import com.dalrerel.sdk.ResultCallback;
import com.landario.hj.enjoy.App;
import com.privilor.bong.ble.x.BongBleClient;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.Logger;

/**
 * 通知栏监听服务，将QQ、微信、短信通知转发到手环。
 * <p>
 * 需要在AndroidManifest.xml中注册服务，
 * 并申请"android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"。
 */
@SuppressLint("OverrideAbstract")
public class NotifyService extends NotificationListenerService {
    /**
     * Package lists are joined with '|' and checked with contains, a substring test, so e.g. both
     * "com.android.mms" and "com.android.mms.service" match smsPackages; wechatPackage is compared
     * with equals instead.
     */
    private String qqPackages = "com.tencent.mobileqq|com.tencent.qqlite";
    private String wechatPackage = "com.tencent.mm";
    private String smsPackages = "com.android.mms|com.android.mms.service";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logError("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 接收到通知消息时回调，arg0为状态栏通知对象。
     */
    @Override
    public void onNotificationPosted(StatusBarNotification arg0) {
        // Only logs; forwarding happens in the two-argument overload.
        Logger.logError("单参数  onNotificationPosted   ID :" + arg0.getNotification().tickerText);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        super.onNotificationPosted(sbn, rankingMap);
        final CharSequence msg = sbn.getNotification().tickerText;
        final String pack = sbn.getPackageName();
        // Notifications without a package or ticker text are dropped before any forwarding.
        if (pack == null || msg == null) return;

        Logger.logDebug("多参数 收到数据: onNotificationPosted rankingMap   ID :" + sbn.getId() + "\t" + sbn.getNotification().tickerText + "\t" + sbn.getPackageName());

        Intent service = new Intent(this, DailyService.class);
        // Every notification that gets this far starts DailyService, whose start command
        // re-toggles this listener and retries the band connection when disconnected.
        startService(service);

        final UserInfoEntity entity = UserSession.getInstance().getUserInfo();
        // Forwarding needs a profile, a bound band and a live SDK connection; if any is missing,
        // the notification is dropped.
        if (entity == null || !entity.isBongBind() || !AppConfig.sdkInstance.isConnected()) {
            return;
        }

        BongConfig config = entity.bongConfig;
        if (config == null) {  // 没有设置提醒
            return;
        }
        boolean isBong5 = "2".equals(entity.getBongGeneration());
        // Each alert flag enables its source only when it equals "1"; the branches are exclusive
        // and the first match wins.
        if (qqPackages.contains(pack) && TextUtils.equals(config.getQq_alert(), "1")) {
            if (isBong5) {
                sendAppMessage("QQ", msg.toString());
                return;
            }

            // 老码同步消息
            try{
                // Older bands get the legacy command with code 4 (6 for SMS below); if it throws,
                // the same message is resent through a freshly built BongBleClient.
                BongCommandSender.sendNotification(4, sbn.getId(), "QQ", (msg == null) ? "您有一条新消息" : msg.toString());
            }catch (Exception e){
                BongCommandSender.sendNotificationTo(new BongBleClient(App.getInstance()), 4, sbn.getId(), "QQ",
                        (msg == null) ? "您有一条新消息"
                                : msg.toString());
                e.printStackTrace();
            }
        } else if (pack.equals(wechatPackage) && TextUtils.equals(config.getWechat_alert(), "1")) {

            if (isBong5) {
                sendAppMessage("WeChat", msg.toString());
                return;
            }

            // 老码同步消息
            try{
                BongCommandSender.sendNotification(4, sbn.getId(), "微信", (msg == null) ? "您有一条新消息" : msg.toString());
            }catch (Exception e){
                e.printStackTrace();
                BongCommandSender.sendNotificationTo(new BongBleClient(App.getInstance()), 4, sbn.getId(), "微信",
                        (msg == null) ? "您有一条新消息"
                                : msg.toString());
            }
        } else if (smsPackages.contains(pack) && TextUtils.equals(config.getMsg_alert(), "1")) {
            Logger.logError("收到短信：" + ((msg == null) ? "您有一条新短信" : msg.toString()));
            if (isBong5) {
                // Generation "2" bands get SMS through sendAddSms; only success is logged and
                // errors are ignored.
                AppConfig.sdkInstance.getBongManager().sendAddSms("新短信", (msg == null) ? "您有一条新消息" : msg.toString(), 0, new ResultCallback() {
                    @Override
                    public void finished() {
                        Logger.logDebug("短信发送给手环成功！");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
                return;
            }

            // 老码同步消息
            BongCommandSender.sendNotification(6, sbn.getId(), "新短信", (msg == null) ? "您有一条新消息" : msg.toString());
        }
    }

    private void sendAppMessage(String app, final String message) {
        // Success and error arrive as callbacks; errors are swallowed, so a failed send leaves no
        // trace.
        AppConfig.sdkInstance.getBongManager().sendAddAppMsg(app, message, 4, 0, new ResultCallback() {
            @Override
            public void finished() {
                Logger.logDebug("发送消息成功:" + message);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        });
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification arg0, RankingMap arg1) {
        Logger.logError("onNotificationRemoved rankingMap");
        // Only logs removals; nothing is cleared on the band.
        super.onNotificationRemoved(arg0, arg1);
        Log.d("AAA", "多参数  onNotificationPosted   ID :" + arg0.getId() + "\t" + arg0.getNotification().tickerText + "\t" + arg0.getPackageName());
    }

    @Override
    public void onDestroy() {
        Logger.logDebug("onDestroy");

        Intent intentService = new Intent(this, NotifyService.class);
        // Requests a new start of this same service before teardown completes, so destroying the
        // listener asks for it to come back.
        startService(intentService);

        super.onDestroy();
    }

}
