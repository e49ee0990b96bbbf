/*
 * Delivers a named update two ways: as a system broadcast whose action is the client string, and
 * directly to in-process observers held in a shared stack. Calls from other threads are reposted
 * to the main looper, so both deliveries happen on the main thread. The stack is created by
 * getInstance, so observers are added and notified through that instance.
 */
package com.privilor.hxs.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Stack;

/**
 * 数据变动广播
 */
public class BuryDataBroadcaster {

    private static BuryDataBroadcaster instance;
    private static Stack<ClassObserver> observers;

    private BuryDataBroadcaster() {

    }

    public synchronized static BuryDataBroadcaster getInstance() {
        if (instance == null)
            instance = new BuryDataBroadcaster();
        if (observers == null) {
            observers = new Stack<>();
        }
        return instance;
    }

    public static int countObservers(Class<?> cls) {
        if (observers == null || observers.isEmpty()) return 0;
        int num = 0;
        for (ClassObserver o : observers) {
            // Counts exact class matches only; an instance of a subclass of cls is not counted.
            if (o.getClass().equals(cls)) {
                ++num;
            }
        }
        return num;
    }

    public boolean addObserver(ClassObserver o) {
        return observers.add(o);
    }

    public boolean removeObserver(ClassObserver o) {
        return observers.remove(o);
    }

    private void dispatchData(String client, Object data) {
        if (!observers.empty()) {
            synchronized (observers) {
                // Walks from the top of the stack, newest observer first, and stops at the first
                // one whose onDataUpdate returns true; with A, B, C added in that order, C
                // returning true means B and A never see the update.
                int i = observers.size() - 1;
                while (i >= 0) {
                    ClassObserver o = observers.elementAt(i);
                    if (o.onDataUpdate(client, data))
                        break;
                    --i;
                }
            }
        }

    }

    public void sendBroadcastData(final Context context, final String client, @Nullable final Object data) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sendBroadcastData(context, client, data);
                }
            });
            return;
        }
        if (context != null && !TextUtils.isEmpty(client)) {
            Intent localIntent = new Intent(client);
            // Only String, Integer and Parcelable values go into the "data" extra; other types,
            // and null, give an intent without it.
            if (data instanceof String) {
                localIntent.putExtra("data", String.valueOf(data));
            } else if (data instanceof Integer) {
                localIntent.putExtra("data", ((int) data));
            } else if (data instanceof Parcelable) {
                localIntent.putExtra("data", (Parcelable) data);
            } else if (data instanceof Bundle) {
                localIntent.putExtra("data", (Bundle) data);
            }
            context.sendBroadcast(localIntent);
        }
        // Observers are notified even when no broadcast was sent because the context is null or
        // the client is empty.
        dispatchData(client, data);
    }
}
