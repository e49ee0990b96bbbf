/*
 * Base Android service that owns one BleManager, receives all of its callbacks and turns each into
 * a broadcast intent for the app. onCreate builds the manager through the subclass's
 * createBleManager and registers the service as its callbacks; onStartCommand then reads the
 * device address, resolves the device and connects. The callbacks update the connected flag and
 * the device fields, which both the service and its LocalBinder read. Connection state goes out as
 * codes: 2 on start, 1 connected, 0 disconnected, -1 link loss, and 3 from the binder's
 * disconnect.
 */
package com.privilor.libbodyfat.bleprofile;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.privilor.hxs.util.Logger;

public abstract class BleProfileService extends Service implements BleManagerCallbacks {

	/**
	 * Set in onStartCommand and cleared to null by onDeviceDisconnected and onDestroy, so a
	 * disconnect broadcast never carries them.
	 */
	private String deviceAddress, deviceName;
	/**
	 * True only from onDeviceConnected until a disconnect, a link loss or onDestroy.
	 */
	private boolean connected;
	/**
	 * Created once in onCreate and nulled in onDestroy; onError and LocalBinder.disconnect call
	 * it, so they rely on running between those two points.
	 */
	private BleManager<BleManagerCallbacks> bleManager;

	@Override
	public IBinder onBind(final Intent intent) {
		// Every bind gets a fresh binder from createBinder, which subclasses can override to
		// return their own LocalBinder subclass.
		return createBinder();
	}

	protected LocalBinder createBinder() {
		return new LocalBinder();
	}

	/**
	 * As an inner class it reads the service's fields live, so a bound client always sees the
	 * current state rather than a snapshot.
	 */
	public class LocalBinder extends Binder {

		public String getDeviceAddress() {
			return deviceAddress;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public boolean isConnected() {
			return BleProfileService.this.connected;
		}

		/**
		 * If no link is up, this goes straight to onDeviceDisconnected, which broadcasts 0 and
		 * stops the service. Otherwise it broadcasts 3 first and then asks the manager to drop the
		 * link. It is final, so subclasses keep this order.
		 */
		public final void disconnect() {
			if (!connected) {
				BleProfileService.this.onDeviceDisconnected();
			} else {
				final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE");
				broadcast.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", 3);
				sendBroadcast(broadcast);

				bleManager.disconnect();
			}
		}
	}

	protected abstract BleManager createBleManager();

	@Override
	public boolean onUnbind(final Intent intent) {
		// Returning true tells Android to call onRebind when clients bind again after all of them
		// have unbound.
		return true;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// The manager must exist and know its callbacks before onStartCommand connects; Android
		// always runs onCreate first.
		bleManager = createBleManager();
		bleManager.setGattCallbacks(this);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		Log.i("Nola", "service started!");
		// A null intent or a missing address extra ends in the UnsupportedOperationException below
		// instead of a connection attempt.
		if (intent != null && intent.hasExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS")) {
			deviceAddress = intent.getStringExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS");
			final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE");
			broadcast.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", 2);
			sendBroadcast(broadcast);

			// obtain the device and connect to it
			BluetoothDevice device = null;
		// Any failure here, such as an invalid address, is printed and reported as a disconnect. The
		// state 2 broadcast has already gone out by then.
		try {
			device = ((BluetoothManager) getSystemService(BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice(deviceAddress);
			deviceName = device.getName();
			// The subclass hook runs after deviceName is known and just before connect.
			prepareConnection();
			bleManager.connect(this, device);
		} catch (Exception e) {
			e.printStackTrace();
			onDeviceDisconnected();
		}
		} else {
			throw new UnsupportedOperationException("No device address at EXTRA_DEVICE_ADDRESS key");
		}
		// If the process is killed, Android restarts the service and redelivers this same intent,
		// so the connection is retried to the same address.
		return Service.START_REDELIVER_INTENT;
	}

	protected void prepareConnection() {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		bleManager.closeBluetoothGatt();
		bleManager = null;
		deviceAddress = deviceName = null;
		connected = false;
	}
	
	public String getDeviceAddress() {
		return deviceAddress;
	}
	
	public String getDeviceName() {
		return deviceName;
	}
	
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void onDeviceConnected() {
		// The flag is set before the broadcast, so a receiver that queries the binder already sees
		// true.
		connected = true;
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE");
		broadcast.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", 1);
		broadcast.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS", deviceAddress);
		broadcast.putExtra("com.icare.itmp.EXTRA_DEVICE_NAME", deviceName);
		sendBroadcast(broadcast);
	}

	@Override
	public void onDeviceDisconnected() {
		connected = false;
		// The fields are cleared before the broadcast, so state 0 carries no address or name;
		// stopSelf then ends the service.
		deviceAddress = deviceName = null;
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE");
		broadcast.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", 0);
		sendBroadcast(broadcast);

		// close the service
		stopSelf();
	}
	
	@Override
	public void onLinklossOccur() {
		// Unlike a disconnect, a link loss keeps the address and the name and leaves the service
		// running.
		connected = false;
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE");
		broadcast.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", -1);
		sendBroadcast(broadcast);
	}

	@Override
	public void onServicesDiscovered(final boolean optionalServicesFound) {
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED");
		// The primary flag is true here and false in onDeviceNotSupported, so receivers tell the
		// two cases apart by that extra.
		broadcast.putExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY", true);
		broadcast.putExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY", optionalServicesFound);
		sendBroadcast(broadcast);
	}

	@Override
	public void onDeviceNotSupported() {
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED");
		broadcast.putExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY", false);
		broadcast.putExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY", false);
		sendBroadcast(broadcast);
	}

	@Override
	public void onBondingRequired() {
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_BOND_STATE");
		broadcast.putExtra("com.icare.itmp.EXTRA_BOND_STATE", BluetoothDevice.BOND_BONDING);
		sendBroadcast(broadcast);
	}

	@Override
	public void onBonded() {
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_BOND_STATE");
		broadcast.putExtra("com.icare.itmp.EXTRA_BOND_STATE", BluetoothDevice.BOND_BONDED);
		sendBroadcast(broadcast);
	}

	@Override
	public void onError(final String message, final int errorCode) {
		Logger.logError("message:" + message + " code:" + errorCode);
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_ERROR");
		broadcast.putExtra("com.icare.itmp.EXTRA_ERROR_MESSAGE", message);
		broadcast.putExtra("com.icare.itmp.EXTRA_ERROR_CODE", errorCode);
		sendBroadcast(broadcast);
		
		// The error broadcast goes out first; the manager is then told to disconnect and the
		// service is stopped, without a state 0 broadcast from this method.
		bleManager.disconnect();
		stopSelf();
	}
}
