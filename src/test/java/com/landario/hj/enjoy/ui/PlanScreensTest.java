package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.ui.activity.BodyPlanActivity;
import com.landario.hj.enjoy.ui.activity.PlanTrendActivity;
import com.landario.hj.enjoy.ui.activity.ThinBodyPlanActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Choosing a slimming plan and the plan screen showing the plan the server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlanScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
        ApiClient.register("13800000006", "secret6", null);
        Screens.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void choosingAPlanOpensItAndReportsOk() throws InterruptedException {
        BodyPlanActivity screen = Screens.open(BodyPlanActivity.class);
        View open = screen.findViewById(R.id.bp_open_losebt);
        screen.findViewById(R.id.bp_norm).performClick();
        assertTrue(open.isEnabled());
        Thread.sleep(350); // xUtils drops a second click within 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        open.performClick();
        Screens.settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void bodyPlanAdvisesThePlanForTheUsersBmi() {
        ApiClient.saveUserInfo("Ann", "2", "1990-05-01", "", "", "165", "", 1, null);
        ApiClient.saveMeasureData(1, 0, "70", "", "", "", "", "", "", "", "", "", "", "", "", null);
        Screens.settle();
        // 70 kg at 165 cm: BMI 25.7, the data file's plan from 24 on
        BodyPlanActivity screen = Screens.open(BodyPlanActivity.class);
        assertEquals("标准型", ((TextView) screen.findViewById(R.id.bp_advise_plan)).getText().toString());
        assertTrue(Shown.text(screen, "推荐标准减重计划"));
    }

    @Test
    public void planScreenShowsThePlanInProgressOnceOneIsOpen() {
        ApiClient.openPlan(2, null);
        // weighed 68 kg, then 62.7 kg toward a goal of 58 kg: 0.53 of the way; 150 g of rice today
        ApiClient.saveMeasureData(1, 0, "68", "", "", "", "", "", "", "", "", "", "", "", "", null);
        Screens.settle();
        ApiClient.saveMeasureData(1, 0, "62.7", "", "", "", "", "", "", "", "", "", "", "", "", null);
        ApiClient.setGoalWeight("58", null);
        ApiClient.addFoodRecord("9211", 150, 1, null);
        Screens.settle();
        ThinBodyPlanActivity screen = Screens.open(ThinBodyPlanActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.plan_rela200).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.plan_notdata_toplinear).getVisibility());
        assertEquals("修改计划", ((TextView) screen.findViewById(R.id.title_bar_right)).getText().toString());
        // the data file's words for the plan chosen, its first day, the progress and the goal kept
        assertEquals("标准型减脂计划", ((TextView) screen.findViewById(R.id.plan_200title)).getText().toString());
        assertEquals("您已坚持执行计划 1 天", ((TextView) screen.findViewById(R.id.plan_200msg)).getText().toString());
        assertEquals("计划进度 53%", ((TextView) screen.findViewById(R.id.plan_200progerss_tv)).getText().toString());
        assertEquals("目标体重 58kg", ((TextView) screen.findViewById(R.id.tbp_goal_kg)).getText().toString());
        // today's kcal eaten, and the calendar marks the day
        assertEquals("174kcal", ((TextView) screen.findViewById(R.id.tbp_in_calory)).getText().toString());
        assertTrue(ServerSession.shows(screen, "饮食"));
    }

    @Test
    public void goalStripSavesTheGoalAtItsMarkUntouchedFirstAndLast() throws InterruptedException {
        // weighed 62.7 kg: the strip's goals run 57 to 66, with 62 at the mark
        ApiClient.saveMeasureData(1, 0, "62.7", "", "", "", "", "", "", "", "", "", "", "", "", null);
        Screens.settle();
        ThinBodyPlanActivity screen = Screens.open(ThinBodyPlanActivity.class);
        HorizontalScrollView strip = screen.findViewById(R.id.tbp_horscroview);
        goalShows(screen, R.id.tbp_g1);
        // untouched, swiped to the first goal, swiped to the last
        String[] goals = {"62", "57", "66"};
        int[] swipes = {-1, 0, 100000};
        for (int i = 0; i < goals.length; i++) {
            if (i > 0) goalOk(screen);   // 重新设定: the strip, at the weight (with no goal kept yet it shows at once)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            atMark(screen);   // laid out, so the strip scrolls
            if (swipes[i] >= 0) {
                strip.scrollTo(swipes[i], 0);
                strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            }
            assertEquals(goals[i], atMark(screen));
            assertEquals(goals[i], confirmedGoal(screen));
        }
    }

    /** Lays the screen out and gives the goal under the strip's mark: the slot whose middle is the mark's. */
    private static String atMark(ThinBodyPlanActivity screen) {
        ServerSession.shows(screen, "");
        View mark = ((ViewGroup) screen.findViewById(R.id.tbp_min_linear)).getChildAt(0);
        int[] at = new int[2];
        mark.getLocationInWindow(at);
        int middle = at[0] + mark.getWidth() / 2;
        for (int id : new int[]{R.id.tbp_g1, R.id.tbp_g2, R.id.tbp_g3, R.id.tbp_g4, R.id.tbp_g5, R.id.tbp_g6, R.id.tbp_g7, R.id.tbp_g8, R.id.tbp_g9, R.id.tbp_g10}) {
            TextView slot = screen.findViewById(id);
            slot.getLocationInWindow(at);
            if (at[0] <= middle && middle < at[0] + slot.getWidth()) return slot.getText().toString();
        }
        return null;
    }

    /** Taps 确定 and gives the goal kept, as the plan screen opened again shows it. */
    private static String confirmedGoal(ThinBodyPlanActivity screen) throws InterruptedException {
        goalOk(screen);
        return goalShows(Screens.open(ThinBodyPlanActivity.class), R.id.tbp_goal_show);
    }

    /** The goal a view of the screen shows once the server's answers are in. */
    private static String goalShows(ThinBodyPlanActivity screen, int id) {
        TextView goal = screen.findViewById(id);
        for (int i = 0; i < 50 && goal.getText().length() == 0; i++) Screens.settle();
        return goal.getText().toString();
    }

    /** Taps the goal button (确定, or 重新设定 once a goal is set). */
    private static void goalOk(ThinBodyPlanActivity screen) throws InterruptedException {
        Thread.sleep(350); // xUtils drops a second click within 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        screen.findViewById(R.id.tbp_goalok).performClick();
        Screens.settle();
    }

    @Test
    public void planTrendChartsTheWeeksWeighingsFoodAndSport() {
        // weighed 62 kg, 150 g of rice and 30 minutes of jogging today
        ApiClient.saveMeasureData(1, 0, "62", "", "", "", "", "", "", "", "", "", "", "", "", null);
        ApiClient.addFoodRecord("9211", 150, 1, null);
        ApiClient.addSportRecord("9221", 30, null);
        Screens.settle();
        PlanTrendActivity screen = Screens.open(PlanTrendActivity.class);
        for (int shown : new int[]{R.id.plan_fancychart, R.id.plan_tv_kg, R.id.plan_xrchart, R.id.plan_tv_kcal1, R.id.plan_ydchart, R.id.plan_tv_kcal2}) {
            assertEquals(View.VISIBLE, screen.findViewById(shown).getVisibility());
        }
        for (int none : new int[]{R.id.plan_notdata_iv_tz, R.id.plan_notdata_iv_xr, R.id.plan_notdata_iv_yd}) {
            assertEquals(View.GONE, screen.findViewById(none).getVisibility());
        }
    }
}
