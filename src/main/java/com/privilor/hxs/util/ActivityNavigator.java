/*
 * Starts activities from any Context and tells whether an Activity or Fragment can still be used.
 * Every start and open overload ends in the four-argument startForResult. That method builds an
 * explicit Intent, copies the params map into typed extras through putExtras, and picks between a
 * plain start and a start for result. The check methods all end in isActivityAlive or
 * isFragmentAlive. openAppSettings opens the system details page for this app.
 */
package com.privilor.hxs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.io.Serializable;
import java.util.Map;

/**
 * 打开页面(参数以 extra 传入)，以及页面/Fragment 是否还可用的判断
 */
public class ActivityNavigator {

    // ---- 打开页面 ----
    public static void start(Context context, Class<?> cls) {
        // The value -1 marks a start that awaits no result.
        startForResult(context, cls, null, -1);
    }

    public static void start(Context context, Class<?> cls, Map<String, ?> params) {
        startForResult(context, cls, params, -1);
    }

    public static void open(Context context, Class<?> cls) {
        start(context, cls);
    }

    public static void open(Context context, Class<?> cls, Map<String, ?> params) {
        start(context, cls, params);
    }

    public static void openActivity(Context context, Class<?> cls) {
        start(context, cls);
    }

    public static void navigateTo(Context context, Class<?> cls) {
        start(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls) {
        start(context, cls);
    }

    public static void startActivity(Context context, Class<?> cls, Map<String, ?> params) {
        start(context, cls, params);
    }

    public static void startActivity(Context context, Class<?> cls, Map<String, ?> params, int requestCode) {
        startForResult(context, cls, params, requestCode);
    }

    public static void startWithParams(Context context, Class<?> cls, Map<String, ?> params) {
        start(context, cls, params);
    }

    public static void startActivityWithParams(Context context, Class<?> cls, Map<String, ?> params) {
        start(context, cls, params);
    }

    public static void openActivityForResult(Context context, Class<?> cls, int requestCode) {
        startForResult(context, cls, null, requestCode);
    }

    public static void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startForResult(context, cls, null, requestCode);
    }

    public static void startForResult(Context context, Class<?> cls, int requestCode) {
        startForResult(context, cls, null, requestCode);
    }

    public static void startWithParamsForResult(Context context, Class<?> cls, Map<String, ?> params, int requestCode) {
        startForResult(context, cls, params, requestCode);
    }

    /**
     * requestCode 小于0，或 context 不是 Activity 时，不等待返回结果
     */
    public static void startForResult(Context context, Class<?> cls, Map<String, ?> params, int requestCode) {
        // A null context does nothing and raises no error.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        putExtras(intent, params);
        if (context instanceof Activity) {
            // A code of 0 counts as a request for a result; only negative codes start plainly. For
            // example, an Activity with code 5 calls startActivityForResult, while the same
            // Activity with -1 calls startActivity.
            if (requestCode >= 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // A context outside an Activity has no task to join, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start from such a context. The request code is ignored
            // here, so a Service passing code 5 gets no result.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * A null map adds nothing, and entries with null values are skipped.
     */
    private static void putExtras(Intent intent, Map<String, ?> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Boxed numbers and Booleans unbox into the matching primitive putExtra.
            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value != null) {
                intent.putExtra(key, value.toString());
            }
        }
    }

    /**
     * 打开本应用的系统设置页(手动开启权限)
     */
    public static void openAppSettings(Context context) {
        // The package URI names this app, so the details page opens on it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A context outside an Activity needs a new task, as in startForResult.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---- 页面是否可用 ----
    /**
     * 不是 Activity 的 context 视为可用
     */
    public static boolean isActivityAlive(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An Activity that is finishing or already destroyed counts as gone.
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Any other non-null context, such as an Application, counts as usable.
        return true;
    }

    public static boolean isActivityValid(Context context) {
        return isActivityAlive(context);
    }

    public static boolean isAlive(Context context) {
        return isActivityAlive(context);
    }

    public static boolean canProceed(Context context) {
        return isActivityAlive(context);
    }

    /**
     * Fragment 已添加、未分离，且所在的 Activity 可用
     */
    public static boolean isFragmentAlive(Fragment fragment) {
        // The checks short-circuit from left to right, so getActivity is only consulted once the
        // fragment is known to be added and not detached.
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && fragment.getActivity() != null && isActivityAlive(fragment.getActivity());
    }

    public static boolean isFragmentActive(Fragment fragment) {
        return isFragmentAlive(fragment);
    }

    public static boolean isAlive(Fragment fragment) {
        return isFragmentAlive(fragment);
    }

    public static boolean canNavigate(Fragment fragment) {
        return isFragmentAlive(fragment);
    }
}
