/*
 * Sets up process-wide state when the app starts, in a fixed order inside onCreate. It stores the
 * singleton, turns debug logging for the core library and xutils on or off from one flag, and sets
 * the default loading image. It then starts ShareSDK, registers three host sets, selects
 * environment 0, starts Baichuan IM in the main process only, and begins loading the X5 web
 * kernel. The host sets are registered before the environment is chosen, so the selection has
 * entries to pick from.
 */
package com.landario.hj.enjoy.application;

import android.support.multidex.MultiDexApplication;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ServerConfig;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.util.AppConstants;
import com.tencent.smtt.sdk.QbSdk;

import core.base.common.DebugConfig;
import core.base.utils.LoadingImageConfig;

import org.xutils.x;

public class MyApplication extends MultiDexApplication {
    /**
     * App key passed to forApp for all three host sets in initNetConfig.
     */
    private String APPNAME = "enjoythin-mb";
    private String APPNAME_1 = "";
    /**
     * Assigned in onCreate and null before that runs.
     */
    private static MyApplication instance;
    public final static int ROWS_DEF = 15;

    /**
     * Returns the instance stored by onCreate, or null if called before the Application has been
     * created.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup, so code run during the later steps can already reach the
        // application through getInstance.
        instance = this;

        // The single AppConstants.DEBUG flag drives both this core setting and the xutils setting
        // two lines below, so the two always agree.
        DebugConfig.setDebug(AppConstants.DEBUG);
        // xutils is initialised with the application before setDebug and before any other xutils
        // call.
        x.Ext.init(this);//xutils
        x.Ext.setDebug(AppConstants.DEBUG); // 是否输出debug日志

        init();
        ShareSDK.initSDK(this);
        // Registers host sets 0, 1 and 2; the setEnvironment(0) call that follows uses the number
        // of the first, production set.
        initNetConfig();
        //启动参数配置
        ApiConfig.setEnvironment(0);

        //百川联系客服注册,初始化SDK
        initBaiChuan();

        //腾讯X5内核初始化
        QbSdk.initX5Environment(this, QbSdk.WebviewInitType.FIRSTUSE_AND_PRELOAD, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
            }
        });
    }

    /**
     * Sets the application on SysUtil first, then returns at once in the TCMS service process;
     * YWAPI.init runs only when SysUtil reports the main process, so other processes skip IM
     * setup.
     */
    private void initBaiChuan() {
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(getApplicationContext())) {
            return;
        }
        /*  百川SDK只需要在主进程初始化  */
        if (SysUtil.isMainProcess()) {
            YWAPI.init(this, "YOUR_BAICHUAN_APP_KEY");
        }

    }

    /**
     * Stores the default placeholder drawable in the static LoadingImageConfig field, so any later
     * image load without its own placeholder falls back to it.
     */
    private void init() {
        LoadingImageConfig.defaultImageResId = R.mipmap.bg_loading_def;
    }


    /**
     * Each chain starts with forApp(APPNAME), adds named hosts as base address plus port, and ends
     * with register(n). Set 0 is the release servers, 1 the external test servers and 2 the
     * internal test servers, according to the comments above each chain.
     */
    private void initNetConfig() {
        ServerConfig serverConfig = ApiConfig.getInstance().getServerConfig();
        //正式版本
        serverConfig.forApp(APPNAME).addHost("dataUrl", "http://203.0.113.10",80)
                .addHost("imageUrl", "http://203.0.113.10", 7080)
                .addHost("html", "http://203.0.113.10", 80)
                .addHost("downlandUrl", "http://app.example/",8090)
                .register(0);
        //测试版本外网
        serverConfig.forApp(APPNAME).addHost("dataUrl", "http://203.0.113.20",8090)
                .addHost("imageUrl", "http://203.0.113.20", 7080)
                .addHost("html", "http://203.0.113.20", 8090)
                .addHost("downlandUrl","http://203.0.113.20", 8090)
                .register(1);
        //测试版本内网
        serverConfig.forApp(APPNAME).addHost("dataUrl", "http://192.168.0.222",8090)
                .addHost("imageUrl", "http://192.168.0.222", 7080)
                .addHost("html", "http://203.0.113.20", 8090)
                .register(2);
    }

}
