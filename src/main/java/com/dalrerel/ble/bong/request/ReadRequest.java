/*
 * Collects frames for a read: each one goes to onReceivePerFrame on the main thread as it arrives,
 * and deliverAll hands the whole list to onReceive once.
 */
package com.dalrerel.ble.bong.request;

public class ReadRequest extends BaseRequest {

    public ReadRequest(byte[] payload, XReadResponse response) {
        this(new byte[][]{payload}, response);
    }

    public ReadRequest(byte[][] payloads, XReadResponse response) {
        super(payloads, response);
    }

    public void deliverFrame(final byte[] frame) {
        final XReadResponse r = (XReadResponse) response;
        if (r == null) {
            return;
        }
        frames.add(frame);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onReceivePerFrame(frame);
            }
        });
    }

    /**
     * response is cleared before posting, so later deliverFrame calls return at once and cannot
     * add to the list that onReceive receives.
     */
    public void deliverAll() {
        final XReadResponse r = (XReadResponse) response;
        response = null;
        if (r == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onReceive(frames);
            }
        });
    }

}
