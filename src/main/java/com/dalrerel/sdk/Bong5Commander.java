/*
 * Every setting is built by frame and sent as a PerFrameReadRequest through the shared BleManager
 * queue. Because BleManager calls deliver once for each reply frame, onReceive maps each reply to
 * the caller's callback: plain settings just call finished, while the version and totals reads
 * first decode the value that follows the five header bytes. Errors from the queue pass straight
 * to the callback's onError. onCommandSuccess stays empty because BleManager does not send it for
 * per-frame requests.
 */
package com.dalrerel.sdk;

import cn.dalrerel.sdk.model.Bong5Alarm;
import cn.dalrerel.sdk.util.BongFDataParser;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.bong.request.PerFrameReadRequest;
import com.dalrerel.ble.bong.request.XPerReadResponse;
import com.dalrerel.ble.bongf.protocol.BongFCoder;
import com.dalrerel.ble.x.BongFHexUtil;
import com.dalrerel.sdk.command.CommonResultCallback;
import com.dalrerel.sdk.command.VersionCallback;

import java.util.List;
import java.util.Locale;

/**
 * Bong5 commands: frames FE EA 10, length, command, fields; the band answers each with one frame
 * (FE EA 10, length, command, and any value).
 */
public class Bong5Commander implements Bong5Manager {
    static final int VIBRATE = 0x61;
    static final int NOT_DISTURB = 0x72;
    static final int SIT_REMINDER = 0x73;
    static final int ALARM = 0x74;
    static final int RAISE_TO_WAKE = 0x75;
    static final int AUTO_HEART = 0x76;
    static final int SCREEN = 0x77;
    static final int PLATE = 0x78;
    static final int UI_VERSION = 0x79;
    static final int TOTALS = 0x7A;
    /**
     * Unlike the command bytes above, this value goes to BongFCoder.encodeChunks and not to frame.
     */
    static final int WEATHER = 3;

    private final BleManager bleManager;

    public Bong5Commander(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    static byte[] frame(int command, int... fields) {
        // The length byte counts the whole frame, meaning three header bytes, itself, the command
        // and the fields. For example, frame(0x72, 1, 22, 0, 7, 0) gives FE EA 10 0A 72 01 16 00
        // 07 00, ten bytes.
        StringBuilder sb = new StringBuilder(String.format(Locale.ENGLISH, "FEEA10%02X%02X", 5 + fields.length, command));
        for (int f : fields) {
            // Each field keeps only its low byte, so 300 would be sent as 0x2C.
            sb.append(String.format(Locale.ENGLISH, "%02X", f & 0xff));
        }
        return BongFHexUtil.hexToBytes(sb.toString());
    }

    private void send(byte[][] frames, final XPerReadResponse response) {
        bleManager.addRequest(new PerFrameReadRequest(frames, response));
    }

    /**
     * The reply's contents are ignored; finished runs for each reply frame, which is once when the
     * band answers with one frame.
     */
    private void command(int command, final ResultCallback callback, int... fields) {
        send(new byte[][]{frame(command, fields)}, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
            }
        });
    }

    private static int flag(boolean b) {
        return b ? 1 : 0;
    }

    @Override
    public void setVibrate(ResultCallback callback) {
        command(VIBRATE, callback);
    }

    @Override
    public void setNotDisturb(boolean open, int startHour, int startMinute, int endHour, int endMinute, ResultCallback callback) {
        command(NOT_DISTURB, callback, flag(open), startHour, startMinute, endHour, endMinute);
    }

    @Override
    public void setSitReminder(boolean open, ResultCallback callback) {
        command(SIT_REMINDER, callback, flag(open));
    }

    /**
     * Fields: slot, on, hour, minute, repeat type, day bits (bit 0 Sunday).
     */
    @Override
    public void setAlarms(Bong5Alarm alarm, ResultCallback callback) {
        // Bit i is set when entry i is TRUE. For example, [true, false, true] gives days = 5. A
        // null list gives 0, null entries count as false, and entries past the seventh are
        // ignored.
        int days = 0;
        List<Boolean> repeat = alarm.getRepeatList();
        for (int i = 0; repeat != null && i < repeat.size() && i < 7; i++) {
            if (Boolean.TRUE.equals(repeat.get(i))) {
                days |= 1 << i;
            }
        }
        command(ALARM, callback, alarm.getIndex(), flag(alarm.isOpen()), alarm.getHour(), alarm.getMinute(),
                alarm.getRepeatType(), days);
    }

    @Override
    public void setRaiseToWake(boolean open, ResultCallback callback) {
        command(RAISE_TO_WAKE, callback, flag(open));
    }

    @Override
    public void setRaiseToWakeTime(int startHour, int startMinute, int endHour, int endMinute, ResultCallback callback) {
        // Sends the same command as setRaiseToWake, with the first field fixed to 1 (the value
        // flag(true) gives) and the time window after it.
        command(RAISE_TO_WAKE, callback, 1, startHour, startMinute, endHour, endMinute);
    }

    @Override
    public void setAutoMeasureHeart(boolean open, int intervalMinute, ResultCallback callback) {
        command(AUTO_HEART, callback, flag(open), intervalMinute);
    }

    @Override
    public void setScreenContent(boolean heartRate, boolean music, boolean photo, boolean weather, ResultCallback callback) {
        command(SCREEN, callback, flag(heartRate), flag(music), flag(photo), flag(weather));
    }

    @Override
    public void setBongPlate(int plate, ResultCallback callback) {
        command(PLATE, callback, plate);
    }

    @Override
    public void sendWeather(String weather, final ResultCallback callback) {
        // The weather text may be split into several frames. finished then runs once per reply
        // frame, not once per call.
        send(BongFCoder.encodeChunks(WEATHER, weather), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
            }
        });
    }

    /**
     * The reply's value bytes are major and minor: 02 01 gives "2.1".
     */
    @Override
    public void read5UIVersion(final VersionCallback callback) {
        send(new byte[][]{frame(UI_VERSION)}, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                String version = "0.0";
                // The version bytes follow the five-byte header, so any reply shorter than seven
                // bytes reports "0.0".
                if (readData != null && readData.length >= 7) {
                    version = (readData[5] & 0xff) + "." + (readData[6] & 0xff);
                }
                callback.onReadVersion(version);
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
            }
        });
    }

    /**
     * The reply carries the 9-byte totals value after the command byte.
     */
    @Override
    public void syncSummary(final CommonResultCallback callback) {
        send(new byte[][]{frame(TOTALS)}, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                // copyRange's end is exclusive, so bytes 5 through 13 form the nine-byte totals
                // value. A shorter reply yields null.
                if (readData != null && readData.length >= 14) {
                    callback.onResultValue(BongFDataParser.parseTotalData(BongFHexUtil.copyRange(readData, 5, 14)));
                } else {
                    callback.onResultValue(null);
                }
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
            }
        });
    }
}
