/*
 * Turns split history lines into BongFit records, one for each 40-byte line. call walks the lines
 * in order, and parseLine decodes fixed byte offsets into a BongFit plus a FitUser for the person
 * measured. call then copies that user's index into the record's account id before collecting it.
 * Lines of any other length are logged and dropped, so an empty or all-invalid input yields an
 * RxResult holding an empty list.
 */
package com.dalrerel.sdk;

import android.util.Log;

import cn.dalrerel.sdk.model.BongFit;
import cn.dalrerel.sdk.model.FitUser;
import cn.dalrerel.sdk.model.RxResult;
import cn.dalrerel.sdk.util.TimeUtil;

import com.dalrerel.ble.BleUtils;
import com.dalrerel.ble.codec.FitParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.functions.Func1;

final class FitLineParser implements Func1<List<byte[]>, RxResult<List<BongFit>>> {
    final FitDataClient client;

    FitLineParser(FitDataClient client) {
        this.client = client;
    }

    @Override
    public final RxResult<List<BongFit>> call(List<byte[]> byteLines) {
        // Only the first slot of the returned RxResult is filled, and the second stays unset.
        RxResult<List<BongFit>> rs = new RxResult<>();
        List<BongFit> tList = new ArrayList<>();

        for (int i = 0; i < byteLines.size(); i++) {
            byte[] value = byteLines.get(i);
            // A null result marks a line of the wrong length and is skipped, while the good lines
            // keep their order.
            RxResult rs2 = parseLine(value);
            if (rs2 != null) {
                BongFit fit = (BongFit) rs2.getOne();
                fit.setAccountId(((FitUser) rs2.getTwo()).getIndex());
                tList.add(fit);
            }
        }
        rs.setOne(tList);
        return rs;
    }

    // one BongFit and its FitUser per 40-byte line, null for any other length
    private RxResult parseLine(byte[] bytes) {
        int len = bytes.length;
        if (len != 40) {
            Log.e("FitParser", "parseLineWeight: .." + BleUtils.toHexString(bytes));
            return null;
        } else {

            // Bytes 6 to 11 hold the measurement time, each read with & 0xff so that values above
            // 127 do not turn negative.
            int year = bytes[6] & 0xff;
            int month = bytes[7] & 0xff;
            int date = bytes[8] & 0xff;
            int hour = bytes[9] & 0xff;
            int minute = bytes[10] & 0xff;
            int second = bytes[11] & 0xff;

            int weight = FitParser.usShort(bytes[12], bytes[13]);
            int bmi = FitParser.usShort(bytes[14], bytes[15]);
            int resistance = FitParser.usShort(bytes[16], bytes[17]);

            int vf = FitParser.usShort(bytes[21], bytes[22]);
            int mmp = FitParser.usShort(bytes[23], bytes[24]);
            int bmr = FitParser.usShort(bytes[25], bytes[26]);
            int bp = FitParser.usShort(bytes[27], bytes[28]);
            int tbw = FitParser.usShort(bytes[29], bytes[30]);
            int bodyAge = bytes[31] & 0xff;
            int ptr = FitParser.usShort(bytes[32], bytes[33]);

            int currentUser = bytes[34] & 0xff;
            int sex = bytes[35] & 0xff;
            int age = bytes[36] & 0xff;
            int height = bytes[37] & 0xff;

            int adc = FitParser.usShort(bytes[38], bytes[39]);

            RxResult rs = new RxResult<>();
            BongFit weightEntity = new BongFit();
            // Every field down to the millisecond is set, so nothing is left over from the current
            // time that getInstance starts with. The year byte is an offset from 2000, and the
            // month moves to Calendar's zero-based form, so a month byte of 3 becomes MONTH 2.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, 2000 + year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, date);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, second);
            calendar.set(Calendar.MILLISECOND, 0);

            weightEntity.setDataTime(calendar.getTimeInMillis());

            // Weight, bfp, tbw, mmp and ptr are kept in tenths, so a raw 655 becomes 65.5f, while
            // bm, bmr, vf, bodyAge and adc are stored as read.
            weightEntity.setWeight(weight * 0.1f);
            weightEntity.setBfp(resistance * 0.1f);
            weightEntity.setTbw(tbw * 0.1f);
            weightEntity.setMmp(mmp * 0.1f);
            weightEntity.setBm(bp);
            weightEntity.setBmr(bmr);
            weightEntity.setVf(vf);
            weightEntity.setBodyAge(bodyAge);
            weightEntity.setPtr(ptr * 0.1f);
            weightEntity.setAdc(adc);

            rs.setOne(weightEntity);

            FitUser user = new FitUser();
            user.setIndex(currentUser);
            user.setHeight(height);
            // A sex value of 2 maps to gender 1 and every other value maps to 0. The birthday is a
            // year, worked out as the current year minus the age byte.
            user.setGender(sex == 2 ? 1 : 0);
            user.setBirthday(TimeUtil.getCurrentYear() - age);
            rs.setTwo(user);

            Log.i("FitParser", "parseLineWeight: " + weightEntity
                    + ", user (id = " + currentUser + ",sex = " + sex + ",age = " + age + ",height = " + height
                    + ",bmi = " + bmi + ")");
            return rs;
        }
    }

}
