package com.privilor.hxs.activity.bong;

import android.widget.CheckBox;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.bong5.Bong5AlarmRePeatCycleActivity;
import com.privilor.hxs.activity.bong5.Bong5SearchStartActivity;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.CheckableImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The band's screens, opened as the device list, the band settings and the alarm screen open them. */
@RunWith(RobolectricTestRunner.class)
public class BandScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void start() throws Exception {
        server.start();
        Screens.signIn();
        Screens.bluetoothAndGpsOn();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A bound band of the given generation in the session, as the sign-in leaves it. */
    private static BongConfig bindBand(String generation) {
        BongConfig config = new BongConfig();
        config.mac = "AA:BB:CC:DD:EE:01";
        config.generation = generation;
        UserSession.getInstance().getUserInfo().bongConfig = config;
        return config;
    }

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void introductionOfTheSecondGenerationShowsItsTitle() {
        BongIntroductionActivity screen = Screens.open(BongIntroductionActivity.class, "bongGeneration", "2");
        assertEquals(screen.getString(R.string.title_bong5), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void usageGuideOfTheSecondGenerationHasFivePages() {
        BongUsageActivity screen = Screens.open(BongUsageActivity.class, "generation", "2");
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.privilor_viewpage);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(screen.getResources().getStringArray(R.array.wrist_title)[0],
                ((TextView) screen.findViewById(R.id.guideTitle)).getText().toString());
    }

    @Test
    public void remindersShowTheStoredQuietHours() {
        BongConfig config = bindBand("1");
        config.not_alert = "1";
        config.not_alert_start = "23:00";
        config.not_alert_end = "07:00";
        BongToastActivity screen = Screens.open(BongToastActivity.class);
        assertEquals("23:00-07:00", ((TextView) screen.findViewById(R.id.tvToastTime)).getText().toString());
    }

    @Test
    public void quietHoursShowTheStoredStart() {
        BongConfig config = bindBand("2");
        config.not_alert = "1";
        config.not_alert_start = "22:30";
        config.not_alert_end = "06:00";
        BongDndActivity screen = Screens.open(BongDndActivity.class);
        assertEquals("22:30", ((TextView) screen.findViewById(R.id.dnd_tv_start_time)).getText().toString());
    }

    @Test
    public void displaySettingsTickTheStoredFigures() {
        BongConfig config = bindBand("1");
        config.show_step = "1";
        config.show_distance = "0";
        BongShowSettingActivity screen = Screens.open(BongShowSettingActivity.class);
        assertTrue(((CheckableImageView) screen.findViewById(R.id.chk_step)).isChecked());
        assertFalse(((CheckableImageView) screen.findViewById(R.id.chk_dist)).isChecked());
    }

    @Test
    public void alarmRepeatTicksTheAlarmsDays() {
        ArrayList<Boolean> days = new ArrayList<>(Arrays.asList(false, true, false, false, false, true, false));
        Bong5AlarmRePeatCycleActivity screen = Screens.open(Bong5AlarmRePeatCycleActivity.class, "repeatList", days);
        assertTrue(((CheckBox) screen.findViewById(R.id.cbMonday)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.cbSunday)).isChecked());
    }

    @Test
    public void searchStartGoesToTheBandSearch() {
        Bong5SearchStartActivity screen = Screens.open(Bong5SearchStartActivity.class);
        assertEquals("寻找手环", title(screen));
        screen.findViewById(R.id.bong5_search_start).performClick();
        assertEquals(BongSearchActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
