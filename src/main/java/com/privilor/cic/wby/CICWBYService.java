/*
 * Concrete BLE service for the WBY device. It builds a WBYPacketParser as its manager and forwards
 * the parser's callbacks (body-fat data, ADC value, result text, device object and decoded
 * SportData frames) to one registered OnBodyFatDataListener. Clients bind, reach the service
 * through WBYBinder and set the listener. User info is either sent to the parser with sendUserInfo
 * or held for getUserInfo. The bound flag tracks whether a client is currently bound.
 */
package com.privilor.cic.wby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.privilor.cic.bleprofile.CICBleProfileService;
import com.privilor.cic.entity.SportData;
import com.privilor.libbodyfat.bleprofile.BleManager;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;
import com.privilor.libbodyfat.impl.OnBodyFatDataListener;
import com.privilor.libbodyfat.wby.WBYManagerCallbacks;

import java.util.ArrayList;

/**
 * desc：疏检
 */

public class CICWBYService extends CICBleProfileService implements WBYManagerCallbacks {
    /**
     * Built once with the service and given to every client, since createBinder returns this same
     * object each time.
     */
    private final LocalBinder binder = new WBYBinder();

    private WBYPacketParser dataParser;
    private OnBodyFatDataListener listener;
    public boolean bound;
    private UserInfos userInfo = new UserInfos();

    /**
     * dataParser is assigned in createBleManager during super.onCreate, so it is null until
     * onCreate has run.
     */
    public ArrayList<BodyFatData> getHistory(){
        return dataParser.getHistoryData();
    }
    public void setListener(OnBodyFatDataListener listener){
        this.listener = listener;
    }

    @Override
    protected LocalBinder createBinder() {
        return binder;
    }

    @Override
    protected BleManager<WBYManagerCallbacks> createBleManager(){
        // Keeping the parser as a typed field lets the service call parser-specific methods, such
        // as writeUserInfos and getHistoryData, that the BleManager type does not expose.
        dataParser = new WBYPacketParser();
        return dataParser;
    }

    public class WBYBinder extends CICBleProfileService.LocalBinder {
        public CICWBYService getService(){
            return CICWBYService.this;
        }
        public ArrayList<BodyFatData> getHistoryList(){
            return getHistory();
        }
        public void sendTime(){

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        registerReceiver(stateReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stateReceiver);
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
        // The superclass returns true, so a later bind goes to onRebind, which sets the flag
        // again.
        bound = false;
        return super.onUnbind(intent);
    }

    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When connected, it disconnects through the binder, which broadcasts and asks the
            // manager; otherwise the service simply stops.
            if (isConnected2()){
                createBinder().disconnect();
            }else{
                stopSelf();
            }
        }
    };

    @Override
    public void setBodyFatData(byte bodyFat,int fatAdc,BodyFatData data) {
        // With no listener set, the event is dropped.
        if (listener != null){
            listener.getBodyFatData(bodyFat,fatAdc,data);
        }
    }

    public void sendUserInfo(UserInfos userInfo){
        dataParser.writeUserInfos(1,userInfo);
    }

    @Deprecated
    public void setUserInfo(UserInfos userInfo){
        this.userInfo = userInfo;
    }

    @Override
    public UserInfos getUserInfo() {
        return userInfo;
    }

    @Override
    public void setADC(double adc) {
        if (listener != null){
            listener.getADC(adc);
        }
    }

    @Override
    public void setResult(String result) {
        if (listener != null){
            listener.getResult(result);
        }
    }

    public WBYPacketParser getDataParser(){
        return dataParser;
    }

    @Override
    public void setAicareWei(com.privilor.libbodyfat.entity.WBYBleManager aicareWei) {
        if (listener != null){
            listener.getAicareWei(aicareWei);
        }
    }

    @Override
    public void onCINCOMevent(SportData sportData) {
        // The SportData passed on is the shared instance, which the next valid frame overwrites.
        if (listener != null){
            listener.onCINCOMevent(sportData);
        }
    }
}
