/*
 * Callback reporting a device connection state change as an integer status.
 */
package com.jalmerel.icomwellblesdk.listener;

public interface OnDeviceConnectionStateChangeListener {
	
	public void onDeviceConnectionStateChanged(int status);
}
