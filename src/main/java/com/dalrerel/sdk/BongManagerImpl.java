/*
 * Implements the device manager by turning each call into a command frame, usually a fixed hex
 * prefix followed by formatted parameter bytes, and queueing it on the shared BleManager. Most
 * requests take one of two shapes: CommandRequest reports success from onCommandSuccess, while
 * PerFrameReadRequest leaves that empty and reports success only when a reply reaches onReceive.
 * Errors from each request go to that request's callback. The sync methods compute a window in
 * seconds, run a SyncTask over it in milliseconds and may then push today's summary back to the
 * device, while the fetch methods read stored data through helper classes. Instance state is the
 * lazily built notify handler, the heart-polling Handler and the last screen style.
 */
package com.dalrerel.sdk;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.CommandApi;
import cn.dalrerel.sdk.bong.BongBlockHelper;
import cn.dalrerel.sdk.bong.BongDayHelper;
import cn.dalrerel.sdk.bong.SleepAnalyzer;
import cn.dalrerel.sdk.bong.WaitingBlockHelper;
import cn.dalrerel.sdk.codec.FitCodec;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.db.DBRawData;
import cn.dalrerel.sdk.db.DBWaitingBlock;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.BongFit;
import cn.dalrerel.sdk.model.FitUser;
import cn.dalrerel.sdk.model.Gender;
import cn.dalrerel.sdk.model.IntervalSum;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.model.Sum;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.BleUtils;
import com.dalrerel.ble.x.BongFHexUtil;
import com.dalrerel.ble.bong.request.CommandRequest;
import com.dalrerel.ble.bong.request.PerFrameReadRequest;
import com.dalrerel.ble.bong.request.ReadRequest;
import com.dalrerel.ble.bong.request.XPerReadResponse;
import com.dalrerel.ble.bong.request.XReadResponse;
import com.dalrerel.ble.bong.request.XResponse;
import com.dalrerel.sdk.command.BatteryCallback;
import com.dalrerel.sdk.command.CommonResultCallback;
import com.dalrerel.sdk.command.HeartCallback;
import com.dalrerel.sdk.command.VersionCallback;
import com.dalrerel.sdk.util.BcdTimeCodec;
import com.dalrerel.sdk.util.BongCoder;
import com.dalrerel.sdk.util.ClockSettings;
import com.dalrerel.sdk.util.INotifyHandler;
import com.dalrerel.sdk.util.NotifyHandlerImpl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class BongManagerImpl implements BongManager {
    public static final String TAG = "d";
    /**
     * Account number sent by readFitHistory as six hex digits, so 1000 becomes 0003E8. It is
     * static, so every instance shares it.
     */
    private static int accountId = 1000;
    /**
     * Receives, through addRequest, every request built in this class.
     */
    protected BleManager bleManager;
    /**
     * Main-looper Handler that drives heart polling. readHeartValue replaces it, and both
     * setStopSportModel overloads clear its pending posts.
     */
    private Handler handler;
    /**
     * Created on first use by getNotifyHandler, then reused by all six notification methods.
     */
    private INotifyHandler notifyHandler;
    /**
     * Only passed on to each SyncTask; nothing else in this class reads it.
     */
    private Device device;
    /**
     * These four fields hold the last style given to setScreenStyle and are all true until then.
     * setRaiseToWake resends them, so its command carries the same style bits as the last style
     * call.
     */
    private boolean screenH24 = true;
    private boolean screenSecond = true;
    private boolean screenDateWeather = true;
    private boolean screenPortraitStyle = true;

    /**
     * @param bleManager 蓝牙管理器
     */
    public BongManagerImpl(@NonNull BleManager bleManager, Device device) {
        this.bleManager = bleManager;
        this.device = device;
    }

    private INotifyHandler getNotifyHandler() {
        if (notifyHandler == null) {
            synchronized (this) {
                // Checked a second time under the instance lock, so a caller that waited on the
                // lock reuses the handler built by the caller that held it.
                if (notifyHandler == null) {
                    notifyHandler = new NotifyHandlerImpl(bleManager);
                }
            }
        }
        return notifyHandler;
    }

    @Override
    public void vibrateBong(final ResultCallback callback) {
        // A fixed command with no parameters. finished runs from onCommandSuccess rather than from
        // any reply content.
        final byte[] writeData = BongFHexUtil.hexToBytes("26FFFFFF2001");
        CommandRequest commandRequest = new CommandRequest(writeData, new XResponse() {
            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        });
        bleManager.addRequest(commandRequest);
    }

    @Override
    public void showBindStart(final ResultCallback callback) {
        // Shares its prefix with showBindSuccess; the two commands differ only in the final byte.
        final byte[] writeData = BongFHexUtil.hexToBytes("2900000017");
        CommandRequest commandRequest = new CommandRequest(writeData, new XResponse() {
            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        });
        bleManager.addRequest(commandRequest);
    }

    @Override
    public void showBindSuccess(final ResultCallback callback) {
        final byte[] writeData = BongFHexUtil.hexToBytes("2900000018");
        CommandRequest commandRequest = new CommandRequest(writeData, new XResponse() {
            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        });
        bleManager.addRequest(commandRequest);
    }

    @Override
    public void recovery(final ResultCallback callback) {
        // Sent as a PerFrameReadRequest, so finished is tied to onReceive. The reply bytes are not
        // examined, and onCommandSuccess does nothing.
        final byte[] writeData = BongFHexUtil.hexToBytes("2700000002");
        PerFrameReadRequest readRequest = new PerFrameReadRequest(writeData, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void syncBongTime(final ResultCallback callback) {
        // BongCoder.buildTimeSyncCommand builds the whole frame here, and completion follows
        // onCommandSuccess like the other write-only commands.
        final byte[] writeData = BongCoder.buildTimeSyncCommand();
        CommandRequest commandRequest = new CommandRequest(writeData, new XResponse() {
            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        });
        bleManager.addRequest(commandRequest);
    }

    @Override
    public void readBattery(final BatteryCallback callback) {
        final byte[] writeData = BongFHexUtil.hexToBytes("2600000010");
        PerFrameReadRequest readRequest = new PerFrameReadRequest(writeData, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                // -1 marks a missing or short reply. The level is read from index 10, so the reply
                // needs at least 11 bytes. Masking with 0xff gives 0 to 255, so the byte 0xC8
                // reads as 200, not -56.
                int battery = -1;
                if (readData != null && readData.length > 10) {
                    battery = readData[10] & 0xff;
                }
                // The value is delivered before finished in every case, including -1.
                callback.onReadBatter(battery);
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
        bleManager.addRequest(readRequest);

    }

    @Override
    public void readVersion(final VersionCallback callback) {
        final byte[] writeData = BongFHexUtil.hexToBytes("2500000004");
        PerFrameReadRequest readRequest = new PerFrameReadRequest(writeData, new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                // The reply is handled as a hex string. At least 28 hex characters, meaning 14
                // reply bytes, are needed before BcdTimeCodec.parseVersion is tried; otherwise the
                // caller gets 0.0.
                String start = BongFHexUtil.bytesToHex(readData);
                String version = "0.0";
                if (!TextUtils.isEmpty(start) && start.length() >= 28) {
                    version = BcdTimeCodec.parseVersion(start);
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void sendAddIncomingCallNotify(String name, String number, ResultCallback callback) {
        // Passed unchanged to the shared notify handler. The other five notification methods below
        // delegate the same way.
        getNotifyHandler().sendAddIncomingCallNotify(name, number, callback);
    }

    @Override
    public void sendAddMissCallNotify(String name, String number, ResultCallback callback) {
        getNotifyHandler().sendAddMissCallNotify(name, number, callback);
    }

    @Override
    public void sendDelIncomingCallNotify(String name, String number, ResultCallback callback) {
        getNotifyHandler().sendDelIncomingCallNotify(name, number, callback);
    }

    @Override
    public void sendAddAppMsg(String name, String content, int type, int id, ResultCallback callback) {
        getNotifyHandler().sendAddAppMsg(name, content, type, id, callback);
    }

    @Override
    public void sendDelAppMsg(int type, int id, ResultCallback callback) {
        getNotifyHandler().sendDelAppMsg(type, id, callback);
    }

    @Override
    public void sendAddSms(String name, String content, int type, ResultCallback callback) {
        getNotifyHandler().sendAddSms(name, content, type, callback);
    }

    @Override
    public void sync(long startTime, final ResultCallback callback) {
        // Times here are whole seconds. SyncTask.start later receives them multiplied by 1000.
        long end = System.currentTimeMillis() / 1000;
        long start = BongSdk.getSyncStartTime(end);
        // If the stored sync start is less than a minute before now, the window widens to the last
        // three days. Example: end 1,000,000 and stored start 999,970 leave a 30 s gap, so start
        // becomes 1,000,000 - 259,200 = 740,800.
        if (end - start < TimeUnit.MINUTES.toSeconds(1)) {
            start = end - TimeUnit.DAYS.toSeconds(3);
        }
        // The caller's startTime, also in seconds, can only move the start later. With start
        // 740,800 and startTime 800,000, the window begins at 800,000.
        start = Math.max(start, startTime);

        Log.i(TAG, "syncDataFromBong: start = " + BongFHexUtil.formatTime(start * 1000) + "， end = " + BongFHexUtil.formatTime(end * 1000));

        // SyncTask reports to this wrapper first, so both the summary push and the caller's
        // finished happen only after the sync ends.
        SyncTask syncTask = new SyncTask(bleManager, new ResultCallback() {
            @Override
            public void finished() {
                //同步数据到表带
                Sum sum = fetchSum(System.currentTimeMillis());
                // Today's totals are rebuilt from stored blocks. Calories are scaled by 1000
                // (123.4 becomes 123400), and distance and sleep time are truncated to int.
                // NoOpResultCallback ignores the push outcome, so the caller's finished runs as
                // soon as the push is queued.
                syncSummeryToDevice((int) (sum.getCalories() * 1000), sum.getStep(), (int) sum.getDistance(), (int) sum.getSleepTimeLength(), new NoOpResultCallback());

                callback.finished();
            }

            @Override
            public void onError(Throwable t) {
                // A failed sync goes straight to the caller, and no summary is pushed.
                callback.onError(t);
            }
        }, device);
        syncTask.start(start * 1000, end * 1000);
    }

    @Override
    public void syncAuto(@NonNull final ResultCallback callback) {
        long end = System.currentTimeMillis() / 1000;
        long start = BongSdk.getSyncStartTime(end);
        // This log runs before the three-day fallback, so it can show a start that is then
        // replaced.
        Log.i(TAG, "syncDataFromBong: start = " + BongFHexUtil.formatTime(start * 1000) + "， end = " + BongFHexUtil.formatTime(end * 1000));
        // Unlike sync, there is no caller bound. The window runs from the stored start, or covers
        // the last three days when that start is under a minute old.
        if (end - start < TimeUnit.MINUTES.toSeconds(1)) {
            start = end - TimeUnit.DAYS.toSeconds(3);
        }
        // Completion matches sync: the summary is queued without waiting for it, then the caller's
        // finished runs.
        SyncTask syncTask = new SyncTask(bleManager, new ResultCallback() {
            @Override
            public void finished() {
                // 固件与APP之间数据单位不一样（乘以1000）
                Sum sum = fetchSum(System.currentTimeMillis());
                syncSummeryToDevice((int) (sum.getCalories() * 1000), sum.getStep(), (int) sum.getDistance(), (int) sum.getSleepTimeLength(), new NoOpResultCallback());

                callback.finished();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        }, device);
        syncTask.start(start * 1000, end * 1000);
    }

    @Override
    public void syncUpdate(long startTime, final boolean sync, final ResultCallback callback) {
        long end = System.currentTimeMillis() / 1000;
        long start = BongSdk.getSyncStartTime(end);
        if (end - start < TimeUnit.MINUTES.toSeconds(1)) {
            start = end - TimeUnit.DAYS.toSeconds(3);
        }
        // The caller's startTime raises the start the same way as in sync.
        start = Math.max(start, startTime);

        Log.i(TAG, "syncDataFromBong: start = " + BongFHexUtil.formatTime(start * 1000) + "， end = " + BongFHexUtil.formatTime(end * 1000));

        SyncTask syncTask = new SyncTask(bleManager, new ResultCallback() {
            @Override
            public void finished() {
                // With sync false the device gets no summary, and only the caller is told.
                if (sync) {
                    //同步数据到表带
                    Sum sum = fetchSum(System.currentTimeMillis());
                    syncSummeryToDevice((int) (sum.getCalories() * 1000), sum.getStep(), (int) sum.getDistance(), (int) sum.getSleepTimeLength(), new NoOpResultCallback());
                }

                callback.finished();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        }, device);
        syncTask.start(start * 1000, end * 1000);
    }

    @Override
    public void syncAutoUpdate(final boolean sync, @NonNull final ResultCallback callback) {
        long end = System.currentTimeMillis() / 1000;
        long start = BongSdk.getSyncStartTime(end);
        // Logged before the fallback, as in syncAuto.
        Log.i(TAG, "syncDataFromBong: start = " + BongFHexUtil.formatTime(start * 1000) + "， end = " + BongFHexUtil.formatTime(end * 1000));
        if (end - start < TimeUnit.MINUTES.toSeconds(1)) {
            start = end - TimeUnit.DAYS.toSeconds(3);
        }
        SyncTask syncTask = new SyncTask(bleManager, new ResultCallback() {
            @Override
            public void finished() {
                // Same rule as syncUpdate: the summary is pushed only when sync is true.
                if (sync) {
                    // 固件与APP之间数据单位不一样（乘以1000）
                    Sum sum = fetchSum(System.currentTimeMillis());
                    syncSummeryToDevice((int) (sum.getCalories() * 1000), sum.getStep(), (int) sum.getDistance(), (int) sum.getSleepTimeLength(), new NoOpResultCallback());
                }

                callback.finished();
            }

            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }
        }, device);
        syncTask.start(start * 1000, end * 1000);
    }

    /**
     * 获取通过同步协议存储到数据库中的活动块
     *
     * @return 活动块列表
     */
    @Override
    public List<BongBlock> fetchActivity(long start, long end) {
        return BongDayHelper.loadBlocks(start, end);
    }

    @Override
    public List<BongBlock> fetchActivityOneDay(long dayTime) {
        // Builds a single day's block list through prepareBongBlock. fetchSum(long) and so the
        // sync methods depend on this result.
        return BongDayHelper.prepareBongBlock(dayTime);
    }

    /**
     * 获取通过同步协议存储到数据库中的曲线数据
     */
    @Override
    public List<DBCurve> fetchCurve(long start, long end) {
        return BongBlockHelper.loadCurves(start, end);
    }

    /**
     * 获取通过同步协议存储到数据库中的原始数据
     */
    @Override
    public List<DBRawData> fetchRawData(long start, long end) {
        return BongBlockHelper.loadRawData(start, end);
    }

    /**
     * 获取通过同步协议存储到数据库中的心率数据
     */
    @Override
    public List<DBHeart> fetchHeart(long start, long end) {
        return BongBlockHelper.loadHeartData(start, end);
    }


    @Override
    public Sum fetchSum(List<BongBlock> list) {
        // SleepAnalyzer.summarizeSleep computes the totals for whatever block list it is given.
        return SleepAnalyzer.summarizeSleep(list);
    }

    @Override
    public IntervalSum fetchIntervalSum(long startTimeSecond, long endTimeSecond) {
        return SleepAnalyzer.getIntervalSum(startTimeSecond, endTimeSecond);
    }

    @Override
    public Sum fetchSum(long dayTime) {
        // The day time is passed through unchanged. The sync methods call this with
        // System.currentTimeMillis(), a millisecond value.
        List<BongBlock> fetchActivityOneDay = fetchActivityOneDay(dayTime);
        return fetchSum(fetchActivityOneDay);
    }

    @Override
    public void syncSummeryToDevice(int calories, int steps, int distance, int sleepTime, final ResultCallback callback) {
        // CommandApi builds the frame from the values as given. Callers scale calories by 1000
        // first, as the sync methods do.
        byte[] data = CommandApi.encodePostSummery(calories, steps, distance, sleepTime);
        CommandRequest commandRequest = new CommandRequest(data, new XResponse() {
            @Override
            public void onCommandSuccess() {
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
        bleManager.addRequest(commandRequest);
    }

    @Override
    public void setMessageNotifyEnable(boolean smsNotice, boolean missedCallNotice, boolean incomeCallNotice, boolean closeOscreenSms, final ResultCallback callback) {
        // Four one-byte flags follow the prefix, in an order that differs from the parameters:
        // sms, closeOscreenSms, incoming call, then missed call. Example: sms and incoming call on
        // with the others off gives 290000001401000100.
        byte[] data = BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "2900000014%02X%02X%02X%02X",
                smsNotice ? 0x01 : 0x00, closeOscreenSms ? 0x01 : 0x00, incomeCallNotice ? 0x01 : 0x00, missedCallNotice ? 0x01 : 0x00));
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void setScreenStyle(boolean h24, boolean second, boolean dateWeather, boolean portraitStyle, final ResultCallback callback) {
        // The raise flag is fixed to true here. The four style flags are stored before the request
        // is queued, so they stay stored even if the write later fails, and setRaiseToWake reuses
        // them.
        final byte[] data = BongCoder.buildFlagsCommand(h24, second, dateWeather, portraitStyle, true);
        screenH24 = h24;
        screenSecond = second;
        screenDateWeather = dateWeather;
        screenPortraitStyle = portraitStyle;
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void setAutoMeasureHeart(boolean autoMeasureHeart, final ResultCallback callback) {
        // BongCoder returns a hex string for this command, which is then converted to bytes.
        // buildFlagsCommand, by contrast, returns bytes directly.
        final byte[] data = BongFHexUtil.hexToBytes(BongCoder.buildFirstOptionCommand(autoMeasureHeart));
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void setAutoMeasureHeart(boolean autoMeasureHeart, int interval, final ResultCallback callback) {
        // The payload is the on/off byte, the interval as at least four lowercase hex digits, then
        // a fixed 20 written as 14. Example: enabled with interval 300 gives 260000005401012c14.
        // Intervals from 0 to 65535 keep the field at two bytes.
        final byte[] data = BongFHexUtil.hexToBytes("2600000054"
                + (autoMeasureHeart ? "01" : "00") + String.format("%04x", interval) + String.format("%02x", 20));
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }


    @Override
    public void setRaiseToWake(boolean flag, final ResultCallback callback) {
        // Only the last flag is taken from the caller; the other screen flags repeat the last
        // style set by setScreenStyle on this instance, or true if none was set.
        final byte[] data = BongCoder.buildFlagsCommand(screenH24, screenSecond, screenDateWeather, screenPortraitStyle, flag);
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void setSitReminder(boolean flag, final ResultCallback callback) {
        // As in setAutoMeasureHeart(boolean), BongCoder returns the command as a hex string.
        final byte[] data = BongFHexUtil.hexToBytes(BongCoder.buildSecondOptionCommand(flag));
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void setSitReminder(boolean flag, Iterable<? extends Boolean> days, int startHour,
                               int startMinutes, int endHour, int endMinutes, final ResultCallback callback) {
        // The days are packed into one byte. The first element sets bit 0 (0x01), the next bit 1,
        // and so on. Example: true, false, true followed by four false gives 0x05.
        byte dayValue = 0;
        byte num = 1;
        for (Boolean day : days) {
            if (day) {
                dayValue |= num;
            }
            // After eight shifts the byte mask becomes 0, so elements past the eighth have no
            // effect. A null element fails when it is unboxed.
            num = (byte) (num << 1);
        }

        // Six bytes follow the prefix: the enable flag, start hour, start minute, end hour, end
        // minute, then the day mask. Each is written as two hex digits, so values from 0 to 255
        // fill exactly one byte.
        byte[] data = BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "2900000012%02X%02X%02X%02X%02X%02X",
                flag ? 0x01 : 0x00, startHour, startMinutes, endHour, endMinutes, dayValue));
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);

    }

    @Override
    public void setNotDisturb(boolean flag, int startHour, int startMinutes, int endHour, int endMinutes, final ResultCallback callback) {
        String disturb = "2900000010";
        // When disabled, only the 00 flag is sent and the four time bytes are left off, so the
        // times passed in are ignored and the frame is four bytes shorter.
        if (flag) {
            disturb += "01";
            disturb += String.format("%02x%02x%02x%02x", startHour, startMinutes, endHour, endMinutes);
        } else {
            disturb += "00";
        }

        byte[] data = BongFHexUtil.hexToBytes(disturb);
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void restartBong(final ResultCallback callback) {
        // A single byte with no prefix, unlike every other command in this class.
        final byte[] data = BongFHexUtil.hexToBytes("01");
        CommandRequest commandRequest = new CommandRequest(data, new XResponse() {
            @Override
            public void onCommandSuccess() {
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
        bleManager.addRequest(commandRequest);
    }

    @Override
    public void setAlarms(List<ClockSettings> setting, final ResultCallback callback) {
        // The whole alarm command is built as one hex string: 23, then one reminder digit per
        // alarm padded to six digits, then a status byte with hour and minute for each alarm, then
        // zero padding for unused slots.
        StringBuilder sb = new StringBuilder();
        sb.append("23");
        // 提前
        for (ClockSettings clockSettings : setting) {
            // Each reminder is halved, rounding up, and written as one hex digit. remindBefore 10
            // gives (10+1)/2 = 5, and 0 gives 0. Values up to 30 stay a single digit.
            sb.append(Integer.toHexString((clockSettings.getRemindBefore() + 1) / 2));
        }
        int list_size = setting.size();
        // Zeros fill the reminder field up to six digits. With six or more alarms nothing is
        // added.
        for (int j = 0; j < 6 - list_size; j++) {
            sb.append("0");
        }
        // 闹钟状态
        int i;
        int y;
        int d;
        for (ClockSettings clockSettings : setting) {
            StringBuilder settingSB = new StringBuilder();
            // A switched-off alarm sends an all-zero status byte but still sends its time below.
            if (!clockSettings.isOn()) {
                settingSB.append("00000000");
            } else {
                // The bit string for an enabled alarm runs from the most significant bit: lazy
                // mode, day 6 down to day 1, then day 7 as the lowest bit. Example: lazy mode 1
                // with only day1 on gives 10000010.
                if (clockSettings.getLazyMode() == 1) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
                if (clockSettings.isDay6On()) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
                if (clockSettings.isDay5On()) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
                if (clockSettings.isDay4On()) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
                if (clockSettings.isDay3On()) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
                if (clockSettings.isDay2On()) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
                if (clockSettings.isDay1On()) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
                if (clockSettings.isDay7On()) {
                    settingSB.append("1");
                } else {
                    settingSB.append("0");
                }
            }
            sb.append(BongFHexUtil.binaryToHex(settingSB.toString()));
            // getTime is split by 60 into hour and minute. 450 gives hour 7 and minute 30, written
            // as 07 and 1e.
            i = clockSettings.getTime() / 60;
            y = clockSettings.getTime() % 60;
            String strI = Integer.toHexString(i);
            String strY = Integer.toHexString(y);
            int temp = 2;
            // Each value is left-padded to two hex digits by formatting it to width 2 and
            // replacing the spaces with zeros.
            sb.append(String.format("%" + temp + "s", strI).replace(' ', '0'));
            sb.append(String.format("%" + temp + "s", strY).replace(' ', '0'));
        }
        // Each of the 5 - list_size missing slots adds 24 zero bits, the size of one status byte
        // plus hour and minute. Five or more alarms add no padding.
        d = 5 - list_size;
        if (d > 0) {
            StringBuilder dis = new StringBuilder();
            for (int t = 0; t < d; t++) {
                dis.append("00000000");
                dis.append("00000000");
                dis.append("00000000");
            }
            sb.append(BongFHexUtil.binaryToHex(dis.toString()));
        }
        Log.i("BongCoder", "clock : " + sb);
        // The reply content is not checked; any reply completes the call.
        byte[] data = BongFHexUtil.hexToBytes(sb.toString());
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void setScreenContent(boolean stepNumber, boolean calories, boolean distance, boolean deepSleep, boolean timeBar, final ResultCallback callback) {
        // Five one-byte flags in parameter order: step number, calories, distance, deep sleep,
        // time bar.
        byte[] data = BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "290000001A%02X%02X%02X%02X%02X",
                stepNumber ? 0x01 : 0x00, calories ? 0x01 : 0x00, distance ? 0x01 : 0x00,
                deepSleep ? 0x01 : 0x00, timeBar ? 0x01 : 0x00));
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void setBong4ScreenContent(boolean calories, boolean distance, boolean timeBar, final ResultCallback callback) {
        // Same prefix as setScreenContent but six bytes: three fixed 01 bytes, then time bar,
        // distance and calories, which is the reverse of the parameter order.
        byte[] data = BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "290000001A%02X%02X%02X%02X%02X%02X",
                0x01, 0x01, 0x01, timeBar ? 0x01 : 0x00, distance ? 0x01 : 0x00,
                calories ? 0x01 : 0x00));
        PerFrameReadRequest readRequest = new PerFrameReadRequest(data, new XPerReadResponse() {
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
        bleManager.addRequest(readRequest);
    }

    @Override
    public void sendWeatherInfo(long cityId, int days, int tempDay, int pmData, final ResultCallback callback) {
        // cityId fills 8 bytes, days 1 byte and pmData 2 bytes. tempDay is cast to byte first, so
        // a negative temperature goes out in two's complement: -5 gives FB.
        byte[] data = BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "290000001B%016X%02X%02X%04X",
                cityId, days, (byte) tempDay, pmData));
        CommandRequest commandRequest = new CommandRequest(data, new XResponse() {
            @Override
            public void onCommandSuccess() {
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        });
        bleManager.addRequest(commandRequest);
    }

    @Override
    public void setUserInfo(Gender gender, int height, float weight, int age, ResultCallback callback) {
        // Gender takes one byte, and height, weight and age take four bytes each. Weight is sent
        // in thousandths and truncated, so 65.5 gives 65500, written 0000FFDC.
        byte[] data = BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "2900000016%02X%08X%08X%08X",
                gender.getValue(), height, (int) (weight * 1000), age));
        bleManager.addRequest(new PerFrameReadRequest(data, new XPerReadResponse() {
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
        }));
    }

    @Override
    public void readHeartValue(final int second, final HeartCallback callback) {
        // Only one polling loop runs at a time: pending posts from an earlier loop are removed
        // before a new Handler is created.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        handler = new Handler(Looper.getMainLooper());

        // Each run queues one heart request with its own HeartResponseHandler, then reschedules
        // itself every second seconds until a setStopSportModel call clears the posts. A second
        // value of 0 reposts with no delay.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                bleManager.addRequest(new PerFrameReadRequest(BongFHexUtil.hexToBytes("2600000052"),
                        new HeartResponseHandler(callback)));
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(second));
            }
        };
        // The first request goes out about 100 ms after the call rather than immediately.
        handler.postDelayed(task, 100);
    }

    @Override
    public void setStopSportModel(final ResultCallback callback) {
        // Ends any polling loop started by readHeartValue before the stop command is queued.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        bleManager.addRequest(new CommandRequest(BongFHexUtil.hexToBytes("2600000053"), new XResponse() {
            @Override
            public void onCommandSuccess() {
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        }));
    }

    @Override
    public void setStartSportModel(final ResultCallback callback) {
        // Only sends the start command. Heart polling is started separately through
        // readHeartValue.
        bleManager.addRequest(new CommandRequest(BongFHexUtil.hexToBytes("2600000051"), new XResponse() {
            @Override
            public void onCommandSuccess() {
                Log.d(TAG, "startSportModel ");
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                Log.e(TAG, "onError: ", ex);
                callback.onError(ex);
            }
        }));
    }

    @Override
    public void setStopSportModel(SportType sportType, int gpsPresent, ResultCallback callBack) {
        // Like the no-argument stop, this also cancels heart polling.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // buildParamsCommand gets 0 as its first argument here, 1 in setStartSportModel and 2 in
        // sendSportModelStatus. Here the last two arguments are zero.
        bleManager.addRequest(new CommandRequest(BongCoder.buildParamsCommand(0, sportType.getTypeInt(), gpsPresent, 0, 0), new XResponse() {
            @Override
            public void onCommandSuccess() {
                callBack.finished();
            }

            @Override
            public void onError(Exception ex) {
                callBack.onError(ex);
            }
        }));
    }

    /**
     * 为支持的运动类型保存一段待处理的运动时间块
     */
    @Override
    public void addSportType(SportType sportModel, long startTime, long endTime, ResultCallback callBack) {
        // Nothing is sent to the device. A supported type is stored as a waiting block through
        // WaitingBlockHelper, and the callback runs on the calling thread. Any other type gets an
        // error and nothing is saved.
        if (sportModel == SportType.Run ||
                sportModel == SportType.GpsRun ||
                sportModel == SportType.GpsCycle ||
                sportModel == SportType.Fitness ||
                sportModel == SportType.Bicycle) {
            DBWaitingBlock bwb = new DBWaitingBlock();
            bwb.setPresent_type(sportModel.getTypeInt());
            bwb.setStart_time(startTime);
            bwb.setEnd_time(endTime);
            WaitingBlockHelper.saveWaitingBlock(bwb);
            callBack.finished();
        } else {
            callBack.onError(new Throwable("sportType not support,Must be one of run , fitness ,bicycle"));
        }
    }

    @Override
    public void setStartSportModel(SportType sportModel, int gpsPresent, ResultCallback callBack) {
        bleManager.addRequest(new CommandRequest(BongCoder.buildParamsCommand(1, sportModel.getTypeInt(), gpsPresent, 0, 0), new XResponse() {
            @Override
            public void onCommandSuccess() {
                callBack.finished();
            }

            @Override
            public void onError(Exception ex) {
                callBack.onError(ex);
            }
        }));
    }

    @Override
    public void sendSportModelStatus(SportType sportModel, int present, int status, int realTimeHeart, ResultCallback callBack) {
        // The heart value goes in as the last argument. The four-argument overload below sends 0
        // in its place.
        bleManager.addRequest(new CommandRequest(BongCoder.buildParamsCommand(2, sportModel.getTypeInt(), present, status, realTimeHeart), new XResponse() {
            @Override
            public void onCommandSuccess() {
                callBack.finished();
            }

            @Override
            public void onError(Exception ex) {
                callBack.onError(ex);
            }
        }));
    }

    @Override
    public void sendSportModelStatus(SportType sportModel, int present, int status, ResultCallback callBack) {
        bleManager.addRequest(new CommandRequest(BongCoder.buildParamsCommand(2, sportModel.getTypeInt(), present, status, 0), new XResponse() {
            @Override
            public void onCommandSuccess() {
                callBack.finished();
            }

            @Override
            public void onError(Exception ex) {
                callBack.onError(ex);
            }
        }));
    }

    @Override
    public void setBongPlate(int plateType,final ResultCallback callback) {
        // plateType fills one byte. The reply is only logged before finished runs.
        bleManager.addRequest(new PerFrameReadRequest(BongFHexUtil.hexToBytes(String.format("2900000021%02X", plateType)), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                Log.i(TAG, "onReceive: rsp "+ BleUtils.toHexString(readData));
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));
    }

    @Override
    public void setBong3CalPlateGoal(int calories, int steps, final ResultCallback callback) {
        // Calories are sent in thousandths as eight hex digits, then steps: 500 and 8000 give
        // 0007A120 then 00001F40. The product is computed in int, so calories above 2,147,483
        // overflow.
        bleManager.addRequest(new PerFrameReadRequest(BongFHexUtil.hexToBytes(String.format("2900000022%08X%08X", calories*1000, steps)), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                Log.i(TAG, "onReceive: rsp "+ BleUtils.toHexString(readData));
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));
    }

    @Override
    public void setLanguage(boolean isChinese, final ResultCallback callback) {
        // True selects 00 and false selects 01.
        bleManager.addRequest(new CommandRequest(BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "2900000020%02X", isChinese ? 0x00 : 0x01)), new XResponse() {
            @Override
            public void onCommandSuccess() {
                callback.finished();
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }
        }));
    }

    @Override
    public void setSLBHeartWarn(boolean open, int value, final ResultCallback callback) {
        // Two bytes follow the prefix: the on flag, then the threshold value.
        bleManager.addRequest(new PerFrameReadRequest(BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "2900000025%02X%02X", open ? 0x01 : 0x0, value)), new XPerReadResponse() {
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
        }));
    }

    @Override
    public void getSLBHeartWarn(final CommonResultCallback<List<Integer>> callback) {

        // The read reuses the prefix from setSLBHeartWarn with no payload bytes.
        bleManager.addRequest(new PerFrameReadRequest(BongFHexUtil.hexToBytes(String.format(Locale.ENGLISH, "2900000025")), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                if (readData != null && readData.length > 0) {
                    List<Integer> list = new ArrayList<>();
                    int size = readData.length;
                    // The list holds the second-to-last reply byte, then the last one, each
                    // unsigned from 0 to 255. The reply needs at least two bytes.
                    byte tmp = readData[size - 2];
                    byte on = readData[size - 1];
                    list.add(tmp & 0xff);
                    list.add(on & 0xff);
                    callback.onResultValue(list);
                    callback.finished();
                } else {
                    // A null or empty reply still finishes, with a null value.
                    callback.onResultValue(null);
                    callback.finished();
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));
    }

    @Override
    public void readFitHistory(final CommonResultCallback<List<BongFit>> callback) {
        long nowTime = System.currentTimeMillis();
        // The window runs from seven calendar days ago up to now, with both ends converted to
        // whole seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);
        calendar.add(Calendar.DATE, -7);
        long startTime = calendar.getTimeInMillis() / 1000;
        long endTime = nowTime / 1000;
        Log.d("BongCoder", "encodeReadFitHistoryData() called with accountId = [" + accountId + "], startTime = ["
                + startTime + "], endTime = [" + endTime + "]");
        // Frame layout: 42000001, then start and end as eight hex digits each, then the account as
        // six digits. With accountId 1000 the tail is 0003E8.
        byte[] data = BongFHexUtil.hexToBytes(String.format("42000001%08X%08X%06X", startTime, endTime, accountId));
        // ReadRequest gathers the reply frames into one list for onReceive. The per-frame callback
        // is left empty.
        bleManager.addRequest(new ReadRequest(data, new XReadResponse() {
            @Override
            public void onReceivePerFrame(byte[] readData) {

            }

            @Override
            public void onReceive(List<byte[]> readData) {
                if (readData != null && readData.size() > 0) {
                    Log.i(TAG, "onReceive: ... rsp " + readData.size());
                    // Each frame is decoded by FitCodec.decodeFit on an io thread, and the list is
                    // delivered on the main thread. An exception while decoding reaches
                    // callback.onError instead of a result.
                    Observable.just(readData).subscribeOn(rx.schedulers.Schedulers.io()).map(new Func1<List<byte[]>, List<BongFit>>() {
                        @Override
                        public List<BongFit> call(List<byte[]> readData) {
                            List<BongFit> listFit = new ArrayList<>();
                            for (int i = 0; i < readData.size(); i++) {
                                listFit.add(FitCodec.decodeFit(readData.get(i)));
                            }
                            return listFit;
                        }
                    }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<BongFit>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable ex) {
                            callback.onError(ex);
                        }

                        @Override
                        public void onNext(List<BongFit> rsp) {
                            callback.onResultValue(rsp);
                            callback.finished();
                        }
                    });
                } else {
                    // A null or empty frame list finishes with a null result.
                    callback.onResultValue(null);
                    callback.finished();
                }
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));
    }

    @Override
    public void setFitUserList(final List<FitUser> users, final ResultCallback callback) {
        // A null or empty list fails at once, without contacting the device.
        if (users == null || users.size() == 0) {
            callback.onError(new RuntimeException("userList is null"));
            return;
        }
        // Works in two steps: this request goes first, and the encoded user list is queued only
        // after its reply arrives. The first reply itself is only logged.
        bleManager.addRequest(new PerFrameReadRequest(BongFHexUtil.hexToBytes("44000101"), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] readData) {
                Log.i(TAG, "onReceive:" + BleUtils.toHexString(readData));
                // 设置用户列表
                bleManager.addRequest(new PerFrameReadRequest(FitCodec.encodeUserList(users), new XPerReadResponse() {
                    @Override
                    public void onReceive(byte[] readData) {
                        Log.i(TAG, "onReceive:" + BleUtils.toHexString(readData));
                        // The second step succeeds only on a reply of exactly 7 bytes. Anything
                        // else, including null, is reported as an error.
                        if (readData == null || readData.length != 7) {
                            callback.onError(new RuntimeException("userList is error"));
                        } else {
                            callback.finished();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        callback.onError(ex);
                    }

                    @Override
                    public void onCommandSuccess() {

                    }
                }));

            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {

            }
        }));
    }

    @Override
    public void setFitTime(final ResultCallback callback) {

        // Whole seconds since the epoch, sent as 8 bytes.
        long seconds = System.currentTimeMillis() / 1000;
        // The prefix 11000001 is followed by the seconds value padded to 16 hex digits. finished
        // runs when the write succeeds.
        bleManager.addRequest(new CommandRequest(BongFHexUtil.hexToBytes(String.format("11000001%016X", seconds)), new XResponse() {
            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
                callback.finished();
            }
        }));
    }

    @Override
    public void setFitCurrentUser(FitUser user, ResultCallback callback) {

    }

    @Override
    public void setTemporaryUser(FitUser user, ResultCallback callback) {

    }

}
