/*
 * Checks whether the phone's Bluetooth adapter is on and whether the device has the BLE feature,
 * and gates Bluetooth work on Bluetooth and location both being ready. checkBluetoothReady runs
 * its two checks in order. At the first one that fails, it shows a toast, opens the screen that
 * fixes it and returns false, so each call prompts for one thing at most.
 */
package com.privilor.hxs.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.privilor.hxs.impl.DeviceChecker;

/**
 * Description: 蓝牙相关工具类
 */

public class BluetoothUtil {
    /**
     * 蓝牙是否开启
     */
    public static boolean isBluetoothEnabled(Context context) {
        // Returns false, rather than failing, when there is no context, no Bluetooth service or no
        // adapter, so a caller cannot tell a missing radio from one that is off.
        if (context == null) {
            return false;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return false;
        } else {
            return true;
        }
    }

    public static void requestEnableBluetooth(Context context) {
        // Started with startActivity, not for a result, so the caller learns nothing of the user's
        // answer and must check again later.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(enableBtIntent);
    }

    /**
     * 是否支持ble蓝牙搜索
     */
    public static boolean isBleSupported(Context context) {
        //判断是否支持蓝牙4.0
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkBluetoothReady(Context context) {
        //判断蓝牙是否开启
        if (!BluetoothUtil.isBluetoothEnabled(context)) {
            ToastUtils.showAppToastIfNotEmpty("请先开启手机蓝牙");
            requestEnableBluetooth(context);
            return false;
        }

        //判断是否开启了定位
        if (!DeviceChecker.isLocationEnabled(context)) {
            ToastUtils.showAppToastIfNotEmpty("请您先开启手机定位,以便蓝牙快速搜索设备");
            DeviceChecker.openLocationSettings(context);
            return false;
        }
        return true;
    }
}
