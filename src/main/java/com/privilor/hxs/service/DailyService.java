/*
 * Keeps a band connection going in the background and turns band-originated local broadcasts into
 * music, call and camera actions. onCreate initialises the band SDK with placeholder user data and
 * registers both receivers. onStartCommand re-toggles and starts NotifyService. onStartCommand,
 * onBind, onDestroy and stopService each call tryConnectBong when the shared AppConfig.sdkInstance
 * is not connected. tryConnectBong is static: it reads the stored MAC and profile from
 * UserSession, picks the device type, connects, and on success pushes the real profile to the SDK
 * and reports through BuryDataBroadcaster.
 */
package com.privilor.hxs.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.dalrerel.sdk.BongSdk;
import cn.dalrerel.sdk.model.Gender;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.ble.BleManager;
import com.dalrerel.sdk.Device;
import com.dalrerel.sdk.ResultCallback;
import com.landario.hj.enjoy.App;
import com.privilor.bong.BongMusicController;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.FloatParser;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;

/**
 * 日常管理类
 */
public class DailyService extends Service {

    /**
     * Static cache of the SDK's BLE manager; it is refreshed only inside getBleManger, so reading
     * it directly can give a stale or null value.
     */
    public static BleManager mBleManger;

    private BroadcastReceiver mMusicOperateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which matches no branch, so such broadcasts are ignored;
            // codes 0 to 3 map to toggle, next, previous and hang up.
            int operateCode = intent.getIntExtra("bongf_music_operate", -1);
            if (operateCode == 0) {
                BongMusicController.togglePlayPause();
            } else if (operateCode == 1) {
                BongMusicController.playNext();
            } else if (operateCode == 2) {
                BongMusicController.playPrevious();
            } else if(operateCode == 3) {
                Logger.logDebug("收到挂断电话广播");
                BongMusicController.hangUpCall() ;
            }
        }
    };

    private BroadcastReceiver mCaptureReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast on the capture action takes a picture; the intent contents are not
            // read.
            BongMusicController.takePicture() ;
        }
    } ;

    //启动服务
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("onStartCommand");

        reBindService();

        startService(new Intent(this, NotifyService.class));

        //未连接bong的话进行连接
        if (!AppConfig.sdkInstance.isConnected()) {
            tryConnectBong();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 重绑服务：先禁用再启用通知栏监听服务
     */
    public void reBindService() {
        // Disable first, then enable: ending on ENABLED leaves NotifyService usable, and
        // DONT_KILL_APP keeps the app process alive through both state changes.
        PackageManager pm = getPackageManager();
        //-禁用该通知栏监听服务
        pm.setComponentEnabledSetting(new ComponentName(this, NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        //-再启用该通知栏监听服务
        pm.setComponentEnabledSetting(new ComponentName(this, NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.logDebug("onBind");

        //未连接bong的话进行连接
        if (!AppConfig.sdkInstance.isConnected()) {
            tryConnectBong();
        }
        return null;
    }

    //单独声明一个初始化Bong初始化方法
    private void initBongSDK() {
        Logger.logDebug("initBongSDK");
        try{
            // Placeholder height 180 and weight 75 with male gender are set before init; after a
            // successful connect they are replaced from the user profile (the weight when it has one).
            BongSdk.setUser(180, 75f, cn.dalrerel.sdk.model.Gender.MALE);
            BongSdk.initSdk(App.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // In finally so the SDK version is logged whether init succeeded or threw.
            Logger.logDebug("initBongSDK bong sdk version : " + BongSdk.getSdkVersion());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs once per service instance; the two receivers registered next use
        // LocalBroadcastManager, so only broadcasts sent inside this app process reach them, and
        // onDestroy unregisters both.
        initBongSDK();

        //注册Bong控制音乐的广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mMusicOperateReceiver, new IntentFilter("bongf_music"));

        //注册Bong控制拍照的广播
        LocalBroadcastManager.getInstance(this).registerReceiver(mCaptureReceiver, new IntentFilter("bongf_capture"));
    }

    public static BleManager getBleManger() {
        // Re-read on every call, overwriting the static cache; it can still be null after the
        // connect attempt, e.g. when Bluetooth is off or no MAC is stored and tryConnectBong
        // returns early.
        mBleManger = AppConfig.sdkInstance.getBleManager();
        if (null == mBleManger) {
            tryConnectBong();

            mBleManger = AppConfig.sdkInstance.getBleManager();
        }

        return mBleManger;
    }

    //尝试连接Bong
    public static void tryConnectBong() {
        // Exceptions thrown while checking state or starting the connect are caught and logged, so
        // lifecycle callers such as onDestroy never see them.
        try {

            if (!BluetoothUtil.isBluetoothEnabled(App.getInstance().getApplicationContext())) {
                return;
            }

            //-获取缓存的MAC,并进行判断
            final String bongMac = UserSession.getInstance().getBongMac();
            // An empty or null MAC means no band is bound; the branch below then closes band
            // notifications only if a BLE manager exists, and stops.
            Logger.logDebug("tryConnectBong  bongMac="+bongMac) ;
            //如未绑定Bong设备,停止连接.
            if (TextUtils.isEmpty(bongMac)) {
                // 关闭手环通知
                if (AppConfig.sdkInstance.getBleManager() != null) BongCommandSender.closeNotify();
                return;
            }

            //如果未连接,则连接bong
            if (!AppConfig.sdkInstance.isConnected()) {
                Logger.logDebug("服务开始连接手环:" + bongMac);
                final UserInfoEntity entity = UserSession.getInstance().getUserInfo();
                // One-element array because the anonymous callback can capture only final
                // variables; the array reference stays final while its element is set in the
                // branch below.
                final boolean[] isBong5 = {false};
                // Generation "2" selects BONG5; any other value or a missing profile selects
                // BONG3, so e.g. "1" or a null profile connects as BONG3.
                if (entity != null && "2".equals(entity.getBongGeneration())) {
                    isBong5[0] = true;
                    AppConfig.sdkInstance.setDevice(Device.BONG5);
                } else {
                    AppConfig.sdkInstance.setDevice(Device.BONG3);
                }
                AppConfig.sdkInstance.connect2(bongMac, new BLEInitCallback() {
                    //~连接成功
                    @Override
                    public void onSuccess() {
                        if (isBong5[0]) {
                            AppConfig.sdkInstance.getBongManager().syncBongTime(new ResultCallback() {
                                @Override
                                public void finished() {
                                    Logger.logDebug("连接Bong5手环成功");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Logger.logDebug("连接Bong5手环失败");
                                }
                            });
                        } else {
                            // 开启手环通知
                            BongCommandSender.openNotify();
                        }
                        // The profile is read again here, so the values current when the connect
                        // succeeds are used.
                        final UserInfoEntity entity = UserSession.getInstance().getUserInfo();
                        if (entity != null) {
                            // Sex "1" gives MALE; every other value, including null, gives FEMALE.
                            Gender g = TextUtils.equals(entity.sex, "1") ? Gender.MALE : Gender.FEMALE;
                            // The profile's last weighed weight; without one the placeholder weight
                            // of initBongSDK stays.
                            float weight = FloatParser.toFloat(entity.now_weight);
                            // Example: now_weight "62.5" sets 62.5f, while a parsed value of 0 or
                            // less keeps 75f; height comes from body_high through IntParser with
                            // no fallback.
                            BongSdk.setUser(IntParser.toInt(entity.body_high), weight > 0 ? weight : 75f, g);
                        }
                        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "BONG_CONNECTED", bongMac);
                    }

                    //连接失败
                    @Override
                    public boolean onFailure(int i) {
                        Logger.logDebug("服务连接手环失败:" + i);
                        BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "BONG_BREAK", bongMac);
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            Logger.logError("try connect bong has exception");
            e.printStackTrace();
        }
    }

    /**
     * DailyService 被杀,或系统强制kill
     */
    @Override
    public void onDestroy() {
        Logger.logDebug("onDestroy");

        //未连接bong的话进行连接
        if (!AppConfig.sdkInstance.isConnected()) {
            // The connect attempt comes before the receivers are unregistered; tryConnectBong is
            // static and does not depend on this instance.
            tryConnectBong();
        }

        //取消广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMusicOperateReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCaptureReceiver);
        super.onDestroy();
    }

    //停止服务
    @Override
    public boolean stopService(Intent name) {
        Logger.logDebug("stopService");

        //未连接bong的话进行连接
        if (!AppConfig.sdkInstance.isConnected()) {
            tryConnectBong();
        }
        // This override runs when this service calls stopService on some component, not when this
        // service itself is stopped.
        return super.stopService(name);
    }


}
