/*
 * Events a BleManager reports to its owner; BleProfileService handles each one by sending a
 * broadcast, and its onDeviceDisconnected and onError also stop the service.
 */
package com.privilor.libbodyfat.bleprofile;

public interface BleManagerCallbacks {

	void onError(final String message, final int errorCode);

	void onDeviceConnected();
	
	void onDeviceDisconnected();
	
	void onLinklossOccur();
	
	void onServicesDiscovered(final boolean optionalServicesFound);
	
	void onDeviceNotSupported();
	
	void onBondingRequired();

	void onBonded();
}
