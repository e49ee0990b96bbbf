package com.privilor.hxs.bean;

/**
 * Whether a running shoe is bound: state "1" bound.
 */
public class ShoeBindState {
    private String mac;
    private String state;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
