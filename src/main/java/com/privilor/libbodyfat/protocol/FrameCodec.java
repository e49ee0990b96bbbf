package com.privilor.libbodyfat.protocol;

import com.privilor.libbodyfat.entity.UserInfos;

import java.util.HashMap;

public class FrameCodec {

    private static byte[] pendingFrame;

    public static byte[] buildCommand(int i, UserInfos userInfos, int i2, byte b) {
        String currentDateStamp;
        byte[] frame = new byte[8];
        if (userInfos != null) {
            frame[0] = -84;// 帧头
            frame[1] = b;// 数据地址

            currentDateStamp = ByteUtils.currentDateStamp();
            String currentTimeStamp = ByteUtils.currentTimeStamp();
            switch (i) {
                case 0:
                    frame[2] = -6;// 指令码
                    try {
                        frame[3] = (byte) (userInfos.getId());// 用户id
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    frame[6] = -52;// 模式
                    break;
                case 1:
                    frame[2] = -5;// 指令码
                    frame[3] = (byte) userInfos.getSex();// 性别
                    byte[] ageBytes = ByteUtils.hexToBytes(Integer.toHexString((int) userInfos.getAge()));
                    if (ageBytes != null && ageBytes.length > 0) {
                        frame[4] = ByteUtils.hexToBytes(Integer.toHexString((int) userInfos.getAge()))[0];// 年龄
                        try {
                            frame[5] = ByteUtils.hexToBytes(Integer.toHexString((int) userInfos.getHeight()))[0];// 身高
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    frame[6] = -52;// 模式
                    break;
                case 2:
                    frame[2] = -3;// 指令码
                    frame[3] = Integer.valueOf(currentTimeStamp.substring(0, 2)).byteValue();// 当前时间
                    frame[4] = Integer.valueOf(currentTimeStamp.substring(2, 4)).byteValue();// 当前时间
                    frame[5] = Integer.valueOf(currentTimeStamp.substring(4, 6)).byteValue();// 当前时间
                    frame[6] = -52;// 模式
                    break;
                case 3:
                    frame[2] = -4;// 指令码
                    frame[3] = Integer.valueOf(currentDateStamp.substring(0, 2)).byteValue();// 当前日期

                    frame[4] = Integer.valueOf(currentDateStamp.substring(2, 4)).byteValue();// 当前日期

                    frame[5] = Integer.valueOf(currentDateStamp.substring(4, 6)).byteValue();// 当前日期

                    frame[6] = -52;// 模式
                    break;
                case 4:
                    frame[2] = -2;// 指令码
                    frame[3] = 6;
                    byte unitCode = toUnitCode(i2);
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
            frame[7] = checksum(frame);// 校验位
        }
        return frame;

    }

    /**
     * Calculates the checksum of a frame
     */
    public static byte checksum(byte[] bArr) {
        int sum;
        if (bArr[0] == -84) {
            sum = 0;
            for (int i = 2; i < 7; i++) {
                sum += bArr[i];
            }
        } else {
            sum = -1;
        }

        return (byte) (sum & 255);
    }

    /**
     * Verifies the checksum of a frame
     */
    public static boolean verifyChecksum(byte[] bArr) {
        if (bArr[0] == -84) {
            int i = 0;
            for (int i2 = 2; i2 < 7; i2++) {
                i += bArr[i2];
            }
            if ((i & 255) == ByteUtils.byteToUnsigned(bArr[7])) {
                return true;
            }
        }
        return false;
    }

    public static HashMap<String, Object> parseResponse(byte[] bArr) {
        HashMap<String, Object> parseWeighingStatus = new HashMap<String,
                Object>();

        switch (bArr[6]) {
            case -54:
                parseWeighingStatus.put("stable", ByteUtils.readDecimalValue(2, 3, bArr));
                break;
            case -53:
                parseWeighingStatus = parseFrameType(bArr);
                break;
            case -52:
                parseWeighingStatus = parseWeighingStatus(bArr);
                break;
            case -50:
                parseWeighingStatus.put("change", ByteUtils.readDecimalValue(2, 3, bArr));
                break;
            case -49:
                if (bArr[2] == -2) {
                    parseWeighingStatus = parseHistoryStatus(bArr);
                    break;
                }
        }

        return parseWeighingStatus;
    }


    public static HashMap<String, Object> parseFrameType(byte[] bArr) {
        HashMap<String, Object> parseDataStatus = new HashMap<String, Object>();

        switch (bArr[2]) {
            case -6:
                parseDataStatus = formatDateTime(1, "", bArr);
                break;
            case -5:
                parseDataStatus = formatDateTime(0, "", bArr);
                break;
            case -4:
                parseDataStatus = parseUserId(bArr);
                break;
            case -3:
                parseDataStatus = parseMeasurement(bArr);
                break;
            case -2:
                parseDataStatus = parseDataStatus(bArr);
                break;
        }

        return parseDataStatus;
    }

    public static HashMap<String, Object> parseUserId(byte[] bArr) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        if (bArr[3] == Byte.MAX_VALUE) {
            hashMap.put("user_id", "no matching user");
        } else {
            hashMap.put("user_id", "user_id " + ByteUtils.byteToUnsigned(bArr[3]));
        }

        return hashMap;
    }

    public static HashMap<String, Object> formatDateTime(int i, String str, byte[] bArr) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        StringBuffer stringBuffer = new StringBuffer();

        String valueOf = String.valueOf(ByteUtils.byteToUnsigned(bArr[3]));
        String valueOf2 = String.valueOf(ByteUtils.byteToUnsigned(bArr[4]));
        String valueOf3 = String.valueOf(ByteUtils.byteToUnsigned(bArr[5]));
        switch (i) {
            case 0:
                hashMap.put("", stringBuffer.append(ByteUtils.padTwoDigits(valueOf)).append("-").append(ByteUtils.padTwoDigits(valueOf2)).append("-").append(ByteUtils.padTwoDigits(valueOf3)).toString());
                break;
            case 1:
                hashMap.put("", stringBuffer.append(ByteUtils.padTwoDigits(valueOf)).append(":").append(ByteUtils.padTwoDigits(valueOf2)).append(" ").append(ByteUtils.padTwoDigits(valueOf3)).toString());
                break;
        }

        return hashMap;
    }

    public static HashMap<String, Object> parseMeasurement(byte[] bArr) {
        HashMap<String, Object> parseAge = new HashMap<String, Object>();


        switch (bArr[3]) {
            case -1:
                parseAge.put("adc_error", "adc_error");
                break;
            case 0:
                parseAge.put("", "");
                break;
            case 1:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr) * 10.0);
                break;
        }

        return parseAge;
    }

