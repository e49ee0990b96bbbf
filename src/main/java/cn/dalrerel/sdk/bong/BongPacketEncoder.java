/*
 * Packs a time and small values into big-endian bit fields, as ByteBuffer writes ints high byte
 * first. The short packet has 8 bytes and the long packet 16. Month is taken zero-based and stored
 * plus one. Year is stored as its offset from 2000 in six bits, so 2010 is stored as 10, which is
 * 0xA0 after the shift by four.
 */
package cn.dalrerel.sdk.bong;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 按位编码的数据包
 */
public class BongPacketEncoder {

    public static final String TAG = "d";

    /**
     * 短包的编码
     */
    public static byte[] encodeShortPacket(int year, int month, int day, int hour,
                                           int minute, int duration) {
        // First int: month in bits 31-28, day 27-23, hour 22-18, minute 17-12, year 9-4, and bits
        // 3-0 zero. Values wider than a field are masked, not range-checked.
        byte[] bytes = new byte[8];
        ByteBuffer bb = ByteBuffer.allocate(8);
        int apacket = 0;
        month = month + 1;
        year = year - 2000;
        apacket |= (month & 0x0000000f) << 28;
        apacket |= (day & 0x0000001f) << 23;
        apacket |= (hour & 0x0000001f) << 18;
        apacket |= (minute & 0x0000003f) << 12;
        apacket |= (year & 0x0000003f) << 4;
        bb.putInt(apacket);
        apacket = 0;
        // Only the low 8 bits of duration are kept, in the top byte of the second int; the lower
        // 24 bits stay zero.
        apacket |= (duration & 0x000000ff) << 24;
        bb.putInt(apacket);
        ((Buffer) bb).flip();
        bb.get(bytes);
        return bytes;
    }

    /**
     * The int parameter named bytes fills the 12-bit length field; the output array is bytes1.
     */
    public static byte[] encodeLongPacket(int year, int month, int day, int hour, int minute,
                                          int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int s, int t, int n, int c, int block, int sid, int h0, int h1, int bytes, int crc) {
        byte[] bytes1 = new byte[16];
        ByteBuffer bb = ByteBuffer.allocate(16);
        //32
        int lastpacket = 0;
        lastpacket |= ((month + 1) & 0x0000000f) << 28;
        lastpacket |= (day & 0x0000001f) << 23;
        lastpacket |= (hour & 0x0000001f) << 18;
        lastpacket |= (minute & 0x0000003f) << 12;
        lastpacket |= ((year - 2000) & 0x0000003f) << 4;
        lastpacket |= 0 & 0x00000001;
        lastpacket |= 0 & 0x00000001;
        // The low four bits of the first int carry single-bit flags: block in bit 3, n in bit 2,
        // sid in bit 1 and c in bit 0.
        lastpacket |= (block & 0x00000001) << 3;
        lastpacket |= (n & 0x00000001) << 2;
        lastpacket |= (sid & 0x00000001) << 1;
        lastpacket |= (c & 0x00000001);
        bb.putInt(lastpacket);
        lastpacket = 0;
        // Values of 128 or more lose 128 before the 7-bit mask: 200 becomes 72.
        if (h0 >= 128) {
            h0 = h0 - 128;
        }
        lastpacket |= (h0 & 0x0000007f);
        //first 5 packet
        lastpacket |= (a0 & 0x0000001f) << 27;
        lastpacket |= (a2 & 0x0000001f) << 22;
        lastpacket |= (a4 & 0x0000001f) << 17;
        lastpacket |= (a6 & 0x0000001f) << 12;
        lastpacket |= (a8 & 0x0000001f) << 7;
        bb.putInt(lastpacket);

        lastpacket = 0;
        //second 5 packet
        lastpacket |= (a1 & 0x0000001f) << 27;
        lastpacket |= (a3 & 0x0000001f) << 22;
        lastpacket |= (a5 & 0x0000001f) << 17;
        lastpacket |= (a7 & 0x0000001f) << 12;
        lastpacket |= (a9 & 0x0000001f) << 7;
        if (h1 >= 128) {
            h1 = h1 - 128;
        }
        lastpacket |= (h1 & 0x0000007f);
        bb.putInt(lastpacket);

        lastpacket = 0;
        //S: 4
        lastpacket |= (s & 0x0000000f) << 28;
        //VL: 12
        lastpacket |= (bytes & 0x00000fff) << 16;
        //SN: 4
        lastpacket |= (t & 0x0000000f) << 12;
        lastpacket |= (crc & 0x00000fff);

        bb.putInt(lastpacket);
        //final
        ((Buffer) bb).flip();

        // After the flip all 16 bytes are copied in the order they were written.
        bb.get(bytes1);
        return bytes1;
    }
}
