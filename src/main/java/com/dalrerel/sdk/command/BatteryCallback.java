/*
 * Battery read result: the level arrives through onReadBatter, alongside ResultCallback's outcome.
 */
package com.dalrerel.sdk.command;

import com.dalrerel.sdk.ResultCallback;

public interface BatteryCallback extends ResultCallback {
    void onReadBatter(int battery);
}
