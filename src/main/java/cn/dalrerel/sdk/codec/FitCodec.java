package cn.dalrerel.sdk.codec;

import cn.dalrerel.sdk.model.BongFit;
import cn.dalrerel.sdk.model.FitUser;

import com.dalrerel.ble.codec.FitParser;

import java.util.Calendar;
import java.util.List;

/**
 * The body fat scale's history record and user list on a band link.
 */
public final class FitCodec {
    private FitCodec() {
    }

    /**
     * A history record: YY MM DD hh mm ss at bytes 6..11, weight, BMI and body fat in tenths at
     * 12..17 (two bytes each, big endian).
     */
    public static BongFit decodeFit(byte[] b) {
        BongFit fit = new BongFit();
        if (b == null || b.length < 18) {
            return fit;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + (b[6] & 0xff), (b[7] & 0xff) - 1, b[8] & 0xff, b[9] & 0xff, b[10] & 0xff, b[11] & 0xff);
        fit.setDataTime(c.getTimeInMillis());
        fit.setWeight(FitParser.usShort(b[12], b[13]) * 0.1f);
        fit.setBfp(FitParser.usShort(b[16], b[17]) * 0.1f);
        return fit;
    }

    /**
     * 45 count, then per user: index, gender, birth year offset from 1900, height.
     */
    public static byte[] encodeUserList(List<FitUser> users) {
        byte[] out = new byte[2 + users.size() * 4];
        out[0] = 0x45;
        out[1] = (byte) users.size();
        for (int i = 0; i < users.size(); i++) {
            FitUser u = users.get(i);
            out[2 + i * 4] = (byte) u.getIndex();
            out[3 + i * 4] = (byte) u.getGender();
            out[4 + i * 4] = (byte) (u.getBirthday() - 1900);
            out[5 + i * 4] = (byte) u.getHeight();
        }
        return out;
    }
}
