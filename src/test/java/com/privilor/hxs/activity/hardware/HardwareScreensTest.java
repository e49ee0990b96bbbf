/*
 * Robolectric tests of the device lists, mainly BLEHardwareActivity and finally the older
 * MyLVHardwareActivity, run signed in with Bluetooth and GPS on against a StubServer. A row's
 * button label and target depend on what the in-memory user info holds, such as treadmill_name or
 * scale_name. Several tests switch Bluetooth off, so that a tap first starts a request to turn it
 * on, and then answer that request by hand. Those tests check that the answer carries on only for
 * the device tapped last, and that nothing else is started after it. The row helper forces a
 * layout so the device list has rows to search.
 */
package com.privilor.hxs.activity.hardware;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.scale.ScaleBindedActivity;
import com.privilor.hxs.activity.scale.ToBindWeightScaleActivityV34;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.runmachine.RunEntranceActivity;
import com.privilor.runmachine.ScanRunMachineQRCodeActivity;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device list: one row per device kind, each showing whether the user has bound it; a bound
 * treadmill's button goes to running, an unbound one's to scanning the treadmill's code.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareScreensTest {
    /**
     * A fresh server per test instance, started in start and stopped in stop.
     */
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        // Tests edit UserSession's user info directly, so a signed-in session must exist first.
        Screens.signIn();
        Screens.bluetoothAndGpsOn();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The laid-out row whose title is the given device name. */
    private static View row(BLEHardwareActivity screen, String name) {
        View decor = screen.getWindow().getDecorView();
        // The decor view is measured at exactly 1080 by 8000 and laid out, because a RecyclerView
        // attaches no children until laid out. The tall height lets every device row be attached
        // at once.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        RecyclerView list = screen.findViewById(R.id.device_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a tv_title view are skipped.
            TextView title = list.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && name.equals(title.getText().toString())) return list.getChildAt(i);
        }
        // Returns null when no row matches. Callers chain findViewById on the result, so a missing
        // row ends in a NullPointerException rather than a named failure.
        return null;
    }

    @Test
    public void aBoundTreadmillsRowGoesToRunning() {
        // Setting the name on the held user info before opening is what makes the screen treat the
        // treadmill as bound.
        UserSession.getInstance().getUserInfo().treadmill_name = "SH01";
        BLEHardwareActivity screen = Screens.open(BLEHardwareActivity.class);
        View treadmill = row(screen, "智能跑步机");
        assertNotNull(treadmill);
        TextView button = treadmill.findViewById(R.id.device_click);
        assertEquals("去跑步", button.getText().toString());

        button.performClick();
        assertEquals(RunEntranceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnboundTreadmillsRowGoesToScanningItsCode() {
        // A null name means unbound, so the label is "去绑定".
        UserSession.getInstance().getUserInfo().treadmill_name = null;
        BLEHardwareActivity screen = Screens.open(BLEHardwareActivity.class);
        TextView button = row(screen, "智能跑步机").findViewById(R.id.device_click);
        assertEquals("去绑定", button.getText().toString());

        button.performClick();
        assertEquals(ScanRunMachineQRCodeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row's button with Bluetooth off, and the page that turns it on answers that it is on. */
    private static void tapWithBluetoothTurnedOn(BLEHardwareActivity screen, String name) {
        // With Bluetooth off, the tap starts a request to turn it on instead of the device screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        row(screen, name).findViewById(R.id.device_click).performClick();
        // Keeps the request intent, since receiveResult must be given the exact intent it answers.
        Intent request = shadowOf(screen).getNextStartedActivity();
        // Bluetooth is on before the result arrives, so the screen finds it on when it goes on.
        Screens.bluetoothAndGpsOn();
        // Delivers RESULT_OK for that request. The caller then reads whatever the screen started
        // in response.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
    }

    @Test
    public void aBandsTurnedDownBluetoothRequestIsNotAnsweredByTheOtherBandsRequest() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BLEHardwareActivity screen = Screens.open(BLEHardwareActivity.class);
        // The first band's request is answered with RESULT_CANCELED, so it must not go on later.
        row(screen, "bong 5智能手环").findViewById(R.id.device_click).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        tapWithBluetoothTurnedOn(screen, "智能手环");
        // The second tap's band opens with generation "1", not the cancelled band's.
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("bongGeneration"));
        // After that one start the queue is empty, so the cancelled request started nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aBandOpenedWithBluetoothOnIsNotAnsweredByTheOtherBandsRequest() {
        BLEHardwareActivity screen = Screens.open(BLEHardwareActivity.class);
        row(screen, "智能手环").findViewById(R.id.device_click).performClick();
        // With Bluetooth already on, the band screen opens at once with generation "1".
        assertEquals("1", shadowOf(screen).getNextStartedActivity().getStringExtra("bongGeneration"));

        tapWithBluetoothTurnedOn(screen, "bong 5智能手环");
        // The answer goes on with the band tapped last, generation "2", and no second start for
        // the first band follows.
        assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("bongGeneration"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aScalesTurnedDownBluetoothRequestIsNotAnsweredByAnotherScalesRequest() {
        BLEHardwareActivity screen = Screens.open(BLEHardwareActivity.class);
        // Both orders are run, each scale cancelled once and answered once, and each should end on
        // the bind screen.
        for (String[] pair : new String[][]{{"迷你智能型3", "迷你智能型2 / 1"}, {"迷你智能型2 / 1", "迷你智能型3"}}) {
            // Switched off again on every pass, because the helper turned it on in the last one.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            row(screen, pair[0]).findViewById(R.id.device_click).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

            tapWithBluetoothTurnedOn(screen, pair[1]);
            assertEquals(ToBindWeightScaleActivityV34.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void aScaleBoundWhileTheListIsOpenShowsBound() throws Exception {
        BLEHardwareActivity screen = Screens.open(BLEHardwareActivity.class);
        // The scale starts unbound.
        assertEquals("去绑定", ((TextView) row(screen, "迷你智能型2 / 1").findViewById(R.id.device_click)).getText().toString());

        // the user info kept anew, as a binding keeps the server's record, now with the scale
        UserInfoEntity user = UserSession.getInstance().getUserInfo();
        // The bound record is built from the serialised current user info, so only scale_name
        // differs.
        UserInfoEntity bound = (UserInfoEntity) user.parserObject(user.parserString());
        bound.scale_name = "SWAN";
        UserSession.getInstance().saveUserInfoAsync(bound);
        // The broadcast tells the open list that the binding changed.
        BuryDataBroadcaster.getInstance().sendBroadcastData(screen, "WEIGHT_SCALE_BINGING_CHANGE", null);
        // Runs the queued main-looper work, the broadcast's handling included, before the label is
        // read again through a fresh layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已绑定", ((TextView) row(screen, "迷你智能型2 / 1").findViewById(R.id.device_click)).getText().toString());
    }

    @Test
    public void aScaleUnboundOnItsBoundScreenLeavesTheUserFreeToBindAnotherOnTheNextSignIn() throws Exception {
        AccountApi api = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        // A second sign-up, so the bind and unbind act on a fresh account.
        ServerSession.signUp(13800000072L);
        ServerSession.answer(api.bindWeightScale("LV FRE 3", "绿色款"));
        ScaleBindedActivity bound = Screens.open(ScaleBindedActivity.class,
                "data", WeightScaleHelper.weightScaleTags.get(1), "isFirstBind", false);
        // Unbinding asks for confirmation, and the test confirms through the latest dialog's enter
        // button.
        bound.findViewById(R.id.btn_binding_unbind).performClick();
        ((AnMsgDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnEnter).performClick();
        // Waits until the bound screen closes after the unbind.
        Screens.until(bound::isFinishing);

        // the next sign-in keeps the profile the stand-in answers
        UserSession.getInstance().saveUserInfoAsync(ServerSession.answer(api.getUserInfo()).data);
        BLEHardwareActivity screen = Screens.open(BLEHardwareActivity.class);
        row(screen, "迷你智能型2 / 1").findViewById(R.id.device_click).performClick();
        // After the unbind the scale row leads to binding again, not to the bound screen.
        assertEquals(ToBindWeightScaleActivityV34.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOlderDeviceListGoesOnToTheBandSearchOnceBluetoothIsTurnedOnForIt() {
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        com.privilor.hxs.activity.MyLVHardwareActivity screen = Screens.open(com.privilor.hxs.activity.MyLVHardwareActivity.class);
        // With Bluetooth off, the older list's tap first opens the page that turns Bluetooth on.
        screen.findViewById(R.id.clrtv_bong5).performClick();
        android.content.Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.privilor.hxs.activity.bluetooth.OpenBlueToothActivity.class.getName(), open.getComponent().getClassName());

        // the page that turns Bluetooth on answers that it is on
        Screens.bluetoothAndGpsOn();
        shadowOf(screen).receiveResult(open, android.app.Activity.RESULT_OK, null);
        // Answering that request with RESULT_OK goes straight on to the band search.
        android.content.Intent search = shadowOf(screen).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(com.privilor.hxs.activity.bong.BongSearchActivity.class.getName(), search.getComponent().getClassName());
        // This older entry asks for generation "2".
        assertEquals("2", search.getStringExtra("bongGeneration"));
    }
}
