/*
 * Reads a length-prefixed stream: a header frame sets the expected byte count, and every frame is
 * forwarded to onReceivePerFrame. deliverFrame returns true once the count is used up, and
 * deliverAll then delivers all frames.
 */
package com.dalrerel.ble.bong.request;

public class StreamReadRequest extends BaseRequest {

    private int length = 0;

    public StreamReadRequest(byte[] payload, XReadResponse response) {
        this(new byte[][]{payload}, response);
    }

    public StreamReadRequest(byte[][] payloads, XReadResponse response) {
        super(payloads, response);
    }

    public boolean deliverFrame(final byte[] frame) {
        final XReadResponse r = (XReadResponse) response;
        if (r == null) {
            return true;
        }
        if (frame.length >= 4) {
            int code = frame[0] & 0xff;
            int lowCode = frame[1] & 0xff;
            int type = frame[2] & 0xff;
            if (code == 0xFE && lowCode == 0xEA && type == 0x10) {
                // 正常包头
                length = frame[3] & 0xff;
            }
        }
        frames.add(frame);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onReceivePerFrame(frame);
            }
        });
        // Example: a 20-byte header with byte 3 equal to 50 leaves 30, then 10 after the next
        // 20-byte frame, and -10 after a third, which returns true. With no header, length starts
        // at 0, so the first frame already returns true.
        length -= frame.length;
        if (length <= 0) {
            return true;
        }
        return false;
    }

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
