/*
 * Declares writing the heart rate warning, on or off with a threshold value, and reading it back
 * as a list of integers.
 */
package com.dalrerel.sdk.util;

import com.dalrerel.sdk.ResultCallback;
import com.dalrerel.sdk.command.CommonResultCallback;

import java.util.List;

/**
 * The band's heart rate warning.
 */
public interface ISLBHandler {
    void setSLBHeartWarn(boolean open, int value, ResultCallback callback);

    void getSLBHeartWarn(CommonResultCallback<List<Integer>> callback);
}
