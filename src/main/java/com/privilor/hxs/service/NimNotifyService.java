/*
 * Runs a periodic step sync and starts an IM session each time the service is started. The first
 * start creates a daemon timer and initialises StepGetterManager; later starts reuse that timer,
 * while syncIm runs on every start. onDestroy cancels the timer and task and destroys
 * StepGetterManager.
 */
package com.privilor.hxs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.privilor.hxs.impl.BongSyncManager;
import com.privilor.hxs.impl.SportStepGetter;
import com.privilor.hxs.intf.StepGetterInterface;
import com.privilor.hxs.intf.StepSyncDoneListener;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.tool.StepGetterManager;
import com.privilor.hxs.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class NimNotifyService extends Service {

    /**
     * Null means not yet started; startStepTimer uses it as the guard against scheduling a second
     * task.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug("NimNotifyService  onStartCommand");

        startStepTimer();

        syncIm();
        // START_STICKY asks the system to recreate the service after it is killed, which repeats
        // this start path.
        return START_STICKY;
    }

    private void syncIm() {
        TimManager.getInstance().startImSession();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug("NimNotifyService onDestroy");
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != timerTask) {
            timerTask.cancel();
        }
        // Runs after the timer is cancelled, so no new sync gets scheduled against the destroyed
        // manager.
        StepGetterManager.getInstance().destroy(getApplicationContext());
    }

    /**
     * 开启定时同步步数的定时器：5秒后开始，每2分钟一次
     */
    private void startStepTimer() {
        if (null == timer) {
            // true makes the timer thread a daemon, and the task runs on that thread rather than
            // the main thread; init comes before schedule so the first run finds the manager
            // ready.
            timer = new Timer(true);
            StepGetterManager.getInstance().init(getApplicationContext());

            timerTask = new TimerTask() {
                @Override
                public void run() {

                    //bong同步步数|手机同步步数
                    StepGetterManager.getInstance().syncData(new StepSyncDoneListener() {
                        @Override
                        public void onStepSyncDone(StepGetterInterface syncer) {
                            if (syncer instanceof BongSyncManager) {
                                Logger.logDebug("手环~数据同步完成!");
                            } else if (syncer instanceof SportStepGetter) {
                                Logger.logDebug("手机~步数同步完成!!");
                            }
                        }
                    });
                }
            };
            timer.schedule(timerTask, 5000, 120000);
        }
    }
}
