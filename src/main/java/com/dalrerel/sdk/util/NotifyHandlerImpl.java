/*
 * Each method builds frames with AppMsgCoder.encodeNotification from an id, a message kind, an add
 * or remove operation and two text fields, then queues them as one CommandRequest on the inherited
 * bleManager. The shared send maps that request's success and error onto the caller's
 * ResultCallback.
 */
package com.dalrerel.sdk.util;

import cn.dalrerel.sdk.AppMsgCoder;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.bong.request.CommandRequest;
import com.dalrerel.ble.bong.request.XResponse;
import com.dalrerel.sdk.ResultCallback;

/**
 * Sends calls and messages to the band as notification frames: operation 0 adds, 1 removes.
 */
public class NotifyHandlerImpl extends BaseBleHandler {
    /** Message kinds the band knows: call, missed call, short message. */
    private static final int TYPE_CALL = 1;
    private static final int TYPE_MISSED_CALL = 2;
    private static final int TYPE_SMS = 3;

    public NotifyHandlerImpl(BleManager service) {
        super(service);
    }

    /**
     * The callback is dereferenced in both response methods, so it must not be null.
     */
    private void send(byte[][] frames, final ResultCallback callback) {
        bleManager.addRequest(new CommandRequest(frames, new XResponse() {
            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void sendAddIncomingCallNotify(String name, String number, ResultCallback callback) {
        // Calls use id 0, with the name and number as the two text fields.
        send(AppMsgCoder.encodeNotification(0, TYPE_CALL, 0, name, number), callback);
    }

    @Override
    public void sendAddMissCallNotify(String name, String number, ResultCallback callback) {
        send(AppMsgCoder.encodeNotification(0, TYPE_MISSED_CALL, 0, name, number), callback);
    }

    @Override
    public void sendDelIncomingCallNotify(String name, String number, ResultCallback callback) {
        // Removing an incoming call reuses the call kind with operation 1.
        send(AppMsgCoder.encodeNotification(0, TYPE_CALL, 1, name, number), callback);
    }

    @Override
    public void sendAddAppMsg(String name, String content, int type, int id, ResultCallback callback) {
        send(AppMsgCoder.encodeNotification(id, type, 0, name, content), callback);
    }

    @Override
    public void sendDelAppMsg(int type, int id, ResultCallback callback) {
        // Removal needs only the kind and the id, so both text fields are sent empty.
        send(AppMsgCoder.encodeNotification(id, type, 1, "", ""), callback);
    }

    @Override
    public void sendAddSms(String name, String content, int type, ResultCallback callback) {
        // A type of 0 is sent as the short message kind 3; any other type passes through
        // unchanged.
        send(AppMsgCoder.encodeNotification(0, type == 0 ? TYPE_SMS : type, 0, name, content), callback);
    }
}
