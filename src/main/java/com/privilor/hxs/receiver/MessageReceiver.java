/*
 * Receives push SDK callbacks for notification display, clicks, registration, tag changes and
 * pass-through messages. Each callback returns early when its context (and, where present, its
 * result object) is null, builds a short response string and writes it to the log through
 * logResult. Only two callbacks act beyond logging: a successful registration refreshes push tags
 * through PushNotifyHelper, and a pass-through message's content is handed to
 * PushNotifyHelper.showPushData. Custom content on clicks and text messages is parsed as JSON to
 * read a "key" entry.
 */
package com.privilor.hxs.receiver;

import android.content.Context;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.PushNotifyHelper;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    // 通知展示
    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // Concatenating with "" keeps the string building uniform; the result object was already
        // checked for null above.
        String responseString = "" + notifiShowedRlt.toString();
        logResult(context, responseString);
    }

    // 反注册的回调
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String responseString = "";
        // On success the logged string stays empty; on failure it holds only the error code's
        // digits.
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            responseString += "";
        } else {
            responseString += errorCode;
        }
        logResult(context, responseString);

    }

    // 设置标签的回调
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String responseString = "";

        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            // Success logs the tag name alone and failure logs the name followed by the code, so
            // tag "vip" with code 2 logs "vip2".
            responseString += ""+tagName+"";
        } else {
            responseString += ""+tagName+""+errorCode;
        }
        logResult(context, responseString);
    }

    // 删除标签的回调
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String responseString = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            responseString += ""+tagName+"";
        } else {
            responseString += ""+tagName+""+errorCode;
        }
        logResult(context, responseString);
    }

    // 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被打开
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        String responseString = "";
        // Action types other than clicked or deleted leave the response string empty.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            responseString = ""+message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            responseString =  ""+message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Null or empty custom content skips parsing; malformed JSON is caught and printed, so the
        // result is still logged below.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    obj.getString("key");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logResult(context, responseString);

    }

    // 注册的回调
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String responseString = "";
        if (errorCode == XGPushBaseReceiver.SUCCESS) {
            responseString = message + "";
            message.getToken();
            // Tags are refreshed with the application instance rather than the callback's context.
            PushNotifyHelper.updatePushTags(App.getInstance());
        } else {
            responseString = message + "" + errorCode;
        }
        logResult(context, responseString);
    }

    // 消息透传的回调
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "" + message.toString();
        //获取自定义key-value
        String customContent = message.getCustomContent();//自定义消息内容
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    obj.getString("key");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        logResult(context, text);
        // The raw message content goes to the same helper the Mi push receiver uses for its
        // pass-through messages.
        PushNotifyHelper.showPushData(context, message.getContent());
    }

    /**
     * The context is ignored; every callback's text goes to Logger.logInfoDefault.
     */
    private void logResult(Context context, String data)
    {
        Logger.logInfoDefault(data);
    }

}
