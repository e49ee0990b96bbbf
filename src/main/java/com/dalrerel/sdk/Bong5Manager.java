package com.dalrerel.sdk;

import cn.dalrerel.sdk.model.Bong5Alarm;

import com.dalrerel.sdk.command.CommonResultCallback;
import com.dalrerel.sdk.command.VersionCallback;

/**
 * Settings and reads of the Bong5; results arrive through the given callbacks.
 */
public interface Bong5Manager {
    void setVibrate(ResultCallback callback);

    void setNotDisturb(boolean open, int startHour, int startMinute, int endHour, int endMinute, ResultCallback callback);

    void setSitReminder(boolean open, ResultCallback callback);

    void setAlarms(Bong5Alarm alarm, ResultCallback callback);

    void setRaiseToWake(boolean open, ResultCallback callback);

    void setRaiseToWakeTime(int startHour, int startMinute, int endHour, int endMinute, ResultCallback callback);

    void setAutoMeasureHeart(boolean open, int intervalMinute, ResultCallback callback);

    /**
     * Which items the screen shows: heart rate, music control, photo control, weather.
     */
    void setScreenContent(boolean heartRate, boolean music, boolean photo, boolean weather, ResultCallback callback);

    void setBongPlate(int plate, ResultCallback callback);

    void sendWeather(String weather, ResultCallback callback);

    void read5UIVersion(VersionCallback callback);

    /**
     * Today's totals, as a BongFTotalData.
     */
    void syncSummary(CommonResultCallback callback);
}
