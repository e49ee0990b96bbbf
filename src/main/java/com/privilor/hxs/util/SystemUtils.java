/*
 * Gathers shared helpers used across screens: login gating that opens the login page, screen and
 * resource measurements, package and process checks, readers for body-fat scale data, location
 * lookups through the AMap client, network type detection, and handling of API error codes. Login
 * state comes from UserSession, and handleError calls ensureLoggedIn when a not-logged-in code
 * arrives. The one mutable shared value is the last click time used by the repeated-click check.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.landario.hj.enjoy.App;
import com.privilor.hxs.activity.login.LoginFirstActivity;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiException;
import com.privilor.libbodyfat.entity.BodyFatData;

import java.lang.reflect.Method;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

/**
 * 系统相关的工具方法
 */
public class SystemUtils {
    /**
     * 接口成功的返回码
     */
    private static final String CODE_SUCCESS = "200";
    /**
     * 登录失效的返回码
     */
    private static final int CODE_NOT_LOGIN = 401;

    /**
     * One timestamp shared by every caller, not kept per view. It starts at 0, so the first click
     * is never counted as repeated.
     */
    private static long lastClickTime;

    /**
     * 已登录返回true；未登录时打开登录页并返回false
     */
    public static boolean ensureLoggedIn(Context context) {
        if (UserSession.getInstance().isLoggedIn()) {
            return true;
        }
        // A null context falls back to the application instance so that the login page can still
        // be opened.
        if (context == null) {
            context = App.getInstance();
        }
        Intent intent = LoginFirstActivity.getIntent(context);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public static boolean checkLogin(Context context) {
        return ensureLoggedIn(context);
    }

    public static int getStatusBarHeight() {
        Resources res = App.getInstance().getResources();
        // Looks up the system's own dimension resource by name. An id of 0 means the resource does
        // not exist, and the height is then reported as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5, plus 0.5 is 28.0, so the result is 28.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * @param which 0: 屏幕宽度，1: 屏幕高度
     */
    public static int getScreenDimension(Context context, int which) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Any value other than 1, including bad values, returns the width.
        return which == 1 ? dm.heightPixels : dm.widthPixels;
    }

    /**
     * 通知栏监听权限未打开时，打开系统设置页
     */
    public static void promptNotificationAccess(Context context) {
        // This secure setting lists the enabled listener components. A substring match on the
        // package name counts as granted; a null value means none are enabled, so the settings
        // page opens.
        String enabled = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (enabled != null && enabled.contains(context.getPackageName())) {
            return;
        }
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Some devices have no activity for this action, so a failed start is logged instead of
        // thrown.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.logError("promptNotificationAccess:" + e);
        }
    }

    /**
     * 体重值格式化为上传用的字符串(保留两位小数)
     */
    public static String getWeight2(double weight) {
        // Locale.ENGLISH keeps '.' as the decimal mark whatever the device locale is, so 62.456
        // becomes "62.46" and never "62,46".
        return String.format(Locale.ENGLISH, "%.2f", weight);
    }

    /**
     * 从体脂秤数据中取体重(kg)
     */
    public static double getWeight2(Object data) {
        // Checked in order: a plain Number, the known BodyFatData class, and only then a
        // reflective call to a public getWeight() on any other object.
        if (data instanceof Number) {
            return ((Number) data).doubleValue();
        }
        if (data instanceof BodyFatData) {
            return ((BodyFatData) data).getWeight();
        }
        return readDouble(data, "getWeight");
    }

    /**
     * 从体脂秤数据中取阻抗值
     */
    public static double getAdc2(Object data) {
        if (data instanceof BodyFatData) {
            return ((BodyFatData) data).getAdc();
        }
        return readDouble(data, "getAdc");
    }

