package com.dalrerel.ble.codec;

import cn.dalrerel.sdk.model.FitUser;

import com.dalrerel.ble.x.BongFHexUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Commands of the body fat scale: a command byte, its fields, and a sum check byte.
 */
public final class FitCoder {
    private FitCoder() {
    }

    /**
     * The hex fields joined, with the low byte of their sum appended.
     */
    public static byte[] buildCommand(String... hexFields) {
        StringBuilder sb = new StringBuilder();
        for (String f : hexFields) {
            sb.append(f);
        }
        byte[] body = BongFHexUtil.hexToBytes(sb.toString());
        int sum = 0;
        for (byte b : body) {
            sum += b & 0xff;
        }
        return BongFHexUtil.concat(body, new byte[]{(byte) sum});
    }

    private static String user(FitUser u) {
        return String.format(Locale.ENGLISH, "%02X%02X%02X%02X", u.getIndex(), u.getGender(),
                Calendar.getInstance().get(Calendar.YEAR) - u.getBirthday(), u.getHeight());
    }

    /**
     * One frame per user slot.
     */
    public static List<byte[]> buildUserFrames(List<FitUser> users) {
        List<byte[]> frames = new ArrayList<>();
        for (FitUser u : users) {
            frames.add(buildCommand("FE", user(u)));
        }
        return frames;
    }

    /**
     * Selects the user who steps on the scale next.
     */
    public static List<byte[]> buildIndexFrames(FitUser user) {
        return Collections.singletonList(buildCommand("FD", String.format(Locale.ENGLISH, "%02X", user.getIndex())));
    }

    /**
     * A guest weighing that is not stored on the scale.
     */
    public static List<byte[]> buildDefaultFrames(FitUser user) {
        return Collections.singletonList(buildCommand("FC", user(user)));
    }

    public static List<byte[]> buildTimeFrames() {
        Calendar c = Calendar.getInstance();
        return Collections.singletonList(buildCommand("FB", String.format(Locale.ENGLISH, "%02X%02X%02X%02X%02X%02X",
                c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND))));
    }
}
