/*
 * Receives messages and command results from the Mi push SDK. Each message callback records its
 * content and the first non-empty of topic, alias or user account into instance fields;
 * pass-through messages then go to PushNotifyHelper.showPushData, clicks launch the app's launcher
 * activity, and arrivals are only logged. Command results copy their arguments into the matching
 * field when the result code is 0, and a successful registration result hands the regId to
 * TimManager as the push token. All logging goes through logMessage to both the tagged log and a
 * log file.
 */
package com.privilor.hxs.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.PushNotifyHelper;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

/**
 * 接收小米推送SDK的消息与命令结果。
 */
public class MiMessageReceiver extends PushMessageReceiver {
    /**
     * Holds the argument from the latest successful register command or registration result.
     */
    private String regId;
    private String alias;
    private String topic;
    private String userAccount;
    private String content;
    private long pendingId = -1;
    /**
     * Start and end of the accepted-time window, taken from the first and second arguments of a
     * successful accept-time command.
     */
    private String acceptStartTime;
    private String acceptEndTime;

    /**
     * The tagged log line always carries the "onReceivePassThroughMessage:" prefix before the
     * caller's text, while the file receives the caller's text alone.
     */
    private void logMessage(String log) {
        Logger.logTagInfo("MIReceiver", "onReceivePassThroughMessage:" + log);
        Logger.writeLogToFile(App.getInstance(), true, log);
    }

    /**
     * 接收服务器推送的透传消息
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        this.content = message.getContent();
        // Only one target field is updated per message, in the order topic, alias, user account; a
        // message with both topic and alias updates topic only.
        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            this.userAccount = message.getUserAccount();
        }
        logMessage("onReceivePassThroughMessage:" + message);
        PushNotifyHelper.showPushData(context, this.content);
    }

    /**
     * 通知被点击时启动APP
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        this.content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            this.userAccount = message.getUserAccount();
        }
        try {
            // An "app" extra equal to "" stops the launch; a missing key gives null, which does
            // not equal "", so the app still opens, and an exception such as a null extras map is
            // swallowed and the launch also proceeds.
            if (TextUtils.equals(message.getExtra().get("app"), "")) {
                return;
            }
        } catch (Exception e) {
        }
        // 启动APP
        Intent intent = App.getInstance().getPackageManager()
                .getLaunchIntentForPackage(App.getInstance().getPackageName());
        // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TOP and
        // RESET_TASK_IF_NEEDED bring an existing task forward to its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);

        // Logged only after a launch, so clicks that returned early above leave no log.
        logMessage("onNotificationMessageClicked:" + message);
    }

    /**
     * 通知栏消息到达时回调
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        this.content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            this.topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            this.alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            this.userAccount = message.getUserAccount();
        }
        try {
            // The same "app" check as for clicks, here only deciding whether the arrival is
            // logged.
            if (TextUtils.equals(message.getExtra().get("app"), "")) {
                return;
            }
        } catch (Exception e) {
        }
        logMessage("onNotificationMessageArrived:" + message);

    }

    /**
     * 命令执行结果，按命令类型记录相应参数
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing or short argument lists give null rather than throwing; accept-time is the only
        // command that reads the second argument.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // A result code of 0 counts as success; on any other code the stored fields keep their
            // earlier values.
            if (message.getResultCode() == 0L) {
                this.regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            // Unsetting stores the removed alias in the same field, just as setting does; topic
            // unsubscribe below does the same for topic.
            if (message.getResultCode() == 0L) {
                this.alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.acceptStartTime = cmdArg1;
                this.acceptEndTime = cmdArg2;
            }
        }
        logMessage("command:" + message);
    }

    /**
     * 注册结果，成功后把regId交给TimManager
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                this.regId = cmdArg1;
                // The push token is set only on a successful register result, using the regId just
                // stored.
                TimManager.getInstance().setPushToken(regId);
            }
        }
        logMessage("onReceiveRegisterResult:" + message);
    }
}
