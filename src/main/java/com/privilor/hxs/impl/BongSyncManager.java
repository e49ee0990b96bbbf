/*
 * Syncs a wristband's activity data to the server for the logged-in user, taking one of two paths
 * chosen by the user's band generation. For generation "1", startSync chains two BLE reads (heart,
 * then steps) through requestRawData, and processRawData decodes the frames on a worker thread and
 * posts them with saveBongData. For generation "2", syncBong5Data lets the SDK sync, then asks the
 * server for its last sync timestamp, and uploadSyncData reads the SDK's stored heart, curve and
 * activity records for the window and posts them. Both paths report back through onNetSuccess and
 * onNetError, which tell the timestamp reply from an upload reply by comparing the request with
 * syncTimeRequest. syncState moves from SYNC_START to SYNC_DONE, or back to SYNC_NONE on failure,
 * and the listener given to syncData is told on completion.
 */
package com.privilor.hxs.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.CommandApi;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.pm.LogUtil;

import com.dalrerel.ble.bong.request.ReadRequest;
import com.dalrerel.ble.bong.request.XReadResponse;
import com.dalrerel.sdk.ResultCallback;
import com.google.gson.Gson;
import com.landario.hj.enjoy.App;
import com.privilor.bong.ble.x.BongRawDecoder;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BongDataBean;
import com.privilor.hxs.bean.SysStepData;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.intf.StepGetterInterface;
import com.privilor.hxs.intf.StepSyncDoneListener;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.service.DailyService;
import com.privilor.hxs.tim.TimeFormatter;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.BluetoothUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Suppresses the unchecked warnings raised by the raw io.reactivex.Observable fields and subscribe
 * calls.
 */
@SuppressWarnings("unchecked")
public class BongSyncManager implements StepGetterInterface, NetBaseCallBack {

    /**
     * Set by init and cleared by destroy; every API client and NetObserver built here takes this
     * value, so a sync started after destroy hands them null.
     */
    private Context context;

    /**
     * Start of the sync window. It is in milliseconds on the generation "1" path and in seconds on
     * the generation "2" path; the constructor seeds it from the local last-sync time.
     */
    private long syncStartTime;

    /**
     * End of the sync window, taken as the current time in the same unit as syncStartTime for the
     * active path.
     */
    private long syncEndTime;

    /**
     * Set on every syncData call and cleared by destroy; it is told only when a sync reaches
     * SYNC_DONE, never on failure.
     */
    private StepSyncDoneListener syncDoneListener;

    /**
     * Public and written from BLE, SDK and network callbacks as well as from syncData; isSyncDone
     * reads it.
     */
    public int syncState = SYNC_NONE;
    public static final int SYNC_NONE = 0; /* no syncing is in process */
    public static final int SYNC_START = 1; /* started syncing, but not done yet */
    public static final int SYNC_DONE = 2; /* syncing is done */


    /**
     * Frames from the heart read, kept so the later step read can check whether both reads came
     * back empty.
     */
    private List<byte[]> heartRawData;

    /**
     * Frames from the step read; processRawData reads this and heartRawData from its worker
     * thread.
     */
    private List<byte[]> stepRawData;

    /**
     * Observer of the latest saveBongData upload from either path; destroy disposes it.
     */
    private NetObserver saveObserver;

    /**
     * Kept so the network callbacks can recognise the timestamp reply by reference; any other
     * request is treated as an upload.
     */
    private io.reactivex.Observable syncTimeRequest;

    private NetObserver syncTimeObserver;


    /**
     * Seeds the window start from the local last-sync time; startSync and syncBong5Data overwrite
     * it before each sync.
     */
    public BongSyncManager() {
        syncStartTime = BongCommandSender.getLastSyncTime();

    }

