/*
 * Callback that receives one found ICWDevice per call.
 */
package com.jalmerel.icomwellblesdk.listener;

import com.jalmerel.icomwellblesdk.entity.ICWDevice;

public interface OnDeviceFoundCallback {

    public void onDeviceFound(ICWDevice device);

}
