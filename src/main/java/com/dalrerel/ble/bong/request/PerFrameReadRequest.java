/*
 * Forwards each incoming frame to an XPerReadResponse on the main thread as it arrives and keeps
 * it in frames. It never signals an end itself, and a detached request ignores frames.
 */
package com.dalrerel.ble.bong.request;

public class PerFrameReadRequest extends BaseRequest {

    public PerFrameReadRequest(byte[] payload, XPerReadResponse response) {
        this(new byte[][]{payload}, response);
    }

    public PerFrameReadRequest(byte[][] payloads, XPerReadResponse response) {
        super(payloads, response);
    }

    public void deliver(final byte[] frame) {
        final XPerReadResponse r = (XPerReadResponse) response;
        if (r == null) {
            return;
        }
        frames.add(frame);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onReceive(frame);
            }
        });
    }

}
