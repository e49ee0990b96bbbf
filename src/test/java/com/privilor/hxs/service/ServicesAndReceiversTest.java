package com.privilor.hxs.service;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.privilor.hxs.receiver.AlarmReceiver;
import com.privilor.hxs.tim.TimNotifIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each service and receiver of the core, run through its entry the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAndReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent nextStartedService() {
        return shadowOf(app).getNextStartedService();
    }

    private static StatusBarNotification posted(String pkg, String ticker) {
        Notification n = new Notification();
        n.tickerText = ticker;
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), Process.myPid(), n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void dailyServiceRebindsAndStartsTheNotificationListener() {
        ServiceController<DailyService> daily = Robolectric.buildService(DailyService.class).create().startCommand(0, 1);

        Intent started = nextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, NotifyService.class)));
        assertNull(daily.get().onBind(new Intent()));
        daily.destroy();
    }

    @Test
    public void notificationListenerWakesTheDailyServiceButDropsWhatItCannotForward() {
        NotifyService listener = Robolectric.buildService(NotifyService.class).create().get();

        listener.onNotificationPosted(posted("com.tencent.mm", "hello"), null);
        assertEquals(DailyService.class.getName(), nextStartedService().getComponent().getClassName());
        assertNull("no band is bound, so nothing else starts", nextStartedService());

        listener.onNotificationPosted(posted("com.tencent.mm", null), null);
        assertNull("a notification without text is ignored", nextStartedService());
    }

    @Test
    public void imNotifyServiceStartsStickyAndStopsCleanly() {
        ServiceController<NimNotifyService> nim = Robolectric.buildService(NimNotifyService.class).create();

        assertEquals(android.app.Service.START_STICKY, nim.get().onStartCommand(new Intent(), 0, 1));
        nim.destroy();
    }

    @Test
    public void helperServiceBindsToNothing() {
        assertNull(Robolectric.buildService(CustomHelperService.class).create().get().onBind(new Intent()));
    }

    @Test
    public void tappedImNotificationRelaunchesTheAppFromItsLauncher() {
        Intent tap = new Intent(app, TimNotifIntentService.class).putExtra("isFromNotif", true).putExtra("identify", "u7");
        ServiceController<TimNotifIntentService> tim = Robolectric.buildService(TimNotifIntentService.class, tap).create();

        tim.startCommand(0, 1);
        shadowOf(tim.get().getMainLooper()).idle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        assertTrue(launched.getBooleanExtra("INTENT_IS_FROM_TIM_NOTIFI", false));
    }

    @Test
    public void imBroadcastStartsTheImServiceWhenItIsNotRunning() {
        app.sendBroadcast(new Intent("com.landario.hj.enjoy.ACTION.RECEIVE_CUSTOM_NOTIFICATION").setPackage(app.getPackageName()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(NimNotifyService.class.getName(), nextStartedService().getComponent().getClassName());
    }

    @Test
    public void reminderAlarmSchedulesTheNextDayAndShowsNothingWhenSignedOut() {
        app.sendBroadcast(new Intent(AlarmReceiver.swanAction).setPackage(app.getPackageName()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        android.app.AlarmManager am = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        assertEquals("weigh and plan reminders again", 2, shadowOf(am).getScheduledAlarms().size());
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