    /**
     * Other scale SDKs' data classes are read through their getter of the given name.
     */
    private static double readDouble(Object data, String getter) {
        // Returns 0 for null data, a missing public no-argument getter, a result that is not a
        // Number, or any exception from the call. A value of 0 therefore also means the value
        // could not be read.
        if (data == null) {
            return 0;
        }
        try {
            Method m = data.getClass().getMethod(getter);
            Object v = m.invoke(data);
            return v instanceof Number ? ((Number) v).doubleValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isAppInForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process whose name equals the package name is checked, so secondary
            // processes are ignored. If no entry matches, the result is false.
            if (TextUtils.equals(info.processName, context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                // Matches on this process's pid. When the running list is unavailable or has no
                // match, the manifest's process name is used instead.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is absent or not
            // visible, and that exception is the only not-installed signal used here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        // Either of two package names counts as installed.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    public static boolean isWeiboInstalled(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName or a lookup failure both give "", so callers never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceId2(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes "", so callers never get null.
        return id == null ? "" : id;
    }

    /**
     * 当前绑定的体脂秤是否就是该款
     */
    public static boolean isBoundScale(WeightScaleTagBean bean) {
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        // isBoundScale and hasOtherConnectedScale are both false when the bean is null, there is
        // no user info, or no scale name is bound. Otherwise exactly one of them is true for a
        // given bean, decided by whether the names match.
        return bean != null && userInfo != null && !TextUtils.isEmpty(userInfo.scale_name)
                && TextUtils.equals(userInfo.scale_name, bean.scaleName);
    }

    /**
     * 是否已绑定了其他款体脂秤
     */
    public static boolean hasOtherConnectedScale(WeightScaleTagBean bean) {
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        return bean != null && userInfo != null && !TextUtils.isEmpty(userInfo.scale_name)
                && !TextUtils.equals(userInfo.scale_name, bean.scaleName);
    }

    /**
     * 500毫秒内的再次点击视为重复点击
     */
    public static boolean isRepeatedClick() {
        long now = System.currentTimeMillis();
        // The timestamp is updated even on a repeated click. Clicks at 0, 300 and 600 ms are all
        // counted as repeats after the first, because each gap is measured from the previous
        // click, not from the first one.
        boolean repeated = now - lastClickTime < 500;
        lastClickTime = now;
        return repeated;
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Null text is copied as an empty string. The confirmation toast is shown only when
            // the clipboard service is present.
            cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            ToastUtils.showToast(context, "已复制");
        }
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static AMapLocation getLastLocation() {
        try {
            // Any failure building the client gives null. getLongitude and getLatitude then report
            // 0.
            return new AMapLocationClient(App.getInstance()).getLastKnownLocation();
        } catch (Exception e) {
            return null;
        }
    }

    public static double getLongitude(Context context) {
        AMapLocation location = getLastLocation();
        return location == null ? 0 : location.getLongitude();
    }

    public static double getLatitude(Context context) {
        AMapLocation location = getLastLocation();
        return location == null ? 0 : location.getLatitude();
    }

    /**
     * 单次定位，结果(可能为null)回调给listener
     */
    public static void startLocation(Context context, final AMapLocationListener listener) {
        final AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // With once-location mode the client delivers a single fix, which may be null or carry an
        // error code.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is stopped and destroyed before the caller is notified, so each
                // startLocation call owns a short-lived client. The listener must not be null, or
                // this callback throws.
                client.stopLocation();
                client.onDestroy();
                listener.onLocationChanged(aMapLocation);
            }
        });
        client.startLocation();
    }

    public static String getFirstDeniedPermission(Context context, String[] permissions) {
        // Checks in array order and returns the first permission not granted. It returns null when
        // every permission is granted or the array is empty.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return null;
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all
        // report "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only the listed cellular subtypes are mapped. Others, such as HSUPA or a newer
        // generation, fall to "MOBILE", and so does any non-Wi-Fi network type, such as Ethernet.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G";
            default:
                return "MOBILE";
        }
    }

    /**
     * 接口返回的数据带错误码时，返回对应的异常；否则返回null
     */
    public static Throwable processResponse(Context context, Object response, boolean alsoTip) {
        if (response instanceof BaseNetBean) {
            BaseNetBean bean = (BaseNetBean) response;
            // The code is compared as a string with "200", so a null or numeric-looking but
            // different code yields an ApiException. Responses that are not BaseNetBean always
            // return null.
            if (!TextUtils.equals(CODE_SUCCESS, bean.code)) {
                return new ApiException(bean.code, bean.msg);
            }
        }
        return null;
    }

    /**
     * 网络请求出错的统一处理：登录失效时去登录，需要时提示错误信息
     */
    public static void handleError(Context context, Throwable e, Observable observable, boolean alsoTip, boolean checkLogin) {
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // A not-logged-in code with checkLogin set goes to ensureLoggedIn, which opens the
            // login page only if the session is logged out, and returns before any toast.
            if (checkLogin && apiException.getCode() == CODE_NOT_LOGIN) {
                ensureLoggedIn(context);
                return;
            }
            if (alsoTip && !TextUtils.isEmpty(apiException.getMsg())) {
                ToastUtils.showToast(context, apiException.getMsg());
            }
        } else if (alsoTip && (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof SocketTimeoutException)) {
            ToastUtils.showToast(context, "网络连接失败，请检查网络");
        }
    }
}
