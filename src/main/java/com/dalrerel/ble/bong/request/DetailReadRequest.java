/*
 * Cuts incoming frames into groups whose size comes from header frames, and posts each finished
 * group to the detail response on the main thread. It signals the end of the transfer when three
 * zero bytes close the data. deliverFrame handles one frame and returns true once no more are
 * wanted; deliverAll then sends every group and detaches the request.
 */
package com.dalrerel.ble.bong.request;

import android.util.Log;

import com.dalrerel.ble.x.BongFHexUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailReadRequest extends BaseRequest {

    protected List<List<byte[]>> frameGroups = new ArrayList<>();
    /**
     * Bytes still expected for the current group, set from byte 3 of a header frame.
     */
    private int length = 0;
    private byte[] lastFrame = null;

    public DetailReadRequest(byte[] payload, XDetailResponse response) {
        this(new byte[][]{payload}, response);
    }

    public DetailReadRequest(byte[][] payloads, XDetailResponse response) {
        super(payloads, response);
    }

    public boolean deliverFrame(final byte[] frame) {
        final XDetailResponse r = (XDetailResponse) response;
        if (r == null) {
            return true;
        }
        if (frame.length >= 5) {
            int code = frame[0] & 0xff;
            int lowCode = frame[1] & 0xff;
            int type = frame[2] & 0xff;
            if (code == 0xFE && lowCode == 0xEA && type == 0x10) {
                int subCode = frame[4] & 0xff;
                if (subCode == 0x38) {
                    // 正常包头
                    if (length != 0) {
                        Log.e("FDetailReadRequest", "deliverPerFrame: 存在包未收完的情况 ，剩余长度 [" + length + "]");
                    }
                    // Example: a 20-byte header with byte 3 equal to 40 leaves 20 after this
                    // frame, and a following 20-byte frame reaches 0 and closes the group.
                    length = frame[3] & 0xff;
                    // Drops the partial frames of an unfinished group, so the new group starts at
                    // this header.
                    frames.clear();
                }
            }
        }
        frames.add(frame);
        length -= frame.length;
        Log.i("FDetailReadRequest", "deliverPerFrame: 剩余 length= " + length);
        byte[] hope = null;
        if (lastFrame != null) {
            hope = BongFHexUtil.concat(lastFrame, frame);
        } else {
            hope = frame;
        }
        int len = hope.length;
        // 三个连续的0字节表示数据结束
        boolean isEnd = len >= 3 && (hope[len - 1] & 0xff) == 0 && (hope[len - 2] & 0xff) == 0 && (hope[len - 3] & 0xff) == 0;
        lastFrame = frame;
        if (length == 0) {
            // Copied because frames is cleared next and refilled by later calls.
            final List<byte[]> group = new ArrayList<>(frames);
            frames.clear();
            frameGroups.add(group);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    r.onReceivePerFrame(group);
                }
            });
        }
        if (isEnd) {
            if (length != 0) {
                Log.e("FDetailReadRequest", "deliverPerFrame: 收发包异常 byte length = " + length);
            }
            // Returns true when the terminator is seen, even if the byte count did not reach 0; a
            // detached request also returns true, above.
            return true;
        }
        return false;
    }

    public void deliverAll() {
        final XDetailResponse r = (XDetailResponse) response;
        response = null;
        if (r == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                r.onReceive(frameGroups);
            }
        });
    }

}
