package com.privilor.hxs.conf;

public class ModeConfig {
    public static int valueA = 0x00;
    public static int valueB = 0x01 << 1;
    public static int valueC = 0x01 << 1 | 1;
}
