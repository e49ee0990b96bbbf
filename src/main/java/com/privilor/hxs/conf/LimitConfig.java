package com.privilor.hxs.conf;

public class LimitConfig {
    public static int valueA = 0x01 << 1;
    public static int valueB = 0x01;
    public static int valueC = 0x01 << 2 | 0x01;
    public static int valueD = 0x01 << 2 | 0x01 << 1;
    @Deprecated
    public static int valueE = 0x01 << 10;
    public static int valueF = 0;
    public static int valueG = 0x01 << 1 | 0x01;
    public static int valueH = 100;
}
