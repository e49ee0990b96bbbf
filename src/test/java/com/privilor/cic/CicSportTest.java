package com.privilor.cic;

import com.landario.hj.enjoy.Screens;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.privilor.cic.wby.CICWBYService;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.impl.LvCICScaleActionImpl;
import com.privilor.hxs.impl.ScaleHost;
import com.privilor.hxs.manger.UserSession;
import com.privilor.libbodyfat.device.ScaleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A session on the aerobic (CIC) machine: the stand-in machine (at Robolectric's GATT) sends its
 * sport frames; the CIC service's frame parser and the app's CIC action give the host the run
 * state, mode, key, strength, time left and rotations, start the session clock on the first
 * rotation and take the chosen time from the timer key; the calories the screen shows follow from
 * the rotations. A key nibble of 0xF reads as -1 and leaves the chosen time as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CicSportTest {

    @Test
    public void theMachinesFramesGiveTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScaleHost.appInstance();
        BluetoothAdapter adapter = Screens.bluetoothLowEnergyOn();
        CICWBYService service = Screens.bound(CICWBYService.class);

        LvCICScaleActionImpl action = new LvCICScaleActionImpl();
        ScaleHost host = new ScaleHost();
        action.addCallback(host);
        action.init(app);
        // init's bind (no address yet) is recorded too; the address goes with connect
        shadowOf(app).clearStartedServices();
        String mac = "AA:BB:CC:DD:EE:02";
        action.connect(mac);
        shadowOf(Looper.getMainLooper()).idle();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);

        ScaleDevice machine = ScaleHost.connectedAt(shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.connected);

        UserSession.getInstance().setCicStartTime(0);
        UserSession.getInstance().setCicSetTime(5);
        // first rotation, timer key 3 (10 minutes), 20 minutes left, low battery mark
        machine.sport(1, 2, 3, 9, 200, true, 1);
        assertEquals("3:1,2,3,9,200,true,1", host.sport.get(0));
        assertEquals(10, UserSession.getInstance().getCicSetTime());
        assertTrue(UserSession.getInstance().getCicStartTime() > 0);

        // a frame of another shape is not the machine's
        machine.send(new byte[]{'p', 0, 0, 0, 0, 0, 0, 0});
        assertEquals(1, host.sport.size());

        // 300 rotations, key nibble 0xF, 1200 s left: no mark, the chosen time stays
        machine.sport(1, 5, 0x0F, 18, 1200, false, 300);
        assertEquals("3:1,5,-1,18,1200,false,300", host.sport.get(1));
        assertEquals(10, UserSession.getInstance().getCicSetTime());
        // the calories the screen shows: 300 rotations at 60 kg
        assertEquals(4363, AppConfig.estimateCalories(host.last.rotTimes, "60"));
        assertTrue(AppConfig.getElapsedSeconds() >= 1);

        machine.sport(0, 5, 0, 0, 1100, false, 320);
        assertFalse(host.sport.get(2).startsWith("3:1"));
    }
}
