package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.landario.hj.enjoy.ui.bluetooth.BluetoothActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The screens bound to the scale service (WBYService): the host's part, binding it, is done here by
 * registering the running service for bindService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceScreensTest {
    private final StubServer server = new StubServer();
    private WBYService scale;

    @Before
    public void bindScale() throws Exception {
        server.start();
        Screens.signIn();
        Application app = RuntimeEnvironment.getApplication();
        scale = Robolectric.setupService(WBYService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WBYService.class),
                scale.onBind(new Intent(app, WBYService.class)));
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void weighingHandsTheCallersBodyToTheScale() {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        BluetoothActivity.start(caller, 12, true, 0, 30, 170);
        Intent started = shadowOf(caller).getNextStartedActivity();
        BluetoothActivity screen = Robolectric.buildActivity(BluetoothActivity.class, started).setup().get();
        Screens.settle();
        assertEquals(170, (int) scale.getUserInfo().getHeight());
        assertEquals(30, (int) scale.getUserInfo().getAge());
        assertEquals(1, scale.getUserInfo().getSex());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bluetooth_connect_BtnEdit).getVisibility());
    }

    @Test
    public void mainTabsOpenOnHomeAndATabTapShowsItsPage() {
        TabMainActivity screen = Screens.open(TabMainActivity.class);
        assertEquals(1, screen.indicatorViewPager.getCurrentItem());
        ((android.view.ViewGroup) screen.findViewById(R.id.tabmain_indicator)).getChildAt(0).performClick();
        Screens.settle();
        assertEquals(0, screen.indicatorViewPager.getCurrentItem());
    }
}
