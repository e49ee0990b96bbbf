/*
 * A shared Observable that hands each new message to every registered Observer.
 */
package com.privilor.hxs.tim.presentation;

import com.tencent.imsdk.TIMMessage;

import java.util.Observable;

/**
 * 新的 IM 消息统一从这里通知给观察者
 */
public class ImMessageSubject extends Observable {
    private static final ImMessageSubject instance = new ImMessageSubject();

    public static ImMessageSubject getInstance() {
        return instance;
    }

    public void onNewMessage(TIMMessage message) {
        // Without setChanged, notifyObservers would skip the observers.
        setChanged();
        notifyObservers(message);
    }
}
