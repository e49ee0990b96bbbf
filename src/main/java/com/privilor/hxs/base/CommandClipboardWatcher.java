/*
 * Watches the clipboard for a command wrapped in '#' marks when the app comes to the foreground,
 * asks the server about it through BounsApi, and opens a content page when the reply carries both
 * an image and a link. It registers once as the application's activity-lifecycle listener; pause
 * and resume callbacks keep the resumed flag true while an activity is in front, and a check on
 * activity start runs only while that flag is false, at first start or after the app went to the
 * background. After any reply the clipboard is emptied, and while commandPending is set an outcome
 * without a shown page is broadcast once as "COMMAND_NO".
 */
package com.privilor.hxs.base;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.activity.CommandContentActivity;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.bean.AppCommand;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;

public class CommandClipboardWatcher implements Application.ActivityLifecycleCallbacks, NetBaseCallBack {
    private static CommandClipboardWatcher instance = new CommandClipboardWatcher();
    private static String TAG = CommandClipboardWatcher.class.getSimpleName();
    private static boolean registered;
    private static ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * True while a request is in flight, so another activity start cannot fire a second request
     * for the same text; reset in clearClipboardCommand.
     */
    private boolean commandHandling = false;
    public static boolean commandPending;

    private io.reactivex.Observable commandObservable;

    private final int delayMillis = 500;
    private Runnable backgroundCheckTask;
    private boolean resumed = false;
    private boolean paused = true;
    /**
     * Created with the looper of the thread that first loads this class; it runs the background
     * check task.
     */
    private Handler handler = new Handler();

    private CommandClipboardWatcher() {
    }

    /**
     * Only the first call after start or after unregister takes effect; later calls leave
     * commandPending and the clipboard manager as they are.
     */
    public static void register(Application app, boolean pending, Activity activity) {
        if (!registered) {
            app.registerActivityLifecycleCallbacks(instance);
            registered = true;
            commandPending = pending;
            clipboardManager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // 检测口令
            if (commandPending) {
                instance.checkClipboardCommand(activity);
            }
        }
    }

    public static void unregister(Application app) {
        app.unregisterActivityLifecycleCallbacks(instance);
        registered = false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        checkClipboardCommand(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
        if (backgroundCheckTask != null) {
            handler.removeCallbacks(backgroundCheckTask);
        }
        // A pause followed within 500 ms by a resume, as when moving between activities, cancels
        // this task; otherwise resumed is cleared so the next activity start checks the clipboard
        // again.
        handler.postDelayed(backgroundCheckTask = new Runnable() {
            public void run() {
                if (resumed && paused) {
                    resumed = false;
                    Log.i(TAG, "went background");
                } else {
                    Log.i(TAG, "still foreground");
                }
            }
        }, delayMillis);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        resumed = true;
        if (backgroundCheckTask != null) {
            handler.removeCallbacks(backgroundCheckTask);
        }
    }

    private void checkClipboardCommand(Activity activity) {
        if (resumed) {
            return;
        }
        try {
            clipData = clipboardManager.getPrimaryClip();
            // A null primary clip or null item text throws here and is caught below, which counts
            // as no command.
            ClipData.Item item = clipData.getItemAt(0);
            if (null != item) {
                String text = item.getText().toString();
                // Example: "go #AB12# now" gives first 3 and last 8, so the command is "AB12";
                // text with no '#' or a single one has first equal to last and reports no command.
                int first = text.indexOf("#");
                int last = text.lastIndexOf("#");
                if (!TextUtils.isEmpty(text) && first != last && !commandHandling) {
                    Log.i("mClipData", "处理口令");
                    String command = text.substring(first + 1, last);
                    commandHandling = true;

                    BounsApi api = ApiClient.createSixth(activity).createService(BounsApi.class);
                    commandObservable = api.getCommandState(command);
                    requestCommand(activity, commandObservable, this, false, false, false);
                } else {
                    reportNoCommand();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportNoCommand();
        }
    }

    public NetObserver requestCommand(Activity activity, io.reactivex.Observable observable, NetBaseCallBack callBack,
                              boolean isToast, boolean isCache, boolean withLoading) {
        if (observable == null) return null;
        // The observer is added to the app's disposable list before the request starts.
        NetObserver netObserver = new NetObserver(activity, observable, callBack, isToast, isCache, false);
        App.getInstance().getDisposableList().add(netObserver);
        netObserver.startRequest();
        return netObserver;
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable observable, Object result) throws Exception {
        // Cleared before the result is read, so the same clipboard text is not sent again even if
        // showing the page fails.
        clearClipboardCommand();
        boolean shown = false;
        try {
            // A result that is not a BaseMapBean holding an AppCommand throws here and falls
            // through to reportNoCommand.
            BaseMapBean map = (BaseMapBean) result;
            if (!TextUtils.isEmpty(((AppCommand)map.data).getImg()) && !TextUtils.isEmpty(((AppCommand)map.data).getLink())) {
                // 展示图片
                CommandContentActivity.show(App.getInstance(), ((AppCommand)map.data).getImg(), ((AppCommand)map.data).getLink());
                shown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!shown) {
            reportNoCommand();
        }
    }

    @Override
    public void onNetError(io.reactivex.Observable observable, Throwable e) {
        clearClipboardCommand();
        reportNoCommand();
    }

    // Tells the pending start that no command came, once.
    private void reportNoCommand() {
        if (commandPending) {
            commandPending = false;
            // Sent with null data, so the broadcast intent carries no extra.
            BuryDataBroadcaster.getInstance().sendBroadcastData(App.getInstance(), "COMMAND_NO", null);
        }
    }

    private void clearClipboardCommand() {
        commandHandling = false;
        // Overwriting the clip with empty text stops the next start from reading the same command.
        ClipData clip = ClipData.newPlainText("label", "");
        clipboardManager.setPrimaryClip(clip);
    }
}
