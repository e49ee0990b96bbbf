/*
 * Reads one characteristic, named by its service and characteristic UUID, instead of sending
 * payloads, so payloads stays null. Each value read is forwarded to the response on the main
 * thread.
 */
package com.dalrerel.ble.bong.request;

import java.util.UUID;

/**
 * 固件指定Uuid读取实现
 */
public class UuidReadRequest extends BaseRequest {

    private UUID serviceUuid;
    private UUID characteristicUuid;

    public UuidReadRequest(UUID serviceUuid,
                           UUID characteristicUuid,
                           XResponse response) {
        super(null, response);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    public void deliver(final byte[] frame) {
        // The constructor accepts any XResponse, but this cast requires an XPerReadResponse once a
        // frame is delivered.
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

    public UUID getServiceUuid() {
        return serviceUuid;
    }

    public UUID getCharacteristicUuid() {
        return characteristicUuid;
    }

}
