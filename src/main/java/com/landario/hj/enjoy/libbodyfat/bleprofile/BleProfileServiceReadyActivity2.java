/*
 * Hosts a Bluetooth LE body-fat scale connection inside a Fragment and leaves UI and
 * device-specific steps to subclasses through abstract and empty hook methods. A device is reached
 * through autoConnect, which scans until a device named SWAN appears and then calls
 * onDeviceSelected, or through connectService with a known address. Both paths start WBYService
 * with the device address and then bind to it. Connection, service discovery, bond and error
 * events come back as broadcasts on the Application context and are turned into the matching hook
 * calls. The bound binder is held in mService, and the actions that use it check it for null
 * first.
 */
package com.landario.hj.enjoy.libbodyfat.bleprofile;

import android.app.Activity;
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.libbodyfat.impl.OnBodyFatDataListener;
import com.landario.hj.enjoy.libbodyfat.scan.ScannerFragment;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;

import java.util.UUID;

/**
 * E is the binder type handed to onServiceBinded; onServiceConnected casts the same IBinder to
 * both E and WBYService.WBYBinder, so the bound service must return a binder that is both.
 */
public abstract class BleProfileServiceReadyActivity2<E extends BleProfileService.LocalBinder> extends Fragment
        implements OnBodyFatDataListener, ScannerFragment.OnDeviceSelectedListener {

    /**
     * Request code for the enable-Bluetooth prompt. showBLEDialog starts the prompt from the host
     * Activity, so the result reaches that Activity's onActivityResult rather than this
     * Fragment's.
     */
    protected static final int REQUEST_ENABLE_BT = 2;

    /**
     * Set in onCreate and again in onCreateView. Every bind, system-service lookup and receiver
     * call goes through it, so none of them may run before onCreate.
     */
    protected Activity activity;
    /**
     * This is registered on the Application context in onCreateView and unregistered in onDestroy.
     * If BLE is unsupported it is never registered, and onDestroy then skips the unregister call.
     */
    private BroadcastReceiver mCommonBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if ("com.icare.itmp.BROADCAST_CONNECTION_STATE".equals(action)) {
                // A missing extra reads as 0, so a broadcast without a state is handled as a
                // disconnect.
                final int state = intent.getIntExtra("com.icare.itmp.EXTRA_CONNECTION_STATE", 0);

                // 1 = connected, 0 = disconnected, -1 = link loss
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
                // Both flags default to false. A broadcast without the primary flag is reported as
                // an unsupported device, and the secondary flag is only passed on as
                // optionalServicesFound.
                final boolean primaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_PRIMARY", false);
                final boolean secondaryService = intent.getBooleanExtra("com.icare.itmp.EXTRA_SERVICE_SECONDARY", false);

                if (primaryService) {
                    onServicesDiscovered(secondaryService);
                } else {
                    onDeviceNotSupported();
                }
            } else if ("com.icare.itmp.BROADCAST_BOND_STATE".equals(action)) {
                // The default BOND_NONE falls into the default branch, so only bonding and bonded
                // states reach a hook.
                final int state = intent.getIntExtra("com.icare.itmp.EXTRA_BOND_STATE", BluetoothDevice.BOND_NONE);
                switch (state) {
                    case BluetoothDevice.BOND_BONDING:
                        onBondingRequired();
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        onBonded();
                        break;
                    default:
                        // there should be no other actions
                        break;
                }
            } else if ("com.icare.itmp.BROADCAST_ERROR".equals(action)) {
                final String message = intent.getStringExtra("com.icare.itmp.EXTRA_ERROR_MESSAGE");
                // errorCode reads as 0 when the extra is absent.
                final int errorCode = intent.getIntExtra("com.icare.itmp.EXTRA_ERROR_CODE", 0);
                onError(message, errorCode);
            }
        }
    };
    /**
     * Binder from the last onServiceConnected, cleared in onServiceDisconnected and onStop;
     * isDeviceConnected and onConnectClicked read a non-null value as connected.
     */
    private E mService;
    private WBYService.WBYBinder binder = null;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @SuppressWarnings("unchecked")
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            binder = (WBYService.WBYBinder) service;
            mService = (E) service;
            // Subclasses receive the binder first. If the service already holds a link,
            // onDeviceConnected then fires so the UI catches up without waiting for a connection
            // broadcast.
            onServiceBinded(mService);
            if (mService.isConnected())
                onDeviceConnected();
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            // The system calls this only when the service connection is lost, not on a normal
            // unbind, which is why onStop clears mService and calls onServiceUnbinded itself.
            mService = null;
            onServiceUnbinded();
        }
    };
    /**
     * Only assigned by autoConnect; onDestroy stops the LE scan only when it is non-null.
     */
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Latch for leScanCallback: once true, later SWAN results are ignored until something sets it
     * back to false.
     */
    public boolean isConnect;
    BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results without a name are skipped, so unnamed advertisers can never match.
            String deviceName = device.getName();
            if (deviceName != null) {
                String s = device.getAddress() + " , " + deviceName + " , " + device.getType() + " , " + device.getUuids() + " , rssi :" + rssi;
                Log.d("onConnectClickedDr", s);

                // connect to the first "SWAN" scale found
                if (deviceName.equals("SWAN") && !isConnect) {
                    // Set before the scan is stopped, so any further callback for a matching
                    // device is ignored and only one device is selected.
                    isConnect = true;
                    mBluetoothAdapter.cancelDiscovery();
                    mBluetoothAdapter.stopLeScan(this);
                    onDeviceSelected(device, device.getName());
                }
            }

        }
    };

    /**
     * Lists the four actions that mCommonBroadcastReceiver handles; an action added there must
     * also be added here, or it is never delivered.
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.icare.itmp.BROADCAST_CONNECTION_STATE");
        intentFilter.addAction("com.icare.itmp.BROADCAST_SERVICES_DISCOVERED");
        intentFilter.addAction("com.icare.itmp.BROADCAST_BOND_STATE");
        intentFilter.addAction("com.icare.itmp.BROADCAST_ERROR");
        return intentFilter;
    }

    protected BleProfileService.LocalBinder getService() {
        return mService;
    }

    protected void onInitialize() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Receiver registration depends on BLE support, and onDestroy repeats the same check to
        // decide whether to unregister.
        if (ensureBLESupported()) {
            activity = getActivity();
            onInitialize();

            activity.getApplication().registerReceiver(mCommonBroadcastReceiver, makeIntentFilter());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Intent service = new Intent(activity, WBYService.class);
        // Flags 0 means no BIND_AUTO_CREATE, so this bind only connects once WBYService has been
        // started, for example by onDeviceSelected. Opening the screen alone does not launch the
        // service.
        activity.bindService(service, mServiceConnection, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unbindService throws IllegalArgumentException when nothing is bound. In that case
        // mService is left as it is and onServiceUnbinded is not called.
        try {
            activity.unbindService(mServiceConnection);
            mService = null;

            onServiceUnbinded();
        } catch (IllegalArgumentException e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a binder is held, each resume asks the service to disconnect the device.
        if (mService != null)
            mService.disconnect();
    }

    @Override
    public void onDestroy() {
        if (mBluetoothAdapter != null)
            mBluetoothAdapter.stopLeScan(leScanCallback);
        super.onDestroy();

        if (ensureBLESupported())
            activity.getApplication().unregisterReceiver(mCommonBroadcastReceiver);
    }


    /**
     * Works as a toggle. With no binder it resets the UI through setDefaultUI and opens scanning,
     * with a binder it asks the service to disconnect, and with Bluetooth off it only shows the
     * enable prompt.
     */
    public void onConnectClicked(View v) {
        if (isBLEEnabled()) {
            stopLeScan();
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
     * Fetches the adapter on each call and starts an LE scan whose callback connects to the first
     * device named SWAN; the scan runs until that match or onDestroy.
     */
    public void autoConnect() {
        if (isBLEEnabled()) {
            mBluetoothAdapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            mBluetoothAdapter.startLeScan(leScanCallback);

        } else {
            showBLEDialog();
        }
    }


    /**
     * Acts only when a binder is held, and that binder must be a WBYService.WBYBinder for the cast
     * to succeed.
     */
    public void onSendTime(View v) {
        if (isBLEEnabled()) {
            if (getService() != null) {
                ((WBYService.WBYBinder) getService()).sendTime();
            }
        } else {
            showBLEDialog();
        }
    }


    @Override
    public void onDeviceSelected(BluetoothDevice device, String name) {

        // Saves the chosen name and address, then starts WBYService with the address extra so the
        // service exists before bindService, whose flags 0 would not create it.
        LogUtil2.log("name:" + name + " ,address:" + device.getAddress());
        saveDeviceInfo(name, device.getAddress());
        onDialogDeviceSelected();
        final Intent service = new Intent(activity, WBYService.class);
        service.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS", device.getAddress());
        activity.startService(service);


        activity.bindService(service, mServiceConnection, 0);


    }

    public void connectService(String address) {
        // Runs the same start-then-bind sequence as onDeviceSelected for a known address, but
        // without calling saveDeviceInfo.
        onDialogDeviceSelected();
        final Intent service = new Intent(activity, WBYService.class);
        service.putExtra("com.icare.itmp.EXTRA_DEVICE_ADDRESS", address);
        activity.startService(service);
        activity.bindService(service, mServiceConnection, 0);
    }


    @Override
    public void onDialogCanceled() {
    }


    public void onDeviceConnected() {
    }

    /**
     * Called when the device has been disconnected.
     */
    public void onDeviceDisconnected() {
        LogUtil2.logWithTag("Alex",  "onDeviceDisconnected");
    }

    public void onLinklossOccur() {

    }

    protected abstract void setDefaultUI();

    /**
     * Called when the primary service has been discovered.
     *
     * @param optionalServicesFound
     */
    public abstract void onServicesDiscovered(final boolean optionalServicesFound);

    /**
     * Called when the device is bonding.
     */
    public void onBondingRequired() {
    }

    /**
     * Called when bluetooth Bonded.
     */
    public void onBonded() {
    }

    /**
     * Called when service has connected, but required service has not been found.
     */
    public void onDeviceNotSupported() {
    }

    /**
     * Called when some error occur.
     */
    public void onError(final String message, final int errorCode) {

        // For example, message "Timeout" with code 8 gives the toast text "Timeout (8)". The error
        // is then handled as a disconnect.
        showToast(message + " (" + errorCode + ")");
        onDeviceDisconnected();
    }

    protected void showToast(final String message) {
    }

    protected void showToast(final int messageResId) {

    }

    abstract protected int getDefaultDeviceName();

    abstract protected int getAboutTextId();

    abstract protected UUID getFilterUUID();

    protected boolean isCustomFilterUUID() {
        return false;
    }


    abstract protected void onServiceBinded(final E binder);

    abstract protected void onServiceUnbinded();

    abstract protected void startLeScan(BluetoothDevice device, String name);

    abstract protected void stopLeScan();

    abstract protected Class<? extends BleProfileService> getServiceClass();

    public abstract void onDialogDeviceSelected();

    public abstract void saveDeviceInfo(String name, String address);

    protected boolean isDeviceConnected() {
        // True whenever a binder is held, whether or not the device link itself is up.
        return mService != null;
    }

    private void showDeviceScanningDialog(final UUID filter, final boolean filterUUID) {
    }

    private boolean ensureBLESupported() {
        // Reads the activity field, so it cannot run before onCreate has set it.
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    protected boolean isBLEEnabled() {
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = bluetoothManager.getAdapter();
        // False when the device has no Bluetooth adapter or Bluetooth is switched off.
        return adapter != null && adapter.isEnabled();
    }


    protected void showBLEDialog() {
        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
    }

}
