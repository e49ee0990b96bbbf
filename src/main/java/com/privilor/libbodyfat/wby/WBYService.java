/*
 * Android bound service that owns a WBYManager for a body fat scale and passes that manager's
 * callbacks on to a single OnBodyFatDataListener. createBleManager builds the manager and keeps it
 * in bleManager; history reads and user-info writes go through that field, so they need it to have
 * run first. Scale data arrives through the WBYManagerCallbacks methods and is dropped while no
 * listener is set. The bound flag follows bind, rebind and unbind, and a broadcast receiver
 * registered for the service's lifetime disconnects when connected, otherwise stopping the
 * service.
 */
package com.privilor.libbodyfat.wby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.privilor.cic.entity.SportData;
import com.privilor.libbodyfat.bleprofile.BleManager;
import com.privilor.libbodyfat.bleprofile.BleProfileService;
import com.privilor.libbodyfat.entity.WBYBleManager;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;
import com.privilor.libbodyfat.impl.OnBodyFatDataListener;

import java.util.ArrayList;

public class WBYService extends BleProfileService implements WBYManagerCallbacks {

    /**
     * Binder handed to clients so they can reach this service instance and its stored history
     * directly.
     */
    public class WBYBinder extends LocalBinder {

        public WBYService getService() {
            return WBYService.this;
        }

        public ArrayList<BodyFatData> getHistoryList(){
            return getBodyFatHistory();
        }

        public void sendTime() {
        }
    }

    /**
     * Single instance, so every createBinder call returns the same binder.
     */
    private final WBYBinder localBinder = new WBYBinder();

    private WBYManager bleManager;
    /**
     * True after onBind or onRebind, false after onUnbind; public so outside code can read it.
     */
    public boolean bound;
    private OnBodyFatDataListener listener;

    private BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Disconnects through this service's own binder when a link is up; with no link there
            // is nothing to close, so the service stops itself.
            if (isConnected()) {
                createBinder().disconnect();
            } else {
                stopSelf();
            }
        }
    };

    /**
     * bleManager is assigned only in createBleManager, so this needs that method to have run.
     */
    public ArrayList<BodyFatData> getBodyFatHistory() {
        return bleManager.getHistoryData();
    }

    public void setListener(OnBodyFatDataListener listener) {
        this.listener = listener;
    }

    @Override
    protected LocalBinder createBinder() {
        return localBinder;
    }

    @Override
    protected BleManager<WBYManagerCallbacks> createBleManager() {
        bleManager = new WBYManager();
        return bleManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final IntentFilter filter = new IntentFilter();
        registerReceiver(disconnectReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // service is destroyed.
        unregisterReceiver(disconnectReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return super.onBind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        bound = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        bound = false;
        return super.onUnbind(intent);
    }

    @Override
    public void setBodyFatData(byte type, int code, BodyFatData bodyFatData) {
        // The same null check guards every relay method below, so callbacks arriving before
        // setListener are lost.
        if (listener != null) {
            listener.getBodyFatData(type, code, bodyFatData);
        }
    }

    public void sendUserInfos(UserInfos userInfos) {
        // Sends the given info to the scale with 1 as the first argument; it does not change the
        // userInfos field that getUserInfo returns.
        bleManager.writeUserInfos(1, userInfos);
    }

    /**
     * Starts as a default-constructed instance, so getUserInfo returns non-null unless setUserInfo
     * is passed null.
     */
    private UserInfos userInfos = new UserInfos();

    @Deprecated
    public void setUserInfo(UserInfos userInfos) {
        this.userInfos = userInfos;
    }

    @Override
    public UserInfos getUserInfo() {
        return this.userInfos;
    }

    @Override
    public void setADC(double adc) {
        if (listener != null)
            listener.getADC(adc);
    }

    @Override
    public void setResult(String result) {
        if (listener != null)
            listener.getResult(result);
    }

    @Override
    public void setAicareWei(WBYBleManager aicareWei) {
        if (listener != null)
            listener.getAicareWei(aicareWei);
    }

    @Override
    public void onCINCOMevent(SportData mScmSportData) {
        if (listener != null)
            listener.onCINCOMevent(mScmSportData);
    }
}
