/*
 * Reads heart-rate and step records from a connected wristband through the Bong SDK, turns them
 * into per-key figures and uploads them with the sleep blocks for the same time window. A sync
 * begins in sync(), which only acts when syncState is 0. startSync fixes the window,
 * sendReadRequest fetches heart frames and then, from its callback, step frames, and
 * uploadSyncData parses both lists on a worker thread and posts them. The frame lists, window
 * bounds and syncState are fields shared between these steps, and the network callbacks set the
 * final state: 2 on success, 0 on error.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.os.Handler;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.CommandApi;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.SportType;

import com.dalrerel.ble.bong.request.ReadRequest;
import com.dalrerel.ble.bong.request.XReadResponse;
import com.google.gson.Gson;
import com.privilor.bong.ble.x.BongRawDecoder;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.BongDataBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.impl.SleepDurationCalculator;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.service.DailyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: {@linkplain cn.dalrerel.sdk.BongSdk} 同步Bong数据的处理相关类
 */

@Deprecated
public class BongSyncHelper implements NetBaseCallBack {
    /**
     * 同步状态，0:未同步，1:同步中，2:完毕
     */
    public int syncState = 0;

    private Context context;
    private long startTime = BongCommandSender.getLastSyncTime();
    private long endTime;

    /**
     * Filled by the two read callbacks, heart first and steps second; uploadSyncData reads both,
     * so neither may be cleared before it has run.
     */
    private List<byte[]> heartFrames, stepFrames;

    public BongSyncHelper(Context context) {
        this.context = context;
    }

    public int getSyncState() {
        return syncState;
    }

    public void setSyncState(int syncState) {
        this.syncState = syncState;
    }

    public void sync() {
        Logger.logWarnWithSource("Bong", "同步状态" + syncState);
        // State 1 means a read chain or upload is running, so a second call is ignored. State 2 is
        // also left alone: after a successful upload, no later sync() starts another until
        // something calls setSyncState(0).
        if (syncState == 1) {
            return;
        }

        if (syncState == 0) {
            // Only starts when the BLE manager exists and reports a connection; otherwise nothing
            // changes and the state stays 0.
            if (DailyService.getBleManger() != null && DailyService.getBleManger().isConnected()) {   //连接
                startSync();
            } else {
                Logger.logWarnWithSource("Bong", "不需要同步");
            }
        }
    }

    /**
     * The state is set to 1 before the checks. If the checks fail, it goes back to 0, so a later
     * sync call can start again.
     */
    private void startSync() {
        syncState = 1;
        if (BluetoothUtil.isBluetoothEnabled(context)
                && UserSession.getInstance().getUserInfo() != null
                && UserSession.getInstance().getUserInfo().bongConfig != null) {
            // The server keeps the last sync time in seconds and the band commands use
            // milliseconds, so it is scaled by 1000: 1,500,000,000 s becomes 1,500,000,000,000 ms.
            // The window starts at whichever of this and the locally stored time is later.
            long lastSyncTimeInServer = UserSession.getInstance().getUserInfo().bongConfig.last_sync_time * 1000l;
            Logger.logTagDebug("Bong", "lastSyncTimeInServer:" + lastSyncTimeInServer);
            startTime = Math.max(BongCommandSender.getLastSyncTime(), lastSyncTimeInServer);
            // The same startTime and endTime are reused for the step read and the sleep query, so
            // all three cover one span.
            endTime = System.currentTimeMillis();
            Logger.logTagDebug("Bong", "同步:" + startTime + "-" + endTime);
            // Type "1" marks the heart read; its onReceive issues the step read, so the two
            // requests run one after the other, never together.
            sendReadRequest(CommandApi.syncHeartDataByTimeRead(startTime, endTime), "1");   //先同步心率
        } else {
            Logger.logTagDebug("Bong", "无需同步");
            syncState = 0;
        }
    }

    private void sendReadRequest(final byte[] readCmd, final String type) {
        DailyService.getBleManger().addRequest(new ReadRequest(
                readCmd, new XReadResponse() {
            @Override
            public void onCommandSuccess() {
            }

            @Override
            public void onReceivePerFrame(byte[] bytes) {
            }

            /**
             * 从bong中获取数据的完成
             */
            @Override
            public void onReceive(List<byte[]> frames) {
                // The type string routes the callback: "1" stores heart frames and chains the step
                // read, "0" stores step frames and ends the read chain.
                if (type.equals("1")) {  //如果是心率 那么还得同步步数
                    heartFrames = frames;
                    Logger.logWarnWithSource("Bong", "同步心率完成，开始获取步数");
                    sendReadRequest(CommandApi.syncSportDataByTimeRead(startTime, endTime), "0");
                } else if (type.equals("0")) {   //同步步数完成 获取到bong的数据,进行数据处理并上传
                    stepFrames = frames;
                    // Only when both lists are empty is the data treated as missing. The state
                    // drops to 0 first, so the retry's sync() is allowed to start, and it runs
                    // after 60,000 ms. One non-empty list is enough to upload.
                    if ((heartFrames == null || heartFrames.size() == 0) && (stepFrames == null || stepFrames.size() == 0)) {
                        Logger.logWarnWithSource("Bong", "获取蓝牙数据为空 ： 一分钟后再去获取");
                        syncState = 0;   //同步停止
                        retryLater(1000 * 60);
                    } else {
                        uploadSyncData();
                    }
                }

            }

            @Override
            public void onError(Exception rootError) {
                // Any read error resets the state and retries after 120,000 ms; the retry still
                // goes through sync(), so it does nothing if the band has disconnected by then.
                Logger.logWarnWithSource("Bong", "手环同步出错:" + rootError);
                syncState = 0;   //同步停止
                retryLater(1000 * 60 * 2);  //延时2分钟以后同步
            }
        }));
    }

