/*
 * Builds byte-level request frames for the device, each by filling a fresh CommandFrame and
 * returning its encode() result. Every builder sets header 0xA5, and all but buildQuerySleepSign
 * use command 0xA1. The byte passed to setLength differs per builder and does not match the
 * payload size, so it tells apart requests that share a command. Builders with parameters turn
 * them into a data array, with the alarm and date-time layouts packed by two private helpers;
 * query builders set no data.
 */
package com.jalmerel.icomwellblesdk.utils;

import java.util.Date;

public class CommandBuilder {

    /**
     * Each value is cut to its low 8 bits, and the second is decremented first, so an i2 of 1 is
     * sent as 0.
     */
    private byte[] packSixBytes(int i1, int i2, int i3, int i4, int i5, int i6) {
        return new byte[] { (byte) i1, (byte) (i2 - 1), (byte) i3,
                (byte) i4, (byte) i5, (byte) i6 };
    }

    /**
     * Packs 15 bytes: year, month, day, hours, minutes and seconds, then s2 to s6, then four
     * trailing bytes chosen by b. Fields are read in the JVM's default time zone.
     */
    private byte[] packDateTime(Date date, boolean b, int s1, int s2, int s3,
                                int s4, int s5, int s6, int s7) {

        byte[] data = new byte[15];

        // getYear counts from 1900, so subtracting 100 gives years since 2000; the year 2000 + n
        // is sent as n.
        int year =  (date.getYear() - 100);
        // getMonth is already 0-based (January is 0), and the day is made 0-based below by
        // subtracting 1.
        int month = date.getMonth();
        int day = (date.getDate() - 1);
        int hours = date.getHours();
        int minutes = date.getMinutes();
        int seconds = date.getSeconds();

        data[0] = (byte) year;
        data[1] = (byte) month;
        data[2] = (byte) day;
        data[3] = (byte) hours;
        data[4] = (byte) minutes;
        data[5] = (byte) seconds;
        data[6] = (byte) s2;
        // An s1 of 1 sets the high bit of byte 6 on top of s2; any other s1 leaves s2 as is.
        if (s1 == 1) {
            data[6] = (byte) (data[6] + 0x80);
        }
        data[7] = (byte) s3;
        data[8] = (byte) s4;
        data[9] = (byte) s5;
        data[10] = (byte) s6;
        if (b == false) {
            // Pads the hex string to 8 digits and splits it into four big-endian bytes: an s7 of
            // 0x1234 becomes 00 00 12 34. A negative s7 already yields 8 digits.
            String res = Integer.toHexString(s7);
            boolean d = false;
            while (d == false) {
                if (res.length() < 8) {
                    res = "0" + res;
                } else {
                    d = true;
                }
            }
            byte[] result = new byte[res.length() / 2];
            for (int i = 0, j = 0; i < res.length(); i += 2, j++) {
                String ss = res.substring(i, i + 2);
                result[j] = (byte) Integer.parseInt(ss, 16);
            }
            System.arraycopy(result, 0, data, 11, 4);
        } else {
            // When b is true, bytes 11 to 14 hold this fixed pattern instead of s7.
            data[11] = (byte) 0x55;
            data[12] = (byte) 0xaa;
            data[13] = (byte) 0x5a;
            data[14] = (byte) 0xa5;
        }
        return data;
    }

    /**
     * Calls no setData, so data stays null when encode runs.
     */
    public byte[] buildQueryStatus() {
        CommandFrame cmdFrame = new CommandFrame();
        cmdFrame.setHeader((byte) 0xA5);
        cmdFrame.setCommand((byte) 0xA1);
        cmdFrame.setLength((byte) 0x01);
        return cmdFrame.encode();
    }

    public byte[] buildSetTarget(int target) {
        CommandFrame cmdFrame = new CommandFrame();
        cmdFrame.setHeader((byte) 0xA5);
        cmdFrame.setCommand((byte) 0xA1);
        cmdFrame.setLength((byte) 0x17);
        cmdFrame.setData(ByteUtils.intToBytes(target));
        return cmdFrame.encode();
    }

    /**
     * Each argument is cut to one byte, so only values from 0 to 255 arrive intact.
     */
    public byte[] buildSetNotBrightTime(int beginHour, int beginMin,
                                        int endHour, int endMin, int isOpen) {

        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA1);
        frame.setLength((byte) 0x21);
        frame.setData(new byte[]{(byte) beginHour, (byte) beginMin, (byte) endHour, (byte) endMin, (byte) isOpen});
        return frame.encode();
    }

    /**
     * The payload order is beginYear, endYear minus 1, alarmType, hArr, mArr, repeat.
     */
    public byte[] buildSetAlarmTime(int beginYear, int endYear, int alarmType,
                                    int hArr, int mArr, int repeat) {
        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA1);
        frame.setLength((byte) 0x2A);
        frame.setData(packSixBytes(beginYear, endYear, alarmType, hArr, mArr,
                repeat));
        return frame.encode();

    }

    public byte[] buildSetDateTime(Date date, boolean b, int s1, int s2, int s3,
                                   int s4, int s5, int s6, int s7) {
        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA1);
        frame.setLength((byte) 0x03);
        frame.setData(packDateTime(date, b, s1, s2, s3, s4, s5, s6, s7));
        return frame.encode();
    }

    public byte[] buildQueryVersion() {
        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA1);
        frame.setLength((byte) 0x02);
        return frame.encode();
    }

    public byte[] buildQueryLightState() {
        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA1);
        frame.setLength((byte) 0x1D);
        return frame.encode();
    }


    public byte[] buildQueryChargeState() {
        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA1);
        frame.setLength((byte) 0x1E);
        return frame.encode();
    }

    /**
     * The only builder here that uses command 0xA0.
     */
    public byte[] buildQuerySleepSign() {
        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA0);
        frame.setLength((byte) 0x09);
        return frame.encode();
    }

    public byte[] buildQueryLightNotBright() {
        CommandFrame frame = new CommandFrame();
        frame.setHeader((byte) 0xA5);
        frame.setCommand((byte) 0xA1);
        frame.setLength((byte) 0x1B);
        return frame.encode();
    }

}
