package com.privilor.cic;

import com.landario.hj.enjoy.Screens;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.landario.hj.enjoy.App;
import com.privilor.cic.entity.SportData;
import com.privilor.cic.wby.CICWBYService;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.impl.LvCICScaleActionImpl;
import com.privilor.hxs.intf.WeightScaleHostInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.libbodyfat.device.ScaleDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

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

    static class Host implements WeightScaleHostInterface {
        final List<String> sport = new ArrayList<>();
        SportData last;
        boolean connected;

        public void onScanDevice(int f, Object d) { }
        public void onScanComplete(int f, int c) { }
        public void onDeviceNotSupported(int f) { }
        public void onBletoothError(int e, int f, String d) { }
        public void onConnected(int f, Object c) { connected = true; }
        public void onDisconnected(int f, Object d) { }
        public void onServerDisconnected(int f) { }
        public void onConnectStart(int f, Object d) { }
        public void onServicesDiscovered(int f, boolean ok) { }
        public void onReceivedData(int f, int state, Object origin, Object d) { }
        public void onDeviceStatChange(int f, int stat) { }
        public void onDeviceTimeOut(int f, boolean c, boolean w) { }
        public void onCINCOMevent(int f, SportData d) {
            // the parser hands one shared object; the figures of each frame are kept as text
            last = d;
            sport.add(f + ":" + d.runStatus + "," + d.mode + "," + d.keyCode + "," + d.strong + "," + d.time
                    + "," + d.warnC + "," + d.rotTimes);
        }
    }

    /** The session's preferences are read through the application object. */
    private static void appInstance(Application base) throws Exception {
        App app = new App();
        Method attach = Application.class.getDeclaredMethod("attach", Context.class);
        attach.setAccessible(true);
        attach.invoke(app, base.getBaseContext());
        Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
    }

    @Test
    public void theMachinesFramesGiveTheSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        appInstance(app);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        CICWBYService service = Screens.bound(CICWBYService.class);

        LvCICScaleActionImpl action = new LvCICScaleActionImpl();
        Host host = new Host();
        action.addCallback(host);
        action.init(app);
        // init's bind (no address yet) is recorded too; the address goes with connect
        shadowOf(app).clearStartedServices();
        String mac = "AA:BB:CC:DD:EE:02";
        action.connect(mac);
        shadowOf(Looper.getMainLooper()).idle();
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);

        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(mac)).getBluetoothGatts().get(0);
        shadowOf(gatt).addDiscoverableService(ScaleDevice.service());
        ScaleDevice machine = new ScaleDevice(gatt, shadowOf(gatt).getGattCallback(), 0);
        machine.connected();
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
