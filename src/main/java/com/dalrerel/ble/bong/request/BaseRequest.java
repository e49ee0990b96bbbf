/*
 * Holds a request's payloads and response listener, and posts each result callback to the main
 * thread through mainHandler. Methods first read response into a local, because detach or
 * deliverAll may set it to null from another thread. A null response makes every notify or deliver
 * call return without effect.
 */
package com.dalrerel.ble.bong.request;

import android.os.Handler;
import android.os.Looper;

import com.dalrerel.ble.BleRequest;

import java.util.ArrayList;
import java.util.List;

public class BaseRequest extends BleRequest {

    protected List<byte[]> frames = new ArrayList<>();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so a null set by detach on one thread is seen by the thread that next delivers or
     * notifies.
     */
    protected volatile XResponse response;
    /**
     * Null for UuidReadRequest, which sends none.
     */
    private byte[][] payloads;

    private boolean enabled = true;
    private boolean done = false;

    public BaseRequest(byte[][] payloads, XResponse response) {
        this.payloads = payloads;
        this.response = response;
    }

    /**
     * 使request不会再触发response callback
     */
    public void detach() {
        response = null;
    }

    public boolean isDetached() {
        return response == null;
    }

    public byte[][] getPayloads() {
        return payloads;
    }

    @Override
    public void notifyError(final Exception e) {
        final XResponse r = this.response;
        if (r == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the main thread, so an error posted before detach but run after it
                // is dropped.
                if (isDetached()) {
                    return;
                }
                r.onError(e);
            }
        });
    }

    public void notifySuccess() {
        final XResponse r = this.response;
        if (r == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onCommandSuccess();
            }
        });
    }


    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public boolean getDone() {
        return done;
    }


}
