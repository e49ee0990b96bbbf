package com.torvavio.ble;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. A scale found by a scan: a() its MAC address, b() its name.
 */
public class QNBleDevice {
    private final String mac;
    private final String name;

    public QNBleDevice(String mac, String name) {
        this.mac = mac;
        this.name = name;
    }

    public String a() {
        return mac;
    }

    public String b() {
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
