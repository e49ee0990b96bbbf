/*
 * Events a Bluetooth connection reports: connect, disconnect, link loss, service discovery
 * results, unsupported device, bonding stages, and errors with a code.
 */
package com.landario.hj.enjoy.libbodyfat.bleprofile;

public interface BleManagerCallbacks {

	 void onDeviceConnected();

	 void onDeviceDisconnected();

	 void onLinklossOccur();

	 void onServicesDiscovered(boolean optionalServicesFound);

	 void onDeviceNotSupported();

	 void onBondingRequired();

	 void onBonded();

	 void onError(String message, int errorCode);
}