    /**
     * Must run before any sync, since the network calls need the context. The started DailyService
     * supplies the BLE manager that requestRawData uses and the reconnect that syncData triggers.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        context.startService(new Intent(context, DailyService.class));
    }

    public boolean isSyncDone() {
        return syncState == SYNC_DONE;
    }

    public void setSyncState(int state) {
        syncState = state;
    }

    /**
     * For the timestamp reply, stores the server's seconds value plus 10 as the new last_sync_time
     * and goes on to uploadSyncData; for example a reply of "1000" stores 1010. For an upload
     * reply, marks the sync done, stores the current time in seconds and notifies the listener.
     */
    @Override
    public void onNetSuccess(io.reactivex.Observable request, Object result) {
        if (request == syncTimeRequest) {
            // Assumes the reply is a BaseMapBean whose data is a String; any other type throws
            // ClassCastException here.
            String timestamp = (String) ((BaseMapBean) result).data;
            Logger.logDebug("更新时间戳:" + timestamp);
            UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
            if (userInfoEntity != null && userInfoEntity.bongConfig != null) {
                try {
                    userInfoEntity.bongConfig.last_sync_time = Long.parseLong(timestamp) + 10;
                }catch (Exception e){
                    Logger.logError("更新时间戳解析时间出异常---" + timestamp);
                    e.printStackTrace();
                }
                // Runs even when parsing failed, in which case the previous last_sync_time is
                // saved unchanged.
                UserSession.getInstance().saveUserInfoAsync(userInfoEntity);
                Logger.logDebug("更新时间戳成功！！！");
            }
            // The upload runs whether or not the user config could be updated; uploadSyncData does
            // its own checks.
            uploadSyncData();
        } else {
            //服务器上传完成，修改同步状态
            setSyncState(BongSyncManager.SYNC_DONE);
            //上传完成，更新服务器缓存时间到userinfo中，再次同步从这个开始
            UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
            if (userInfoEntity != null && userInfoEntity.bongConfig != null) {
                // Stored in seconds, the same unit uploadSyncData compares it with.
                userInfoEntity.bongConfig.last_sync_time = System.currentTimeMillis() / 1000;
                UserSession.getInstance().saveUserInfoAsync(userInfoEntity);
                Logger.logDebug("数据同步服务器完成");
            }
            Logger.logDebug("数据同步服务器完成！！！");
            if (syncDoneListener != null) {
                syncDoneListener.onStepSyncDone(this);
            }
        }
    }

    /**
     * A failed timestamp request does not stop the sync: the upload goes ahead with the stored
     * last_sync_time. A failed upload returns to SYNC_NONE and the listener is not called.
     */
    @Override
    public void onNetError(io.reactivex.Observable request, Throwable e) {
        if (request == syncTimeRequest) {
            uploadSyncData();
        } else {
            setSyncState(BongSyncManager.SYNC_NONE);
        }
    }

