package com.torvavio.ble;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as in its published demo. A scale found by a scan: its MAC address and its name.
 */
public class QNBleDevice {
    private final String mac;
    private final String name;

    public QNBleDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String getDeviceName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public String toString() {
        return "QNBleDevice{" + name + ", " + mac + "}";
    }
}
