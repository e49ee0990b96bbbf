/*
 * Checks the service behind a tapped IM notification. With an intent marked isFromNotif,
 * onHandleIntent starts the app's launcher activity with the INTENT_IS_FROM_TIM_NOTIFI extra set.
 * With a null intent it starts nothing. onHandleIntent is called directly on the created service,
 * so the check runs without a worker thread.
 */
package com.privilor.hxs.tim;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The IM notification's service: a tap reopens the app through its launcher, marked as coming from IM. */
@RunWith(RobolectricTestRunner.class)
public class TimNotifIntentServiceTest {

    @Test
    public void tappedNotificationRelaunchesTheAppFromItsLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, TimNotifIntentService.class).putExtra("isFromNotif", true).putExtra("identify", "u7");
        // The service is created with the same tap intent that is handled below.
        TimNotifIntentService service = Robolectric.buildService(TimNotifIntentService.class, tap).create().get();

        service.onHandleIntent(tap);

        Intent launched = shadowOf(app).getNextStartedActivity();
        assertNotNull(launched);
        // The expected component is the one the package manager gives as this app's launch intent.
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launched.getComponent());
        assertTrue(launched.getBooleanExtra("INTENT_IS_FROM_TIM_NOTIFI", false));
    }

    @Test
    public void nullIntentDoesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(TimNotifIntentService.class).create().get().onHandleIntent(null);

        // Nothing was queued, so the next started activity is null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
