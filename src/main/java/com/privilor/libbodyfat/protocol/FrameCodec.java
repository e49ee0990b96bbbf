/*
 * Builds eight-byte command frames for the device and decodes the frames it sends back into small
 * string-keyed maps. buildCommand fills the header, the address, a command code, three payload
 * bytes and a mode byte, then seals byte 7 with checksum, and verifyChecksum applies the same sum
 * on receipt. parseResponse dispatches on byte 6 and then on byte 2 or 3 to the narrower parse
 * methods, each of which returns a fresh map that is empty for unknown codes. accumulateFrame
 * keeps one pending long frame in a static field, so it relies on frames arriving in order.
 */
package com.privilor.libbodyfat.protocol;

import com.privilor.libbodyfat.entity.UserInfos;

import java.util.HashMap;

public class FrameCodec {

    /**
     * This is the long frame waiting for its follow-up, owned by accumulateFrame; it is separate
     * from the field of the same name in ByteUtils.
     */
    private static byte[] pendingFrame;

    /**
     * The frame holds header 0xAC (-84) in byte 0, the address in byte 1, the command code in byte
     * 2, payload in bytes 3-5, mode -52 or reply -49 in byte 6 and the checksum in byte 7. A null
     * userInfos returns eight zero bytes with no header, for every type. An unknown type keeps the
     * header and address and gets a checksum of 0.
     */
    public static byte[] buildCommand(int type, UserInfos userInfos, int unit, byte address) {
        String currentDateStamp;
        byte[] frame = new byte[8];
        if (userInfos != null) {
            frame[0] = -84;// 帧头
            frame[1] = address;// 数据地址

            currentDateStamp = ByteUtils.currentDateStamp();
            String currentTimeStamp = ByteUtils.currentTimeStamp();
            switch (type) {
                case 0:
                    frame[2] = -6;// 指令码
                    try {
                        // Only the low eight bits of the id are kept; if this fails, the exception
                        // is printed and byte 3 stays 0.
                        frame[3] = (byte) (userInfos.getId());// 用户id
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    frame[6] = -52;// 模式
                    break;
                case 1:
                    frame[2] = -5;// 指令码
                    frame[3] = (byte) userInfos.getSex();// 性别
                    // Age goes through a hex string, so 30 gives "1e", which hexToBytes reads as
                    // 0x1E. An age below 16 gives one hex digit and so an empty array, which
                    // leaves both age and height at 0.
                    byte[] ageBytes = ByteUtils.hexToBytes(Integer.toHexString((int) userInfos.getAge()));
                    if (ageBytes != null && ageBytes.length > 0) {
                        frame[4] = ByteUtils.hexToBytes(Integer.toHexString((int) userInfos.getAge()))[0];// 年龄
                        try {
                            // A height of 170 gives "aa" and byte 0xAA. A height below 16 yields
                            // an empty array, the index throws, the exception is printed and byte
                            // 5 stays 0.
                            frame[5] = ByteUtils.hexToBytes(Integer.toHexString((int) userInfos.getHeight()))[0];// 身高
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    frame[6] = -52;// 模式
                    break;
                case 2:
                    frame[2] = -3;// 指令码
                    // The HHmmss stamp is cut into decimal pairs, so 14:05:09 becomes bytes 14, 5
                    // and 9.
                    frame[3] = Integer.valueOf(currentTimeStamp.substring(0, 2)).byteValue();// 当前时间
                    frame[4] = Integer.valueOf(currentTimeStamp.substring(2, 4)).byteValue();// 当前时间
                    frame[5] = Integer.valueOf(currentTimeStamp.substring(4, 6)).byteValue();// 当前时间
                    frame[6] = -52;// 模式
                    break;
                case 3:
                    frame[2] = -4;// 指令码
                    // The yyMMdd stamp is cut the same way into year, month and day bytes.
                    frame[3] = Integer.valueOf(currentDateStamp.substring(0, 2)).byteValue();// 当前日期

                    frame[4] = Integer.valueOf(currentDateStamp.substring(2, 4)).byteValue();// 当前日期

                    frame[5] = Integer.valueOf(currentDateStamp.substring(4, 6)).byteValue();// 当前日期

                    frame[6] = -52;// 模式
                    break;
                case 4:
                    frame[2] = -2;// 指令码
                    // Code 6 is the same one that parseWeighingStatus hands to parseUnitStatus.
                    frame[3] = 6;
                    byte unitCode = toUnitCode(unit);
                    // An unsupported unit leaves byte 4 at 0, because toUnitCode returns -1 for
                    // it.
                    if (unitCode != -1) {// 单位-值
                        frame[4] = unitCode;
                    }
                    frame[6] = -52;// 模式
                    break;
                case 5:
                    frame[2] = -1;// 指令码
                    frame[6] = -49;// 应答
                    break;
                case 6:
                    frame[2] = -3;
                    frame[3] = 2;
                    frame[4] = 0;
                    frame[5] = 0;
                    frame[6] = -49;// 应答
                    break;
                case 7:
                    frame[2] = -3;
                    frame[6] = -49;// 应答
                    break;
                case 8:
                    frame[2] = -3;
                    frame[3] = 3;
                    frame[6] = -49;// 应答
                    break;
            }
            // The checksum must be computed last, because it sums bytes 2-6 as already written.
            frame[7] = checksum(frame);// 校验位
        }
        return frame;

    }

    /**
     * Calculates the checksum of a frame
     */
    public static byte checksum(byte[] frame) {
        int sum;
        // Bytes 0, 1 and 7 are left out, so the address is not covered. Signed bytes are summed
        // and the low eight bits kept: type 5 gives -1 + -49 = -50, masked to 206 and stored as
        // byte -50. Without the 0xAC header the result is 255, which is byte -1.
        if (frame[0] == -84) {
            sum = 0;
            for (int i = 2; i < 7; i++) {
                sum += frame[i];
            }
        } else {
            sum = -1;
        }

        return (byte) (sum & 255);
    }

    /**
     * Verifies the checksum of a frame
     */
    public static boolean verifyChecksum(byte[] frame) {
        if (frame[0] == -84) {
            int sum = 0;
            for (int i = 2; i < 7; i++) {
                sum += frame[i];
            }
            // Byte 7 is read unsigned so it can be compared with the masked sum: 206 against
            // byteToUnsigned(-50) = 206 matches. A frame shorter than eight bytes throws.
            if ((sum & 255) == ByteUtils.byteToUnsigned(frame[7])) {
                return true;
            }
        }
        return false;
    }

    public static HashMap<String, Object> parseResponse(byte[] frame) {
        HashMap<String, Object> result = new HashMap<String,
                Object>();

        // Byte 6 selects the frame kind. Any other value, or -49 with byte 2 other than -2,
        // returns an empty map, so the result is never null.
        switch (frame[6]) {
            case -54:
                // Bytes 2 and 3 form a value in tenths, so 0x02 and 0x58 give 60.0.
                result.put("stable", ByteUtils.readDecimalValue(2, 3, frame));
                break;
            case -53:
                // Delegating parses replace the local map rather than adding to it.
                result = parseFrameType(frame);
                break;
            case -52:
                result = parseWeighingStatus(frame);
                break;
            case -50:
                result.put("change", ByteUtils.readDecimalValue(2, 3, frame));
                break;
            case -49:
                if (frame[2] == -2) {
                    result = parseHistoryStatus(frame);
                    break;
                }
        }

        return result;
    }


    public static HashMap<String, Object> parseFrameType(byte[] frame) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        // The date and time formats and the user id read bytes 3-5, and any byte 2 outside -6 to
        // -2 gives an empty map.
        switch (frame[2]) {
            case -6:
                result = formatDateTime(1, "", frame);
                break;
            case -5:
                result = formatDateTime(0, "", frame);
                break;
            case -4:
                result = parseUserId(frame);
                break;
            case -3:
                result = parseMeasurement(frame);
                break;
            case -2:
                result = parseDataStatus(frame);
                break;
        }

        return result;
    }

    public static HashMap<String, Object> parseUserId(byte[] frame) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        // A byte 3 of 127 means no match; other ids are shown unsigned, so 3 gives "user_id 3" and
        // -56 gives "user_id 200".
        if (frame[3] == Byte.MAX_VALUE) {
            hashMap.put("user_id", "no matching user");
        } else {
            hashMap.put("user_id", "user_id " + ByteUtils.byteToUnsigned(frame[3]));
        }

        return hashMap;
    }

    public static HashMap<String, Object> formatDateTime(int kind, String str, byte[] frame) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        StringBuffer stringBuffer = new StringBuffer();

        // Bytes 3-5 are read unsigned and each is padded to two digits: kind 0 turns 1, 2, 3 into
        // "01-02-03", and kind 1 turns 8, 30, 15 into "08:30 15". Any other kind gives an empty
        // map.
        String valueOf = String.valueOf(ByteUtils.byteToUnsigned(frame[3]));
        String valueOf2 = String.valueOf(ByteUtils.byteToUnsigned(frame[4]));
        String valueOf3 = String.valueOf(ByteUtils.byteToUnsigned(frame[5]));
        switch (kind) {
            case 0:
                hashMap.put("", stringBuffer.append(ByteUtils.padTwoDigits(valueOf)).append("-").append(ByteUtils.padTwoDigits(valueOf2)).append("-").append(ByteUtils.padTwoDigits(valueOf3)).toString());
                break;
            case 1:
                hashMap.put("", stringBuffer.append(ByteUtils.padTwoDigits(valueOf)).append(":").append(ByteUtils.padTwoDigits(valueOf2)).append(" ").append(ByteUtils.padTwoDigits(valueOf3)).toString());
                break;
        }

        return hashMap;
    }

