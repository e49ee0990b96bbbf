/*
 * Contract for connecting to and disconnecting from a Bluetooth device, closing its GATT link, and
 * setting the E callbacks.
 */
package com.landario.hj.enjoy.libbodyfat.bleprofile;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public interface BleManager<E extends BleManagerCallbacks> {

	void connect(Context context, BluetoothDevice device);

	void disconnect();

	void setGattCallbacks(E callbacks);

	void closeBluetoothGatt();
}
