/*
 * Entry point that owns one BLE manager chosen by device type and lazily builds the higher-level
 * managers on top of it. connect2 must run before getBongManager or getBong5Manager, which throw
 * IllegalStateException while no BLE manager exists. disconnect quits the BLE manager and drops
 * all three references, so the next connect2 starts afresh. The device defaults to BONG4.
 */
package com.dalrerel.sdk;

import android.app.Application;
import android.util.Log;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.codec.Fit2BleManager;
import com.dalrerel.ble.x.Bong4BleManager;
import com.dalrerel.ble.bongf.protocol.Bong5BleManager;

public class BongClient {

    private Application application;
    private BleManager bleManager;
    private BongManager bongManager;
    private Bong5Manager bong5Manager;
    private Device device = Device.BONG4;

    public BongClient(Application application) {
        this.application = application;
    }

    /**
     * Takes effect on the next connect2; a manager already built in getBongManager is
     * dropped there when the BLE manager type changes.
     */
    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Reuses the current BLE manager when its class already matches the device, keeping any cached
     * managers. Otherwise it disconnects first, so managers bound to the old BLE manager are not
     * kept. FIT2 and BONG5 get their own classes; every other device, FIT included, gets
     * Bong4BleManager.
     */
    public void connect2(String address, final BLEInitCallback callback) {
        if (device == Device.FIT2) {
            if (bleManager == null || !(bleManager instanceof Fit2BleManager)) {
                disconnect();
                bleManager = new Fit2BleManager(application);
            }
        } else if (device == Device.BONG5) {
            if (bleManager == null || !(bleManager instanceof Bong5BleManager)) {
                disconnect();
                bleManager = new Bong5BleManager(application);
            }
        } else if (bleManager == null || !(bleManager instanceof Bong4BleManager)) {
            disconnect();
            bleManager = new Bong4BleManager(application);
        }
        bleManager.connect(address, new BLEInitCallback() {
            @Override
            public void onSuccess() {
                // Only devices other than FIT2, FIT and BONG5 get their clock synced after
                // connecting. The caller's onSuccess is called right after syncBongTime is
                // invoked, and BongClientSyncCallback ignores the sync result.
                if (device != Device.FIT2 && device != Device.FIT && device != Device.BONG5) {
                    getBongManager().syncBongTime(new BongClientSyncCallback(BongClient.this));
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public boolean onFailure(int errorType) {
                if (callback != null) {
                    callback.onFailure(errorType);
                }
                // Returns false to the BLE manager whatever the outer callback returns.
                return false;
            }
        });
    }

    public BleManager getBleManager() {
        return bleManager;
    }

    public synchronized BongManager getBongManager() {
        if (bleManager == null) {
            Log.e("Bong", "createBongManager: mBleManager is null ,you must call connect(address,callback) first");
            throw new IllegalStateException("createBongManager: mBleManager is null ,you must call connect(address,callback) at before");
        } else {
            // Built once per connection: FIT2 gets FitDataClient, all other devices get
            // BongManagerImpl. A later setDevice does not rebuild it until disconnect clears it.
            if (bongManager == null) {
                if (device == Device.FIT2) {
                    bongManager = new FitDataClient(bleManager);
                } else {
                    bongManager = new BongManagerImpl(bleManager, device);
                }
            }
            return bongManager;
        }
    }

    public synchronized Bong5Manager getBong5Manager() {
        if (bleManager == null) {
            Log.e("Bong", "createBongManager: mBleManager is null ,you must call connect(address,callback) first");
            throw new IllegalStateException("createBongManager: mBleManager is null ,you must call connect(address,callback) at before");
        } else {
            if (bong5Manager == null) {
                // The device check runs only when building; once cached, the instance is returned
                // until disconnect.
                if (device != Device.BONG5) {
                    throw new IllegalStateException("only support bong5 , this device  is = " + device);
                }
                bong5Manager = new Bong5Commander(bleManager);
            }
            return bong5Manager;
        }
    }

    public void disconnect() {
        if (bleManager != null) {
            bleManager.quit();
            bleManager = null;
        }
        if (bongManager != null) {
            bongManager = null;
        }
        if (bong5Manager != null) {
            bong5Manager = null;
        }
    }

    public boolean isConnected() {
        // Returns false when no BLE manager exists.
        return bleManager != null ? bleManager.isConnected() : false;
    }

}
