/*
 * Checks the band sync against a loopback HttpServer that keeps the URL-decoded body of each
 * saveBongData request and answers every request with success. start() swaps out the band SDK's
 * daoSession and the broadcaster's observers, disconnects the SDK, starts the server on a free
 * port and sets StubServer.PROPERTY to its address; stop() puts back what was swapped out and
 * undoes the rest. Each test signs in a user with a second-generation band, enables Bluetooth and
 * creates DailyService before it drives the connection or the sync.
 */
package com.privilor.hxs.impl;

import android.bluetooth.BluetoothAdapter;

import com.dalrerel.ble.BandLink;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.service.DailyService;
import com.privilor.hxs.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A second-generation band's sync: what the band held since the last sync goes up to the server. */
@RunWith(RobolectricTestRunner.class)
public class BongSyncManagerTest {
    /** The form body of the band data upload, caught by a loopback server that answers every path with success. */
    private final AtomicReference<String> upload = new AtomicReference<>();
    /**
     * Created in start() and stopped without delay in stop().
     */
    private HttpServer server;

    /** The band SDK's database and the broadcaster's observers outlive a test (screens left open): swapped for the test. */
    private Object database, observers;

    @Before
    public void start() throws Exception {
        // Screens.swap returns the value it replaced, which stop() puts back.
        database = Screens.swap("cn.dalrerel.sdk.DatabaseModule", "daoSession", null);
        observers = Screens.swap("com.privilor.hxs.base.BuryDataBroadcaster", "observers", new java.util.Stack<>());
        // The SDK is disconnected, so each test begins without a connection.
        AppConfig.sdkInstance.disconnect();
        // Port 0 lets the system pick a free port, which is read back when the property is set.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Only the saveBongData path is kept, and a later upload replaces an earlier one.
            if (exchange.getRequestURI().getPath().endsWith("saveBongData")) upload.set(URLDecoder.decode(body, "UTF-8"));
            byte[] reply = "{\"code\":\"200\",\"msg\":\"\",\"data\":\"\"}".getBytes(StandardCharsets.UTF_8);
            // The content length is given up front, to match the fixed reply.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.setProperty(StubServer.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() throws Exception {
        Screens.swap("cn.dalrerel.sdk.DatabaseModule", "daoSession", database);
        Screens.swap("com.privilor.hxs.base.BuryDataBroadcaster", "observers", observers);
        AppConfig.sdkInstance.disconnect();
        server.stop(0);
        System.clearProperty(StubServer.PROPERTY);
    }

    /** Signs in a user of 170 cm and 30 years whose band is bound. */
    private static UserInfoEntity signedInWithBand() {
        // Returns the session user after changing it directly, so callers can set more fields,
        // such as now_weight.
        Screens.signIn();
        BongConfig band = new BongConfig();
        band.mac = "AA:BB:CC:DD:EE:05";
        band.generation = "2";
        UserInfoEntity user = UserSession.getInstance().getUserInfo();
        user.bongConfig = band;
        user.body_high = "170";
        user.age = "30";
        return user;
    }

    @Test
    public void firstSyncUploadsTheNightsSleepAsWellAsTheLastBlockAndTheMinutesStepsAndHeartRates() throws Exception {
        signedInWithBand();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.buildService(DailyService.class).create(); // the band's service readies the band SDK

        Calendar day = Calendar.getInstance();
        // 01:00 yesterday, in epoch seconds.
        day.add(Calendar.DATE, -1);
        day.set(Calendar.HOUR_OF_DAY, 1);
        day.set(Calendar.MINUTE, 0);
        long night = day.getTimeInMillis() / 1000;
        BandLink.reset();
        // 360 minutes from 01:00 to 07:00, followed by 30 minutes from night + 11 h, which is
        // 12:00 yesterday.
        for (int m = 0; m < 6 * 60; m++) BandLink.putMinute(night + m * 60L, 0, 0, 0, 55);
        for (int m = 0; m < 30; m++) BandLink.putMinute(night + 11 * 3600 + m * 60L, 3, 100, 40, 90);

        BongSyncManager sync = new BongSyncManager();
        sync.init(RuntimeEnvironment.getApplication());
        // The first call only connects, so the test waits for the connection before calling again.
        sync.syncData(null); // not connected yet: it connects
        Screens.until(AppConfig.sdkInstance::isConnected);
        sync.syncData(null);
        Screens.until(() -> upload.get() != null);

        assertTrue(upload.get(), upload.get().contains("\"type\":\"deep\""));
        // the minutes' steps and heart rates go up dated on their day
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(day.getTime());
        assertTrue(upload.get().contains("step=[{\"time\":\"" + date));
        // night + 11·3600 is 12:00 yesterday; the last value passed for that minute, 90, is
        // expected as nums.
        assertTrue(upload.get().contains("{\"time\":\"" + date + " 12:00:00\",\"nums\":\"90\"}"));
    }

    @Test
    public void aBandConnectedByTheServiceComputesWithTheUsersWeighedWeight() throws Exception {
        signedInWithBand().now_weight = "62.5";
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.buildService(DailyService.class).create();

        DailyService.tryConnectBong();
        Screens.until(AppConfig.sdkInstance::isConnected);
        // 62.5 is exact as a float, so the == comparison can succeed.
        Screens.until(() -> cn.dalrerel.sdk.UserManager.getUser().getWeight() == 62.5f);
    }
}
