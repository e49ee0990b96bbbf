/*
 * Mutable holder for one scanned device: mac and name identify it, state holds the bound flag as
 * text, and rssi keeps the received signal strength as an int. Every field is set and read through
 * plain accessors.
 */
package com.privilor.hxs.bean;

/**
 * A scanned device and whether the server has it bound (state "1" bound, "0" free).
 */
public class CheckMacBean {
    private String mac;
    private String name;
    private String state;
    private int rssi;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
