/*
 * Robolectric tests for the aerobic machine (CIC) pages. Each test opens a fragment inside
 * FragmentInnerActivity by passing its title, class name and bundle as extras. The checks cover
 * text views, the latest toast, the next started Intent and whether the host is finishing. The
 * later tests connect a machine through machineConnected, then send sport frames to it and advance
 * main-looper time in whole seconds to drive the page's timed updates. ActivityController moves
 * the page through pause, stop and destroy. Only the final test uses a server, which it starts
 * itself and stops in a finally block.
 */
package com.privilor.hxs.fragment.cic;

import android.content.Intent;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.base.FragmentInnerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The aerobic machine's pages, shown in the host screen the way the sport page hands them on. */
@RunWith(RobolectricTestRunner.class)
public class CicFragmentsTest {

    @Test
    public void sportResultShowsTheSessionsTimeAndCalories() {
        Screens.signIn();
        FragmentInnerActivity host = Screens.open(FragmentInnerActivity.class,
                "title", "使用有氧运动机", "className", CICSportResultFragment.class.getName(),
                "bundle", CICSportResultFragment.getBundle(125, 300, 12345));
        // The test expects 125 to read "02:05" (2 minutes 5 seconds) and 12345 to read "12" as
        // calories.
        assertEquals("02:05", ((TextView) host.findViewById(R.id.tvSportTime)).getText().toString());
        assertEquals("12", ((TextView) host.findViewById(R.id.tvSportKcal)).getText().toString());
    }

    @Test
    public void weighingResultStartsTheSportPage() {
        Screens.signIn();
        FragmentInnerActivity host = Screens.open(FragmentInnerActivity.class,
                "title", "使用有氧运动机", "className", CICScaleResultFragment.class.getName(),
                "bundle", CICScaleResultFragment.getBundle(true));
        // Start must open a new host for CICWeightScaleFragment and finish the current one, so the
        // result page does not stay in the back stack.
        host.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CICWeightScaleFragment.class.getName(), next.getStringExtra("className"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void connectedPageWithoutTheMachineSaysSo() {
        Screens.signIn();
        Screens.open(FragmentInnerActivity.class, "title", "使用有氧运动机",
                "className", CICConnectedFragment.class.getName(), "bundle", CICConnectedFragment.getBundle("60"));
        // Nothing is connected in this test, so opening the page only produces this toast.
        assertEquals("有氧机未连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sportPageWithoutTheMachineSaysSoAndCloses() {
        Screens.signIn();
        FragmentInnerActivity host = Screens.open(FragmentInnerActivity.class, "title", "使用有氧运动机",
                "className", CICWeightScaleFragment.class.getName(), "bundle", CICWeightScaleFragment.getBundle("60"));
        // With no machine, the sport page shows its toast and also finishes its host.
        assertEquals("暂无连接有氧机!", ShadowToast.getTextOfLatestToast());
        assertTrue(host.isFinishing());
    }

    /** The aerobic machine's action set up (as its search page does) and the stand-in machine connected to it. */
    private static com.privilor.libbodyfat.device.ScaleDevice machineConnected() {
        // Bluetooth LE is switched on first because the device below is obtained from this
        // adapter.
        android.bluetooth.BluetoothAdapter adapter = Screens.bluetoothLowEnergyOn();
        com.privilor.cic.wby.CICWBYService service = Screens.bound(com.privilor.cic.wby.CICWBYService.class);
        // Installs LvCICScaleActionImpl as the app's CIC action, which the connect call that
        // follows then uses.
        com.landario.hj.enjoy.App.getInstance().setupCicScale(com.privilor.hxs.impl.LvCICScaleActionImpl.class, null);
        String mac = "AA:BB:CC:DD:EE:04";
        com.landario.hj.enjoy.App.getInstance().getCICAction().connect(mac);
        // Starts the bound service connected to the device at the same address the action was told
        // to connect to. The returned device is what the tests use to send sport frames.
        return com.privilor.hxs.impl.ScaleHost.startedAndConnected(service, adapter.getRemoteDevice(mac), "com.icare.itmp.EXTRA_DEVICE_ADDRESS_cic", 0);
    }

    private static org.robolectric.android.controller.ActivityController<FragmentInnerActivity> sportPage() {
        // Resets the debounce before building, as the other screen openings in these tests do.
        Screens.debounceReset();
        return org.robolectric.Robolectric.buildActivity(FragmentInnerActivity.class, FragmentInnerActivity.getIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), "使用有氧运动机", CICWeightScaleFragment.class, CICWeightScaleFragment.getBundle("60"))).setup();
    }

    @Test
    public void sportPageStaysOpenWhileTheMachinesNextFrameIsLate() {
        Screens.signIn();
        com.privilor.libbodyfat.device.ScaleDevice machine = machineConnected();
        FragmentInnerActivity host = sportPage().get();
        // One second passes before the first frame so the page has already started its per-second
        // updates.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        machine.sport(1, 1, 3, 5, 600, false, 30);
        // three of the page's one-second updates pass before the next frame
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        // Three seconds pass with no further frame; the page must treat this as lateness, not as a
        // lost machine.
        assertFalse(host.isFinishing());
    }

    @Test
    public void sportPageLeftBeforeItsStartStartsNothingLater() {
        Screens.signIn();
        machineConnected();
        sportPage().pause().stop().destroy();
        // Passes only if the two seconds of looper time that follow the destroy run without
        // throwing.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void sportPageLeftDuringTheSessionIsNotCalledWhenTheMachineStops() {
        Screens.signIn();
        com.privilor.libbodyfat.device.ScaleDevice machine = machineConnected();
        org.robolectric.android.controller.ActivityController<FragmentInnerActivity> page = sportPage();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        machine.sport(1, 1, 3, 5, 600, false, 30);
        page.pause().stop().destroy();
        // This frame arrives after the page is destroyed. The test passes only if handling it,
        // plus another second of looper time, throws nothing.
        machine.sport(0, 1, 3, 5, 590, false, 40);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void sportPageWhoseLastWeighingHasNoWeightDoesNotStart() throws Exception {
        com.privilor.hxs.stubserver.StubServer server = new com.privilor.hxs.stubserver.StubServer();
        server.start();
        try {
            Screens.signIn();
            com.privilor.hxs.activity.ServerSession.signUpWithProfile(13800000091L);
            // Saves a report whose fields are mostly null, so the latest weighing has no weight
            // value.
            com.privilor.hxs.activity.ServerSession.answer(com.privilor.hxs.network.ApiClient.createAlternate(org.robolectric.RuntimeEnvironment.getApplication())
                    .createService(com.privilor.hxs.api.SlimApi.class).saveReport("1", null, "1", "", null, null, null, null, null, null, null, null, null, null, null, null));
            machineConnected();
            Screens.debounceReset();
            // Uses getBundle with no argument, unlike the other openings, so the page must depend
            // on the saved weighing.
            org.robolectric.Robolectric.buildActivity(FragmentInnerActivity.class, FragmentInnerActivity.getIntent(
                    org.robolectric.RuntimeEnvironment.getApplication(), "使用有氧运动机", CICWeightScaleFragment.class, CICWeightScaleFragment.getBundle())).setup();
            // the page asks to weigh first, as with no weighing kept, and starts no session
            Screens.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.privilor.hxs.widget.dialog.AnMsgDialog);
            // A CIC start time of 0 shows that no session was recorded as started.
            assertEquals(0, com.privilor.hxs.manger.UserSession.getInstance().getCicStartTime());
        } finally {
            server.stop();
        }
    }
}
