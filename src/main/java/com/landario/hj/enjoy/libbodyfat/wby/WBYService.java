/*
 * Runs the body fat scale's BLE profile as a bound Android service that owns one WBYManager and
 * acts as that manager's callback target. initializeManager creates the manager and keeps it in
 * mManager, so every command method here (changeUnit, syncTime, syncUserList, setInfo and the
 * history reads) assumes it has already run. Readings that arrive through the callback methods go
 * to a single optional OnBodyFatDataListener and are dropped when none is set. Clients bind to get
 * a WBYBinder, which returns this service and its history list.
 */
package com.landario.hj.enjoy.libbodyfat.wby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleManager;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleProfileService;
import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.libbodyfat.impl.OnBodyFatDataListener;

import java.util.ArrayList;

public class WBYService extends BleProfileService implements WBYManagerCallbacks {
    /**
     * Single binder instance handed out by getBinder; its getService returns this service object.
     */
    private final LocalBinder mBinder = new WBYBinder();
    /**
     * Bind state: set by onBind and onRebind, cleared by onUnbind.
     */
    public boolean mBinded;
    private OnBodyFatDataListener onBodyFatDataListener;
    private WBYManager mManager;
    private BroadcastReceiver mDisconnectActionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A connected device is disconnected through the binder; otherwise the service stops
            // itself.
            if (isConnected())
                getBinder().disconnect();
            else
                stopSelf();
        }
    };
    /**
     * Starts as an empty UserInfos, so getUserInfo returns a non-null object until setUserInfos
     * replaces it.
     */
    private UserInfos userInfo = new UserInfos();

    public ArrayList<BodyFatData> getHistoryListService() {
        return mManager.getHistoryList();
    }

    public void setOnBodyFatDataListener(OnBodyFatDataListener onBodyFatDataListener) {
        this.onBodyFatDataListener = onBodyFatDataListener;
    }

    @Override
    protected LocalBinder getBinder() {
        return mBinder;
    }

    @Override
    protected BleManager<WBYManagerCallbacks> initializeManager() {
        return mManager = new WBYManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.log("Mira", "WBYService.onCreate");
        final IntentFilter filter = new IntentFilter();
        // Registered here and unregistered in onDestroy, so the receiver stays registered for the
        // service's lifetime.
        registerReceiver(mDisconnectActionBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mDisconnectActionBroadcastReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        mBinded = true;
        return super.onBind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        mBinded = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        mBinded = false;
        return super.onUnbind(intent);
    }

    @Override
    public void setBodyFatData(byte from, int step, BodyFatData data) {
        // Each forwarding callback checks the listener first, so data that arrives before
        // setOnBodyFatDataListener is called is silently dropped.
        if (onBodyFatDataListener != null)
            onBodyFatDataListener.getBodyFatData(from, step, data);
    }

    @Override
    public void setAicareWei(AicareWeiData body) {
        if (onBodyFatDataListener != null)
            onBodyFatDataListener.getAicareWei(body);
    }

    public void setInfo(UserInfos userInfo) {
        // Sends the passed UserInfos with the value 1 straight to the manager; it does not update
        // the stored userInfo field that getUserInfo returns.
        mManager.sendUserInfo(1, userInfo);

    }

    public void setUserInfos(UserInfos userInfo) {
        // Stores the profile the manager reads back through getUserInfo; unlike setInfo, this only
        // sets the field.
        this.userInfo = userInfo;
    }

    @Override
    public UserInfos getUserInfo() {
        return userInfo;
    }

    @Override
    public void setADC(double adc) {
        if (onBodyFatDataListener != null)
            onBodyFatDataListener.getADC(adc);
    }

    @Override
    public void setResult(String result) {
        if (onBodyFatDataListener != null)
            onBodyFatDataListener.getResult(result);
    }

    public void changeUnit(int unit) {
        mManager.setUnit(unit);
    }

    public void syncTime() {
        mManager.syncTime();
    }

    public void syncUserList() {
        mManager.syncUserList();
    }

    public void getHistorySingleData() {
        mManager.readHistorySingleData();
    }

    public class WBYBinder extends LocalBinder {

        public WBYService getService() {
            return WBYService.this;
        }

        public ArrayList<BodyFatData> getHistoryList() {
            return getHistoryListService();
        }

        public void sendTime() {
        }

    }

}
