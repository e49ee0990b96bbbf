/*
 * Device-independent contract for a connected band, combining IFitHandler, INotifyHandler and
 * ISLBHandler. Commands that change the band take a ResultCallback for their outcome, while
 * readVersion, readBattery and readHeartValue report through their own callback types. The fetch
 * methods return stored curves, heart data, raw data, activity blocks and sums directly instead of
 * through a callback. BongClient returns a FitDataClient for FIT2 and a BongManagerImpl otherwise,
 * and calls syncBongTime after connect for devices other than FIT2, FIT and BONG5.
 */
package com.dalrerel.sdk;

import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.db.DBRawData;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.Gender;
import cn.dalrerel.sdk.model.IntervalSum;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.model.Sum;

import com.dalrerel.sdk.command.BatteryCallback;
import com.dalrerel.sdk.command.HeartCallback;
import com.dalrerel.sdk.command.VersionCallback;
import com.dalrerel.sdk.util.ClockSettings;
import com.dalrerel.sdk.util.INotifyHandler;
import com.dalrerel.sdk.util.ISLBHandler;

import java.util.List;

public interface BongManager extends IFitHandler, INotifyHandler, ISLBHandler {
    /**
     * 同步Bong时间。
     */
    void syncBongTime(ResultCallback resultCallback);

    /**
     * 自动同步数据。
     */
    void syncAuto(ResultCallback resultCallback);

    /**
     * 同步数据。
     */
    void syncUpdate(long start, boolean isAutoSync, ResultCallback resultCallback);

    /**
     * Takes the same start time and callback as syncUpdate, but without the isAutoSync flag.
     */
    void sync(long start, ResultCallback resultCallback);

    /**
     * Takes only an update flag and a callback, with no start time.
     */
    void syncAutoUpdate(boolean update, ResultCallback resultCallback);

    /**
     * 唤醒Bong振动。<br/>
     */
    void vibrateBong(ResultCallback resultCallback);

    /**
     * 开启或关闭Bong自动测心率功能。
     */
    void setAutoMeasureHeart(boolean autoMeasureHeart, int intervalMinute, ResultCallback resultCallback);

    /**
     * 开启或关闭Bong自动测心率功能。
     */
    void setAutoMeasureHeart(boolean autoMeasureHeart, ResultCallback resultCallback);

    /**
     * 开启或关闭Bong久坐提醒功能。
     */
    void setSitReminder(boolean sitReminder, ResultCallback resultCallback);

    /**
     * 开启或关闭Bong久坐提醒功能和设置久坐提醒时间段。<br/>
     *
     * @param sitReminder    是否开启久坐功能
     * @param weekDays       久坐开启星期
     * @param startHours     开始小时
     * @param startMinutes   开始小时的分钟
     * @param endHours       结束小时
     * @param endMinutes     结束小时的分钟
     */
    void setSitReminder(boolean sitReminder, Iterable<? extends Boolean> weekDays, int startHours, int startMinutes, int endHours, int endMinutes, ResultCallback resultCallback);

    /**
     * 设置Bong勿扰。
     */
    void setNotDisturb(boolean notDisturb, int startHours, int startMinutes, int durationHours, int durationMinutes, ResultCallback resultCallback);

    /**
     * 设置Bong语言。<br/>
     */
    void setLanguage(boolean chinese, ResultCallback resultCallback);

    /**
     * 设置Bong目标。<br/>
     */
    void setBongPlate(int plate, ResultCallback resultCallback);

    /**
     * 设置Bong用户信息。<br/>
     */
    void setUserInfo(Gender gender, int age, float height, int weight, ResultCallback resultCallback);


    /**
     * 设置Bong消息提醒开关。
     */
    void setMessageNotifyEnable(boolean isPhone, boolean isShortMessage, boolean isQqMessage, boolean isWechatMessage, ResultCallback resultCallback);

    /**
     * 设置bong站点累计次数。<br/>
     */
    void setBong3CalPlateGoal(int energy, int plate, ResultCallback callback);