    private void retryLater(int delay) {
        // The Handler binds to the looper of the thread that calls retryLater, and sync() later
        // runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sync();
            }
        }, delay);
    }

    /**
     * 上传同步到的数据
     */
    private void uploadSyncData() {
        // Parsing and the upload run on a new thread each time; syncState stays 1 until the
        // network callback or a failure below changes it.
        new Thread() {
            @Override
            public void run() {
                try {
                    Gson mGson = new Gson();
                    Map<String, String> stepMap = new HashMap<>();
                    Map<String, String> heartMap = new HashMap<>();

                    //遍历分析步数
                    if (stepFrames != null && stepFrames.size() != 0) {
                        for (byte[] stepFrame : stepFrames) {
                            String step = BongRawDecoder.decodeStepFrame(stepFrame);
                            // Each decoded step text is split at the marker "步:" (two characters,
                            // hence +2): the part before it is the key and the part after it is
                            // the count. Frames with the same key are summed, so counts of 100 and
                            // 50 under one key give "150".
                            String key = step.substring(0, step.indexOf("步:"));
                            String valueStr = step.substring(step.indexOf("步:") + 2, step.length());
                            if (stepMap.containsKey(key)) {
                                int oldValue = IntParser.toInt(stepMap.get(key));
                                int newValue = oldValue + IntParser.toInt(valueStr);
                                stepMap.put(key, newValue + "");
                            } else {
                                stepMap.put(key, valueStr);
                            }
                            Logger.logTagNotice("Bong", "步数：" + step);
                        }
                    }
                    //遍历分析心率
                    if (heartFrames != null && heartFrames.size() != 0) {
                        for (byte[] heartFrame : heartFrames) {
                            String heart = BongRawDecoder.decodeHeartFrame(heartFrame);
                            // Heart frames are split the same way at "心率:", which is three
                            // characters long, hence +3. A later frame with an existing key
                            // replaces the earlier value instead of adding to it.
                            String key = heart.substring(0, heart.indexOf("心率:"));
                            String value = heart.substring(heart.indexOf("心率:") + 3, heart.length());
                            heartMap.put(key, value);
                            Logger.logTagNotice("Bong", "心率：" + heart);
                        }
                    }

                    //更新本地数据
                    Logger.logTagDebug("Bong", "last_sync_time:" + new Date(startTime).toGMTString());
                    Logger.logTagDebug("Bong", "新运动数据:" + mGson.toJson(BongSdk.putRawData(stepFrames, heartFrames, endTime, startTime)));

                    List<BongDataBean> stepDataBeen = new ArrayList<>();
                    List<BongDataBean> heartDataBeen = new ArrayList<>();
                    List<BongDataBean> sportDataBeen = new ArrayList<>();
                    List<Map<String, String>> sleepList = new ArrayList<>();
                    for (Map.Entry<String, String> stringStringEntry : stepMap.entrySet()) {
                        BongDataBean bongDataBean = new BongDataBean();
                        bongDataBean.setTime(stringStringEntry.getKey().toString());
                        bongDataBean.setNums(stringStringEntry.getValue().toString());
                        stepDataBeen.add(bongDataBean);

                        Logger.logTagInfo("Bong", "一天时间：" + stringStringEntry.getKey() + "," + stringStringEntry.getValue());
                    }
                    for (Map.Entry<String, String> stringStringEntry : heartMap.entrySet()) {
                        BongDataBean bongDataBean = new BongDataBean();
                        bongDataBean.setTime(stringStringEntry.getKey().toString());
                        bongDataBean.setNums(stringStringEntry.getValue().toString());
                        heartDataBeen.add(bongDataBean);

                        Logger.logTagNotice("Bong", "心率总：" + stringStringEntry.getKey() + "," + stringStringEntry.getValue());
                    }

                    // The SDK query takes seconds, so both window bounds are divided by 1000.
                    List<cn.dalrerel.sdk.model.BongBlock> bongBlockByTime = BongSdk.getBongBlockByTime(startTime / 1000, endTime / 1000);
                    if (bongBlockByTime != null) {
                        Map<String, Integer> sportMap = new HashMap<>();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar c = Calendar.getInstance(); // 获得一个日历
                        // Built with -20 hours and hoursOffset (12) hours, both in milliseconds:
                        // -60 * 20 * 60 * 1000 = -72,000,000 and 12 * 3600 * 1000 = 43,200,000.
                        SleepDurationCalculator c2 = new SleepDurationCalculator(-60 * 20 * 60 * 1000L, hoursOffset * 3600 * 1000L);
                        for (cn.dalrerel.sdk.model.BongBlock block : bongBlockByTime) {
                            // Only deep and light sleep blocks are kept; null entries and all
                            // other sport types are skipped.
                            if (block == null || (block.getSportType() != SportType.DeepSleep && block.getSportType() != SportType.LightSleep)) {
                                continue;
                            }

                            Map<String, String> info = new HashMap<>();
                            // Block times come from the SDK in seconds and are stored that way in
                            // the map; they are multiplied by 1000 only for the calculator and the
                            // log.
                            info.put("start_time", block.getStart_time() + "");
                            info.put("end_time", block.getEnd_time() + "");
                            info.put("type", block.getSportType() == SportType.DeepSleep ? "deep" : block.getSportType() == SportType.LightSleep ? "light" : "other");
                            sleepList.add(info);

                            c.setTimeInMillis(block.getStart_time() * 1000L);
                            c2.setRange(block.getStart_time() * 1000L, block.getEnd_time() * 1000L);

                            Logger.logTagDebug("Bong", "sleep data:" + sdf.format(new Date(block.getStart_time() * 1000L)) + "-" + sdf.format(new Date(block.getEnd_time() * 1000L)));


                            long dur;
                            // takeSleepDuration returns -1 once the range set above is used up.
                            // Each other value is divided by 60,000 and added to the running total
                            // under getDateString(), so 5,400,000 adds 90.
                            while ((dur = c2.takeSleepDuration()) != -1) {
                                String key = c2.getDateString();
                                Logger.logTagDebug("Bong", "key:" + key);
                                Logger.logTagDebug("Bong", "length:" + dur);
                                sportMap.put(key, (int) (IntParser.toInt(sportMap.get(key)) + dur / 60000L));
                                c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) + 1);
                            }
                        }

                        Logger.logTagDebug("Bong", "sportMap:" + sportMap);
                        for (String key : sportMap.keySet()) {
                            BongDataBean bongDataBean = new BongDataBean();
                            bongDataBean.setTime(key);
                            bongDataBean.setNums(String.valueOf(sportMap.get(key)));
                            sportDataBeen.add(bongDataBean);
                        }
                    }

                    String stepStrToStr = mGson.toJson(stepDataBeen);
                    String heartStrToStr = mGson.toJson(heartDataBeen);
                    // The sleep payload is sleepList: one map per kept block with its start_time
                    // and end_time in seconds and type "deep" or "light".
                    String sportStrToStr = mGson.toJson(sleepList);
                    Logger.logTagNotice("Bong", "步数：" + stepStrToStr);
                    Logger.logTagNotice("Bong", "心率：" + heartStrToStr);
                    Logger.logTagNotice("Bong", "睡觉：" + sportStrToStr);

                    UserInfoEntity uInfo = UserSession.getInstance().getUserInfo();
                    //同步到网络
                    if (uInfo != null && uInfo.bongConfig != null && uInfo.isBongBind()) {
                        SlimApi api = ApiClient.createAlternate(context).createService(SlimApi.class);
                        io.reactivex.Observable subscribe = api.saveBongData(stepStrToStr, heartStrToStr, sportStrToStr, null);
                        // This object is passed as the callback, so onNetSuccess or onNetError
                        // below sets the final state.
                        subscribe.subscribe(new NetObserver(context, subscribe, BongSyncHelper.this, false, false));
                    } else {
                        Logger.logTagDebug("Bong", "当前用户未绑定手环");
                        syncState = 0;
                    }
                } catch (Exception e) {
                    // Any exception in parsing or building the request, such as decoded text
                    // without its marker, resets the state to 0 without a retry.
                    e.printStackTrace();
                    Logger.logTagNotice("Bong", "处理同步数据时出错:" + e);
                    syncState = 0;
                }
            }
        }.start();
    }

    private static int hoursOffset = 12;


    @Override
    public void onNetSuccess(io.reactivex.Observable call, Object responseObject) {
        // Success leaves state 2, which sync() treats as finished.
        setSyncState(2);
    }

    @Override
    public void onNetError(io.reactivex.Observable call, Throwable t) {
        // A failed upload returns to 0 but schedules no retry; the next sync() call starts over.
        setSyncState(0);
    }
}