    /**
     * Clears the listener and context before disposing the observers, so replies arriving
     * afterwards notify no one. Returns false only if an exception is thrown along the way.
     */
    @Override
    public boolean destroy(Context context) {
        try {
            syncDoneListener = null;
            this.context = null;
            if (saveObserver != null && !saveObserver.isDisposed()) {
                saveObserver.dispose();
            }
            if (syncTimeObserver != null && !syncTimeObserver.isDisposed()) {
                syncTimeObserver.dispose();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getCurrentTimeSportStep() {
        return 0;
    }

    @Override
    public List<SysStepData> getTodaySportStepData() {
        return null;
    }

    @Override
    public List<SysStepData> getTodaySportStepDataByDate(String syncDate) {
        return null;
    }

    @Override
    public List<SysStepData> getTodaySportStepDataByStartDateAndDays(String syncDate, int days) {
        return null;
    }

    /**
     * Holds the class lock so that concurrent calls do not interleave the state and listener
     * updates. Returns false on every path; completion is reported only through the listener. When
     * the band is not connected, it starts a reconnect and no data is read by this call.
     */
    @Override
    public boolean syncData(@Nullable StepSyncDoneListener listener) {
        synchronized (BongSyncManager.class) {
            syncState = SYNC_START;
            this.syncDoneListener = listener;
            if (!UserSession.getInstance().isLoggedIn()) {
                return false;
            }
            UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
            if (userInfoEntity == null || !userInfoEntity.isBongBind()) {
                return false;
            }
            if (AppConfig.sdkInstance.isConnected()) {
                Logger.logTagDebug("Bong", "手环已连接，开始同步手环数据");
                startSync();
            } else {
                Logger.logTagDebug("Bong", "未连接，暂时无法同步手环数据，正在尝试重连");
                DailyService.tryConnectBong();
            }
            return false;
        }
    }

    /**
     * Does nothing when Bluetooth is off or there is no user or band MAC address, and also when
     * the generation is neither "1" nor "2". For generation "1", the start is the later of the
     * local last-sync time and the server time.
     */
    private void startSync() {
        syncState = SYNC_START;
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (!BluetoothUtil.isBluetoothEnabled(App.getInstance().getApplicationContext()) || userInfoEntity == null || userInfoEntity.getBongMacAddress() == null) {
            Logger.logTagDebug("Bong", "无需同步");
        } else {
            if ("1".equals(userInfoEntity.getBongGeneration())) {
                // The server value is in seconds and is scaled to milliseconds. For example, a
                // local value of 5,000,000 ms and a server value of 4,000 s (4,000,000 ms) give a
                // start of 5,000,000.
                long lastSyncTimeInServer = userInfoEntity.bongConfig.last_sync_time * 1000;
                Logger.logTagDebug("Bong", "lastSyncTimeInServer:" + lastSyncTimeInServer);
                syncStartTime = Math.max(BongCommandSender.getLastSyncTime(), lastSyncTimeInServer);
                syncEndTime = System.currentTimeMillis();
                Logger.logTagDebug("Bong", "同步:" + syncStartTime + "-" + syncEndTime);
                // Heart frames are read first; the step read is chained from the onReceive
                // callback.
                requestRawData(CommandApi.syncHeartDataByTimeRead(syncStartTime, syncEndTime), "1");
            } else if ("2".equals(userInfoEntity.getBongGeneration())) {
                syncBong5Data();
            }
        }
    }

    private void syncBong5Data() {
        try {
            // Only a successful SDK sync goes on to fetch the server timestamp. onError resets
            // the state to SYNC_NONE so a later syncData call can retry.
            syncStartTime = BongCommandSender.getLastSyncTime() / 1000;
            // On success the timestamp request is subscribed with this object as the callback, so
            // onNetSuccess or onNetError carries on to uploadSyncData.
            AppConfig.sdkInstance.getBongManager().syncAuto(new ResultCallback() {
                @Override
                public void finished() {
                    Logger.logDebug("syncBong5Data:同步bong5数据成功");
                    // Assigned before subscribe so that the identity check in the network
                    // callbacks matches this request.
                    syncTimeRequest = ApiClient.createAlternate(context).createService(SlimApi.class).getUserLastSyncTime();
                    syncTimeObserver = new NetObserver(context, syncTimeRequest, BongSyncManager.this, false,false);
                    syncTimeRequest.subscribe(syncTimeObserver);
                }

                @Override
                public void onError(Throwable t) {
                    Logger.logWarnWithSource("Bong", "手环同步出错:" + t);
                    syncState = SYNC_NONE;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the SDK's stored heart, curve and activity records for the window and converts them
     * to the server's JSON shapes. It posts them with saveBongData, or finishes at once when
     * everything is empty.
     */
    private void uploadSyncData() {
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null || !userInfoEntity.isBongBind()) {
            syncState = SYNC_NONE;
            Logger.logTagDebug("Bong", "当前用户未绑定手环,无需同步数据");
            return;
        }
        // This path works in seconds, unlike the generation "1" path. The local start was taken
        // in seconds by syncBong5Data before syncAuto stored the new blocks.
        long lastSyncTimeInServer = userInfoEntity.bongConfig.last_sync_time;
        Logger.logTagDebug("Bong", "lastSyncTimeInServer:" + lastSyncTimeInServer);
        // For example, a local start of 1,000 s and a server value of 1,200 s give a window that
        // starts at 1,200.
        syncStartTime = Math.max(syncStartTime, lastSyncTimeInServer);
        syncEndTime = System.currentTimeMillis() / 1000;
        Logger.logTagDebug("Bong", "同步区间:" + syncStartTime + "-" + syncEndTime);
        // All three fetches use the same window, so the heart, step and block data cover the same
        // span.
        List<DBHeart> dbHeartArrayList = AppConfig.sdkInstance.getBongManager().fetchHeart(syncStartTime, syncEndTime);
        List<DBCurve> dbCurveArrayList = AppConfig.sdkInstance.getBongManager().fetchCurve(syncStartTime, syncEndTime);
        List<BongBlock> bongBlocksList = AppConfig.sdkInstance.getBongManager().fetchActivity(syncStartTime, syncEndTime);
        List<BongDataBean.stepData> stepDataArrayList = new ArrayList<>();
        List<BongDataBean.RunData> runDataArrayList = new ArrayList<>();
        List<BongDataBean.HeartData> heartDataRawList = new ArrayList<>();
        List<BongDataBean.SleepData> sleepDataArrayList = new ArrayList<>();
        // Null and empty results are skipped and end up as empty JSON arrays in the payload.
        if (dbHeartArrayList != null && dbHeartArrayList.size() > 0) {
            for (DBHeart dbHeart : dbHeartArrayList) {
                Logger.logDebug("bong data heart: " + dbHeart);
                BongDataBean.HeartData heartData = new BongDataBean.HeartData();
                heartData.time = TimeFormatter.formatDateTime(dbHeart.getTimestamp());
                heartData.nums = String.valueOf(dbHeart.getHeart());
                heartDataRawList.add(heartData);
            }
        }

        if (dbCurveArrayList != null && dbCurveArrayList.size() > 0) {
            for (DBCurve dbCurve : dbCurveArrayList) {
                Logger.logDebug("bong: cure=" + LogUtil.formatCurve(dbCurve));
                BongDataBean.stepData stepData = new BongDataBean.stepData();
                stepData.nums = String.valueOf(dbCurve.getSteps());
                stepData.time = TimeFormatter.formatDateTime(dbCurve.getTime());
                stepData.calory = String.valueOf(dbCurve.getEnergy());
                stepDataArrayList.add(stepData);
            }
        }

        // Only Run, DeepSleep and LightSleep blocks are kept; blocks of any other sport type are
        // dropped. Start and end are sent as the raw numbers the SDK returns.
        if (bongBlocksList != null && bongBlocksList.size() > 0) {
            for (BongBlock bongBlock : bongBlocksList) {
                Logger.logDebug("bong: BongBlock=" + bongBlock.toString());
                if (SportType.Run == bongBlock.getSportType()) {
                    BongDataBean.RunData runData = new BongDataBean.RunData();
                    runData.start_time = String.valueOf(bongBlock.getStart_time());
                    runData.end_time = String.valueOf(bongBlock.getEnd_time());
                    runData.run_nums = String.valueOf(bongBlock.getSteps());
                    runDataArrayList.add(runData);
                } else if (SportType.DeepSleep == bongBlock.getSportType() || SportType.LightSleep == bongBlock.getSportType()) {
                    BongDataBean.SleepData sleepData = new BongDataBean.SleepData();
                    sleepData.start_time = String.valueOf(bongBlock.getStart_time());
                    sleepData.end_time = String.valueOf(bongBlock.getEnd_time());
                    if (SportType.DeepSleep == bongBlock.getSportType()) {
                        sleepData.type = "deep";
                    } else {
                        sleepData.type = "light";
                    }
                    sleepDataArrayList.add(sleepData);
                }
            }
        }
        Gson gson = new Gson();
        String stepDataList = gson.toJson(stepDataArrayList);
        String runDataList = gson.toJson(runDataArrayList);
        String heartDataList = gson.toJson(heartDataRawList);
        String sleepDataList = gson.toJson(sleepDataArrayList);
        Logger.logTagNotice("Bong", "步行数据：" + stepDataList);
        Logger.logTagNotice("Bong", "跑步数据：" + runDataList);
        Logger.logTagNotice("Bong", "心率数据：" + heartDataList);
        Logger.logTagNotice("Bong", "睡眠数据：" + sleepDataList);
        // The early finish applies only when a listener is set; without one, an all-empty payload
        // is still posted.
        if (syncDoneListener != null && (stepDataArrayList.size() == 0 && runDataArrayList.size() == 0 && heartDataRawList.size() == 0 && sleepDataArrayList.size() == 0)) {
            syncState = SYNC_DONE;
            syncDoneListener.onStepSyncDone(BongSyncManager.this);
        } else {
            Logger.logTagNotice("Bong", "开始同步数据至服务器");
            // This is the only path that sends run data; processRawData passes null in that slot.
            io.reactivex.Observable call = ApiClient.createAlternate(context).createService(SlimApi.class).saveBongData(stepDataList, heartDataList, sleepDataList, runDataList);
            saveObserver = new NetObserver(context, call, BongSyncManager.this, false,false);
            call.subscribe(saveObserver);
        }
    }

    /**
     * @param TYPE 0-步数，1-心率
     */
    private void requestRawData(byte[] bytes, final String TYPE) {
        if (DailyService.getBleManger() == null) {
            return;
        }
        DailyService.getBleManger().addRequest(new ReadRequest(bytes, new XReadResponse() {
            @Override
            public void onError(Exception e) {
                Logger.logWarnWithSource("Bong", "手环同步出错:" + e);
                // A failed read at either step returns to SYNC_NONE, and the listener is not
                // called.
                syncState = SYNC_NONE;
            }

            @Override
            public void onReceive(List<byte[]> data) {
                if (TYPE.equals("1")) {
                    heartRawData = data;
                    Logger.logTagDebug("Bong", "同步心率完成，开始获取步数" + heartRawData.toString());
                    // The step read reuses the window that startSync set, so both reads cover the
                    // same span.
                    requestRawData(CommandApi.syncSportDataByTimeRead(syncStartTime, syncEndTime), "0");
                } else if (TYPE.equals("0")) {
                    stepRawData = data;
                    // Both reads empty means there is nothing new, so the sync ends as done
                    // without an upload.
                    if ((heartRawData == null || heartRawData.size() == 0) && (stepRawData == null || stepRawData.size() == 0)) {
                        Logger.logWarnWithSource("Bong", "获取蓝牙数据为空,没有新数据了");
                        syncState = SYNC_DONE;
                        if (syncDoneListener != null) {
                            syncDoneListener.onStepSyncDone(BongSyncManager.this);
                        }
                        return;
                    }
                    processRawData();
                }
            }

            @Override
            public void onCommandSuccess() {

            }

            @Override
            public void onReceivePerFrame(byte[] bytes) {

            }

        }));
    }

    /**
     * Runs on a worker thread. Step frames become per-time totals, heart frames per-time values,
     * and the SDK's sleep blocks a list of start/end/type maps; the result is posted with
     * saveBongData.
     */
    private void processRawData() {
        App.getInstance().executeThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();

                    Map<String, String> stepMap = new HashMap<>();
                    Map<String, String> heartMap = new HashMap<>();
                    String result;

                    if (stepRawData != null && stepRawData.size() != 0) {
                        for (byte[] bytes : stepRawData) {
                            result = BongRawDecoder.decodeStepData(bytes);
                            // Each decoded frame is split at the step marker: the time key is the
                            // text before it and the count is the text after its two characters.
                            String time = result.substring(0, result.indexOf("步:"));
                            String step = result.substring(result.indexOf("步:") + 2, result.length());
                            if (stepMap.containsKey(time)) {
                                // Repeated time keys are summed, so counts of 30 and 12 for the
                                // same key give "42".
                                stepMap.put(time, IntParser.toInt(stepMap.get(time)) + IntParser.toInt(step) + "");
                            } else {
                                stepMap.put(time, step);
                            }
                            Logger.logTagNotice("Bong", "sync同步服务器步数：" + result);
                        }
                    }
                    if (heartRawData != null && heartRawData.size() != 0) {
                        for (byte[] bytes : heartRawData) {
                            result = BongRawDecoder.decodeHeartData(bytes);
                            String time = result.substring(0, result.indexOf("心率:"));
                            String step = result.substring(result.indexOf("心率:") + 3, result.length());
                            // For heart values a repeated time key is overwritten, so the last
                            // frame wins; this marker is three characters long.
                            heartMap.put(time, step);
                            Logger.logTagNotice("Bong", "旧手环心率：" + result);
                        }
                    }
                    Logger.logTagDebug("Bong", "last_sync_time:" + new Date(syncStartTime).toGMTString());
                    // putRawData is called while the log message is built, so removing this log
                    // line also removes the call.
                    Logger.logTagDebug("Bong", "新运动数据:" + gson.toJson(BongSdk.putRawData(stepRawData, heartRawData, syncEndTime, syncStartTime)));

                    List<BongDataBean> stepList = new ArrayList<>();
                    List<BongDataBean.HeartData> heartList = new ArrayList<>();
                    List<BongDataBean> sleepList = new ArrayList<>();
                    List<Map<String, String>> mapSleepList = new ArrayList<>();

                    for (Map.Entry<String, String> map : stepMap.entrySet()) {
                        BongDataBean model = new BongDataBean();
                        model.setTime(map.getKey().toString());
                        model.setNums(map.getValue().toString());
                        stepList.add(model);
                        Logger.logTagInfo("Bong", "一天时间：" + map.getKey() + "," + map.getValue());
                    }

                    for (Map.Entry<String, String> map : heartMap.entrySet()) {
                        BongDataBean.HeartData model = new BongDataBean.HeartData();
                        model.time = map.getKey().toString();
                        model.nums = map.getValue().toString();
                        heartList.add(model);
                        Logger.logTagNotice("Bong", "心率总：" + map.getKey() + "," + map.getValue());
                    }
                    // The window is in milliseconds on this path, and the SDK query takes seconds.
                    List<BongBlock> bongBlockByTime = BongSdk.getBongBlockByTime(syncStartTime / 1000, syncEndTime / 1000);
                    if (bongBlockByTime != null) {
                        // sleep minutes accumulated per date key
                        Map<String, Integer> sportMap = new HashMap<>();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar calendar = Calendar.getInstance();

                        // The second argument is syncWindowHours in milliseconds: 12 × 60 × 60 ×
                        // 1000 = 43,200,000.
                        SleepDurationCalculator sleepDurationCalculator = new SleepDurationCalculator(-72000000, syncWindowHours * 60 * 60 * 1000L);
                        for (BongBlock bongBlock : bongBlockByTime) {
                            if (bongBlock == null) {
                                continue;
                            }
                            if (bongBlock.getSportType() != SportType.DeepSleep && bongBlock.getSportType() != SportType.LightSleep) {
                                continue;
                            }
                            Map<String, String> mapObject = new HashMap<>();
                            mapObject.put("start_time", bongBlock.getStart_time() + "");
                            mapObject.put("end_time", bongBlock.getEnd_time() + "");
                            mapObject.put("type",
                                    (bongBlock.getSportType() == SportType.DeepSleep) ? "deep" : (
                                            (bongBlock.getSportType() == SportType.LightSleep) ? "light" : "other"));
                            mapSleepList.add(mapObject);

                            calendar.setTimeInMillis(bongBlock.getStart_time() * 1000);

                            // Block times are in seconds and are scaled to milliseconds for the
                            // calculator.
                            sleepDurationCalculator.setRange(bongBlock.getStart_time() * 1000, bongBlock.getEnd_time() * 1000);

                            Logger.logTagDebug("Bong", "sleep data:" + simpleDateFormat.format(new Date(bongBlock.getStart_time() * 1000)) + "-"
                                    + simpleDateFormat.format(new Date(bongBlock.getEnd_time() * 1000)));

                            long length;
                            // Takes duration pieces until -1 is returned; each piece is added in
                            // minutes under its date key, so 5,400,000 ms adds 90.
                            while ((length = sleepDurationCalculator.takeSleepDuration()) != -1) {
                                String key = sleepDurationCalculator.getDateString();

                                Logger.logTagDebug("Bong", "key:" + key);
                                Logger.logTagDebug("Bong", "length:" + length);
                                sportMap.put(key, (int) (IntParser.toInt(sportMap.get(key)) + length / 60 / 1000));
                                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                            }
                        }
                        Logger.logTagDebug("Bong", "sportMap:" + sportMap);
                        for (String key : sportMap.keySet()) {
                            BongDataBean model = new BongDataBean();
                            model.setTime(key);
                            model.setNums(String.valueOf(sportMap.get(key)));
                            sleepList.add(model);
                        }
                    }

                    String stepDataList = gson.toJson(stepList);
                    String heartDataList = gson.toJson(heartList);
                    // The uploaded sleep data is the per-block map list, not the per-date minute
                    // totals.
                    String sleepDataList = gson.toJson(mapSleepList);

                    Logger.logTagNotice("Bong", "步数：" + stepDataList);
                    Logger.logTagNotice("Bong", "心率：" + heartDataList);
                    Logger.logTagNotice("Bong", "睡觉：" + sleepDataList);
                    UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
                    // The binding is checked again after decoding, just before the upload.
                    if (userInfoEntity == null || userInfoEntity.bongConfig == null || !userInfoEntity.isBongBind()) {
                        Logger.logTagDebug("Bong", "当前用户未绑定手环");
                        return;
                    }
                    // Run data is not produced on this path, so null goes in its slot.
                    io.reactivex.Observable call = ApiClient.createAlternate(context).createService(SlimApi.class).saveBongData(stepDataList, heartDataList, sleepDataList, null);
                    saveObserver = new NetObserver(context, call, BongSyncManager.this, false,false);
                    call.subscribe(saveObserver);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.logTagNotice("Bong", "处理同步数据时出错:" + e);
                    syncState = SYNC_NONE;
                }
            }
        });
    }

    /**
     * Read only by processRawData, as the calculator's second argument in hours.
     */
    private static int syncWindowHours = 12;

}
