/*
 * Observer contract: receive or post a data update named by a string tag, with an optional
 * payload.
 */
package com.privilor.hxs.base;

import android.support.annotation.Nullable;

/**
 * 观察者 基类
 */

public interface ClassObserver {

    boolean onDataUpdate(String tag,@Nullable Object msg);
    void postDataUpdate(String tag,@Nullable Object msg);
}
