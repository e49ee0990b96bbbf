package com.privilor.hxs.activity.scale;

import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.impl.ScaleHost;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.stubserver.StubServer;
import com.torvavio.ble.QNBleApi;
import com.privilor.libbodyfat.device.ScaleDevice;
import com.privilor.libbodyfat.wby.WBYService;

import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.LoginInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.activity.TabActivity_32;
import cn.dalrerel.sdk.BongSdk;
import io.reactivex.observers.TestObserver;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weighing on the weighing screen, on each scale kind: the user's bound scale (the QN kind, "LV YOL
 * 3", or the Lv kind at the GATT, "LV FRE 3") is found by the stand-in scale's scan, connected with
 * the user's figures and reports a weighing; the screen shows the weight and, once the server has
 * kept the report, opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A new user with a profile (a man born 1990-05, of the height given) and the scale named kept as bound. */
    private static void signUpWithScale(long phone, String scale, String height) throws Exception {
        UserInfoEntity user = ServerSession.signUpWithProfile(phone);
        user.scale_name = scale;
        user.sex = "1";
        user.birthday = "1990-05";
        user.body_high = height;
    }

    @Test
    public void aWeighingOnTheBoundScaleShowsTheWeightAndOpensTheReport() throws Exception {
        signUpWithScale(13800000008L, "LV YOL 3", "175");
        QNBleApi.putScale("AA:BB:CC:DD:EE:08", "LV YOL 3");
        QNBleApi.putWeighing(70.0, 500);

        ToWeightActivity screen = Robolectric.buildActivity(ToWeightActivity.class).setup().get();
        TextView weight = screen.findViewById(R.id.tvWeightResult);
        Screens.until(() -> "70.0".equals(weight.getText().toString()));
        Screens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(BodyReportShowActivity.class.getName(), report.getComponent().getClassName());

        // the result screen reads the kept weighing's report back by its id
        BodyReportShowActivity result = Robolectric.buildActivity(BodyReportShowActivity.class, report).setup().get();
        TextView shown = result.findViewById(R.id.tvWeight);
        Screens.until(() -> "70".equals(shown.getText().toString()));
        assertEquals("kg", ((TextView) result.findViewById(R.id.tvWeightUnit)).getText().toString());
    }

    @Test
    public void aWeighingShowsOnTheWeighTabsProgressToTheTarget() throws Exception {
        signUpWithScale(13800000087L, "LV YOL 3", "175");
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class).setTarget("60.0", "50.0"));
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        TabActivity_32 tab = Screens.open(TabActivity_32.class, "page", 3);
        TextView change = tab.findViewById(R.id.centerTitle);
        Screens.until(() -> ((TextView) tab.findViewById(R.id.desWeight)).getText().toString().contains("50.0"));
        assertEquals("", change.getText().toString());

        QNBleApi.putScale("AA:BB:CC:DD:EE:87", "LV YOL 3");
        QNBleApi.putWeighing(55.0, 500);
        ToWeightActivity screen = Robolectric.buildActivity(ToWeightActivity.class).setup().get();
        Screens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // the weigh tab, shown again, reads the weighing kept: 5 kg of the 10 to lose
        Screens.until(() -> "已减".equals(change.getText().toString()));
    }

    @Test
    public void afterAConnectionTimeOutItsNotConnectedLinkOpensTheConnectionHelp() throws Exception {
        UserInfoEntity user = ServerSession.signUpWithProfile(13800000086L);
        user.scale_name = "LV YOL 3";
        ToWeightActivity screen = Robolectric.buildActivity(ToWeightActivity.class).setup().get();
        // the scale action: the bound scale was not connected in time
        screen.onDeviceTimeOut(1, false, true);
        TextView link = screen.findViewById(R.id.tvUnFind);
        assertEquals("未连接 >", link.getText().toString());

        link.performClick();
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra(com.privilor.hxs.activity.TbsWebViewActivity.EXTRA_URL);
        assertEquals(url, true, url.contains("hxsHelp_connect"));
    }

    @Test
    public void aWeighingOnTheLvScaleShowsTheWeightAndOpensTheReport() throws Exception {
        signUpWithScale(13800000009L, "LV FRE 3", "170");
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        WBYService service = Screens.bound(WBYService.class);

        ToWeightActivity screen = Robolectric.buildActivity(ToWeightActivity.class).setup().get();
        // the scale answers the scan under its name; the app starts the scale service for its address
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = "AA:BB:CC:DD:EE:09";
        android.bluetooth.BluetoothDevice found = adapter.getRemoteDevice(mac);
        ScaleDevice scale = ScaleHost.foundAndConnected(service, found, "LV FRE 3");
        shadowOf(Looper.getMainLooper()).idle();

        scale.weigh(62.5, 500);
        TextView weight = screen.findViewById(R.id.tvWeightResult);
        Screens.until(() -> "62.5".equals(weight.getText().toString()));
        Screens.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(BodyReportShowActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