    /**
     * 显示绑定开始
     */
    void showBindStart(ResultCallback callback);

    /**
     * 显示绑定成功
     */
    void showBindSuccess(ResultCallback callback);

    /**
     * 展示风格设置。<br>
     */
    void setScreenStyle(boolean step, boolean plate, boolean circle, boolean histogram, ResultCallback callback);

    /**
     * 设置时间 展示风格设置。<br>
     *
     * @param hour   小时，
     * @param minute 分钟
     */
    void setBong4ScreenContent(boolean heart, boolean hour, boolean minute, ResultCallback callback);

    /**
     * 开启开关腕亮屏
     */
    void setRaiseToWake(boolean enable, ResultCallback callback);

    /**
     * Takes five separate display flags, unlike setScreenStyle and setBong4ScreenContent, which
     * take four and three.
     */
    void setScreenContent(boolean timeShow, boolean energyShow, boolean heartRateShow, boolean perEnergyShow, boolean perHeartRateShow, ResultCallback callback);

    /**
     * Read the version of the Bong.
     */
    void readVersion(final VersionCallback callback);

    /**
     * Read the current battery level of the Bong.
     */
    void readBattery(final BatteryCallback callback);


    /**
     * 同步今天统计数据到Bong
     */
    public void syncSummeryToDevice(final int step, final int calories, final int distact, final int gins, ResultCallback callback);


    /**
     * 开始发送运动模式
     *
     * @param sportType 运动类型
     * @param heartRate 心率
     * @param step      步数
     */
    void sendSportModelStatus(final SportType sportType, final int heartRate, final int step, ResultCallback callback);

    /**
     * 开始发送运动模式
     *
     * @param heartRate 心率
     * @param step      步数
     * @param calories  卡路里
     */
    void sendSportModelStatus(final SportType sportType, final int heartRate, final int step, final int calories, ResultCallback callback);

    /**
     * The air-quality values are passed as plain ints alongside a long start time.
     */
    void sendWeatherInfo(long start, int AQI, int PM2_5, int PM10, ResultCallback callback);

    /**
     * 开始运动模式
     */
    void setStartSportModel(ResultCallback callback);

    /**
     * 开始运动模式
     */
    void setStartSportModel(SportType sportType, int hour, ResultCallback callback);

    /**
     * 结束运动模式
     */
    void setStopSportModel(ResultCallback callback);

    /**
     * 结束运动模式
     */
    void setStopSportModel(SportType sportType, int hour, ResultCallback callback);

    /**
     * Takes all alarms as one list, with one callback for the result.
     */
    void setAlarms(List<ClockSettings> alarms, ResultCallback callback);

    /**
     * Takes a sport type with start and stop times as longs, and reports through resultCallback.
     */
    void addSportType(SportType sportType, long startTime, long stopTime, ResultCallback resultCallback);

    /**
     * recovery and restartBong take only a callback.
     */
    void recovery(ResultCallback resultCallback);

    void restartBong(ResultCallback resultCallback);

    /**
     * fetchCurve, fetchHeart and fetchRawData take a start and an end bound and return lists of
     * the database row types.
     */
    List<DBCurve> fetchCurve(long start, long end);

    Sum fetchSum(long start);

    List<DBHeart> fetchHeart(long start, long end);

    List<DBRawData> fetchRawData(long start, long end);

    /**
     * Takes only the start of a day, whereas fetchActivity takes both bounds.
     */
    List<BongBlock> fetchActivityOneDay(long dateStart);

    List<BongBlock> fetchActivity(long dateStart, long dateEnd);

    /**
     * Returns one IntervalSum for the range from start to end.
     */
    IntervalSum fetchIntervalSum(long start, long end);

    /**
     * Overload that sums blocks already in hand, such as the list from fetchActivityOneDay or
     * fetchActivity, which share the List<BongBlock> type.
     */
    Sum fetchSum(List<BongBlock> blocks);

    /**
     * Reports through HeartCallback rather than ResultCallback, as readVersion and readBattery use
     * their own callback types.
     */
    void readHeartValue(int type, HeartCallback callback);


}
