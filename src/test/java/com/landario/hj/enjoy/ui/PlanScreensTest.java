package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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
