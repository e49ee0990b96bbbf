/*
 * Callback that receives one BLEListenerData result from the BLE layer.
 */
package com.jalmerel.icomwellblesdk.listener;

import com.jalmerel.icomwellblesdk.entity.BLEListenerData;

public interface BLEResListener {
	
	public void listenerRes(BLEListenerData bleListenerData);

}