    public static HashMap<String, Object> parseMeasurement(byte[] frame) {
        HashMap<String, Object> result = new HashMap<String, Object>();


        switch (frame[3]) {
            case -1:
                result.put("adc_error", "adc_error");
                break;
            case 0:
                result.put("", "");
                break;
            case 1:
                // Multiplying by 10 undoes the division in readDecimalValue and gives back the raw
                // 16-bit value after rounding: 0x01 and 0xF4 give 500, then 50.0, then 500.0.
                result.put("", ByteUtils.readDecimalValue(4, 5, frame) * 10.0);
                break;
        }

        return result;
    }

    public static HashMap<String, Object> parseDataStatus(byte[] frame) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        // Negative codes are status flags, while 0 to 10 carry a value in tenths from bytes 4 and
        // 5, so 0x00 and 0xC8 give 20.0. Codes outside -4 to 10 give an empty map.
        switch (frame[3]) {
            case -4:
                result.put("over", "over");
                break;
            case -3:
                result.put("data_start_send", "data_start_send");
                break;
            case -2:
                result.put("data_measured_ing", "data_measured_ing");
                break;
            case -1:
                result.put("data_error", "data_error");
                break;
            case 0:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 1:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 2:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 3:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 4:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 5:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 6:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 7:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 8:
                result.put("", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 9:
                result.put("age", ByteUtils.readDecimalValue(4, 5, frame));
                break;
            case 10:
                result.put("pp", ByteUtils.readDecimalValue(4, 5, frame));
                break;
        }

        return result;
    }

