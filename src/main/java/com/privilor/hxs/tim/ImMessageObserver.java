/*
 * Singleton observer of ImMessageSubject that turns each published TIMMessage into broadcasts.
 * Every message sends IM_NEWS_MSG with its conversation, and IM_NEWS_CALLBACK follows only when
 * isNotifiable accepts it. The static isNotifiable is also the filter ImMessageListener applies
 * before showing notifications.
 */
package com.privilor.hxs.tim;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.tim.model.CustomMessage;
import com.privilor.hxs.tim.model.MessageElemFactory;
import com.privilor.hxs.tim.presentation.ImMessageSubject;
import com.privilor.hxs.util.SystemUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMMessage;

import java.util.Observable;
import java.util.Observer;

/**
 * 此类的主要目的是统一IM消息通知一个处理入口，与业务无关
 */
public class ImMessageObserver implements Observer
{
    private final static String TAG = "d";
    private final int sourceType = 1;
    /**
     * Created at class load, and the private constructor registers it with ImMessageSubject, so
     * observation begins once this class is first used.
     */
    private static ImMessageObserver instance = new ImMessageObserver();
    public static ImMessageObserver getInstance()
    {
        return instance;
    }
    private static int unreadCount;
    private ImMessageObserver()
    {
        ImMessageSubject.getInstance().addObserver(this);
    }

    private void notifyConversation(TIMMessage message)
    {
        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "IM_NEWS_MSG", message.getConversation());

        if (!isNotifiable(message)) return;
        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "IM_NEWS_CALLBACK", 0);
    }

    /**
     * True only for a non-null message received while the app is in the background, in a group or
     * one-to-one conversation, not sent by this user, not set to receive without notifying, and
     * not parsed as a CustomMessage.
     */
    public static boolean isNotifiable(TIMMessage message)
    {
        return message != null && !SystemUtils.isAppInForeground(App.getInstance())
                && (message.getConversation().getType() == TIMConversationType.Group
                || message.getConversation().getType() == TIMConversationType.C2C)
                && !message.isSelf() && message.getRecvFlag() !=
                TIMGroupReceiveMessageOpt.ReceiveNotNotify
                && !(MessageElemFactory.createMessage(message) instanceof CustomMessage);
    }

    @Override
    public void update(Observable o, Object arg)
    {
        if (o instanceof ImMessageSubject && arg instanceof TIMMessage)
        {
            TIMMessage message = (TIMMessage)arg;
            if(message!=null)
            {
                notifyConversation(message);
            }
        }
    }
}