    public static HashMap<String, Object> parseDataStatus(byte[] bArr) {
        HashMap<String, Object> parseAge = new HashMap<String, Object>();

        switch (bArr[3]) {
            case -4:
                parseAge.put("over", "over");
                break;
            case -3:
                parseAge.put("data_start_send", "data_start_send");
                break;
            case -2:
                parseAge.put("data_measured_ing", "data_measured_ing");
                break;
            case -1:
                parseAge.put("data_error", "data_error");
                break;
            case 0:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 1:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 2:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 3:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 4:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 5:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 6:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 7:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 8:
                parseAge.put("", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 9:
                parseAge.put("age", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
            case 10:
                parseAge.put("pp", ByteUtils.readDecimalValue(4, 5, bArr));
                break;
        }

        return parseAge;
    }

    public static HashMap<String, Object> parseWeighingStatus(byte[] bArr) {
        HashMap<String, Object> parseWeighingStatus = new HashMap<String, Object>();

        switch (bArr[3]) {
            case 0:
                parseWeighingStatus.put("weighing_ok", "weighing_ok");
                break;
            case 1:
                parseWeighingStatus.put("low_power", "low_power");
                break;
            case 2:
                parseWeighingStatus.put("low_voltage", "low_voltage");
                break;
            case 3:
                parseWeighingStatus.put("weighing_error", "weighing_error");
                break;
            case 4:
                parseWeighingStatus.put("weighing_timeout", "weighing_timeout");
                break;
            case 5:
                parseWeighingStatus.put("weighing_unstabale", "weighing_unstabale");
                break;
            case 6:
                parseWeighingStatus = parseUnitStatus(bArr);
                break;
            case 7:
                parseWeighingStatus.put("set_time_success", "set_time_success");
                break;
            case 8:
                parseWeighingStatus.put("set_time_failed", "set_time_failed");
                break;
            case 9:
                parseWeighingStatus.put("set_user_success", "set_user_success");
                break;
            case 10:
                parseWeighingStatus.put("set_user_failed", "set_user_failed");
                break;
        }

        return parseWeighingStatus;
    }

    public static HashMap<String, Object> parseUnitStatus(byte[] bArr) {
        HashMap<String, Object> parseUnitStatus = new HashMap<String, Object>();

        switch (bArr[4]) {
            case -2:
                parseUnitStatus.put("change_unit_success", "change_unit_success");
                break;
            case -1:
                parseUnitStatus.put("change_unit_failed", "change_unit_failed");
                break;
        }

        return parseUnitStatus;
    }

    /**
     * 缓存长帧，收到与之配对的后续帧时返回true
     */
    public static boolean accumulateFrame(byte[] misc) {
        if ((misc[0] == -84 && misc[2] == -1) || misc[0] == 1) {
            if (misc.length > 8) {
                FrameCodec.pendingFrame = misc;
                return true;
            }
        }
        if (FrameCodec.pendingFrame != null) {
            if (FrameCodec.pendingFrame[0] == -84 && FrameCodec.pendingFrame[2] == -1 && FrameCodec.pendingFrame[3] == 0 && misc[0] == 1) {
                FrameCodec.pendingFrame = null;
                return true;
            }
            FrameCodec.pendingFrame = null;
            return false;
        }
        FrameCodec.pendingFrame = null;
        return false;
    }

    public static HashMap<String, Object> parseHistoryStatus(byte[] bArr) {
        HashMap<String, Object> parseHistoryStatus = new HashMap<String, Object>();

        switch (bArr[3]) {
            case 0:
                parseHistoryStatus.put("no_aicare_wei_and_adc", "no_aicare_wei_and_adc");
                break;
            case 1:
                parseHistoryStatus.put("no_aicare_fat_data", "no_aicare_fat_data");
                break;
            case 2:
                parseHistoryStatus.put("no_aicare_datas", "no_aicare_datas");
                break;
            case 3:
                parseHistoryStatus.put("history_data_start_send", "history_data_start_send");
                break;
            case 4:
                parseHistoryStatus.put("history_data_send_over", "history_data_send_over");
                break;
        }

        return parseHistoryStatus;
    }

    public static byte toUnitCode(int i) {
        byte b = -1;
        switch (i) {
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
