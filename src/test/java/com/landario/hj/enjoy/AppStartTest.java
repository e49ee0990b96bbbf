/*
 * Checks the application's start, its request list and its shared executors under Robolectric. The
 * set-up that schedules the reminder alarms is posted to the main looper to run one second after
 * start, and only in the main process. The tests advance the looper clock and then read the
 * scheduled alarms. Network observers are kept in the app's disposable list and stopped by their
 * tag object. The pools must still run work after a background memory trim.
 */
package com.landario.hj.enjoy;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Process;

import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.receiver.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Application's start (created by Robolectric from the manifest) and its shared pools. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Collects each pending alarm's intent action and sorts the list, so comparisons do not depend
     * on the order alarms were set.
     */
    private static List<String> scheduledActions() {
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        Collections.sort(actions);
        return actions;
    }

    @Test
    public void mainProcessSetUpRunsOneSecondAfterStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getInstance());
        // Checking before the clock moves shows that start itself schedules nothing.
        assertTrue("nothing is scheduled before the delayed set-up", scheduledActions().isEmpty());

        // Advancing the main looper by one second runs the delayed set-up posted at start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        List<String> expected = new ArrayList<>();
        expected.add(AlarmReceiver.planAction);
        expected.add(AlarmReceiver.swanAction);
        Collections.sort(expected);
        assertEquals("the daily weigh and plan reminders", expected, scheduledActions());
    }

    @Test
    public void otherProcessesSkipTheDelayedSetUp() {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName() + ":push", Process.myPid(), null);
        // The only process reported for this pid carries the :push suffix, so the app finds itself
        // outside the main process.
        shadowOf(am).setProcesses(Collections.singletonList(other));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(scheduledActions().isEmpty());
    }

    @Test
    public void stopNetRequestDisposesOnlyTheRequestsOfThatTag() {
        App app = App.getInstance();
        // Two observers share the page tag and one has another tag. Observable.never keeps all
        // three undisposed until they are stopped.
        Object page = new Object(), other = new Object();
        NetObserver first = new NetObserver(page, Observable.never(), null);
        NetObserver second = new NetObserver(page, Observable.never(), null);
        NetObserver kept = new NetObserver(other, Observable.never(), null);
        for (NetObserver o : new NetObserver[]{first, second, kept}) {
            // Subscribing gives each observer an upstream it can dispose of.
            Observable.never().subscribe(o);
            app.getDisposableList().add(o);
        }

        assertTrue(app.stopNetRequest(page));

        assertTrue(first.isDisposed());
        assertTrue(second.isDisposed());
        assertFalse(kept.isDisposed());
        // Stopped observers are removed from the list as well as disposed, leaving only the one
        // with the other tag.
        assertEquals(Collections.singletonList(kept), app.getDisposableList());
        // A second stop with the same tag finds nothing left and returns false.
        assertFalse(app.stopNetRequest(page));
    }

    @Test
    public void poolsWorkAgainAfterABackgroundTrim() throws Exception {
        App app = App.getInstance();
        // After a background trim, every pool path used below must still accept and run work.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND);

        // One count per pool path; await returns true only if all three tasks ran within 5
        // seconds.
        CountDownLatch ran = new CountDownLatch(3);
        app.executeThread(ran::countDown);
        app.getNetPoolExecutor().execute(ran::countDown);
        app.getSingleThreadPoolExecutor().execute(ran::countDown);

        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
