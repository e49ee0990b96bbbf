/*
 * Declares the notifications sent to the band: adding an incoming or missed call, removing an
 * incoming call, adding or removing app messages, and adding short messages, each reporting
 * through a ResultCallback.
 */
package com.dalrerel.sdk.util;

import com.dalrerel.sdk.ResultCallback;

/**
 * Calls and messages shown on the band.
 */
public interface INotifyHandler {
    void sendAddIncomingCallNotify(String name, String number, ResultCallback callback);

    void sendAddMissCallNotify(String name, String number, ResultCallback callback);

    void sendDelIncomingCallNotify(String name, String number, ResultCallback callback);

    void sendAddAppMsg(String name, String content, int type, int id, ResultCallback callback);

    void sendDelAppMsg(int type, int id, ResultCallback callback);

    void sendAddSms(String name, String content, int type, ResultCallback callback);
}
