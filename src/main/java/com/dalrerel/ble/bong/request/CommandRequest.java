/*
 * A request that only sends payloads; its results come solely through the inherited notifySuccess
 * and notifyError.
 */
package com.dalrerel.ble.bong.request;

public class CommandRequest extends BaseRequest {

    public CommandRequest(byte[] payload, XResponse response) {
        this(new byte[][]{payload}, response);
    }

    public CommandRequest(byte[][] payloads, XResponse response) {
        super(payloads, response);
    }
}
