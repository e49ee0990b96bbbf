/*
 * Decodes response frames from the BLE device into entity objects and typed listener callbacks.
 * analyze is the entry point: it cancels the manager's response timer, checks that CommandFrame
 * can parse the bytes, and dispatches on the request type to one analyzer per command. Most
 * analyzers compare the frame's length field with that same type code and treat command 1 as
 * success. They call the listener only when it implements the matching callback interface. Sports
 * sync, sleep signs, real-time sports and error records span several frames and share instance
 * state, so setBleManager must run before analyze, and setCurrentDay or resetRealTimeState before
 * the matching session starts.
 */
package com.jalmerel.icomwellblesdk.utils;

import android.util.Log;

import com.jalmerel.icomwellblesdk.BLEConfig;
import com.jalmerel.icomwellblesdk.BLEManager;
import com.jalmerel.icomwellblesdk.entity.ColorEntity;
import com.jalmerel.icomwellblesdk.entity.DeviceErrData;
import com.jalmerel.icomwellblesdk.entity.RealTimeSportsData;
import com.jalmerel.icomwellblesdk.entity.SensorData;
import com.jalmerel.icomwellblesdk.entity.SportsData;
import com.jalmerel.icomwellblesdk.listener.CommandListener;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 命令响应数据的通用分析函数,包括 同步标识,同步数据等
 */
public class ResponseAnalyzer {
    /**
     * Tag used by most Log calls here; a few calls pass their own tag string instead.
     */
    private static final String TAG = "e";
    private Date syncDate;
    /**
     * Used only by analyze, which calls cancelResponseTimer on it for every incoming frame; it
     * must be set through setBleManager before the first frame arrives.
     */
    private BLEManager bleManager;
    /**
     * Minute record being built during a sports sync. A type 0 or type 1 frame creates it, and the
     * following type 2 frame completes it. It is set to null when a repeated minute is dropped.
     */
    private SportsData sportsData = null;
    /**
     * Latest real-time readings of a started session; each round of type 1 to 4 frames overwrites
     * its fields before a difference is delivered.
     */
    private RealTimeSportsData realTimeData = null;
    /**
     * Baseline that real-time differences are measured against. The first round of frames fills
     * it, and mergeRealTimeData then moves it up after each delivery.
     */
    private RealTimeSportsData realTimeBase = null;
    // index of the last received sports data frame
    private int frameState = 0;
    // 13 sleep sign frames, up to 14 bytes each
    private byte[][] sleepSignFrames = (byte[][]) Array.newInstance(Byte.TYPE, 13, 14);
    /**
     * Hour and minute of the previous sports minute record, stored unsigned (0 to 255), with -1
     * after a finish frame; compared with each new record to detect a repeated minute.
     */
    private int lastHour = -1;
    private int lastMinute = -1;
    /**
     * True when the pending type 1 frame carried a fresh time with neither hour nor minute 255, so
     * the type 2 frame that follows may complete and deliver sportsData.
     */
    private boolean firstFrameValid = false;
    /**
     * Stays false until the baseline round ends with a type 4 frame. While it is false, real-time
     * frames fill realTimeBase instead of realTimeData. resetRealTimeState sets it back to false.
     */
    private boolean realTimeStarted = false;
    /**
     * Error records gathered across every data frame of one error-record request; replaced by a
     * new empty list once the finish frame has handed them over.
     */
    private List<DeviceErrData> deviceErrList = new ArrayList();
    /**
     * Day value that sports frames must carry in raw[4] to be accepted; holds one less than the
     * number given to setCurrentDay.
     */
    private int currentDay = 0;
    /**
     * Selects which callback analyzeLightNotBrightTime serves: 0 for the query callback, 1 for the
     * set callback.
     */
    private int lightTimeMode = 0;
    /**
     * Selects what analyzeBattery reports: 0 gives the 0 to 5 level, 1 gives the voltage reading;
     * set through setBatteryMode.
     */
    private int batteryMode = 0;

    /**
     * Joins three bytes big-endian into an unsigned 24-bit value, for example 0x01, 0x02, 0x03
     * gives 0x010203 = 66051. Masking each byte with 255 keeps negative Java bytes from spreading
     * sign bits into the result.
     */
    private int toInt24(byte high, byte mid, byte low) {
        return (low & 255) | ((high & 255) << 16) | ((mid & 255) << 8);
    }

