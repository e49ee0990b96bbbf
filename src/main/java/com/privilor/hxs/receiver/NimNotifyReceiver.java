/*
 * Starts NimNotifyService on any broadcast this receiver gets, unless it already appears among
 * running services. On Android O and above it uses startForegroundService, which obliges the
 * service to enter the foreground soon after starting; older versions use startService. Both
 * starts use the application instance as their context.
 */
package com.privilor.hxs.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.service.NimNotifyService;

import java.util.List;

/**
 * 网易云信推送广播，NimNotifyService未运行时将其启动
 */
public class NimNotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NimNotifyReceiver", intent.getAction());
        if (!isServiceRunning(context, NimNotifyService.class)) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                App.getInstance().startForegroundService(new Intent(App.getInstance(), NimNotifyService.class));
            }else{
                App.getInstance().startService(new Intent(App.getInstance(), NimNotifyService.class));
            }
        }
    }

    /**
     * 检查service是否正在运行
     */
    public boolean isServiceRunning(Context context, Class<?> clz) {
        // Running services are matched by fully qualified class name; asking for Integer.MAX_VALUE
        // entries puts no limit on the list's length.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> mServiceList = manager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo service : mServiceList) {
            if (clz.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
