/*
 * Checks the reminder path without a server. A morning time stored in preferences before each test
 * drives two parts. DailyService is expected to schedule a daily repeating alarm at that time, and
 * AlarmReceiver is expected to post notification 1 only for the morning action. Robolectric's
 * shadow alarm and notification managers are read to see what was scheduled or posted.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.landario.hj.enjoy.ui.broadcast.AlarmReceiver;
import com.landario.hj.enjoy.ui.service.DailyService;
import com.lsleidongran.drlibrary.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The weighing reminders: the service that sets the alarms and the receiver they wake. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReminderJobsTest {
    private Application app;

    @Before
    public void storeMorningTime() {
        app = RuntimeEnvironment.getApplication();
        // Stored under the key the reminder screen uses and in the same form. The service is
        // expected to take hour 8 and minute 30 from it.
        PrefUtil.putString(app, "time_zao", "1,08点30分");
    }

    @Test
    public void reminderServiceSetsADailyAlarmAtTheStoredMorningTime() {
        // The service is created and then given a start command, as the system would do, before
        // the alarm manager is inspected.
        Robolectric.buildService(DailyService.class, new Intent(app, DailyService.class)).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm repeats with a one-day interval, and its PendingIntent carries the morning
        // action that the receiver handles.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.morningAction, shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void morningAlarmShowsTheWeighingNotificationOnlyWhileItsTimeIsStored() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The noon action must post nothing under id 1, even though a morning time is stored.
        new AlarmReceiver().onReceive(app, new Intent(AlarmReceiver.noonAction));
        assertNull(shadowOf(notifications).getNotification(1));
        new AlarmReceiver().onReceive(app, new Intent(AlarmReceiver.morningAction));
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("秤重时间到啦！！", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
