/*
 * Job scheduler callback that starts a named service again when it is not running. The job's
 * extras carry a fully qualified class name under "servicename". onStartJob loads that class, asks
 * isServiceRunning whether a service with that name is running, and if not starts it, as a
 * foreground service from Android O on. All work is done inside onStartJob, so the job reports
 * itself finished at once.
 */
package com.privilor.hxs.tool;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    private static final String TAG = MyJobService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            Log.d("JobSchedulerService", "start~~" + System.currentTimeMillis());
            // Any failure here, such as a missing extra or an unknown class name, is caught and
            // printed, and the job still finishes.
            String serviceName = params.getExtras().getString("servicename");
            ClassLoader cl = this.getClassLoader();
            Class<?> cls = cl.loadClass(serviceName);
            if (!isServiceRunning(cls)) {
                // From Android O on, startForegroundService is used, and the started service then
                // has to call startForeground within the platform's time limit.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(getApplicationContext(), cls));
                } else {
                    startService(new Intent(getApplicationContext(), cls));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false tells the scheduler that no work continues after this method returns.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Service destroyed");
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        //任务一旦被异常终止，这里返回true会让系统为我们重新规划任务
        return false;
    }

    /**
     * 判断某个服务是否正在运行的方法
     *
     * @param serviceClass
     * @return true代表正在运行，false代表服务没有正在运行
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        //最多获取多少个正在运行的服务
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        // Matches the fully qualified class name against each running service entry and returns on
        // the first match.
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            //当前服务类名和传进来的类名相等的时候 就直接判断该服务正在运行
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
