/*
 * On devices whose manufacturer string equals the checked literal, adds this app's package name to
 * a white list held in hidden framework objects. It reaches the list by reflection, from
 * Application through mLoadedApk and mReceiverResource to mWhiteList. Other devices return at
 * once. Any reflection failure is caught and logged, so attach never throws.
 */
package com.privilor.hxs.util;

import android.app.Application;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 华为机型对每个应用注册的广播接收器数量有限制(超过500个抛出异常)。
 * 把本应用加入 LoadedApk 中 ReceiverResource 的白名单以避开该限制；非华为机型不做处理。
 */
public class LoadedApkHuaWei {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static LoadedApkHuaWei instance;

    public static LoadedApkHuaWei getInstance() {
        if (instance == null) {
            instance = new LoadedApkHuaWei();
        }
        return instance;
    }

    public void attach(Application application) {
        if (!"huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(application);
            Field receiverResourceField = loadedApk.getClass().getDeclaredField("mReceiverResource");
            receiverResourceField.setAccessible(true);
            Object receiverResource = receiverResourceField.get(loadedApk);
            Field whiteListField = receiverResource.getClass().getDeclaredField("mWhiteList");
            whiteListField.setAccessible(true);
            Object whiteList = whiteListField.get(receiverResource);
            // A List is appended in place. An array can't grow, so a copy one slot longer is
            // filled and written back to the field. Any other type is left unchanged, and a second
            // attach adds the name again.
            if (whiteList instanceof List) {
                ((List<String>) whiteList).add(application.getPackageName());
            } else if (whiteList instanceof String[]) {
                String[] old = (String[]) whiteList;
                String[] list = new String[old.length + 1];
                System.arraycopy(old, 0, list, 0, old.length);
                list[old.length] = application.getPackageName();
                whiteListField.set(receiverResource, list);
            }
        } catch (Throwable e) {
            Logger.logError("LoadedApkHuaWei attach:" + e);
        }
    }
}
