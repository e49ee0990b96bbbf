/*
 * Checks how the upgrade manager handles a device address before handing the firmware file to the
 * DFU service. A ten-digit address is refused and reported once to the model's error callback. A
 * twelve-digit lowercase address is accepted, and the service is started with it in
 * colon-separated uppercase form.
 */
package com.jalmerel.icomwellblesdk.upgrade;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starting the shoe's firmware upgrade.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpgradeManagerTest {

    @Test
    public void aBareAddressGetsColonsAndStartsTheDfuService() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the anonymous model count error reports for the assertions
        // below.
        final int[] errors = {0};
        IUpgradeModel model = new IUpgradeModel() {
            @Override
            public void upgradeState(String macAddress, Enum state) {
            }

            @Override
            public void upgradeProgress(String macAddress, int progress, float speed) {
            }

            @Override
            public void upgradeError(String macAddress, int errorCode, int errorType, String message) {
                errors[0]++;
            }
        };
        UpgradeManager manager = UpgradeManager.getInstance(app);

        // Ten hex digits cannot form a six-byte address, so the start fails and the error callback
        // fires once.
        assertFalse(manager.startUpgrade("AABBCCDDEE", Uri.parse("file:///fw.zip"), model));
        assertEquals(1, errors[0]);

        assertTrue(manager.startUpgrade("aabbccddeeff", Uri.parse("file:///fw.zip"), model));
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(DfuService.class.getName(), started.getComponent().getClassName());
        // Twelve lowercase digits become uppercase pairs joined by colons: aabbccddeeff gives
        // AA:BB:CC:DD:EE:FF.
        assertEquals("AA:BB:CC:DD:EE:FF", started.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS"));
        // The count is still 1, so the successful start reported no error.
        assertEquals(1, errors[0]);
    }
}
