/*
 * Android service that connects to one Bluetooth LE device through a BleManager supplied by a
 * subclass, and reports connection, discovery, bonding and error events as broadcast intents.
 * onStartCommand reads the device address from the start intent and begins the connection. The
 * manager then calls the BleManagerCallbacks methods here, which update the shared address, name
 * and connected fields and broadcast the new state. Bound clients read those fields, or
 * disconnect, through LocalBinder. onCreate must run before onStartCommand, because it creates the
 * manager and registers this service as its callback target.
 */
package com.privilor.cic.bleprofile;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.privilor.libbodyfat.bleprofile.BleManager;
import com.privilor.libbodyfat.bleprofile.BleManagerCallbacks;

public abstract class CICBleProfileService extends Service implements BleManagerCallbacks {
	/**
	 * Set from the start intent and cleared on disconnect or destroy; both LocalBinder and the
	 * service-level getters read it.
	 */
	private String deviceAddress;
	private String deviceName;
	/**
	 * True only from onDeviceConnected until the next disconnect, link loss or destroy.
	 */
	private boolean connected;

	private BleManager<BleManagerCallbacks> bleManager;

	/**
	 * 绑定该服务
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return createBinder();
	}

	/**
	 * Subclasses override this to hand out their own binder type, and onBind returns whatever it
	 * gives.
	 */
	protected LocalBinder createBinder() {
		return new LocalBinder();
	}

	public class LocalBinder extends Binder {

		/** Returns the device address. */
		public String getDeviceAddress() {
			return deviceAddress;
		}

		/** Returns the device name. */
		public String getDeviceName() {
			return deviceName;
		}

		/** Returns true if the device is connected. */
		public boolean isConnected() {
			return connected;
		}

		/** Disconnects from the device. */
		public final void disconnect() {
			// With no connection there is nothing for the manager to close, so the disconnected
			// handler runs directly: it clears the fields, broadcasts state 0 and stops the
			// service.
			if (!connected) {
				onDeviceDisconnected();
				return;
			}

			final Intent intent = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE_cic");
			// State 3 is broadcast before the manager is asked to disconnect, so receivers get it
			// ahead of any callback that the disconnect triggers.
			intent.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE_cic", 3);
			sendBroadcast(intent);

			bleManager.disconnect();
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		// createBleManager is abstract and must return a non-null manager; registering this
		// service as its callbacks routes every later event into the overrides below.
		bleManager = createBleManager();
		bleManager.setGattCallbacks(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("Suzy", "service started!");
		// With START_REDELIVER_INTENT returned below, the system redelivers the last start intent
		// after a process restart, so a restarted service gets its address back.
		if (intent == null || !intent.hasExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS_cic")) {
			throw new UnsupportedOperationException("No device address at EXTRA_DEVICE_ADDRESS key");
		}
		// obtain device data
		deviceAddress = intent.getStringExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS_cic");

		// broadcast 'connecting' event
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE_cic");
		broadcast.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE_cic", 2);
		sendBroadcast(broadcast);

		// connect
		final BluetoothManager manager = (BluetoothManager)getSystemService(BLUETOOTH_SERVICE);
		final BluetoothAdapter adapter = manager.getAdapter();
		// getRemoteDevice throws IllegalArgumentException for a malformed address, and the name
		// the system returns can be null.
		final BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);
		deviceName = device.getName();

		// Runs after the address and name are set and before connect, so a subclass hook can read
		// both.
		prepareConnection();

		bleManager.connect(this, device);

		return START_REDELIVER_INTENT;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes the system call onRebind when a client binds again.
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 关闭GATT链接
		bleManager.closeBluetoothGatt();
		bleManager = null;
		deviceAddress = null;
		deviceName = null;
		connected = false;
	}

	@Override
	public void onDeviceConnected() {
		connected = true;
		final Intent intent = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE_cic");
		intent.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE_cic", 1);
		// The address and name are sent along with state 1, so a receiver does not need the binder
		// to learn them.
		intent.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS_cic", deviceAddress);
		intent.putExtra("com.icare.itmp.EXTRA_DEVICE_NAME_cic", deviceName);
		sendBroadcast(intent);
	}

	@Override
	public void onDeviceDisconnected() {
		connected = false;
		// Unlike link loss, a disconnect drops the stored device and ends the service.
		deviceAddress = null;
		deviceName = null;

		final Intent intent = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE_cic");
		intent.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE_cic", 0);
		sendBroadcast(intent);

		// 关闭AndroidService
		stopSelf();
	}

	@Override
	public void onLinklossOccur() {
		// Only the flag is cleared: the address and name stay, and the service keeps running.
		connected = false;

		final Intent intent = new Intent("com.icare.itmp.BROADCAST_CONNECTION_STATE_cic");
		intent.putExtra("com.icare.itmp.EXTRA_CONNECTION_STATE_cic", -1);
		sendBroadcast(intent);
	}

	@Override
	public void onServicesDiscovered(final boolean optionalServicesFound) {
		final Intent intent = new Intent("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED_cic");
		// Primary is always reported as true here; only the optional flag comes from the manager.
		intent.putExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY_cic", true);
		intent.putExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY_cic", optionalServicesFound);
		sendBroadcast(intent);
	}

	@Override
	public void onDeviceNotSupported() {
		final Intent intent = new Intent("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED_cic");
		intent.putExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY_cic", false);
		intent.putExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY_cic", false);
		sendBroadcast(intent);
	}

	@Override
	public void onBondingRequired() {
		final Intent intent = new Intent("com.icare.itmp.BROADCAST_BOND_STATE_cic");
		intent.putExtra("com.icare.itmp.EXTRA_BOND_STATE_cic", BluetoothDevice.BOND_BONDING);
		sendBroadcast(intent);
	}

	@Override
	public void onBonded() {
		final Intent intent = new Intent("com.icare.itmp.BROADCAST_BOND_STATE_cic");
		intent.putExtra("com.icare.itmp.EXTRA_BOND_STATE_cic", BluetoothDevice.BOND_BONDED);
		sendBroadcast(intent);
	}

	@Override
	public void onError(final String message, final int errorCode) {
		final Intent broadcast = new Intent("com.icare.itmp.BROADCAST_ERROR_cic");
		broadcast.putExtra("com.icare.itmp.EXTRA_ERROR_MESSAGE_cic", message);
		broadcast.putExtra("com.icare.itmp.EXTRA_ERROR_CODE_cic", errorCode);
		sendBroadcast(broadcast);

		// After the error is broadcast, the service disconnects and stops, so a single error ends
		// the session.
		bleManager.disconnect();
		stopSelf();
	}
	
	/**
	 * Returns the device address.
	 * @return the device address
	 */
	public String getDeviceAddress2() {
		// Reads the same fields as the binder getters, for callers that hold the service itself.
		return deviceAddress;
	}

	/**
	 * Returns the device name.
	 * @return the device name
	 */
	public String getDeviceName2() {
		return deviceName;
	}

	/** Returns true if the device is connected. */
	public boolean isConnected2() {
		return connected;
	}


	/**
	 * Should return the correct implementation of the {@link BleManager} extended class.
	 * @return the manager object
	 */
	protected abstract BleManager createBleManager();

	/**
	 * Sub classes may override this method to add some pre-connection instructions.
	 * This method is called just after the device was assigned and before connecting.
	 */
	protected void prepareConnection() {
		// empty implementation
	}
}
