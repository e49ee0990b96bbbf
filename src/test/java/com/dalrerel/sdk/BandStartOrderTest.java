package com.dalrerel.sdk;

import android.app.Service;
import android.content.Intent;

import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.service.DailyService;
import com.privilor.hxs.service.NimNotifyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The step timer's service may start before the band's service has opened the band SDK's
 * database: its band step getter then starts from no stored block and asks for the band's service.
 */
@RunWith(RobolectricTestRunner.class)
public class BandStartOrderTest {

    @Test
    public void stepTimerStartsBeforeTheBandsService() throws Exception {
        Screens.signIn();
        Object database = Screens.swap("cn.dalrerel.sdk.DatabaseModule", "daoSession", null);
        Screens.swap("com.privilor.hxs.tool.StepGetterManager", "instance", null);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        try {
            NimNotifyService nim = Robolectric.buildService(NimNotifyService.class).create().get();
            assertEquals(Service.START_STICKY, nim.onStartCommand(new Intent(), 0, 1));
            // the phone's step counter service may start first (as the weigh tab starts it too)
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (started != null && !DailyService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            assertEquals(DailyService.class.getName(), started.getComponent().getClassName());
            nim.onDestroy();
        } finally {
            Screens.swap("cn.dalrerel.sdk.DatabaseModule", "daoSession", database);
        }
    }
}
