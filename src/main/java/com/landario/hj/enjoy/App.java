/*
 * Application object that stores itself as the static instance in onCreate and starts the
 * analytics, crash, deep-link and messaging SDKs. It runs a step-counter init on a background pool
 * and schedules a block, one second later, that sets up push, the scale BLE SDK, X5 and other SDKs
 * in the main process only. It also hands out lazily built shared resources: three executors, an
 * OkHttp connection pool, a main-thread Handler, a Gson, and a list of NetObserver requests that
 * can be cancelled by tag. onTrimMemory drops several of these, and each getter rebuilds its
 * resource on the next call, so a reference kept across a trim may point to a shut-down pool.
 */
package com.landario.hj.enjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.channel.util.ChannelUtils;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.google.gson.Gson;
import com.torvavio.ble.QNBleManager;
import com.torvavio.ble.QNResultCallback;
import com.torvavio.ble.utils.QnLog;
import com.privilor.hxs.base.AnimControlApplication;
import com.privilor.hxs.bean.ErrorInfoBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.intf.ChannelEventInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.nim.NimManager;
import com.privilor.hxs.util.LoadedApkHuaWei;
import com.privilor.hxs.util.InstallPrefs;
import com.privilor.hxs.util.ManifestUtils;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.OSUtils;
import com.privilor.hxs.util.PushNotifyHelper;
import com.privilor.hxs.util.SystemUtils;
import com.microquation.linkedme.android.LinkedME;
import com.mob.MobSDK;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.wanjian.cockroach.Cockroach;

