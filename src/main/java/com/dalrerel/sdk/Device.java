package com.dalrerel.sdk;

/**
 * The band kinds a BongClient can connect to.
 */
public enum Device {
    BONG3, BONG4, BONG5, FIT, FIT2
}
