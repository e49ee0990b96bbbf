/*
 * Runs each service through a Robolectric controller and each receiver through a broadcast or a
 * direct onReceive call. Results are checked in the application's shadow: started services,
 * component states, scheduled alarms and posted notifications. startedServices turns the recorded
 * start intents into class names; posted builds a StatusBarNotification with a chosen package and
 * ticker for the notification listener.
 */
package com.privilor.hxs.service;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.privilor.hxs.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each service and receiver of the core, run through its entry the way the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAndReceiversTest {

    /**
     * Every test reads the records of this one application through its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The services started so far, by class (the app's own start also starts the step counter, on another thread). */
    private java.util.List<String> startedServices() {
        java.util.List<String> names = new java.util.ArrayList<>();
        // Every recorded start intent is kept in order, including repeats, so contains checks
        // whether a service was ever started.
        for (Intent i : shadowOf(app).getAllStartedServices()) names.add(i.getComponent().getClassName());
        return names;
    }

    /**
     * The notification has id 1, no tag, this process's uid, pid and user, and is posted at the
     * current time. Only the package and ticker vary between calls.
     */
    private static StatusBarNotification posted(String pkg, String ticker) {
        Notification n = new Notification();
        n.tickerText = ticker;
        return new StatusBarNotification(pkg, pkg, 1, null, Process.myUid(), Process.myPid(), n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void dailyServiceRebindsAndStartsTheNotificationListener() {
        // Bluetooth on, signed out and no band linked: the service tries no connect (and closes no notifications)
        com.landario.hj.enjoy.Screens.freshSession();
        com.privilor.hxs.conf.AppConfig.sdkInstance.disconnect();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand after onCreate.
        ServiceController<DailyService> daily = Robolectric.buildService(DailyService.class).create().startCommand(0, 1);

        assertTrue(startedServices().contains(NotifyService.class.getName()));
        // The service enables the listener component as well as starting it.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, NotifyService.class)));
        // A null binder means no client can bind to the service.
        assertNull(daily.get().onBind(new Intent()));
        daily.destroy();
    }

    @Test
    public void notificationListenerWakesTheDailyServiceButDropsWhatItCannotForward() {
        NotifyService listener = Robolectric.buildService(NotifyService.class).create().get();

        listener.onNotificationPosted(posted("com.tencent.mm", null), null);
        // This check must come before the second post, because started services only accumulate
        // and a later start would make it fail.
        assertFalse("a notification without text is ignored", startedServices().contains(DailyService.class.getName()));

        listener.onNotificationPosted(posted("com.tencent.mm", "hello"), null);
        assertTrue(startedServices().contains(DailyService.class.getName()));
    }

    @Test
    public void imNotifyServiceStartsStickyAndStopsCleanly() {
        // the band SDK is set up by the band service, as in the app, before the IM service reads its sync time
        Robolectric.buildService(DailyService.class).create();
        ServiceController<NimNotifyService> nim = Robolectric.buildService(NimNotifyService.class).create();

        // START_STICKY asks the system to restart the service if it is killed.
        assertEquals(android.app.Service.START_STICKY, nim.get().onStartCommand(new Intent(), 0, 1));
        nim.destroy();
    }

    @Test
    public void helperServiceBindsToNothing() {
        assertNull(Robolectric.buildService(CustomHelperService.class).create().get().onBind(new Intent()));
    }

    @Test
    public void imBroadcastStartsTheImServiceWhenItIsNotRunning() {
        // setPackage limits delivery to this app's receivers, and idling the main looper delivers
        // the broadcast before the check.
        app.sendBroadcast(new Intent("com.landario.hj.enjoy.ACTION.RECEIVE_CUSTOM_NOTIFICATION").setPackage(app.getPackageName()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(startedServices().contains(NimNotifyService.class.getName()));
    }

    @Test
    public void reminderAlarmSchedulesTheNextDayAndShowsNothingWhenSignedOut() {
        app.sendBroadcast(new Intent(AlarmReceiver.swanAction).setPackage(app.getPackageName()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        android.app.AlarmManager am = (android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE);
        // The alarm is counted as two scheduled alarms, one for each reminder named in the
        // message.
        assertEquals("weigh and plan reminders again", 2, shadowOf(am).getScheduledAlarms().size());
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Zero posted notifications: while signed out, the alarm schedules but shows nothing.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void bootStartsTheDailyServiceAgain() {
        // The receiver is called directly with the boot action, without going through a broadcast.
        new AlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertTrue(startedServices().contains(DailyService.class.getName()));
    }
}
