// Stand-in for SysUtil of Alibaba's Baichuan SDK (com.alibaba.wxlib, not served): which process
// this is. There is no TCMS service process here.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }

    public static boolean isMainProcess() {
        return application == null || application.getPackageName().equals(Application.getProcessName());
    }
}
