/*
 * Event sink for a scale controller, covering scanning and its completion, unsupported devices,
 * errors, connection start, success and loss, and service discovery. Further events report
 * received data in its original and sport forms, state changes and timeouts, plus a SportData
 * event. Every callback carries an int deviceFlag.
 */
package com.privilor.hxs.intf;

import com.privilor.cic.entity.SportData;

public interface WeightScaleHostInterface {
    void onScanDevice(int deviceFlag,Object deviceInfo);
    void onScanComplete(int deviceFlag,int count);
    void onDeviceNotSupported(int deviceFlag);
    void onBletoothError(int errorCode,int deviceFlag,String desc);

    void onConnected(int deviceFlag,Object controller);
    void onDisconnected(int deviceFlag,Object deviceInfo);
    void onServerDisconnected(int deviceFlag);
    void onConnectStart(int deviceFlag,Object deviceInfo);
    void onServicesDiscovered(int deviceFlag,boolean readSuccess);
    void onReceivedData(int deviceFlag,int dataLen,Object originData,Object sportData);
    void onDeviceStatChange(int deviceFlag,int stat);
    void onDeviceTimeOut(int deviceFlag,boolean isConnected,boolean wanWeight);
    void onCINCOMevent(int deviceFlag,SportData data);

}
