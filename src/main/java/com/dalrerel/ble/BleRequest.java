package com.dalrerel.ble;

/**
 * One queued exchange with the band.
 */
public abstract class BleRequest {
    public abstract void notifyError(Exception e);
}