    /**
     * Any exception from the CommandFrame constructor is printed and turned into null. analyze
     * relies on that null to reject unreadable input before it dispatches.
     */
    private CommandFrame parseFrame(byte[] bytes) {
        try {
            return new CommandFrame(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one error record from four time bytes and a code and appends it to deviceErrList. The
     * time bytes are handed to ByteUtils.toUnsigned32 in reverse order, time3 first.
     */
    private void addDeviceErr(byte time0, byte time1, byte time2, byte time3, byte code) {
        DeviceErrData deviceErrData = new DeviceErrData();
        long seconds = ByteUtils.toUnsigned32(time3, time2, time1, time0);
        // device time counts seconds from 2000-01-01 00:00 (UTC+8)
        deviceErrData.setTime(new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date((946656000 + seconds) * 1000)).toString());
        deviceErrData.setCode(code);
        // All four time bytes 0xFF give 4294967295, which is treated as an empty slot: such a
        // record is built but never added to the list.
        if (seconds != 4294967295L) {
            this.deviceErrList.add(deviceErrData);
        }
    }

    /**
     * Command 2 marks the end of a multi-frame transfer; the sports data and sleep sign analyzers
     * use it to close their sync.
     */
    private boolean isFinished(CommandFrame commandFrame) {
        return commandFrame.getCommand() == 2;
    }

    /**
     * Turns two absolute snapshots into activity since start. Each counter is current minus start,
     * clamped to 0 so a counter that went down reports 0 instead of a negative value. Distance,
     * stride length, calorie and ground contact time are copied from current unchanged. Example:
     * start total 100 and current 130 give 30; current 90 gives 0.
     */
    private RealTimeSportsData diffRealTimeData(RealTimeSportsData start, RealTimeSportsData current) {
        RealTimeSportsData result = new RealTimeSportsData();
        int totalSteps = current.getTotalStep() - start.getTotalStep();
        result.setTotalStep(totalSteps > 0 ? totalSteps : 0);
        int walkSteps = current.getWalkStep() - start.getWalkStep();
        result.setWalkStep(walkSteps > 0 ? walkSteps : 0);
        int runSteps = current.getRunStep() - start.getRunStep();
        result.setRunStep(runSteps > 0 ? runSteps : 0);
        int jumpCount = current.getJumpTime() - start.getJumpTime();
        result.setJumpTime(jumpCount > 0 ? jumpCount : 0);
        int fastSteps = current.getFastStep() - start.getFastStep();
        result.setFastStep(fastSteps > 0 ? fastSteps : 0);
        int mediumSteps = current.getMediumSteps() - start.getMediumSteps();
        result.setMediumSteps(mediumSteps > 0 ? mediumSteps : 0);
        result.setDistance(current.getDistance());
        int forefootSteps = current.getFrontFoot() - start.getFrontFoot();
        result.setFrontFoot(forefootSteps > 0 ? forefootSteps : 0);
        int midfootSteps = current.getMiddleFoot() - start.getMiddleFoot();
        result.setMiddleFoot(midfootSteps > 0 ? midfootSteps : 0);
        int heelSteps = current.getBackFoot() - start.getBackFoot();
        result.setBackFoot(heelSteps > 0 ? heelSteps : 0);
        int slowSteps = current.getSlowStep() - start.getSlowStep();
        result.setSlowStep(slowSteps > 0 ? slowSteps : 0);
        result.setStrideLength(current.getStrideLength());
        int inwardSteps = current.getNeiFan() - start.getNeiFan();
        result.setNeiFan(inwardSteps > 0 ? inwardSteps : 0);
        int normalSteps = current.getNormalFan() - start.getNormalFan();
        result.setNormalFan(normalSteps > 0 ? normalSteps : 0);
        int outwardSteps = current.getWaiFan() - start.getWaiFan();
        result.setWaiFan(outwardSteps > 0 ? outwardSteps : 0);
        result.setCalorie(current.getCalorie());
        result.setTouchGroundTime(current.getTouchGroundTime());
        int sportsTime = current.getSportsTime() - start.getSportsTime();
        result.setSportsTime(sportsTime > 0 ? sportsTime : 0);
        return result;
    }

    /**
     * Answers the device state query by handing the whole raw frame to the listener as a hex
     * string; none of its fields are decoded here.
     */
    private boolean analyzeDeviceStateInfo(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        byte[] raw = frame.getRaw();
        // The frame's length byte must equal this analyzer's own type code, 46 here; on a mismatch
        // both values are logged in hex and false is returned without any callback.
        if (frame.getLength() != 46) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{46}));
            return false;
        }
        // Command 1 is the success answer; any other command value returns false and the listener
        // is not called.
        if (frame.getCommand() == 1) {
            String hexString = ByteUtils.toHexString(raw);
            if (listener instanceof CommandListener.onGetDeviceStateInfo) {
                ((CommandListener.onGetDeviceStateInfo) listener).onSuccess(hexString);
            }
            return true;
        }
        return false;
    }

    /**
     * Copies each non-zero field of realTimeData into realTimeBase and leaves base fields alone
     * where the current value is 0. It runs after every delivered difference, so the next
     * difference is measured from the values just merged. It does nothing while realTimeData is
     * null.
     */
    private void mergeRealTimeData() {
        if (this.realTimeData != null) {
            if (this.realTimeData.getWalkStep() != 0) {
                this.realTimeBase.setWalkStep(this.realTimeData.getWalkStep());
            }
            if (this.realTimeData.getRunStep() != 0) {
                this.realTimeBase.setRunStep(this.realTimeData.getRunStep());
            }
            if (this.realTimeData.getTotalStep() != 0) {
                this.realTimeBase.setTotalStep(this.realTimeData.getTotalStep());
            }
            if (this.realTimeData.getJumpTime() != 0) {
                this.realTimeBase.setJumpTime(this.realTimeData.getJumpTime());
            }
            if (this.realTimeData.getFastStep() != 0) {
                this.realTimeBase.setFastStep(this.realTimeData.getFastStep());
            }
            if (this.realTimeData.getMediumSteps() != 0) {
                this.realTimeBase.setMediumSteps(this.realTimeData.getMediumSteps());
            }
            if (this.realTimeData.getDistance() != 0.0d) {
                this.realTimeBase.setDistance(this.realTimeData.getDistance());
            }
            if (this.realTimeData.getFrontFoot() != 0) {
                this.realTimeBase.setFrontFoot(this.realTimeData.getFrontFoot());
            }
            if (this.realTimeData.getMiddleFoot() != 0) {
                this.realTimeBase.setMiddleFoot(this.realTimeData.getMiddleFoot());
            }
            if (this.realTimeData.getBackFoot() != 0) {
                this.realTimeBase.setBackFoot(this.realTimeData.getBackFoot());
            }
            if (this.realTimeData.getSlowStep() != 0) {
                this.realTimeBase.setSlowStep(this.realTimeData.getSlowStep());
            }
            if (this.realTimeData.getStrideLength() != 0) {
                this.realTimeBase.setStrideLength(this.realTimeData.getStrideLength());
            }
            if (this.realTimeData.getNeiFan() != 0) {
                this.realTimeBase.setNeiFan(this.realTimeData.getNeiFan());
            }
            if (this.realTimeData.getNormalFan() != 0) {
                this.realTimeBase.setNormalFan(this.realTimeData.getNormalFan());
            }
            if (this.realTimeData.getWaiFan() != 0) {
                this.realTimeBase.setWaiFan(this.realTimeData.getWaiFan());
            }
            if (this.realTimeData.getCalorie() != 0.0d) {
                this.realTimeBase.setCalorie(this.realTimeData.getCalorie());
            }
            if (this.realTimeData.getTouchGroundTime() != 0) {
                this.realTimeBase.setTouchGroundTime(this.realTimeData.getTouchGroundTime());
            }
            if (this.realTimeData.getSportsTime() != 0) {
                this.realTimeBase.setSportsTime(this.realTimeData.getSportsTime());
            }
        }
    }

    /**
     * Decodes the firmware answer. Bytes 0 and 1 hold a big-endian version, bytes 2 and 3 hold
     * platform and group, and bytes 4 and 5 hold a big-endian build number.
     */
    private boolean analyzeVersion(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 2) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{2}));
            return false;
        }
        if (frame.getCommand() == 1) {
            byte[] data = frame.getData();
            byte platform = data[2];
            byte group = data[3];
            // The high byte is shifted without masking, so the final & 65535 strips any sign bits:
            // data 0x01, 0x02 gives 258.
            int version = ((data[0] << 8) + (data[1] & 255)) & 65535;
            int build = ((data[4] << 8) + (data[5] & 255)) & 65535;
            // Platform and group are logged and passed on as signed bytes.
            Log.i(TAG, "analyze version [ platform " + ((int) platform) + " group " + ((int) group) + " version " + version + " build " + build + " ]");
            if (listener instanceof CommandListener.onGetVersionCallback) {
                ((CommandListener.onGetVersionCallback) listener).onSuccess(version, build, platform, group);
            }
            return true;
        }
        return false;
    }

    /**
     * Converts a big-endian voltage reading into a level from 0 to 5, then reports either the
     * level or the voltage depending on batteryMode. There is no length or command check, so any
     * parsable frame returns true.
     */
    private boolean analyzeBattery(byte[] bytes, CommandListener.CommandBaseListener listener) {
        byte[] data = parseFrame(bytes).getData();
        int level = 0;
        int voltage = ((data[0] & 255) << 8) | (data[1] & 255);
        // Thresholds in the device's raw units: 280 and above is 5, 278 to 279 is 4, 273 to 277 is
        // 3, 266 to 272 is 2, 256 to 265 is 1, and anything lower stays 0. Example: bytes 0x01,
        // 0x0F give 271, which is level 2.
        if (voltage >= 280) {
            level = 5;
        } else if (voltage >= 278) {
            level = 4;
        } else if (voltage >= 273) {
            level = 3;
        } else if (voltage >= 266) {
            level = 2;
        } else if (voltage >= 256) {
            level = 1;
        }
        Log.i(TAG, "analyze battery level " + level + ", voltage " + voltage);
        // With any batteryMode other than 0 or 1, neither callback is called, yet the method still
        // returns true.
        if (this.batteryMode == 0 && (listener instanceof CommandListener.onGetBatteryCallback)) {
            ((CommandListener.onGetBatteryCallback) listener).onSuccess(level);
        }
        if (this.batteryMode == 1 && (listener instanceof CommandListener.onGetBatteryVoltageCallback)) {
            ((CommandListener.onGetBatteryVoltageCallback) listener).onSuccess(voltage);
        }
        return true;
    }

    /**
     * Acknowledges the set-time command; no payload byte is read, only the length and the command.
     */
    private boolean analyzeSetTime(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 3) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{3}));
            return false;
        }
        if (frame.getCommand() == 1) {
            Log.i(TAG, "analyze set time success");
            if (listener instanceof CommandListener.onSetTimeCallback) {
                ((CommandListener.onSetTimeCallback) listener).onSuccess();
            }
            return true;
        }
        return false;
    }

    /**
     * Decodes the sports history sync one minute record at a time. Type 0 frames (14 raw bytes)
     * carry a compact record that is delivered at once. Type 1 frames (18 bytes) open a full
     * record, and the next type 2 frame (20 bytes) completes and delivers it. A finish frame
     * resets the sequence state and calls onFinish. Frames of the wrong day, with hour or minute
     * 255, or repeating the previous minute are logged and not delivered.
     */
    private boolean analyzeSportsData(byte[] bytes, CommandListener.CommandBaseListener listener) throws JSONException {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 42) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{42}));
            return false;
        }
        byte[] raw = frame.getRaw();
        if (isFinished(frame)) {
            Log.e(TAG, "同步结束");
            // Only logs: reports that the last minute record seen before the finish had both hour
            // and minute 255.
            if (this.lastHour == 255 && this.lastMinute == 255) {
                Log.e(TAG, "发现小时或分钟时间为255,忽略此帧 ==> " + this.currentDay);
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "发现小时或分钟时间为255,忽略此帧 ==> " + this.currentDay);
            }
            // A 6-byte finish frame carries a day in raw[4]; a day other than currentDay is logged
            // but the finish still proceeds.
            if (raw.length == 6 && (raw[4] & 255) != this.currentDay) {
                Log.e(TAG, "收到日期不对的详细数据 ==> " + ByteUtils.toHexString(raw));
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "收到日期不对的详细数据 ==> " + ByteUtils.toHexString(raw));
            }
            // Frame state and the previous minute are reset so the next sync starts from scratch.
            this.frameState = 0;
            this.lastHour = -1;
            this.lastMinute = -1;
            if (listener instanceof CommandListener.onGetSportsDataCallback) {
                ((CommandListener.onGetSportsDataCallback) listener).onFinish();
            }
            return true;
        }
        // Byte 7 tells which kind of record frame this is. A frame whose type and raw length do
        // not match one of the three cases below is ignored, but the method still returns true.
        byte frameType = raw[7];
        if (frameType == 0) {
            // Compact record: walk, run, slow, medium and fast counts sit in bytes 8 to 12. Each
            // count is doubled here, so 0x0A becomes 20. Foot strike and jump counts are set to 0.
            if (raw.length == 14) {
                int day = raw[4] & 255;
                // A frame for another day is only logged; frameState is still reset to 0 below.
                if (day != this.currentDay) {
                    Log.e(TAG, "同步出错1,当前日期 = " + this.currentDay + ", 收到的日期 = " + day);
                    LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "同步出错1,当前日期 = " + this.currentDay + ", 收到的日期 = " + day);
                } else {
                    byte hour = raw[5];
                    byte minute = raw[6];
                    int walkSteps = raw[8] * 2;
                    int runSteps = raw[9] * 2;
                    int slowSteps = (raw[10] & 255) * 2;
                    int mediumSteps = (raw[11] & 255) * 2;
                    int fastSteps = (raw[12] & 255) * 2;
                    SportsData sportsData = new SportsData();
                    this.sportsData = sportsData;
                    sportsData.setHour(hour);
                    this.sportsData.setMinutes(minute);
                    this.sportsData.setWalkStep(walkSteps);
                    this.sportsData.setRunStep(runSteps);
                    this.sportsData.setTotalStep(walkSteps + runSteps);
                    this.sportsData.setFrontFoot(0);
                    this.sportsData.setMiddleFoot(0);
                    this.sportsData.setBackFoot(0);
                    this.sportsData.setJumpTime(0);
                    this.sportsData.setSlowStep(slowSteps);
                    this.sportsData.setMediumSteps(mediumSteps);
                    this.sportsData.setFastStep(fastSteps);
                    // Same hour and minute as the previous record: this record is dropped and
                    // nothing is delivered for it.
                    if (this.lastHour == hour && this.lastMinute == minute) {
                        Log.e(TAG, "收到重复的分钟数据,上一次收到的被忽略===>" + ByteUtils.toHexString(raw));
                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "收到重复的分钟数据,上一次收到的被忽略===>" + ByteUtils.toHexString(raw));
                        this.sportsData = null;
                    } else if ((hour & 255) != 255 && (minute & 255) != 255) {
                        if (listener instanceof CommandListener.onGetSportsDataCallback) {
                            ((CommandListener.onGetSportsDataCallback) listener).onReceive(this.sportsData);
                        }
                    } else {
                        Log.e(TAG, "发现小时或分钟时间为255,忽略此帧===>" + ByteUtils.toHexString(raw));
                        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "发现小时或分钟时间为255,忽略此帧===>" + ByteUtils.toHexString(raw));
                    }
                    // Remembered unsigned for the duplicate check on the next frame, even when
                    // this record was dropped.
                    this.lastHour = hour & 255;
                    this.lastMinute = minute & 255;
                }
                // Back to state 0, so a following type 1 frame is allowed to start a fresh record.
                this.frameState = 0;
            }
        } else if (frameType == 1) {
            // First half of a full record. Besides the compact counts it carries forefoot,
            // midfoot, heel and jump counts in bytes 13 to 16, each doubled as well.
            if (raw.length == 18) {
                int day = raw[4] & 255;
                if (day != this.currentDay) {
                    Log.e(TAG, "收到日期不对的第一帧数据,直接忽略" + day);
                    LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "收到日期不对的第一帧数据,直接忽略" + day);
                } else {
                    byte hour = raw[5];
                    byte minute = raw[6];
                    int walkSteps = raw[8] * 2;
                    int runSteps = raw[9] * 2;
                    int totalSteps = walkSteps + runSteps;
                    int slowSteps = (raw[10] & 255) * 2;
                    int mediumSteps = (raw[11] & 255) * 2;
                    int fastSteps = (raw[12] & 255) * 2;
                    int forefootSteps = (raw[13] & 255) * 2;
                    int midfootSteps = (raw[14] & 255) * 2;
                    int heelSteps = (raw[15] & 255) * 2;
                    int jumpCount = (raw[16] & 255) * 2;
                    int state = this.frameState;
                    // A new record starts only after a completed pair (state 2), or after a
                    // compact frame or reset (state 0). A second type 1 frame in a row finds state
                    // 1 and is skipped, and the pending record is kept.
                    if (state == 2 || state == 0) {
                        SportsData sportsData = new SportsData();
                        this.sportsData = sportsData;
                        sportsData.setHour(hour);
                        this.sportsData.setMinutes(minute);
                        this.sportsData.setWalkStep(walkSteps);
                        this.sportsData.setRunStep(runSteps);
                        this.sportsData.setTotalStep(totalSteps);
                        this.sportsData.setFrontFoot(forefootSteps);
                        this.sportsData.setMiddleFoot(midfootSteps);
                        this.sportsData.setBackFoot(heelSteps);
                        this.sportsData.setJumpTime(jumpCount);
                        this.sportsData.setSlowStep(slowSteps);
                        this.sportsData.setMediumSteps(mediumSteps);
                        this.sportsData.setFastStep(fastSteps);
                        // A repeated minute clears the pending record and firstFrameValid, so the
                        // type 2 half that follows is discarded.
                        if (this.lastHour == hour && this.lastMinute == minute) {
                            Log.e(TAG, "收到重复的分钟数据,上一次收到的被忽略===>" + ByteUtils.toHexString(raw));
                            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "收到重复的分钟数据,上一次收到的被忽略===>" + ByteUtils.toHexString(raw));
                            this.lastHour = -1;
                            this.lastMinute = -1;
                            this.sportsData = null;
                            this.firstFrameValid = false;
                        } else if ((hour & 255) != 255 && (minute & 255) != 255) {
                            this.firstFrameValid = true;
                        } else {
                            Log.e(TAG, "发现小时或分钟时间为255,忽略此帧===>" + ByteUtils.toHexString(raw));
                            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "发现小时或分钟时间为255,忽略此帧===>" + ByteUtils.toHexString(raw));
                            this.firstFrameValid = false;
                        }
                        this.lastHour = hour & 255;
                        this.lastMinute = minute & 255;
                    }
                }
                this.frameState = 1;
            }
        } else if (frameType == 2 && raw.length == 20) {
            int day = raw[4] & 255;
            if (day != this.currentDay) {
                Log.e(TAG, "收到日期不对的第二帧数据,直接忽略" + day);
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "BLEResponse ==>收到日期不对的第二帧数据,直接忽略" + day);
            } else {
                int inwardSteps = (raw[8] & 255) * 2;
                int normalSteps = (raw[9] & 255) * 2;
                int outwardSteps = (raw[10] & 255) * 2;
                // Distance and calorie are sent in hundredths: bytes 0x01, 0x2C give 300, which
                // becomes 3.00.
                double distance = ((raw[12] & 255) | ((raw[11] & 255) << 8)) / 100.0d;
                double calorie = ((raw[14] & 255) | ((raw[13] & 255) << 8)) / 100.0d;
                // Stride length and ground contact time are unsigned 16-bit values passed on in
                // the device's units without scaling.
                int strideLength = (raw[16] & 255) | ((raw[15] & 255) << 8);
                int contactHigh = (raw[17] & 255) << 8;
                int groundContactTime = contactHigh | (raw[18] & 255);
                SportsData sportsData = this.sportsData;
                // Delivered only when the matching type 1 half was accepted and its record still
                // exists; otherwise the second half is discarded.
                if (this.firstFrameValid && sportsData != null) {
                    sportsData.setNeiFan(inwardSteps);
                    this.sportsData.setNormalFan(normalSteps);
                    this.sportsData.setWaiFan(outwardSteps);
                    this.sportsData.setDistance(distance);
                    this.sportsData.setCalorie(calorie);
                    this.sportsData.setStrideLength(strideLength);
                    this.sportsData.setTouchGroundTime(groundContactTime);
                    if (listener instanceof CommandListener.onGetSportsDataCallback) {
                        ((CommandListener.onGetSportsDataCallback) listener).onReceive(this.sportsData);
                    }
                }
            }
            // State 2 lets the next type 1 frame start a new record.
            this.frameState = 2;
        }
        return true;
    }

    /**
     * Collects the 13 frames of the sleep sign bitmap, numbered 1 to 13 in raw[4]. When frame 13
     * arrives, the collected bytes are turned into one int per bit. A finish frame reports an
     * empty array instead. A bad frame number or a raw length other than 20 returns false.
     */
    private boolean analyzeSleepSign(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 40) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{40}));
            return false;
        }
        if (isFinished(frame)) {
            Log.e(TAG, "休眠标识传输结束");
            LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "休眠标识传输结束");
            if (listener instanceof CommandListener.onGetSleepSignCallback) {
                ((CommandListener.onGetSleepSignCallback) listener).onSuccess(new int[0]);
            }
            return true;
        }
        byte[] raw = frame.getRaw();
        if (raw.length == 20) {
            // Frame numbers outside 1 to 13 would index past sleepSignFrames, so they are rejected
            // before anything is copied.
            if (raw[4] < 1 || raw[4] > this.sleepSignFrames.length) {
                Log.e(TAG, "休眠标识帧序号有误" + ByteUtils.toHexString(raw));
                LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "休眠标识帧序号有误" + ByteUtils.toHexString(raw));
                return false;
            }
            // i walks the source bytes from raw[5]; the target column is i - 5.
            int i = 5;
            // frame 13 is the last one and carries only 12 bytes
            if (raw[4] == 13) {
                // Bytes 5 to 16 go into row 12 at columns 0 to 11; columns 12 and 13 of that row
                // are not written by this frame.
                while (i <= 16) {
                    this.sleepSignFrames[raw[4] - 1][i - 5] = raw[i];
                    i++;
                }
                // Rows 0 to 12 are joined in frame order: 13 rows of 14 bytes give 182 bytes.
                byte[] allBytes = new byte[0];
                for (int frameIndex = 0; frameIndex <= 12; frameIndex++) {
                    allBytes = ByteUtils.concat(allBytes, this.sleepSignFrames[frameIndex]);
                }
                Log.e(TAG, "休眠标识传输结束");
                int[] signs = new int[0];
                int byteIndex = 0;
                // Only the first 180 bytes are expanded, eight values each, so the listener
                // receives 1440 ints.
                while (byteIndex < allBytes.length && byteIndex < 180) {
                    int[] byteSigns = new int[8];
                    // The order returned by ByteUtils.toBit is reversed for each byte, so the
                    // value toBit puts last comes first in the output.
                    byte[] bit = ByteUtils.toBit(allBytes[byteIndex]);
                    for (int bitIndex = 0; bitIndex <= 7; bitIndex++) {
                        byteSigns[bitIndex] = bit[7 - bitIndex] & 255;
                    }
                    signs = ByteUtils.concat(signs, byteSigns);
                    byteIndex++;
                }
                if (listener instanceof CommandListener.onGetSleepSignCallback) {
                    ((CommandListener.onGetSleepSignCallback) listener).onSuccess(signs);
                }
                return true;
            }
            // Frames 1 to 12 carry 14 bytes, raw[5] to raw[18], stored in the row for their
            // number. Nothing is reported until frame 13 arrives.
            while (i <= 18) {
                this.sleepSignFrames[raw[4] - 1][i - 5] = raw[i];
                i++;
            }
            return true;
        }
        // The frame is logged with its hex content under a tag of its own, then false is returned.
        Log.i("休眠数据长度有误", ByteUtils.toHexString(frame.getRaw()));
        LogManager.getInstance().log(BLEConfig.BLELisLevel.LEVEL_ERROR, "休眠数据长度有误" + ByteUtils.toHexString(frame.getRaw()));
        return false;
    }

    /**
     * A sensor frame holds two x, y, z samples as six 2-byte values in data[0..11], each decoded
     * by ByteUtils.toInt with its flag set to true. The listener gets one onReceive call per
     * sample, the first sample before the second.
     */
    private boolean analyzeSensorData(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 6) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{6}));
            return false;
        }
        if (frame.getCommand() == 1) {
            byte[] data = frame.getData();
            SensorData sensorData = new SensorData();
            sensorData.setX(ByteUtils.toInt(new byte[]{data[0], data[1]}, true));
            sensorData.setY(ByteUtils.toInt(new byte[]{data[2], data[3]}, true));
            sensorData.setZ(ByteUtils.toInt(new byte[]{data[4], data[5]}, true));
            boolean isSensorListener = listener instanceof CommandListener.onSensorDataCallback;
            if (isSensorListener) {
                ((CommandListener.onSensorDataCallback) listener).onReceive(sensorData);
            }
            SensorData sensorData2 = new SensorData();
            sensorData2.setX(ByteUtils.toInt(new byte[]{data[6], data[7]}, true));
            sensorData2.setY(ByteUtils.toInt(new byte[]{data[8], data[9]}, true));
            sensorData2.setZ(ByteUtils.toInt(new byte[]{data[10], data[11]}, true));
            if (isSensorListener) {
                ((CommandListener.onSensorDataCallback) listener).onReceive(sensorData2);
            }
            return true;
        }
        return false;
    }

    /**
     * Accepts frames of type 5 and 6 at this step. Only a type 5 frame with command 1 counts as
     * the acknowledgement; a type 6 frame passes the length check but returns false without any
     * callback.
     */
    private boolean analyzeSensorDataStop(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 5 && frame.getLength() != 6) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{5}));
            return false;
        }
        if (frame.getCommand() == 1 && frame.getLength() == 5) {
            if (listener instanceof CommandListener.onSensorDataStopCallback) {
                ((CommandListener.onSensorDataStopCallback) listener).onSuccess();
            }
            return true;
        }
        return false;
    }

    /**
     * Handles one round of real-time frames, selected by data[0] from 1 to 4. Until a round ends
     * with type 4, the values fill realTimeBase; after that they fill realTimeData. Types 1 and 4
     * then deliver diffRealTimeData(base, data) and merge data into base. Types 2 and 3 only store
     * values and return. The first round must begin with type 1, which creates realTimeBase.
     */
    private boolean analyzeRealTimeSportsStart(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 29) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{29}));
            return false;
        }
        byte[] data = frame.getData();
        byte dataType = data[0];
        if (dataType == 1) {
            // Counts are 24-bit big-endian fields doubled, for example 0x00, 0x00, 0x64 gives 100
            // and is stored as 200.
            int sportsTime = toInt24(data[1], data[2], data[3]) * 2;
            int walkSteps = 0;
            int runSteps = 0;
            int jumpCount = 0;
            // The step fields are read only when the whole byte array is longer than 9. Shorter
            // input leaves walk, run and jump at 0.
            if (bytes.length > 9) {
                walkSteps = toInt24(data[4], data[5], data[6]) * 2;
                runSteps = toInt24(data[7], data[8], data[9]) * 2;
                jumpCount = toInt24(data[10], data[11], data[12]) * 2;
            }
            // the first round of data is kept as the baseline
            if (!this.realTimeStarted) {
                // Each new session gets a fresh baseline. realTimeData is dropped so the first
                // started round rebuilds it from zero.
                this.realTimeBase = new RealTimeSportsData();
                this.realTimeData = null;
                this.realTimeBase.setSportsTime(sportsTime);
                this.realTimeBase.setWalkStep(walkSteps);
                this.realTimeBase.setRunStep(runSteps);
                this.realTimeBase.setTotalStep(walkSteps + runSteps);
                this.realTimeBase.setJumpTime(jumpCount);
                return true;
            }
            // First round after the baseline: realTimeData is created with every counter at 0
            // before this round's values overwrite the step fields.
            if (this.realTimeData == null) {
                this.realTimeData = new RealTimeSportsData();
                this.realTimeData.setSportsTime(0);
                this.realTimeData.setWalkStep(0);
                this.realTimeData.setRunStep(0);
                this.realTimeData.setTotalStep(walkSteps + runSteps);
                this.realTimeData.setJumpTime(jumpCount);
                this.realTimeData.setSlowStep(0);
                this.realTimeData.setMediumSteps(0);
                this.realTimeData.setFastStep(0);
                this.realTimeData.setFrontFoot(0);
                this.realTimeData.setMiddleFoot(0);
                this.realTimeData.setBackFoot(0);
                this.realTimeData.setWaiFan(0);
                this.realTimeData.setNormalFan(0);
                this.realTimeData.setNeiFan(0);
                this.realTimeData.setTouchGroundTime(0);
                this.realTimeData.setStrideLength(0);
                this.realTimeData.setDistance(0.0d);
                this.realTimeData.setCalorie(0.0d);
            }
            this.realTimeData.setSportsTime(sportsTime);
            this.realTimeData.setWalkStep(walkSteps);
            this.realTimeData.setRunStep(runSteps);
            this.realTimeData.setTotalStep(walkSteps + runSteps);
            this.realTimeData.setJumpTime(jumpCount);
            // The listener receives the clamped difference from the baseline; the merge at the end
            // then raises the baseline to these values.
            if (listener instanceof CommandListener.onRealTimeSportsStartCallback) {
                ((CommandListener.onRealTimeSportsStartCallback) listener).onDataReceive(diffRealTimeData(this.realTimeBase, this.realTimeData));
            }
        } else if (dataType == 2) {
            int slowSteps = toInt24(data[1], data[2], data[3]) * 2;
            int mediumSteps = toInt24(data[4], data[5], data[6]) * 2;
            int fastSteps = toInt24(data[7], data[8], data[9]) * 2;
            // Distance and calorie are big-endian hundredths, for example 0x00, 0xFA gives 250,
            // which becomes 2.50.
            double distance = ((data[11] & 255) | ((data[10] & 255) << 8)) / 100.0d;
            double calorie = ((data[13] & 255) | ((data[12] & 255) << 8)) / 100.0d;
            RealTimeSportsData target;
            // Before the session has started, these readings belong to the baseline. Afterwards
            // they go into the current snapshot, which is delivered only with the next type 1 or
            // type 4 frame.
            if (!this.realTimeStarted) {
                this.realTimeBase.setSlowStep(slowSteps);
                this.realTimeBase.setMediumSteps(mediumSteps);
                this.realTimeBase.setFastStep(fastSteps);
                this.realTimeBase.setDistance(distance);
                target = this.realTimeBase;
            } else {
                this.realTimeData.setSlowStep(slowSteps);
                this.realTimeData.setMediumSteps(mediumSteps);
                this.realTimeData.setFastStep(fastSteps);
                this.realTimeData.setDistance(distance);
                target = this.realTimeData;
            }
            target.setCalorie(calorie);
            return true;
        } else if (dataType == 3) {
            int forefootSteps = toInt24(data[1], data[2], data[3]) * 2;
            int midfootSteps = toInt24(data[4], data[5], data[6]) * 2;
            int heelSteps = toInt24(data[7], data[8], data[9]) * 2;
            // Stride length and ground contact time are unsigned 16-bit big-endian values without
            // scaling.
            int strideLength = (data[11] & 255) | ((data[10] & 255) << 8);
            int groundContactTime = (data[13] & 255) | ((data[12] & 255) << 8);
            RealTimeSportsData target;
            if (!this.realTimeStarted) {
                this.realTimeBase.setFrontFoot(forefootSteps);
                this.realTimeBase.setMiddleFoot(midfootSteps);
                this.realTimeBase.setBackFoot(heelSteps);
                this.realTimeBase.setStrideLength(strideLength);
                target = this.realTimeBase;
            } else {
                this.realTimeData.setFrontFoot(forefootSteps);
                this.realTimeData.setMiddleFoot(midfootSteps);
                this.realTimeData.setBackFoot(heelSteps);
                this.realTimeData.setStrideLength(strideLength);
                target = this.realTimeData;
            }
            target.setTouchGroundTime(groundContactTime);
            return true;
        } else if (dataType == 4) {
            int inwardSteps = toInt24(data[1], data[2], data[3]) * 2;
            int normalSteps = toInt24(data[4], data[5], data[6]) * 2;
            int outwardSteps = toInt24(data[7], data[8], data[9]) * 2;
            if (!this.realTimeStarted) {
                this.realTimeBase.setNeiFan(inwardSteps);
                this.realTimeBase.setNormalFan(normalSteps);
                this.realTimeBase.setWaiFan(outwardSteps);
                // Type 4 closes the baseline round. Only from here on do frames update
                // realTimeData and reach the listener.
                this.realTimeStarted = true;
                return true;
            }
            // Covers a type 4 frame arriving before any type 1 frame of the started session, so
            // the setters below have an object to write to.
            if (this.realTimeData == null) {
                this.realTimeData = new RealTimeSportsData();
            }
            this.realTimeData.setNeiFan(inwardSteps);
            this.realTimeData.setNormalFan(normalSteps);
            this.realTimeData.setWaiFan(outwardSteps);
            if (listener instanceof CommandListener.onRealTimeSportsStartCallback) {
                ((CommandListener.onRealTimeSportsStartCallback) listener).onDataReceive(diffRealTimeData(this.realTimeBase, this.realTimeData));
            }
        } else {
            // Unknown data types are ignored: true is returned and no merge happens.
            return true;
        }
        // Reached only after a delivering type 1 or type 4 frame in a started session.
        mergeRealTimeData();
        return true;
    }

    /**
     * Reads the final snapshot after the stop command. Type 1 starts a fresh realTimeData, and
     * types 2 and 3 fill it. Type 4 completes it, sends its difference from realTimeBase through
     * onSuccess and merges it. Frames of type 29 pass the length check but are otherwise ignored,
     * and true is returned once the length check passes.
     */
    private boolean analyzeRealTimeSportsStop(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 30 && frame.getLength() != 29) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{30}));
            return false;
        }
        byte[] data = frame.getData();
        byte dataType = data[0];
        if (frame.getLength() == 30 && dataType == 1) {
            int sportsTime = toInt24(data[1], data[2], data[3]) * 2;
            int walkSteps = 0;
            int runSteps = 0;
            int jumpCount = 0;
            if (bytes.length > 9) {
                walkSteps = toInt24(data[4], data[5], data[6]) * 2;
                runSteps = toInt24(data[7], data[8], data[9]) * 2;
                jumpCount = toInt24(data[10], data[11], data[12]) * 2;
            }
            // The previous snapshot is replaced, not updated, so the stop result is built only
            // from frames received after the stop.
            RealTimeSportsData realTimeSportsData = new RealTimeSportsData();
            this.realTimeData = realTimeSportsData;
            realTimeSportsData.setSportsTime(sportsTime);
            this.realTimeData.setWalkStep(walkSteps);
            this.realTimeData.setRunStep(runSteps);
            this.realTimeData.setTotalStep(walkSteps + runSteps);
            this.realTimeData.setJumpTime(jumpCount);
        } else if (frame.getLength() == 30 && dataType == 2) {
            int slowSteps = toInt24(data[1], data[2], data[3]) * 2;
            int mediumSteps = toInt24(data[4], data[5], data[6]) * 2;
            int fastSteps = toInt24(data[7], data[8], data[9]) * 2;
            // Here the raw hundredths are held as doubles and divided when stored, which gives the
            // same values as the start handler.
            double distance = (data[11] & 255) | ((data[10] & 255) << 8);
            double calorie = (data[13] & 255) | ((data[12] & 255) << 8);
            // Types 2 and 3 write into realTimeData directly, so a type 1 frame must come before
            // them.
            this.realTimeData.setSlowStep(slowSteps);
            this.realTimeData.setMediumSteps(mediumSteps);
            this.realTimeData.setFastStep(fastSteps);
            this.realTimeData.setDistance(distance / 100.0d);
            this.realTimeData.setCalorie(calorie / 100.0d);
        } else if (frame.getLength() == 30 && dataType == 3) {
            int forefootSteps = toInt24(data[1], data[2], data[3]) * 2;
            int midfootSteps = toInt24(data[4], data[5], data[6]) * 2;
            int heelSteps = toInt24(data[7], data[8], data[9]) * 2;
            int strideLength = (data[11] & 255) | ((data[10] & 255) << 8);
            int groundContactTime = (data[13] & 255) | ((data[12] & 255) << 8);
            this.realTimeData.setFrontFoot(forefootSteps);
            this.realTimeData.setMiddleFoot(midfootSteps);
            this.realTimeData.setBackFoot(heelSteps);
            this.realTimeData.setStrideLength(strideLength);
            this.realTimeData.setTouchGroundTime(groundContactTime);
        } else if (frame.getLength() == 30 && dataType == 4) {
            int inwardSteps = toInt24(data[1], data[2], data[3]) * 2;
            int normalSteps = toInt24(data[4], data[5], data[6]) * 2;
            int outwardSteps = toInt24(data[7], data[8], data[9]) * 2;
            if (this.realTimeData == null) {
                this.realTimeData = new RealTimeSportsData();
            }
            this.realTimeData.setNeiFan(inwardSteps);
            this.realTimeData.setNormalFan(normalSteps);
            this.realTimeData.setWaiFan(outwardSteps);
            // The stop result uses the same clamped difference as the running session, measured
            // against the current baseline.
            if (listener instanceof CommandListener.onRealTimeSportsStopCallback) {
                ((CommandListener.onRealTimeSportsStopCallback) listener).onSuccess(diffRealTimeData(this.realTimeBase, this.realTimeData));
            }
            mergeRealTimeData();
        }
        return true;
    }

    /**
     * Reads the total step counter from four big-endian bytes and doubles it.
     */
    private boolean analyzeTotalStep(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 16) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{16}));
            return false;
        }
        if (frame.getCommand() == 1) {
            byte[] data = frame.getData();
            // Bytes 0x00, 0x00, 0x01, 0x00 give 256, reported as 512; the doubling is done in int
            // arithmetic on the combined value.
            int step = (((data[1] & 255) << 16) | ((data[0] & 255) << 24) | ((data[2] & 255) << 8) | (data[3] & 255)) * 2;
            Log.i(TAG, "receive total step success, step = " + step);
            if (listener instanceof CommandListener.onGetTotalStepCallback) {
                ((CommandListener.onGetTotalStepCallback) listener).onSuccess(step);
            }
            return true;
        }
        return false;
    }

    /**
     * Unlike most analyzers, a non-success answer is also reported as onSuccess(false) before
     * false is returned.
     */
    private boolean analyzeShowLight(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 23) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{23}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (listener instanceof CommandListener.onShowLightCallback) {
                ((CommandListener.onShowLightCallback) listener).onSuccess(true);
            }
            return true;
        }
        if (listener instanceof CommandListener.onShowLightCallback) {
            ((CommandListener.onShowLightCallback) listener).onSuccess(false);
            return false;
        }
        return false;
    }

    /**
     * Reads four switch values from data[0..3] into a map keyed shake, fast, run and impact. A
     * slow value is added from data[4] when the payload is exactly 5 bytes. The map is built
     * before the length check and is handed over only on a type 32 frame with command 1.
     */
    private boolean analyzeQueryLightSwitch(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        byte[] data = frame.getData();
        Log.i("color source length", data.length + "");
        byte shake = data[0];
        byte fast = data[1];
        byte run = data[2];
        byte impact = data[3];
        HashMap hashMap = new HashMap();
        // Each value is the signed byte widened to Integer, so a byte 0xFF would appear as -1.
        hashMap.put("shake", Integer.valueOf(shake));
        hashMap.put("fast", Integer.valueOf(fast));
        hashMap.put("run", Integer.valueOf(run));
        hashMap.put("impact", Integer.valueOf(impact));
        if (data.length == 5) {
            hashMap.put("slow", Integer.valueOf(data[4]));
        }
        if (frame.getLength() != 32) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{23}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (listener instanceof CommandListener.onQueryLightSwitchCallback) {
                ((CommandListener.onQueryLightSwitchCallback) listener).onSuccess(true, hashMap);
            }
            return true;
        }
        return false;
    }

    /**
     * Acknowledges the light switch setting; only the length and the command are checked.
     */
    private boolean analyzeSetLightSwitch(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 33) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{33}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (listener instanceof CommandListener.onSetLightSwitchCallback) {
                ((CommandListener.onSetLightSwitchCallback) listener).onSuccess(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Reads four RGB triples, for shake, fast, run and impact, from data[0..11] as unsigned values
     * from 0 to 255. A slow triple is read from data[12..14] when the payload is exactly 15 bytes.
     * ColorEntity receives one int[3] per mode.
     */
    private boolean analyzeQueryLightColor(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        byte[] data = frame.getData();
        Log.i("color source length", data.length + "");
        int shakeRed = data[0] & 255;
        int shakeGreen = data[1] & 255;
        int shakeBlue = data[2] & 255;
        int fastRed = data[3] & 255;
        int fastGreen = data[4] & 255;
        int fastBlue = data[5] & 255;
        int runRed = data[6] & 255;
        int runGreen = data[7] & 255;
        int runBlue = data[8] & 255;
        int impactRed = data[9] & 255;
        int impactGreen = data[10] & 255;
        int impactBlue = data[11] & 255;
        ColorEntity colorEntity = new ColorEntity();
        colorEntity.setByteShake(new int[]{shakeRed, shakeGreen, shakeBlue});
        colorEntity.setByteFast(new int[]{fastRed, fastGreen, fastBlue});
        colorEntity.setByteRun(new int[]{runRed, runGreen, runBlue});
        colorEntity.setByteImpact(new int[]{impactRed, impactGreen, impactBlue});
        // Without the fifth triple, setByteSlow is never called, so the slow colour keeps whatever
        // ColorEntity starts with.
        if (data.length == 15) {
            colorEntity.setByteSlow(new int[]{data[12] & 255, data[13] & 255, data[14] & 255});
        }
        if (frame.getLength() != 34) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{34}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (listener instanceof CommandListener.onQueryLightColorCallback) {
                ((CommandListener.onQueryLightColorCallback) listener).onSuccess(true, colorEntity);
            }
            return true;
        }
        return false;
    }

    /**
     * Acknowledges the colour setting; only the length and the command are checked.
     */
    private boolean analyzeSetLightColor(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 26) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{26}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (listener instanceof CommandListener.onSetLightColorCallback) {
                ((CommandListener.onSetLightColorCallback) listener).onSuccess(true);
            }
            return true;
        }
        return false;
    }

    /**
     * data[0] equal to 1 means enabled, and any other value means disabled. Both the enable
     * callback and the query callback are tried, so one frame type serves either request.
     */
    private boolean analyzeRunningLight(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 24) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{24}));
            return false;
        }
        if (frame.getCommand() == 1) {
            boolean enabled = frame.getData()[0] == 1;
            Log.i(TAG, "receive running light, enable  = " + enabled);
            if (listener instanceof CommandListener.onEnableRunningLightCallback) {
                ((CommandListener.onEnableRunningLightCallback) listener).onSuccess(true, enabled);
            }
            if (listener instanceof CommandListener.onGetRunningLightEnabledCallback) {
                ((CommandListener.onGetRunningLightEnabledCallback) listener).onSuccess(enabled);
            }
            return true;
        }
        return false;
    }

    /**
     * Same decoding as the running light, for type 25; data[0] equal to 1 means enabled.
     */
    private boolean analyzeShakingLight(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 25) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{25}));
            return false;
        }
        if (frame.getCommand() == 1) {
            boolean enabled = frame.getData()[0] == 1;
            Log.i(TAG, "receive running light, enable  = " + enabled);
            if (listener instanceof CommandListener.onEnableShakingLightCallback) {
                ((CommandListener.onEnableShakingLightCallback) listener).onSuccess(true, enabled);
            }
            if (listener instanceof CommandListener.onGetShakingLightEnabledCallback) {
                ((CommandListener.onGetShakingLightEnabledCallback) listener).onSuccess(enabled);
            }
            return true;
        }
        return false;
    }

    /**
     * The calibration result is in data[0]. 0 calls onProcess, 1 calls onSuccess, and any other
     * value is passed to onFail as the code.
     */
    private boolean analyzeCalibration(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 27) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{27}));
            return false;
        }
        if (frame.getCommand() == 1) {
            byte result = frame.getData()[0];
            if (listener instanceof CommandListener.onCalibrationCallback) {
                if (result == 0) {
                    ((CommandListener.onCalibrationCallback) listener).onProcess();
                } else if (result == 1) {
                    ((CommandListener.onCalibrationCallback) listener).onSuccess();
                } else {
                    ((CommandListener.onCalibrationCallback) listener).onFail(result);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Each data frame with command 1 holds up to three 5-byte error records in raw[4..18]. The raw
     * length decides how many are read: at least 9 for one, 14 for two and 19 for three. Records
     * are only stored until the finish frame.
     */
    private boolean analyzeGetDeviceErrRecord(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        byte[] raw = frame.getRaw();
        if (frame.getLength() != 31) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{31}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (raw.length >= 9) {
                // Each record is four time bytes followed by one code byte.
                addDeviceErr(raw[4], raw[5], raw[6], raw[7], raw[8]);
            }
            if (raw.length >= 14) {
                addDeviceErr(raw[9], raw[10], raw[11], raw[12], raw[13]);
            }
            if (raw.length >= 19) {
                addDeviceErr(raw[14], raw[15], raw[16], raw[17], raw[18]);
            }
            return true;
        }
        // The finish frame is recognised by raw[2] == 2 instead of getCommand(). Everything
        // gathered in deviceErrList so far is sorted by time and handed over in one call. The list
        // then starts empty for the next request.
        if (raw[2] == 2) {
            Log.i("", "analyzeGetDeviceErrRecord结束");
            List sorted = ByteUtils.sortByTime(this.deviceErrList);
            ((CommandListener.onDeviceErrRecordCallback) listener).onSuccess(sorted);
            this.deviceErrList = new ArrayList();
            return true;
        }
        return false;
    }

    private boolean analyzeResetDeviceDefaults(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        if (frame.getLength() != 47) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{47}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (listener instanceof CommandListener.onResetDeviceDefaultsCallback) {
                ((CommandListener.onResetDeviceDefaultsCallback) listener).onSuccess();
            }
            return true;
        }
        return false;
    }

    /**
     * Reports the charge state from data[0] and a voltage stored little-endian in data[1..2], the
     * opposite byte order to analyzeBattery: 0x10, 0x01 gives 0x0110 = 272.
     */
    private boolean analyzeChargeState(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        byte[] data = frame.getData();
        byte state = data[0];
        // The state and voltage are decoded and logged before the length check, but they are
        // passed on only for a type 48 frame with command 1.
        int voltage = ((data[2] & 255) << 8) | (data[1] & 255);
        Log.i(TAG, "analyze charge state " + ((int) state) + ", voltage " + voltage);
        if (frame.getLength() != 48) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{48}));
            return false;
        }
        if (frame.getCommand() == 1) {
            if (listener instanceof CommandListener.onGetChargeStateCallback) {
                ((CommandListener.onGetChargeStateCallback) listener).onSuccess(state, voltage);
            }
            return true;
        }
        return false;
    }

    /**
     * Decodes the window in which the lights stay off: an on/off state, then start hour, start
     * minute, end hour and end minute in data[0..4].
     */
    private boolean analyzeLightNotBrightTime(byte[] bytes, CommandListener.CommandBaseListener listener) {
        CommandFrame frame = parseFrame(bytes);
        byte[] data = frame.getData();
        byte state = data[0];
        byte startHour = data[1];
        byte startMin = data[2];
        byte endHour = data[3];
        byte endMin = data[4];
        Log.i(TAG, "analyze lightNotBrightTime state " + ((int) state) + ", startHour " + ((int) startHour) + ", startMin " + ((int) startMin) + ", startHour " + ((int) startHour) + ", endHour " + ((int) endHour) + ", endMin " + ((int) endMin));
        if (frame.getLength() != 49) {
            Log.e(TAG, "analyze type error current = " + ByteUtils.toHexString(new byte[]{frame.getLength()}) + ", require = " + ByteUtils.toHexString(new byte[]{49}));
            return false;
        }
        if (frame.getCommand() == 1) {
            // lightTimeMode decides whether the query callback or the set callback hears about the
            // answer; the bytes are passed on as signed values.
            if (this.lightTimeMode == 0 && (listener instanceof CommandListener.onGetLightNotBrightTimeCallback)) {
                ((CommandListener.onGetLightNotBrightTimeCallback) listener).onSuccess(state, startHour, startMin, endHour, endMin);
            }
            if (this.lightTimeMode == 1 && (listener instanceof CommandListener.onSetLightNotBrightTimeCallback)) {
                ((CommandListener.onSetLightNotBrightTimeCallback) listener).onSuccess(state, startHour, startMin, endHour, endMin);
            }
            return true;
        }
        return false;
    }

    /**
     * Makes the next real-time type 1 frame start a new baseline; call it before starting a new
     * real-time session.
     */
    public void resetRealTimeState() {
        this.realTimeStarted = false;
    }

    /**
     * Stores day minus one, the value sports frames are compared with in raw[4]: passing 1 makes
     * frames with day byte 0 match.
     */
    public void setCurrentDay(int day) {
        this.currentDay = day - 1;
    }

    /**
     * Must be set before analyze, which calls cancelResponseTimer on it before anything else.
     */
    public void setBleManager(BLEManager bleManager) {
        this.bleManager = bleManager;
    }

    public void setSyncDate(Date date) {
        this.syncDate = date;
    }

    /**
     * Entry point for each received frame. The pending response timeout is cancelled even when the
     * bytes turn out unreadable, in which case false is returned. Otherwise the request type picks
     * the analyzer and its result is returned. A type with no analyzer returns true. JSONException
     * is declared because analyzeSportsData declares it.
     */
    public boolean analyze(byte[] bytes, int type, CommandListener.CommandBaseListener listener) throws JSONException {
        this.bleManager.cancelResponseTimer();
        if (parseFrame(bytes) == null) {
            return false;
        }
        // Types 16, 40 and 42 are tested first. The nested switches below cover the other known
        // types, and each default hands over to the next group.
        if (type != 16) {
            if (type != 40) {
                if (type != 42) {
                    switch (type) {
                        case 1:
                            return analyzeBattery(bytes, listener);
                        case 2:
                            return analyzeVersion(bytes, listener);
                        case 3:
                            return analyzeSetTime(bytes, listener);
                        default:
                            switch (type) {
                                case 5:
                                    return analyzeSensorDataStop(bytes, listener);
                                case 6:
                                    return analyzeSensorData(bytes, listener);
                                default:
                                    switch (type) {
                                        case 23:
                                            return analyzeShowLight(bytes, listener);
                                        case 24:
                                            return analyzeRunningLight(bytes, listener);
                                        case 25:
                                            return analyzeShakingLight(bytes, listener);
                                        case 26:
                                            return analyzeSetLightColor(bytes, listener);
                                        case 27:
                                            return analyzeCalibration(bytes, listener);
                                        default:
                                            switch (type) {
                                                case 29:
                                                    return analyzeRealTimeSportsStart(bytes, listener);
                                                case 30:
                                                    return analyzeRealTimeSportsStop(bytes, listener);
                                                case 31:
                                                    return analyzeGetDeviceErrRecord(bytes, listener);
                                                case 32:
                                                    return analyzeQueryLightSwitch(bytes, listener);
                                                case 33:
                                                    return analyzeSetLightSwitch(bytes, listener);
                                                case 34:
                                                    return analyzeQueryLightColor(bytes, listener);
                                                default:
                                                    switch (type) {
                                                        case 46:
                                                            return analyzeDeviceStateInfo(bytes, listener);
                                                        case 47:
                                                            return analyzeResetDeviceDefaults(bytes, listener);
                                                        case 48:
                                                            return analyzeChargeState(bytes, listener);
                                                        case 49:
                                                            return analyzeLightNotBrightTime(bytes, listener);
                                                        default:
                                                            // Types without an analyzer are accepted as handled
                                                            // without reading the frame.
                                                            return true;
                                                    }
                                            }
                                    }
                            }
                    }
                }
                return analyzeSportsData(bytes, listener);
            }
            return analyzeSleepSign(bytes, listener);
        }
        return analyzeTotalStep(bytes, listener);
    }

    /**
     * 0 selects the battery level callback and 1 the voltage callback; any other value makes
     * analyzeBattery call neither.
     */
    public void setBatteryMode(int mode) {
        this.batteryMode = mode;
    }
}
