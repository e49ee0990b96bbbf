/*
 * Contract for a Bluetooth LE connection handler that reports to callbacks of type E;
 * BleProfileService sets the callbacks first, then connects, and later closes the GATT.
 */
package com.privilor.libbodyfat.bleprofile;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public interface BleManager<E extends BleManagerCallbacks> {

	void setGattCallbacks(E callbacks);

	void closeBluetoothGatt();

	void connect(Context context, BluetoothDevice device);

	void disconnect();
}
