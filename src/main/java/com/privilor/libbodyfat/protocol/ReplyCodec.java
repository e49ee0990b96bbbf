/*
 * Builds fixed 20-byte requests and decodes the replies for a frame format that has 0 in byte 0, a
 * command code in byte 1 and a payload length in byte 2. buildRequest fills the payload from user
 * data or the current clock. parseReply uses byte 2 to find how far the payload runs before
 * turning it into a map. Neither buildRequest nor parseReply reads or writes the static fields.
 */
package com.privilor.libbodyfat.protocol;

import com.privilor.libbodyfat.entity.UserInfos;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ReplyCodec {

    private static int lastByte = -1;
    private static int firstByte = -1;
    private static byte[] pendingFrame;

    /**
     * 创建指令
     */
    public static byte[] buildRequest(int type, UserInfos iUserInfo) {


        // Unused payload bytes stay 0, and types other than 0 to 3 give a request that is all
        // zeros.
        byte[] request = new byte[20];
        request[0] = 0;
        switch (type) {
            case 0:
                request[1] = -16;
                break;
            case 1:
                request[1] = -15;
                // Byte 2 counts the payload bytes that follow: five here (id, sex, age and two
                // height bytes), and six for the clock request.
                request[2] = 5;
                request[3] = (byte) iUserInfo.getId();// 用户ID
                // The hex string is parsed as decimal, so sex values 0 to 9 map to themselves,
                // while 10 gives "a" and Byte.parseByte throws NumberFormatException.
                request[4] = Byte.parseByte(Integer.toHexString(iUserInfo.getSex()));// 性别
                request[5] = (byte) (int) iUserInfo.getAge();// 年龄
                // Height is split big-endian, so 170 gives 0x00 then 0xAA. A null iUserInfo throws
                // in this case.
                byte[] shortToBytes = ByteUtils.shortToBytes((int) iUserInfo.getHeight());

                request[6] = shortToBytes[0];// 身高高位
                request[7] = shortToBytes[1];// 身高低位
                break;
            case 2:
                request[1] = -14;
                request[2] = 6;
                String currentTimeString = currentTimeString();
                // The twelve-digit stamp is cut into six decimal pairs, each from 0 to 99 and so
                // within a byte.
                request[3] = Byte.parseByte(currentTimeString.substring(0, 2));
                request[4] = Byte.parseByte(currentTimeString.substring(2, 4));
                request[5] = Byte.parseByte(currentTimeString.substring(4, 6));
                request[6] = Byte.parseByte(currentTimeString.substring(6, 8));
                request[7] = Byte.parseByte(currentTimeString.substring(8, 10));
                request[8] = Byte.parseByte(currentTimeString.substring(10, 12));
                break;
            case 3:
                request[1] = -13;
                break;
        }
        return request;
    }

    public static HashMap<String, Object> parseReply(int type, byte[] frame) {
        int i2 = 0;
        // Byte 2 is the payload length, so the payload runs from byte 3 to byte length + 2.
        int payloadLength = Integer.valueOf(frame[2]);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        switch (type) {
            case 0:
                StringBuffer stringBuffer = new StringBuffer();
                // Each payload byte becomes hex text, and hexToAscii reads that text back two
                // characters at a time: a length of 2 with 0x41 and 0x42 gives "4142" and then
                // "AB".
                for (int i3 = 3; i3 <= payloadLength + 2; i3++) {
                    stringBuffer.append(ByteUtils.byteToHex(frame[i3]));
                }
                hashMap.put("result", ByteUtils.hexToAscii(stringBuffer.toString()));
                break;
            case 1:
                // A reply with byte 3 equal to 0 yields result true; any other value leaves the
                // map empty rather than storing false.
                if (Integer.valueOf(frame[3]).intValue() == 0) {
                    i2 = 1;
                }
                if (i2 != 0) {
                    hashMap.put("result", true);
                    break;
                }
                break;
            case 2:
                if (Integer.valueOf(frame[3]).intValue() == 0) {
                    i2 = 1;
                }
                if (i2 != 0) {
                    hashMap.put("result", true);
                    break;
                }
                break;
            // Type 3 and unknown types fall through and return an empty map.
            case 4:
                hashMap =parseDetails(hashMap, frame);
                break;
        }
        return hashMap;
    }

    public static String currentTimeString() {
        // Produces twelve digits in the default time zone, which buildRequest type 2 cuts into
        // pairs.
        return new SimpleDateFormat("yyMMddHHmmss").format(new Date(System.currentTimeMillis( )));
    }

    public static HashMap<String, Object> parseDetails(HashMap<String, Object> hashMap, byte[] frame) {

        byte[] bArr2 = frame;
        // Bytes 3 to 8 are read as two-digit decimal text, then pairs from byte 9 through 30 are
        // read as values in tenths, and bytes 28 and 31 are read unsigned. The frame must hold at
        // least 32 bytes, or an ArrayIndexOutOfBoundsException is thrown.
        String bytesRangeToBinary = ByteUtils.bytesRangeToBinary(3, 9, bArr2);
        double readDecimalValue2 = ByteUtils.readDecimalValue(9, 10, bArr2);
        double readDecimalValue3 = ByteUtils.readDecimalValue(11, 12, bArr2);
        double readDecimalValue4 = ByteUtils.readDecimalValue(13, 14, bArr2);
        // limitValue turns any reading above 100.0 into 0.0.
        double limitValue = ByteUtils.limitValue(readDecimalValue4);
        double readDecimalValue5 = ByteUtils.readDecimalValue(15, 16, bArr2);
        double readDecimalValue6 = ByteUtils.readDecimalValue(17, 18, bArr2);
        double readDecimalValue7 = ByteUtils.readDecimalValue(19, 21, bArr2);
        double limitValue2 = ByteUtils.limitValue(readDecimalValue7);
        double readDecimalValue8 = ByteUtils.readDecimalValue(22, 23, bArr2);
        double readDecimalValue9 = ByteUtils.readDecimalValue(24, 25, bArr2);
        double readDecimalValue10 = ByteUtils.readDecimalValue(26, 27, bArr2);
        double limitValue3 = ByteUtils.limitValue(readDecimalValue10);
        double byteToUnsigned = ByteUtils.byteToUnsigned(bArr2[28]);
        double readDecimalValue11 = ByteUtils.readDecimalValue(29, 30, bArr2);
        double byteToUnsigned2 = ByteUtils.byteToUnsigned(bArr2[31]);
        return hashMap;
    }

}
