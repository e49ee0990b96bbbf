/*
 * Turns incoming TIM messages into system notifications when ImMessageObserver.isNotifiable allows
 * it. register and unregister attach this listener to the TIMManager singleton and detach it. For
 * each qualifying message a separate NotifyCallback asks the account API for the sender's status.
 * Once that request succeeds or fails, it posts one notification per text, image or sound element.
 * The status decides whether notification text is shown as-is or passed through phone-number
 * masking.
 */
package com.privilor.hxs.tim;

import android.content.Intent;
import android.text.TextUtils;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ImUserStatusBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.PushNotifyHelper;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;

public class ImMessageListener implements TIMMessageListener
{
    public void register() 
    {
        TIMManager.getInstance().addMessageListener(this);
    }

    public void unregister() 
    {
        TIMManager.getInstance().removeMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs)
    {
        // Null or empty batches are ignored; returning false here and at the end lets the SDK pass
        // the batch on to other registered listeners, since the chain stops only on true.
        if (msgs == null || msgs.isEmpty()) return false;
        for (TIMMessage timMessage : msgs) 
        {
            // Messages that are not notifiable are skipped, and later messages in the batch are
            // still handled.
            if (!ImMessageObserver.isNotifiable(timMessage)) continue;
            // Each message needs its own callback because the callback holds the message, the
            // request handle and the masking flag; a shared one would let responses for different
            // senders overwrite that state.
            NotifyCallback callback = new NotifyCallback();
            callback.setMessage(timMessage);
            callback.queryStatus(timMessage.getSenderProfile().getIdentifier());
        }
        return false;
    }

    private class NotifyCallback implements NetBaseCallBack
    {
        private TIMMessage message;
        public void setMessage(TIMMessage message) { this.message = message; }

        /**
         * Starts false, so text is masked unless a successful status lookup says otherwise.
         */
        private boolean plainText = false;

        /**
         * Kept so the network callbacks can tell, by reference comparison, that a response belongs
         * to this request.
         */
        private io.reactivex.Observable statusCall;
        private void queryStatus(String openImAccount)
        {
            this.statusCall = ApiClient.createSeventh(App.getInstance())
                   .createService(AccountApi.class).getUserStatusByOpenImAccount(openImAccount);
            subscribe(statusCall, this, false, false, false);
        }

        /**
         * Wraps the request in a NetObserver reporting to callBack, adds it to the app's
         * disposable list and starts it; a null observable only shows a toast and returns null, so
         * no notification follows.
         */
        public NetObserver subscribe(io.reactivex.Observable observable, NetBaseCallBack callBack,
                                         boolean setListenner, boolean hasLoading, boolean orginalResponse)
        {
            if(observable == null) 
            {
                ToastUtils.showAppToastIfNotEmpty("无效的网络请求");
                return null;
            }

            NetObserver observer = new NetObserver(this, observable, callBack, setListenner, hasLoading, orginalResponse);
            App.getInstance().getDisposableList().add(observer);

            observable.subscribe(observer);
            return observer;
        }

        @Override
        public void onNetSuccess(io.reactivex.Observable observable, Object data) throws Exception
        {
            if (observable == statusCall)
            {
                // The cast assumes the response is a BaseMapBean whose data is an
                // ImUserStatusBean.
                ImUserStatusBean statusBean = (ImUserStatusBean) ((BaseMapBean) data).data;
                // showPhone decides whether the text is shown unmasked
                plainText = ValidationUtils.isTrueString(statusBean.showPhone);
                dispatchElements(message);
            }
        }

        @Override
        public void onNetError(io.reactivex.Observable observable, Throwable e)
        {
            // A failed lookup still announces the message, but plainText stays false so the text
            // is masked.
            if (observable == statusCall) dispatchElements(message);
        }

        /**
         * Text shows as "nickname : text", while image and sound elements use fixed wording; other
         * element types produce nothing.
         */
        private void dispatchElements(TIMMessage message)
        {
            String sender = message.getSender();
            String nickName = message.getSenderProfile().getNickName();
            for(int i = 0; i < message.getElementCount(); ++i)
            {
                TIMElem elem = message.getElement(i);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Text) 
                {
                    // 文本元素
                    Logger.logTagDebug(TimManager.logTag, "messagetype : Text");
                    showNotification(nickName + " : " + ((TIMTextElem) elem).getText(), sender);
                    // 调用通知栏通知弹出
                } 
                else if (elemType == TIMElemType.Image) 
                {
                    // 图片元素
                    Logger.logTagDebug(TimManager.logTag, "messagetype : Image");
                    showNotification("收到一条图片消息", sender);
                }
                else if (elemType == TIMElemType.Sound)
                {
                    Logger.logTagDebug(TimManager.logTag, "messagetype : Sound");
                    showNotification("收到一条语音消息", sender);
                }
            }
        }

        private void showNotification(String content, String sender)
        {
            if (TextUtils.isEmpty(content)) return;
            // Masking applies to the whole composed string, nickname included.
            content = plainText ? content : ValidationUtils.maskPhone(content);
            // Tapping the notification starts TimNotifIntentService with the sender identifier
            // under "identify", which that service stores before relaunching the app.
            Intent it = new Intent(App.getInstance(), TimNotifIntentService.class);
            it.putExtra("identify", sender);
            it.putExtra("isFromNotif", true);
            PushNotifyHelper.showNotification(App.getInstance(), "好享瘦", content, it, true);
            // One IM_NEWS_CALLBACK broadcast goes out per notification, so a message with several
            // elements sends several.
            BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "IM_NEWS_CALLBACK", 0);
        }
    }
}
