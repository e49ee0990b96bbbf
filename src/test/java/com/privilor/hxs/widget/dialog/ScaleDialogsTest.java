/*
 * Opens the weight and body-measurement screens under Robolectric against a local stub server and
 * checks the ruler dialog that each add button shows. The checks cover its starting value with and
 * without earlier weighings, the part's name, and the value after a drag. Each test starts the
 * server and signs in first. The last-weighing test also signs up a session and saves two reports
 * through the API client before it opens the screen.
 */
package com.privilor.hxs.widget.dialog;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ScheduleWeightActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.ThreeSizeRecordActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.AnScaleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ruler dialogs as their screens open them: which ruler a tap opens and how the value reads. */
@RunWith(RobolectricTestRunner.class)
public class ScaleDialogsTest {

    /**
     * JUnit makes a fresh instance per test, so each test has its own server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weightRulerStartsAtSixtyWithoutAReadingAndShowsTenthsWhileDragged() {
        ScheduleWeightActivity screen = Screens.open(ScheduleWeightActivity.class);
        // The add button's bound handler (a tap through ButterKnife's debouncer may be dropped after another test's tap).
        screen.xClick(screen.findViewById(R.id.addBtn));

        // The cast fails with a ClassCastException if the last dialog shown is of another kind.
        AnScaleDialog dialog = (AnScaleDialog) ShadowDialog.getLatestDialog();
        TextView value = dialog.findViewById(R.id.value);
        // No weighing is saved in this test, so the ruler starts at 60.
        assertEquals("60", value.getText().toString());

        AnScaleView ruler = dialog.findViewById(R.id.scaleView);
        // One ruler line is 8 dp, turned into pixels with the screen's density.
        float line = 8 * screen.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A press at x 500 followed, a second later, by a move three lines to the left reads 60.3.
        // So each line is one tenth, and dragging left raises the value.
        ruler.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        ruler.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500 - 3 * line, 50, 0));
        assertEquals("60.3", value.getText().toString());
    }

    @Test
    public void weightRulerStartsAtTheLastWeighing() throws Exception {
        // A new session holds this test's reports.
        ServerSession.signUp(13800000071L);
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        // Two reports are saved, weighing 80 and then 76.5, so 76.5 is the last weighing.
        ServerSession.answer(slim.saveReport("1", "0", "1", "80", "26", "24", "17", "9", "50", "1600", "3", "55", "30", "18", "45", "500"));
        ServerSession.answer(slim.saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));
        ScheduleWeightActivity screen = Screens.open(ScheduleWeightActivity.class);
        screen.xClick(screen.findViewById(R.id.addBtn));

        AnScaleDialog dialog = (AnScaleDialog) ShadowDialog.getLatestDialog();
        // The last weighing of 76.5 shows as 76, so the starting value is shown without its tenth.
        assertEquals("76", ((TextView) dialog.findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void pinkAddButtonOpensTheRulerOfItsOwnPart() {
        ThreeSizeRecordActivity screen = Screens.open(ThreeSizeRecordActivity.class);
        // Unlike the weight screen, this button is tapped with performClick.
        screen.findViewById(R.id.waist_addBtn).performClick();

        ThreeSizeDialog dialog = (ThreeSizeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("腰围", ((TextView) dialog.findViewById(R.id.name)).getText().toString());
        // The waist ruler opens labelled with its part's name and starts at 50.
        assertEquals("50", ((TextView) dialog.findViewById(R.id.value)).getText().toString());
    }
}