import io.reactivex.disposables.Disposable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public class App extends AnimControlApplication {

    /**
     * Assigned at the start of onCreate; getInstance() returns null before that.
     */
    private static App instance;

    /**
     * Written by setLastRequestUrl and read only by the crash handler, which puts it into the
     * ErrorInfoBean report.
     */
    private String lastRequestUrl = "";

    /**
     * The static pools are shut down and nulled in onTrimMemory; their getters create new ones
     * when the field is null or shut down.
     */
    private static ExecutorService appThreadPool = null;

    private static ExecutorService netThreadPool = null;

    private static ExecutorService singleThreadPool = null;

    /**
     * Its getter rebuilds only when the field is null, because onTrimMemory evicts it and then
     * nulls it.
     */
    private static ConnectionPool connectionPool = null;

    private static Scheduler scheduler;

    private Handler mHandler = null;

    /**
     * Nulled in onTrimMemory and recreated by getGson.
     */
    private Gson gson;

    //存放网络请求的disposable
    public List<NetObserver> disposableList;

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.logWithAppTag("onTrimMemory:" + level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        // Caches and pools are released either when the UI is hidden while AppConfig.enabled is
        // set, or at exactly TRIM_MEMORY_BACKGROUND; other levels such as TRIM_MEMORY_COMPLETE do
        // not match this test.
        if ((com.privilor.hxs.conf.AppConfig.enabled && level == TRIM_MEMORY_UI_HIDDEN) || level == TRIM_MEMORY_BACKGROUND) {
            ApiClient.clearCache();
            UserSession.getInstance().clearCache();
            gson = null;
            if (appThreadPool != null) {
                // shutdown() rejects new tasks but lets queued ones finish; the getter then builds
                // a fresh pool on the next request.
                appThreadPool.shutdown();
                appThreadPool = null;
            }
            if (netThreadPool != null) {
                netThreadPool.shutdown();
                netThreadPool = null;
            }
            if (singleThreadPool != null) {
                singleThreadPool.shutdown();
                singleThreadPool = null;
            }
            if (connectionPool != null) {
                connectionPool.evictAll();
                connectionPool = null;
            }
        }
        // Glide gets the level in every case, including levels that skipped the release above.
        Glide.get(this).onTrimMemory(level);
    }

    public ConnectionPool getConnectionPool() {
        if (connectionPool == null) {
            // Keeps at most 5 idle connections, and each one is evicted after 5 seconds of
            // idleness.
            connectionPool = new ConnectionPool(5, 5, TimeUnit.SECONDS);
        }
        return connectionPool;
    }

    /**
     * 需要clear的disposable列表
     */
    public List<NetObserver> getDisposableList() {
        if (disposableList == null) {
            // Locks on the App class object so that two threads cannot both create the list.
            synchronized (this.getClass()) {
                if (disposableList == null) {
                    disposableList = new ArrayList<>();
                }
            }
        }
        return disposableList;
    }

    /**
     * Tags are compared by reference (==), so an equal but distinct object will not match. Each
     * match is disposed if it is still live and then removed. i is stepped back so that the
     * element which slides into slot i is checked too: with [a, b] both tagged T, removing a at
     * i=0 moves b to index 0, and i-- makes the loop test index 0 again. Returns true if at least
     * one request was removed.
     */
    public boolean stopNetRequest(Object tag) {
        boolean removed = false;
        for (int i = 0; i < getDisposableList().size(); i++) {
            NetObserver o = getDisposableList().get(i);
            if (o != null && o.getRequestTag() == tag) {
                if (!o.isDisposed())
                    o.dispose();
                getDisposableList().remove(o);
                i--;
                removed = true;
            }
        }
        return removed;
    }

    /**
     * 单线程池
     */
    public ExecutorService getSingleThreadPoolExecutor() {
        if (singleThreadPool == null || singleThreadPool.isShutdown()) {
            // With one thread, tasks run one at a time in the order they were submitted.
            singleThreadPool = Executors.newFixedThreadPool(1);
        }
        return singleThreadPool;
    }

    /**
     * 网络请求用线程池
     */
    public ExecutorService getNetPoolExecutor() {
        if (netThreadPool == null || netThreadPool.isShutdown()) {
            // The queue is unbounded, so ThreadPoolExecutor queues tasks instead of adding threads
            // above the core count. Core threads time out when idle, so the pool can shrink to none.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(20, 20, 1, TimeUnit.MINUTES, new LinkedBlockingDeque<Runnable>());
            pool.allowCoreThreadTimeOut(true);
            netThreadPool = pool;
        }
        return netThreadPool;
    }

    /**
     * 全局的handler，用它向主线程发送消息
     */
    public Handler getHandler() {
        // The Handler is bound to the main Looper, so its runnables run on the UI thread whatever
        // thread calls post.
        if (mHandler == null) {
            synchronized (Handler.class) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mHandler;
    }

    /**
     * 统一使用该全局线程池
     */
    private ExecutorService getThreadPoolExecutor() {
        if (appThreadPool == null || appThreadPool.isShutdown()) {
            //corePoolSize 核心线程数
            //maximumPoolSize 最大线程数
            //keepAliveTime 多长时间  没有任务 销毁多余的线程
            //unit keepAliveTime 的时间单位
            //workQueue    任务队列
            appThreadPool = new ThreadPoolExecutor(10, 20, 5L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>());
        }
        return appThreadPool;
    }


    /**
     * Runs the task on the shared general pool, which is rebuilt if a memory trim has shut it
     * down.
     */
    public void executeThread(Runnable Runnable) {
        getThreadPoolExecutor().execute(Runnable);
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first, because every later call passes getInstance() as its Context.
        instance = this;
        // Errors that RxJava cannot deliver to a subscriber are logged here instead of going to
        // the thread's uncaught exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) throws Exception {
                Logger.logError(Log.getStackTraceString(error));
            }
        });

        // The Umeng key is read from manifest meta-data, and the channel from ChannelUtils; the
        // same channel is also passed to the monitor and TalkingData SDKs.
        String umengStr = ManifestUtils.getMetaData(getInstance(), "UMENG_APPKEY", "");
        MobclickAgent.setDebugMode(AppConfig.enabled);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(getInstance(), umengStr, ChannelUtils.getChannel(getInstance())));

        //e观sdk,渠道监控
        LorvatecMonitorAgent.getInstance().initLorvatec(getInstance(), "YOUR_LORVATEC_APP_KEY", ChannelUtils.getChannel(getInstance()));
        LorvatecMonitorAgent.getInstance().setDebugMode(getInstance(), com.privilor.hxs.conf.AppConfig.enabled);
        // AppConfig.enabled acts as the debug switch for every SDK's logging in this method.
        TCAgent.LOG_ON = com.privilor.hxs.conf.AppConfig.enabled;
        TCAgent.init(getInstance());
        String tdAppId = ManifestUtils.getMetaData(getInstance(), "TD_AD_APP_ID", "");
        TalkingDataAppCpa.init(getInstance(), tdAppId, ChannelUtils.getChannel(getInstance()));

        if (com.privilor.hxs.conf.AppConfig.enabled) {
            LinkedME.getInstance(getInstance()).setDebug();
        }
        LinkedME.getInstance(getInstance()).setImmediate(false);
        // The custom exception handler is installed only when AppConfig.enabled is false. It logs
        // the stack trace together with the last request URL, writes it to a file, and reports it
        // to Umeng.
        if (!com.privilor.hxs.conf.AppConfig.enabled) {
            Cockroach.install(new Cockroach.ExceptionHandler() {

                @Override
                public void handlerException(final Thread thread, final Throwable e) {
                    String exceptionStr = android.util.Log.getStackTraceString(e);
                    final ErrorInfoBean errorInfoBean = new ErrorInfoBean(exceptionStr, lastRequestUrl);
                    Log.e("hxsapp", errorInfoBean.toString());
                    Logger.writeLogToFile(App.this, false, errorInfoBean.toString());
                    MobclickAgent.reportError(getApplicationContext(), errorInfoBean.toString());
                }
            });
        }

        // The step counter is initialised on the general pool, off the main thread.
        executeThread(new Runnable() {
            @Override
            public void run() {
                com.today.step.lib.TodayStepManager.init(com.landario.hj.enjoy.App.getInstance());
            }
        });

        // Runs 1000 ms after onCreate on the main thread. The process check means other processes
        // of this app skip push, BLE, Mob, X5 and the Huawei hook.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SystemUtils.isMainProcess(getInstance())) {
                    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
                    XGPushConfig.enableDebug(getInstance(), AppConfig.enabled);
                    // Xiaomi push is turned on only on MIUI and only when AppConfig.enabled is
                    // false.
                    if (!com.privilor.hxs.conf.AppConfig.enabled && OSUtils.getRom() == OSUtils.ROM.MIUI) {
                        Logger.logInfoDefault("use mi push");
                        XGPushConfig.setMiPushAppId(getInstance(), "YOUR_MIPUSH_APP_ID");
                        XGPushConfig.setMiPushAppKey(getInstance(), "YOUR_MIPUSH_APP_KEY");
                        XGPushConfig.enableOtherPush(getInstance(), true);
                    }
                    PushNotifyHelper.scheduleDailyAlarm(getInstance());
                    initQnSDK();
                    //渠道初始化
                    if (TextUtils.equals("mogu", ChannelUtils.getChannel(getInstance()))) {
                        ChannelEventInterface channelEventInterface = InstallPrefs.getChannelInterface();
                        if (channelEventInterface != null) {
                            channelEventInterface.applicationInit(getInstance());
                        }
                    }
                    MobSDK.init(getInstance(), null, null);
                    QbSdk.initX5Environment(getInstance(), new QbSdk.PreInitCallback() {

                        @Override
                        public void onCoreInitFinished() {
                            Logger.logDebug("onCoreInitFinished!");
                        }

                        @Override
                        public void onViewInitFinished(boolean b) {
                            Logger.logDebug("onViewInitFinished:" + b);
                        }
                    });
                    LoadedApkHuaWei.getInstance().attach(getInstance());
                }
            }
        }, 1000);
        //NIM初始化
        NimManager.getInstance().init();
    }


    //qn sdk初始化
    public void initQnSDK() {
        QnLog.debugEnabled = com.privilor.hxs.conf.AppConfig.enabled;
        // The app id comes from the manifest meta-data key "qnAppId". The result code from the
        // callback is stored through UserSession.setPageCount.
        String appId = ManifestUtils.getMetaData(this, "qnAppId", "");
        QNBleManager.getInstance(getApplicationContext()).initSDK(appId, true, new QNResultCallback() {

            @Override
            public void onCompete(int code) {
                Logger.logDebug("执行结果校验:" + code);
                UserSession.getInstance().setPageCount(code);
            }
        });
    }

    public Gson getGson() {
        // The field is copied into a local, so the method always returns the instance it checked
        // or built, even if onTrimMemory nulls the field meanwhile.
        synchronized (Gson.class) {
            Gson g = gson;
            if (g == null) {
                g = new Gson();
                gson = g;
            }
            return g;
        }
    }

    /**
     * 主线程处理
     *
     * @param Runnable 要执行的任务
     */
    public void post(Runnable Runnable) {
        // Queues the task on the main thread through the shared Handler.
        getHandler().post(Runnable);
    }

    /**
     * 主线程处理
     *
     * @param Runnable 要执行的任务
     * @param delay    延迟的毫秒数
     */
    public void post(Runnable Runnable, long delay) {
        // delay is in milliseconds and is counted from the time of this call.
        getHandler().postDelayed(Runnable, delay);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so classes in secondary dex files can be loaded
        // before onCreate.
        MultiDex.install(this);
    }

    public void setLastRequestUrl(String requestUrl) {
        this.lastRequestUrl = requestUrl;
    }
}
