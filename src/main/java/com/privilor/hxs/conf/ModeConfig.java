package com.privilor.hxs.conf;

public class ModeConfig {
    public static int valueA = 0x00;
    public static int valueB = 0x01 << 1;
    public static int valueC = 0x01 << 1 | 1;
    public static int CANCEL_TYPE_HIDE = valueA;
    public static int CANCEL_TYPE_OPEN_USER = valueB;
    public static int CANCEL_TYPE_CANCELABLE = valueC;
    public static int TYPE_DYNAMIC = valueA;
    public static int followType = valueA;
    public static int FOLLOW_MODE = valueB;
    public static int followMode = valueB;
    public static int followSource = valueB;
    public static int userFollowMode = valueC;
}
