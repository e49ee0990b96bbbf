/*
 * Robolectric tests (SDK 35) of the course screens, each run against its own StubServer, which is
 * started before every test and stopped after it. Screens are opened through Screens.open with
 * extras given as alternating keys and values, and their text is checked through ServerSession.
 * What the tests assert therefore comes from the server's data file or from the test's own
 * sign-up. The sign-in happens in setUp after the server starts, and the home test signs up a
 * fresh user on top of it to get an empty week.
 */
package com.privilor.hxs.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.fragment.viewpager.Course32Fragment;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The course home: the user's week, its lessons and courses, its entries to the lists; the course lists: the kind the caller passes picks the title and the list asked for; a course's plan. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CourseScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server object.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        // @After runs whether the test passed or failed, so a failing test still frees the server
        // before the next one starts its own.
        server.stop();
    }

    @Test
    public void theCourseKindPicksTheTitle() {
        // The "type" extra set to PERSONAL picks both the title and the list that is loaded.
        PersonalTrainActivity personal = Screens.open(PersonalTrainActivity.class, "type", PersonalTrainActivity.PERSONAL);
        assertEquals("专项训练", ((TextView) personal.findViewById(R.id.title_tv)).getText().toString());
        // the server's data file: a category tab and its course
        assertTrue(ServerSession.showsSoon(personal, "燃脂"));
        assertTrue(ServerSession.showsSoon(personal, "21天燃脂入门"));
        // The same activity class opened with FOLLOW gives another title and another course, which
        // shows that the title comes from the extra and is not fixed.
        PersonalTrainActivity follow = Screens.open(PersonalTrainActivity.class, "type", PersonalTrainActivity.FOLLOW);
        assertEquals("随心之选", ((TextView) follow.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(ServerSession.showsSoon(follow, "晨起唤醒操"));
    }

    @Test
    public void aCourseListStillListsItsCoursesAfterTheScreenIsRecreated() {
        // The screen is built with an ActivityController instead of Screens.open, because
        // recreate() needs the controller.
        ActivityController<PersonalTrainActivity> screen = Robolectric.buildActivity(PersonalTrainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalTrainActivity.class).putExtra("type", PersonalTrainActivity.PERSONAL)).setup();
        // The first load is let finish before recreating, so the later check is about the
        // recreated screen and not about a late answer to the first one.
        Screens.settle();
        screen.recreate();   // as a turn of the phone does
        Screens.settle();
        // screen.get() returns the recreated instance, not the one first built.
        assertTrue(ServerSession.showsSoon(screen.get(), "21天燃脂入门"));
    }

    @Test
    public void aCourseShowsItsPlanAndProgress() {
        // The "id" extra selects the course on the server, and the plan heading and progress below
        // come from that course's data.
        PersonalTrainInfoActivity course = Screens.open(PersonalTrainInfoActivity.class, "id", "9241", "title", "21天燃脂入门");
        assertTrue(ServerSession.showsSoon(course, "第一周 适应"));
        // This uses shows rather than showsSoon, because once the heading is there the progress is
        // expected to be there too.
        assertTrue(ServerSession.shows(course, "(进度 0/3)"));
    }

    @Test
    public void theCourseHomeShowsTheWeekAndOpensALessonList() throws Exception {
        ServerSession.signUp(13800000031L);
        // The fragment's arguments travel as a Bundle under "bundle", and the host activity gets
        // the fragment class by name under "className".
        Bundle extras = new Bundle();
        extras.putInt("number", 1);
        FragmentInnerActivity home = Screens.open(FragmentInnerActivity.class, "title", "训练课程",
                "className", Course32Fragment.class.getName(), "bundle", extras);
        // a new user's week: nothing done; no course in training, so the list holds the data file's two courses
        assertTrue(ServerSession.showsSoon(home, "本周已完成0/7天"));
        assertTrue(ServerSession.shows(home, "晨起唤醒操"));
        assertTrue(ServerSession.shows(home, "21天·入门"));
        assertEquals(2, ((ListView) home.findViewById(R.id.courseList)).getCount());
        ServerSession.tapShown(home, "更多");
        // getNextStartedActivity returns the intent the tap started, so the test checks where "更多"
        // leads without opening that screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonalTrainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the check instead of matching a kind.
        assertEquals(PersonalTrainActivity.FOLLOW, next.getIntExtra("type", -1));
    }
}
