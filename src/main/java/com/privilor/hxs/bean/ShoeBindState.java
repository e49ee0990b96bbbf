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

    public String getState() {
        return state;
    }
}
