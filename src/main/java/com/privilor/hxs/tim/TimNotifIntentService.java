/*
 * Handles taps on IM notifications on a background worker thread. It stores the sender identifier
 * from the intent in TimManager, then relaunches the app through its launcher intent marked with
 * INTENT_IS_FROM_TIM_NOTIFI. launchTabActivity is a separate helper that, after 500 ms, opens
 * MainTabActivity on a preset tab if the user is logged in.
 */
package com.privilor.hxs.tim;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.activity.MainTabActivity;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.SystemUtils;

// description: 通知栏「IntentService」
public class TimNotifIntentService extends IntentService 
{
    public TimNotifIntentService(String name) 
    {
        super(name);
    }

    /**
     * Android needs this no-argument constructor to instantiate the service from its manifest
     * entry; the name labels the worker thread.
     */
    public TimNotifIntentService() 
    {
        this("TimNotifIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) 
    {
        if (intent == null) return;
        intent.getBooleanExtra("isFromNotif", false);
        String identify = intent.getStringExtra("identify");
        TimManager.getInstance().setUserTag(identify);
        relaunchApp();
    }

    private void relaunchApp() 
    {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launch.putExtra("INTENT_IS_FROM_TIM_NOTIFI", true);
        startActivity(launch);
    }

    public static void launchTabActivity(final Context context) 
    {
        App.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // When ensureLoggedIn returns false, both the tab opening and the 400018 event are
                // skipped.
                if (SystemUtils.ensureLoggedIn(context)) {
                    Intent it = new Intent(context, MainTabActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra(MainTabActivity.Companion.getTabExtraKey(), MainTabActivity.Companion.getTabExtraValue());
                    context.startActivity(it);
                    EventTracker.getInstance().event("400018").report();
                }
            }
        }, 500);
    }
}
