/*
 * Builds command payloads for the band: flags, user parameters and time sync return bytes from a
 * formatted hex string, while the two option commands return the hex string itself for the caller
 * to send.
 */
package com.dalrerel.sdk.util;

import android.util.Log;

import com.dalrerel.ble.x.BongFHexUtil;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class BongCoder {

    /**
     * Each flag becomes one byte, 01 or 00, after the fixed prefix, in parameter order.
     */
    public static byte[] buildFlagsCommand(boolean step_and_sleep_only, boolean lift_wake, boolean flip_call, boolean distance_only, boolean real_step) {
        final String format = String.format(Locale.ENGLISH, "2900000013%02X%02X%02X%02X%02X",
                step_and_sleep_only ? 1 : 0,
                lift_wake ? 1 : 0,
                flip_call ? 1 : 0,
                distance_only ? 1 : 0,
                real_step ? 1 : 0);
        return BongFHexUtil.hexToBytes(format);
    }

    public static byte[] buildParamsCommand(int stride, int weight, int target, int temperature_interval, int sample_interval) {
        // Stride and weight are written as two hex digits each, the other three values as eight.
        String format = String.format(Locale.ENGLISH, "2900000015%02X%02X%08X%08X%08X", stride, weight, target, temperature_interval, sample_interval);
        return BongFHexUtil.hexToBytes(format);
    }


    /** 时间同步命令(含时区偏移)
     */
    public static byte[] buildTimeSyncCommand() {

        Calendar calendar = Calendar.getInstance();
        // Offset in milliseconds is split into whole hours and remaining minutes: +05:30 gives
        // zoneH 5, zoneM 30.
        int offsetInt = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        int zoneH = offsetInt / 1000 / 60 / 60 ;
        int zoneM = offsetInt / 1000 / 60 % 60;
        Log.d("BongCoder","zoneH:"+zoneH + " zoneM:" + zoneM);

        // Year takes four hex digits (2024 is 07E8); the byte casts make negative offsets print as
        // two-digit two's complement, so -5 becomes FB.
        String timeStr = String.format("100000" +
                        "%04X%02X%02X%02X%02X%02X%02X%02X",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND),
                (byte)zoneH,
                (byte)zoneM);

        return BongFHexUtil.hexToBytes(timeStr);
    }


    /** 获取第一条设置 开 关
     */
    public static String buildFirstOptionCommand(boolean isOn){
        String cmd;
        String optioncmd;
        // Only the last byte varies, 01 for on and 00 for off.
        if(isOn){
            optioncmd = "01";
        }else {
            optioncmd = "00";
        }
        //260000005400 code
        cmd = "2600000054" + optioncmd;
        return cmd;
    }


    /** 获取第二条设置 开 关
     */
    public static String buildSecondOptionCommand(boolean isOn){
        String cmd;
        String optioncmd;
        if(isOn){
            optioncmd = "01";
        }else {
            optioncmd = "00";
        }
        //260000005500 code
        cmd = "2600000055"+ optioncmd;
        return cmd;
    }



}
