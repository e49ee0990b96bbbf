/*
 * Defers opening the incoming audio/video call screen until NimSession reports no active call, and
 * keeps a ringing flag that a delayed task clears. handleIncomingCall posts a check through App.
 * If a call is still active, the check posts itself again. Otherwise it arms the timeout and opens
 * AVChatActivity. The timeout runs on App's Handler, so cancelTimeout and scheduleTimeout must use
 * that same Handler to find it.
 */
package com.privilor.hxs.nim;

import android.os.Handler;

import com.landario.hj.enjoy.App;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class AvChatCallHandler {
    private final String tag = "AVChatProfile";
    private boolean ringing = false;
    /**
     * A single shared Runnable, so removeCallbacks can match it by identity; it clears ringing
     * 3000 ms after scheduleTimeout posts it.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            setRinging(false);
        }
    };

    /**
     * The holder idiom builds the instance lazily on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        public final static AvChatCallHandler instance = new AvChatCallHandler();
    }

    public static AvChatCallHandler getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isRinging() {
        return ringing;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public void handleIncomingCall(final AVChatData data, final String message, final int hasAudio) {
        Runnable delayed = new Runnable() {
            @Override
            public void run() {
                if (!NimSession.isInAvChat()) {
                    scheduleTimeout();
                    AVChatActivity.incomingCall(NimSession.getContext(), data, message);
                } else {
                    // Still in a call: retry later
                    AvChatCallHandler.this.handleIncomingCall(data, message, hasAudio);
                }
            }
        };
        App.getInstance().post(delayed, 200);
    }

    public void cancelTimeout() {
        Handler handler = App.getInstance().getHandler();
        handler.removeCallbacks(timeoutTask);
    }

    private void scheduleTimeout() {
        Handler handler = App.getInstance().getHandler();
        // Removing before posting leaves at most one pending timeout, so a second incoming call
        // restarts the 3000 ms window instead of adding a second task.
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, 3000);
    }
}
