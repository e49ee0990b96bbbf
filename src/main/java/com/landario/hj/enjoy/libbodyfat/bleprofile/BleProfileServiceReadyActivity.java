package com.landario.hj.enjoy.libbodyfat.bleprofile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.libbodyfat.impl.OnBodyFatDataListener;
import com.landario.hj.enjoy.libbodyfat.scan.ScannerFragment;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.nowy.viewpagerlist.libbodyfat.R;

import java.util.UUID;

/**
 * @param <E>
 */
public abstract class BleProfileServiceReadyActivity<E extends BleProfileService.LocalBinder> extends FragmentActivity
		implements OnBodyFatDataListener,ScannerFragment.OnDeviceSelectedListener{
	
	
	/** A request code when we want to enable Bluetooth .*/
	protected static final int REQUEST_ENABLE_BT = 2;
	/**
	 * Assigned only in autoConnect; leScanCallback dereferences it, so scanning must start through
	 * that method.
	 */
	BluetoothAdapter mBluetoothAdapter;
	
	
	/** Set once auto connect has picked a device */
	public boolean isConnect;
	
	/**
	 * Returns UUID filter used to filter out available devices that does not have such UUID in the advertising packet.
	 * @return the UUID
	 */
	protected abstract UUID getFilterUUID();
	
	protected abstract void onServiceBinded(E binder);
	protected abstract void onServiceUnbinded();
	protected abstract void setDefaultUI();
	protected abstract Class<? extends BleProfileService> getServiceClass();
	protected abstract int getAboutTextId();
	
	
	
	/**
	 * Registered on the Application context in onCreate and unregistered there in onDestroy; both
	 * calls must use this same instance.
	 */
	private BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();

			if ("com.icare.itmp.BROADCAST_CONNECTION_STATE".equals(action)) {
				// A missing extra defaults to 0 and is handled as a disconnect.
				final int state = intent.getIntExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", 0);
				// 1: connected, 0: disconnected, -1: link loss
				switch (state) {
				case 1:
					onDeviceConnected();
					break;
				case 0:
					onDeviceDisconnected();
					break;
				case -1:
					onLinklossOccur();
					break;
				default:
					// there should be no other actions
					break;
				}
			} else if ("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED".equals(action)) {
				// Without the primary service the device is reported as not supported; the
				// secondary flag becomes optionalServicesFound.
				final boolean primaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY", false);
				final boolean secondaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY", false);

				if (primaryService)
					onServicesDiscovered(secondaryService);
				else
					onDeviceNotSupported();
			} else if ("com.icare.itmp.BROADCAST_BOND_STATE".equals(action)) {
				// Only BONDING and BONDED are handled; BOND_NONE, which is also the default when
				// the extra is missing, is ignored.
				final int state = intent.getIntExtra("com.icare.itmp.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
				switch (state) {
				case BluetoothDevice.BOND_BONDING:
					onBondingRequired();
					break;
				case BluetoothDevice.BOND_BONDED:
					onBonded();
					break;
				}
			} else if ("com.icare.itmp.BROADCAST_ERROR".equals(action)) {
				final String message = intent.getStringExtra("com.icare.itmp.EXTRA_ERROR_MESSAGE");
				// The message extra may be absent, in which case onError shows "null (code)".
				final int errorCode = intent.getIntExtra("com.icare.itmp.EXTRA_ERROR_CODE", 0);
				onError(message, errorCode);
			}
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ensureBLESupported();
		// The enable request does not block: onInitialize and receiver registration still run,
		// even after ensureBLESupported has called finish().
		if (!isBLEEnabled())
			showBLEDialog();

		onInitialize();

		// set the connection status broadcast receiver
		getApplication().registerReceiver(mCommonBroadcastReceiver, makeIntentFilter());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// bind to the service
		final Intent service = new Intent(this, WBYService.class);
		// Flags 0 bind only to an already running service and do not create it; startService in
		// onDeviceSelected or connectService does that.
		bindService(service, mServiceConnection, 0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Throws IllegalArgumentException when not bound; mService is then left as is and
			// onServiceUnbinded is skipped.
			unbindService(mServiceConnection);
			mService = null;
			onServiceUnbinded();
		} catch (IllegalArgumentException e) {
			// do nothing - sometimes the service is killed by the system, but Activity keep alive. In that cases unbinding would cause warning.
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getApplication().unregisterReceiver(mCommonBroadcastReceiver);
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.stopLeScan(leScanCallback);
	}

	/**
	 * Ensures that BLE is supported on the device. If not, a toast with appropriate message is shown and Activity finishes.
	 */
	private void ensureBLESupported() {
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			// BLE is not supported on the device
			Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Checks whether Bluetooth Adapter is enabled.
	 */
	protected boolean isBLEEnabled() {
		final BluetoothAdapter adapter = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		return adapter != null && adapter.isEnabled();
	}

	/**
	 * Shows the Enable Bluetooth dialog.
	 */
	protected void showBLEDialog() {
		final Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
	}

	/**
	 * This method could be used to do some work before creating references to GUI components etc.
	 */
	protected void onInitialize() {
	}

	private static IntentFilter makeIntentFilter() {
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.icare.itmp.BROADCAST_CONNECTION_STATE");
		intentFilter.addAction("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED");
		intentFilter.addAction("com.icare.itmp.BROADCAST_BOND_STATE");
		intentFilter.addAction("com.icare.itmp.BROADCAST_ERROR");
		return intentFilter;
	}

	/**
	 * Returns the binder implementation.
	 */
	
	protected BleProfileService.LocalBinder getService() {
		return mService;
	}
	private E mService;

	
	@Override
	protected void onResume() {
		super.onResume();

		// Every resume with a bound service drops the device link.
		if (mService != null)
			mService.disconnect();
	}

	public void onConnectClicked(final View view) {
		if (isBLEEnabled()) {
			stopLeScan();
			// With no bound service the button opens the scanner; otherwise it acts as disconnect.
			if (mService == null) {
				setDefaultUI();
				showDeviceScanningDialog(getFilterUUID(), isCustomFilterUUID());
			} else {
				mService.disconnect();
			}
		} else {
			showBLEDialog();
		}
	}
	/**
	 * Returns true if given filter UUID is not standard (from Bluetooth SIG).
	 * @return true if used non standard UUID
	 */
	protected boolean isCustomFilterUUID() {
		return false;
	}
	
	/**
	 * Used for auto connect
	 */
	
	BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback(){
		@Override
		public void onLeScan(BluetoothDevice device, int rssi,byte[] scanRecord) {
			String name=device.getName();
			if(name!=null){
				Log.d("onConnectClickedDr", device.getAddress()+" , "+name
					+" , "+device.getType() +" , "+device.getUuids() +" , rssi :"+rssi);
				// The flag lets only the first "SWAN" device through, since results may keep
				// arriving before the scan stops.
				if(name.equals("SWAN")&&!isConnect){
					isConnect=true;
					mBluetoothAdapter.cancelDiscovery();
					mBluetoothAdapter.stopLeScan(leScanCallback);
					onDeviceSelected(device, device.getName());
				}
			}
		}
	};
	
	public void autoConnect(){
		if (isBLEEnabled()) {
		    final BluetoothManager bluetoothManager =
		            (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		    mBluetoothAdapter = bluetoothManager.getAdapter();
		    
		    // mBluetoothAdapter must be assigned before this, because the callback uses it to stop
		    // the scan.
		    mBluetoothAdapter.startLeScan(leScanCallback);
		} else {
			showBLEDialog();
		}
	}
	
	
	
	//send time to the connected device
	public void onSendTime(final View view) {
		if (isBLEEnabled()) {
			// getService returns null while unbound, so no time is sent then.
			if((WBYService.WBYBinder)getService()!=null){
				((WBYService.WBYBinder)getService()).sendTime();
			}
		} else {
			showBLEDialog();
		}
	}
			
	/**
	 * Shows dialog with list of available devices filtered by the given UUID.
	 * @param uuid the UUID used to filter devices
	 * @param customUuid set to true if you have used custom UUID in the {@link #getFilterUUID()}.
	 */
	private void showDeviceScanningDialog(UUID uuid, boolean customUuid) {
		final ScannerFragment dialog = ScannerFragment.getInstance(this, uuid, customUuid);
		dialog.show(getFragmentManager(), "scan_fragment");
	}

	//Called when a device is connected
	public void onDeviceConnected() {
	}
	
	/**
	 * This is called when a device has been disconnected. 
	 */
	public void onDeviceDisconnected() {
		LogUtil2.log("Robin", "onDeviceDisconnected");
	}
	

	/**
	 * Called when the link to the device has been lost.
	 */
	public void onLinklossOccur() {
	}
	
	/**
	 * Called when service discovery has finished. Primary services has been found.
	 * @param optionalServicesFound true if some of the optional services of the profile were found on the device. Otherwise it's false.
	 */
	public abstract void onServicesDiscovered(boolean optionalServicesFound);
	
	public void onBondingRequired() {
	}
	
	public void onBonded() {
	}
	
	/**
	 * This method is called when the service discovery has finished but the primary service has not been found.
	 */
	public void onDeviceNotSupported() {
	}
	
	/**
	 * Callback of the error that has occurred.
	 * @param message the error message
	 * @param errorCode error internal code
	 */
	public void onError(final String message, final int errorCode) {
		showToast(message + " (" + errorCode + ")");
		// Any reported error is also handled as a disconnect.
		onDeviceDisconnected();
	}
	
	protected void showToast(final String message) {
		// Posts to the UI thread so this can be called from broadcast or binder threads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BleProfileServiceReadyActivity.this, message, Toast.LENGTH_LONG).show();
			}
		});
	}

	protected void showToast(final int messageResId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BleProfileServiceReadyActivity.this, messageResId, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Returns the default device name.
	 * @return the default device name
	 */
	protected abstract int getDefaultDeviceName();
	
	@Override
	public void onDialogCanceled() {
	}
	/**
	 * call when a device is selected
	 *
	 * @param device
	 */
	@Override
	public void onDeviceSelected(final BluetoothDevice device, final String name) {
		LogUtil2.logMessage("name:"+name+" ,address:"+device.getAddress());
		saveDeviceInfo(name, device.getAddress());
		onDialogDeviceSelected();

		final Intent service = new Intent(this, WBYService.class);
		// startService keeps the service alive past unbinding; the service reads the device
		// address from this extra.
		service.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS",device.getAddress());
		startService(service);
		bindService(service,mServiceConnection,0);
	}
	/**
	 * save the information of bluetooth device
	 * @param name
	 * @param address
	 */
	public abstract void saveDeviceInfo(String name, String address);
	/**
	 * call when a device is selected and start connecting service 
	 */
	public abstract void onDialogDeviceSelected();
	/**
	 * start the service which connect to bluetooth device
	 * @param address
	 */
	public void connectService(final String address){
		
		// Same start-and-bind sequence as onDeviceSelected, but without saving device info.
		onDialogDeviceSelected();
		final Intent service = new Intent(this, WBYService.class);
		service.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS",address);
		startService(service);
		bindService(service,mServiceConnection,0);
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(final ComponentName name, final IBinder service) {
			// Both casts assume the bound service is WBYService; the cast to E is unchecked and
			// fails only where E is used.
			binder = (WBYService.WBYBinder) service;
			mService = (E) service;
			onServiceBinded(mService);

			// and notify user if device is connected
			if (mService.isConnected())
				onDeviceConnected();
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			mService = null;
			onServiceUnbinded();
		}
	};

	private WBYService.WBYBinder binder = null;

	/**
	 * Checks whether the service is bound
	 * @return
	 */
	protected boolean isDeviceConnected() {
		// True as soon as the service is bound, even if no device link is up.
		return mService != null;
	}

	/**
	 * Stops the scan.
	 */
	 
	protected abstract void stopLeScan();

	
	/**
	 * Starts scanning for Bluetooth devices.
	 *
	 */
	 
	protected abstract void startLeScan(final BluetoothDevice device, final String name);
}
