/*
 * Fragment version of the weight scale host. It works the same way as the activity base: empty
 * callback defaults, per-device wait-lock flags in a SparseArray, and access to the scale action
 * through the App singleton. It resumes that action in onResume and removes this fragment as a
 * callback in onDestroy, with a null check around each call. Unlike the activity, its disconnect
 * callback logs the object it receives.
 */
package com.privilor.hxs.base;

import android.util.SparseArray;

import com.landario.hj.enjoy.App;
import com.privilor.cic.entity.SportData;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.intf.WeightScaleHostInterface;
import com.privilor.hxs.util.Logger;

public abstract class BaseWeightScaleFragment extends BaseFragment implements WeightScaleHostInterface {


    //操作结果-标记操作未完成，等待锁定
    private  SparseArray<Boolean> blueToolthWaitLockMap = new SparseArray<Boolean>();

    /**
     * Stores the flag for this device, replacing any earlier value, and logs it.
     */
    public  void setHasWaitLock(int device_num,boolean hasWaitLock){
        blueToolthWaitLockMap.put(device_num,hasWaitLock);
        Logger.logInfoDefault("setHasWaitLock:"+device_num+">>"+hasWaitLock);
    }

    public  boolean hasWaitLock(int device_num){
        // A device with no entry returns false.
        boolean hasedLock = blueToolthWaitLockMap.get(device_num, false);
        Logger.logInfoDefault("hasWaitLock:"+device_num+">>"+hasedLock);
        return hasedLock;
    }

    /**
     * May be null. The lifecycle methods below check for null before each use.
     */
    public WeightScaleActionInterface getWeightScale(){
        return App.getInstance().getWeightScaleAction();
    }

    @Override
    public void onConnectStart(int device_num,Object object) {

    }

    @Override
    public void onScanDevice(int device_num,Object object) {

    }

    @Override
    public void onScanComplete(int device_num,int scan_count) {
        // Logs the scan count only. There is no other default behaviour.
        Logger.logDebug("onScanComplete:"+scan_count);
    }

    @Override
    public void onDeviceNotSupported(int device_num) {

    }

    @Override
    public void onDeviceTimeOut(int device_num,boolean isScanTimeOut,boolean isRetry) {

    }

    @Override
    public void onServerDisconnected(int device_num) {

    }

    @Override
    public void onBletoothError(int device_num,int bletooth_status, String bletooth_status_name_chs) {

    }

    @Override
    public void onDisconnected(int device_num,Object object) {
        // The default logs the disconnect payload. Subclasses can override it to react.
        Logger.logDebug("onDisconnected:"+object);
    }

    @Override
    public void onConnected(int device_num,Object object) {

    }

    @Override
    public void onServicesDiscovered(int device_num,boolean success) {

    }

    @Override
    public void onReceivedData(int device_num,int status, Object data,Object extra) {

    }

    @Override
    public void onDeviceStatChange(int device_num, int stat) {

    }

    @Override
    public void onCINCOMevent(int device_num,SportData sportData) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Skips the resume when the App singleton holds no scale action.
        if( App.getInstance().getWeightScaleAction()!=null)
        App.getInstance().getWeightScaleAction().resume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the action's callbacks after the fragment is destroyed.
        // Skipped when no action exists.
        if( App.getInstance().getWeightScaleAction()!=null)
        App.getInstance().getWeightScaleAction().removeCallback(this);
    }
}
