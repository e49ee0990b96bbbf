package com.dalrerel.sdk.command;

import com.dalrerel.sdk.ResultCallback;

/**
 * A command that also answers with a value.
 */
public interface CommonResultCallback<T> extends ResultCallback {
    void onResultValue(T value);
}
