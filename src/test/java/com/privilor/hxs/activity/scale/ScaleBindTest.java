/*
 * Runs the scale bind screen once for each of the first two tags in
 * WeightScaleHelper.weightScaleTags. Each test starts a StubServer, resets the session and turns
 * Bluetooth on. It then puts a signed-up user with sex, birthday and height into UserSession and
 * makes the chosen scale findable. Next it opens the bind screen with that tag as its data extra
 * and waits until the screen starts another activity. Last, it checks that the started activity is
 * BindWeightScaleActivity and that the user's scale_name now holds the scale's name.
 */
package com.privilor.hxs.activity.scale;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.privilor.hxs.activity.ServerSession;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.hardware.WeightScaleHelper;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;
import com.torvavio.ble.QNBleApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Binding a scale: the bind screen the scale introduction opens finds the chosen scale kind by the
 * stand-in scale's scan, connects it, has the server keep the binding and goes on to the bound
 * scale's screen, with the scale kept in the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleBindTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        Screens.freshSession();
        // The default adapter is switched on before any screen opens, and both tests depend on
        // that.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFoundScaleIsBoundAndTheBoundScreenOpens() throws Exception {
        LoginInfoBean account = ServerSession.signUp(13800000021L);
        // Here the profile is built by hand around the signed-up account's id, while the second
        // test takes it from signUpWithProfile. In both cases the figures are set before the bind
        // screen reads the session.
        UserInfoEntity user = new UserInfoEntity();
        user.user_id = account.user_id;
        user.sex = "1";
        user.birthday = "1990-05";
        user.body_high = "175";
        UserSession.getInstance().setUserInfo(user);
        WeightScaleTagBean white = WeightScaleHelper.weightScaleTags.get(0);
        // The first tag's scale is given to QNBleApi under that tag's name, so the screen's scan
        // can find it.
        QNBleApi.putScale("AA:BB:CC:DD:EE:21", white.scaleName);

        ToBindWeightScaleActivityV34 screen = Screens.open(ToBindWeightScaleActivityV34.class, "data", white);
        // The loop polls up to 200 times, 25 ms apart, idling the main looper each time, so about
        // 5 seconds at most pass before the check. peek leaves the intent queued for
        // getNextStartedActivity to take.
        for (int i = 0; i < 200 && shadowOf(screen).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindWeightScaleActivity.class.getName(), next.getComponent().getClassName());
        // Binding writes the first tag's name into the session's profile, and the screen closes
        // itself after starting the next one.
        assertEquals("LV YOL 3", UserSession.getInstance().getUserInfo().scale_name);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theGreenLvScaleFoundIsBoundAndTheBoundScreenOpens() throws Exception {
        UserInfoEntity user = ServerSession.signUpWithProfile(13800000022L);
        user.sex = "1";
        user.birthday = "1990-05";
        user.body_high = "175";
        UserSession.getInstance().setUserInfo(user);
        // The second tag's kind goes through WBYService: Bluetooth Low Energy is turned on, and
        // the bound service is fetched so ScaleHost can report the device to it.
        BluetoothAdapter adapter = Screens.bluetoothLowEnergyOn();
        com.privilor.libbodyfat.wby.WBYService service = Screens.bound(com.privilor.libbodyfat.wby.WBYService.class);
        WeightScaleTagBean green = WeightScaleHelper.weightScaleTags.get(1);

        ToBindWeightScaleActivityV34 screen = Screens.open(ToBindWeightScaleActivityV34.class, "data", green);
        // The device is reported as found and connected only after the screen has opened, so the
        // screen is already waiting for it.
        com.privilor.hxs.impl.ScaleHost.foundAndConnected(service, adapter.getRemoteDevice("AA:BB:CC:DD:EE:22"), green.scaleName);
        // Screens.until does the waiting that the first test does with its own poll loop.
        Screens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(BindWeightScaleActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("LV FRE 3", UserSession.getInstance().getUserInfo().scale_name);
    }
}
