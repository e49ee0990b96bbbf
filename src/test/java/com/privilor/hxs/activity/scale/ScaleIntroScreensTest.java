/*
 * Opens the scale and aerobic machine screens one at a time, with a StubServer and a signed-in
 * session for each test. Each screen gets the extras its caller passes, and the test checks the
 * text of one view or whether the screen finishes. Where a screen depends on what the user has
 * bound, scale_name or shake_name is written into UserSession's user info before the screen opens.
 */
package com.privilor.hxs.activity.scale;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.jalmerel.icomwellblesdk.upgrade.UpgradeActivity;
import com.privilor.hxs.activity.bluetooth.OpenBlueToothActivity;
import com.privilor.hxs.activity.cic.CICBindedActivity;
import com.privilor.hxs.activity.cic.CicIntroductionActivity;
import com.privilor.hxs.activity.hardware.WeightScaleHelper;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scale's and the aerobic machine's introduction, bind and help screens, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class ScaleIntroScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void introductionOfTheBoundScaleOffersWeighing() {
        WeightScaleTagBean white = WeightScaleHelper.weightScaleTags.get(0);
        // The bound scale's name matches the tag's name, so the introduction treats this scale as
        // the bound one, and its two buttons show the weighing and unbinding labels.
        UserSession.getInstance().getUserInfo().scale_name = white.scaleName;
        ScaleIntroductionActivity screen = Screens.open(ScaleIntroductionActivity.class, "data", white);
        assertEquals("去称重", text(screen, R.id.btnBuyOrScalage));
        assertEquals("去解绑", text(screen, R.id.btnBind));
    }

    @Test
    public void boundScreenNamesTheScale() {
        ScaleBindedActivity screen = Screens.open(ScaleBindedActivity.class,
                "data", WeightScaleHelper.weightScaleTags.get(1), "isFirstBind", true);
        assertEquals("迷你智能型3 已绑定", text(screen, R.id.tvWeightScaleName));
    }

    @Test
    public void bindScreenTitlesTheGreenScaleByItsColour() {
        BindWeightScaleActivity screen = Screens.open(BindWeightScaleActivity.class,
                "data", WeightScaleHelper.weightScaleTags.get(1), "isFirstBind", false);
        // Opened for the same second tag, the bind screen adds the colour in brackets after the
        // model name.
        assertEquals("迷你智能型3(绿色)", text(screen, R.id.tv_title));
    }

    @Test
    public void coursesPageThroughSixSteps() {
        ScaleCoursesActivity screen = Screens.open(ScaleCoursesActivity.class);
        // The course pager's adapter holds six pages.
        assertEquals(6, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void failedAnalysisShowsTheWeighedWeight() {
        BodyAnalyzeFailActivity screen = Screens.open(BodyAnalyzeFailActivity.class,
                "weight", "68.5", "scaleMac", "AA:BB:CC:DD:EE:08");
        // The weight extra is shown exactly as given, as the string 68.5.
        assertEquals("68.5", text(screen, R.id.tvWeightResult));
    }

    @Test
    public void scaleBindScreenShowsItsTitle() {
        WeightScaleBindActivity screen = Screens.open(WeightScaleBindActivity.class);
        assertEquals("绑定体脂秤", text(screen, R.id.title_tv));
    }

    @Test
    public void aerobicMachineIntroductionOffersSportOnceBound() {
        // A bound aerobic machine name makes the button offer sport.
        UserSession.getInstance().getUserInfo().shake_name = "CIC01";
        CicIntroductionActivity screen = Screens.open(CicIntroductionActivity.class);
        assertEquals("去运动", text(screen, R.id.btn_bind));
    }

    @Test
    public void aerobicMachineBoundScreenShowsItsTitle() {
        CICBindedActivity screen = Screens.open(CICBindedActivity.class);
        assertEquals("绑定有氧运动机", text(screen, R.id.title_tv));
    }

    @Test
    public void openBluetoothWithBluetoothOnReturnsToTheScaleFlow() {
        // Bluetooth is already on before the screen opens, so pressing open is expected to set
        // RESULT_OK and finish at once.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        OpenBlueToothActivity screen = Screens.open(OpenBlueToothActivity.class);
        screen.findViewById(R.id.btnOpen).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firmwareUpgradeNotificationTargetClosesAtOnce() {
        // Only create runs here, and the screen is already finishing once it returns.
        UpgradeActivity screen = Robolectric.buildActivity(UpgradeActivity.class).create().get();
        assertTrue(screen.isFinishing());
    }
}
