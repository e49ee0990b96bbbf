/*
 * Static helpers that turn single bytes into unsigned, binary and hex text, turn hex strings into
 * bytes or ASCII, decode two-byte values kept in tenths, stamp the current date and time, and join
 * frames that arrive in two parts. Most methods depend only on their arguments. handleFrame keeps
 * a pending frame in static fields shared by every caller, so frames must be fed in arrival order,
 * and calls from several threads would interleave that state.
 */
package com.privilor.libbodyfat.protocol;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ByteUtils {

    private static int lastByte = -1;
    private static int firstByte = -1;
    private static byte[] pendingFrame;


    /**
     * 将字节转换成十六进制的数
     */
    public static String byteToHex(byte byte1) {
        // The byte goes through its eight-bit string, so the sign is dropped and -1 gives "FF"; no
        // leading zero is added, so 5 gives "5".
        return Integer.toHexString(Integer.parseInt(toBinaryString(byte1), 2)).toUpperCase();
    }

    /**
     *  将字节转换成十进制的数
     */
    public static int byteToUnsigned(byte byte1) {
        // Parsing the eight-bit string in base 2 gives 0 to 255, so -84 gives 172.
        return Integer.parseInt(toBinaryString(byte1), 2);
    }

    /**
     * 将字节转 换成八位的二进制 字符串并返回
     */
    public static String toBinaryString(byte byte1) {
        // The shift is arithmetic, but masking with 1 keeps a single bit, so sign extension never
        // leaks in; -84 yields "10101100".
        byte bit7 = (byte) (byte1 >> 7 & 1);
        byte bit6 = (byte) (byte1 >> 6 & 1);
        byte bit5 = (byte) (byte1 >> 5 & 1);
        byte bit4 = (byte) (byte1 >> 4 & 1);
        byte bit3 = (byte) (byte1 >> 3 & 1);
        byte bit2 = (byte) (byte1 >> 2 & 1);
        byte bit1 = (byte) (byte1 >> 1 & 1);
        byte bit0 = (byte) (byte1 >> 0 & 1);
        return "" + bit7 + bit6 + bit5 + bit4 + bit3 + bit2 + bit1 + bit0;
    }

    /**
     * 将数据转换成ascii 字符串并返回
     */
    public static String hexToAscii(String str) {
        int i;
        int intValue;
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilder2 = new StringBuilder();
        // Two characters are read per step, and the bound of length - 1 drops an odd trailing
        // character, so "414" gives "A".
        for (int i2 = 0; i2 < str.length() - 1; i2 = i) {
            i = i2 + 2;
            intValue = Integer.parseInt(str.substring(i2, i), 16);
            stringBuilder.append((char) intValue);
            stringBuilder2.append(intValue);
        }
        return stringBuilder.toString();
    }

    /**
     * 把HexString 转化成字节
     */
    public static byte[] hexToBytes(String hexString) {
        // Upper-casing lets lowercase digits through, and length / 2 drops an odd trailing
        // character, so "ff" gives the single byte -1 and "5" gives an empty array.
        if (hexString != null && !hexString.equals("")) {
            hexString = hexString.toUpperCase() ;
            int i =  hexString.length( )/2 ;
            char[] hexChars =  hexString.toCharArray( ) ;
            byte[] bytes =  new byte[i];
            for (int j = 0; j < i; j++) {
                int pos =  j * 2 ;
                bytes[j] = (byte)( hexCharToByte( hexChars[pos] ) << 4 | hexCharToByte( hexChars[pos +1] ) );
            }
            return bytes;
        } else {
            return null;
        }
    }

    /**
     * char 转 byte
     */
    private static byte hexCharToByte(char c) {
        // indexOf returns -1 for any character outside 0-9 and A-F, and that becomes byte -1.
        return (byte) "0123456789ABCDEF".indexOf( c );
    }

    /**
     * 把short类型转化成字节数组
     */
    public static byte[] shortToBytes(int value) {
        // The value is split big-endian for 0 to 65535, so 170 gives {0, (byte) 170} and 300 gives
        // {1, 44}.
        return new byte[]{(byte) ( value / 256 ), (byte) ( value % 256 )};
    }

    /**
     * 把两个字节按高位、低位组合成数值，除以10并保留一位小数
     */
    public static double readDecimalValue(int highIndex, int lowIndex, byte[] frame) {
        // Both bytes are read unsigned and joined as high * 256 + low, so 0x02 and 0x58 give 600.
        float value = (float) ((byteToUnsigned( frame[highIndex]) * 256) + byteToUnsigned(frame[lowIndex]) ) ;
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP to one decimal place, so 600 gives 60.0; the
        // float division happens before BigDecimal sees the value.
        return new BigDecimal( value / 10.0f ).setScale( 1, 4 ).doubleValue() ;
    }
    /**
     * 获取当前日期 并格式化
     */
    public static String currentDateStamp() {
        // Gives a two-digit year, month and day in the default time zone.
        return new SimpleDateFormat("yyMMdd").format(new Date(System.currentTimeMillis( ))) ;
    }

    /**
     * 获取当前时间
     */
    public static String currentTimeStamp() {
        // Gives hours on the 24-hour clock, then minutes, then seconds, as two digits each.
        return new SimpleDateFormat("HHmmss").format(new Date(System.currentTimeMillis( ))) ;
    }

    public static byte[] concatBytes(byte[] first, byte[] second) {
        // The result holds first and then second; neither array may be null.
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    public static String bytesRangeToBinary(int start, int end, byte[] frame) {
        int i3 = start;
        StringBuffer stringBuffer = new StringBuffer();
        while (i3 < end) {
            // Each byte is written as its unsigned decimal value padded to two digits, with end
            // exclusive: {5, 12} gives "0512", while 200 stays three digits.
            stringBuffer.append(padTwoDigits(String.valueOf(byteToUnsigned(frame[i3]))));
            i3++;
        }
        return stringBuffer.toString();
    }

    public static String padTwoDigits(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        // Only one-character strings get a leading zero; empty and longer strings come back as
        // they are.
        return str.length() == 1 ? stringBuffer.append("0").append(str).toString() : str;
    }

    /**
     * 分包时把缓存的前一帧与当前帧拼接
     */
    public static byte[] handleFrame(byte[] frame, int index) {
        // firstByte keeps the first key byte seen since the last reset.
        lastByte = frame[index];
        if (firstByte == -1) {
            firstByte = lastByte;
        }
        switch (index) {
            case 0:
                int i2 = frame[2];
                // Integer division keeps frames whose byte 2 is 20 to 39 as the pending first
                // part.
                if (i2 / 20 == 1) {
                    pendingFrame = frame;
                    break;
                }
                break;
            case 3:
                byte b = frame[4];
                byte b2 = frame[3];
                // At index 3, a frame whose byte 3 is 0 and byte 4 is 2 becomes pending.
                if (b == 2 && b2 == 0) {
                    pendingFrame = frame;
                    break;
                }
        }
        // A frame whose first byte is one more than the pending frame's key byte is its follow-up:
        // a pending key of 5 and an incoming first byte of 6 are joined into one array, and all
        // state is cleared.
        if (pendingFrame != null && frame[0] - pendingFrame[index] == 1) {
            byte[] concatBytes = concatBytes(pendingFrame, frame);
            resetState(pendingFrame);
            return concatBytes;
        }
        return frame;
    }

    private static void resetState(byte[] bArr) {
        pendingFrame = null;
        lastByte = -1;
        firstByte = -1;
    }

    public static double limitValue(double val) {
        // Values above 100.0 become 0.0, while 100.0 itself passes.
        return val > 100.0d ? 0.0d : val;
    }
}
