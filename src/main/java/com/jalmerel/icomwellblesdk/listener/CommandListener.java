/*
 * Groups the per-command result callbacks as nested interfaces inside one container interface.
 * Most of them extend CommandBaseListener, so each carries onFail(int) for an error code next to
 * its own success or receive method. onDisconnectDeviceCallback and onStopSearchDeviceCallback do
 * not extend it and have no failure method. Callbacks named with onReceive or onDataReceive take
 * one data item per call, and onGetSportsDataCallback pairs onReceive with onFinish.
 */
package com.jalmerel.icomwellblesdk.listener;

import com.jalmerel.icomwellblesdk.entity.DeviceErrData;
import com.jalmerel.icomwellblesdk.entity.RealTimeSportsData;
import com.jalmerel.icomwellblesdk.entity.SensorData;
import com.jalmerel.icomwellblesdk.entity.SportsData;
import com.jalmerel.icomwellblesdk.entity.ColorEntity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public interface CommandListener {


    /**
     * Shared failure hook: every sub-interface that extends this inherits onFail(int errorCode) in
     * addition to its own methods.
     */
    public interface CommandBaseListener {
        public void onFail(int errorCode);
    }

    /**
     * Declares no methods, so implementing it adds no obligations.
     */
    public interface ResponseTimeOutListener {
    }

    /**
     * Redeclaring onFail with the inherited signature adds no new method; an implementer still
     * writes a single onFail. onProcess is the only callback here besides success and failure.
     */
    public interface onCalibrationCallback extends CommandBaseListener {
        public void onProcess();

        public void onSuccess();

        public void onFail(int errorCode);
    }

    public interface onResetDeviceDefaultsCallback extends
            CommandBaseListener {

        public void onSuccess();
    }

    public interface onDeviceErrRecordCallback extends CommandBaseListener {

        public void onSuccess(List<DeviceErrData> errs);
    }

    public interface onSensorDataStopCallback extends CommandBaseListener {
        public void onSuccess();
    }

    public interface onSensorDataCallback extends CommandBaseListener {

        public void onReceive(SensorData data);
    }

    public interface onShowLightCallback extends CommandBaseListener {

        public void onSuccess(boolean isInFirmwareUpgradeMode);
    }

    public interface onSetLightColorCallback extends CommandBaseListener {

        public void onSuccess(boolean isSetLightColorSuccess);
    }

    public interface onQueryLightColorCallback extends CommandBaseListener {
        public void onSuccess(boolean isAlarm, ColorEntity colorEntity);
    }

    public interface onSetLightSwitchCallback extends CommandBaseListener {
        public void onSuccess(boolean isSet);
    }

    /**
     * The Map is raw, so key and value types are not checked at compile time.
     */
    public interface onQueryLightSwitchCallback extends CommandBaseListener {
        public void onSuccess(boolean isInDeviceOpen, Map map);
    }

    /**
     * Despite the parameter name map, the result arrives as a String.
     */
    public interface onGetDeviceStateInfo extends CommandBaseListener {
        public void onSuccess(String map);
    }

    public interface onGetBatteryVoltageCallback extends CommandBaseListener {
        public void onSuccess(int voltage);
    }

    public interface onGetBatteryCallback extends CommandBaseListener {

        public void onSuccess(int battery);
    }

    public interface onGetRunningLightEnabledCallback extends
            CommandBaseListener {
        public void onSuccess(boolean enabled);
    }

    public interface onGetShakingLightEnabledCallback extends
            CommandBaseListener {
        public void onSuccess(boolean enabled);
    }

    /**
     * Carries two flags, the value asked for and the value currently in effect, so a caller can
     * compare them.
     */
    public interface onEnableShakingLightCallback extends CommandBaseListener {
        public void onSuccess(boolean requestEnabled, boolean currentEnabled);
    }

    public interface onEnableRunningLightCallback extends CommandBaseListener {

        public void onSuccess(boolean requestEnabled, boolean currentEnabled);
    }

    public interface onGetVersionCallback extends CommandBaseListener {

        public void onSuccess(int appVersion, int hardwareVersion,
                              int dfuVersion, int romVersion);

    }


    /**
     * Does not extend CommandBaseListener, so there is no onFail; the outcome is carried only by
     * the boolean.
     */
    public interface onDisconnectDeviceCallback {
        public void onSuccess(boolean isDisconnect);
    }


    /**
     * Both methods declare JSONException, so any code invoking them must catch or propagate it.
     */
    public interface onGetSportsDataCallback extends CommandBaseListener {

        public void onReceive(SportsData data) throws JSONException;

        public void onFinish() throws JSONException;
    }

    public interface onSetTimeCallback extends CommandBaseListener {

        public void onSuccess();
    }

    public interface onGetSleepSignCallback extends CommandBaseListener {
        public void onSuccess(int[] data);
    }

    /**
     * Shares its exact signature with onGetLightNotBrightTimeCallback: begin hour and minute, exit
     * hour and minute, and isOpen as an int rather than a boolean.
     */
    public interface onSetLightNotBrightTimeCallback extends
            CommandBaseListener {
        public void onSuccess(int sunHourBegin, int sunMinuteBegin,
                              int sunHourExit, int sumMinuteExit, int isOpen);
    }

    public interface onGetLightNotBrightTimeCallback extends
            CommandBaseListener {
        public void onSuccess(int sunHourBegin, int sunMinuteBegin,
                              int sunHourExit, int sumMinuteExit, int isOpen);
    }

    /**
     * Two separate int states are reported together in one call.
     */
    public interface onGetChargeStateCallback extends
            CommandBaseListener {
        public void onSuccess(int batterState, int slipState);
    }

    public interface onGetTotalStepCallback extends CommandBaseListener {

        public void onSuccess(int totalStep);
    }

    /**
     * onDataReceive may be called repeatedly; the stop callback below delivers a
     * RealTimeSportsData in its onSuccess.
     */
    public interface onRealTimeSportsStartCallback extends
            CommandBaseListener {
        public void onDataReceive(RealTimeSportsData realSportsData);
    }

    public interface onRealTimeSportsStopCallback extends
            CommandBaseListener {
        public void onSuccess(RealTimeSportsData realSportsData);
    }

    /**
     * Like onDisconnectDeviceCallback, it has no onFail.
     */
    public interface onStopSearchDeviceCallback {
        public void onSuccess(boolean isStartScan);
    }


}
