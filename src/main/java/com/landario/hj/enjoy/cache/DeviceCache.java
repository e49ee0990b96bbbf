package com.landario.hj.enjoy.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.event.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The scales this phone has been bound to, newest last, one per address.
 */
public class DeviceCache {
    private static final String KEY = "devices";

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("enjoy_devices", Context.MODE_PRIVATE);
    }

    public static List<DeviceInfo> getDevices() {
        String json = prefs().getString(KEY, null);
        List<DeviceInfo> list = json == null ? null : JSON.parseArray(json, DeviceInfo.class);
        return list == null ? new ArrayList<DeviceInfo>() : list;
    }

    /** Adds the device; one with the same address is replaced. */
    public static void save(DeviceInfo device) {
        List<DeviceInfo> devices = getDevices();
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (devices.get(i).getAddress() != null && devices.get(i).getAddress().equals(device.getAddress())) {
                devices.remove(i);
            }
        }
        devices.add(device);
        write(devices);
    }

    public static void removeDevice(int position) {
        List<DeviceInfo> devices = getDevices();
        if (position >= 0 && position < devices.size()) {
            devices.remove(position);
            write(devices);
        }
    }

    private static void write(List<DeviceInfo> devices) {
        prefs().edit().putString(KEY, JSON.toJSONString(devices)).apply();
    }
}