    public static HashMap<String, Object> parseWeighingStatus(byte[] frame) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        // Byte 3 carries a result code; only code 6 reads further, by passing the frame to
        // parseUnitStatus for byte 4.
        switch (frame[3]) {
            case 0:
                result.put("weighing_ok", "weighing_ok");
                break;
            case 1:
                result.put("low_power", "low_power");
                break;
            case 2:
                result.put("low_voltage", "low_voltage");
                break;
            case 3:
                result.put("weighing_error", "weighing_error");
                break;
            case 4:
                result.put("weighing_timeout", "weighing_timeout");
                break;
            case 5:
                result.put("weighing_unstabale", "weighing_unstabale");
                break;
            case 6:
                result = parseUnitStatus(frame);
                break;
            case 7:
                result.put("set_time_success", "set_time_success");
                break;
            case 8:
                result.put("set_time_failed", "set_time_failed");
                break;
            case 9:
                result.put("set_user_success", "set_user_success");
                break;
            case 10:
                result.put("set_user_failed", "set_user_failed");
                break;
        }

        return result;
    }

    public static HashMap<String, Object> parseUnitStatus(byte[] frame) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        // Any byte 4 other than -2 or -1 leaves the map empty.
        switch (frame[4]) {
            case -2:
                result.put("change_unit_success", "change_unit_success");
                break;
            case -1:
                result.put("change_unit_failed", "change_unit_failed");
                break;
        }

        return result;
    }

    /**
     * 缓存长帧，收到与之配对的后续帧时返回true
     */
    public static boolean accumulateFrame(byte[] frame) {
        // A frame with the 0xAC header and byte 2 equal to -1, or any frame starting with 1, is
        // kept as pending only when it is longer than eight bytes, and the call then reports true.
        if ((frame[0] == -84 && frame[2] == -1) || frame[0] == 1) {
            if (frame.length > 8) {
                FrameCodec.pendingFrame = frame;
                return true;
            }
        }
        // Any later frame clears the pending one. The call returns true only when the pending
        // frame has byte 3 equal to 0 and this frame starts with 1. For example, a 20-byte frame
        // AC ?? FF 00 gives true, a following 8-byte frame starting 01 gives true and clears it,
        // and the next short frame gives false.
        if (FrameCodec.pendingFrame != null) {
            if (FrameCodec.pendingFrame[0] == -84 && FrameCodec.pendingFrame[2] == -1 && FrameCodec.pendingFrame[3] == 0 && frame[0] == 1) {
                FrameCodec.pendingFrame = null;
                return true;
            }
            FrameCodec.pendingFrame = null;
            return false;
        }
        FrameCodec.pendingFrame = null;
        return false;
    }

    public static HashMap<String, Object> parseHistoryStatus(byte[] frame) {
        HashMap<String, Object> result = new HashMap<String, Object>();

        // Byte 3 values 0 to 4 map to history states; other values give an empty map.
        switch (frame[3]) {
            case 0:
                result.put("no_aicare_wei_and_adc", "no_aicare_wei_and_adc");
                break;
            case 1:
                result.put("no_aicare_fat_data", "no_aicare_fat_data");
                break;
            case 2:
                result.put("no_aicare_datas", "no_aicare_datas");
                break;
            case 3:
                result.put("history_data_start_send", "history_data_start_send");
                break;
            case 4:
                result.put("history_data_send_over", "history_data_send_over");
                break;
        }

        return result;
    }

    public static byte toUnitCode(int unit) {
        // Units 0 to 3 map to the same byte, and any other unit keeps -1, which buildCommand
        // treats as no unit.
        byte b = -1;
        switch (unit) {
            case 0:
                b = 0;
                break;
            case 1:
                b = 1;
                break;
            case 2:
                b = 2;
                break;
            case 3:
                b = 3;
                break;
        }
        return b;
    }

}
