package com.privilor.hxs.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The course lists: the kind the caller passes picks the title and the list asked for; a course's plan. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CourseScreensTest {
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
    public void theCourseKindPicksTheTitle() {
        PersonalTrainActivity personal = Screens.open(PersonalTrainActivity.class, "type", PersonalTrainActivity.PERSONAL);
        assertEquals("专项训练", ((TextView) personal.findViewById(R.id.title_tv)).getText().toString());
        // the server's data file: a category tab and its course
        assertTrue(ServerSession.showsSoon(personal, "燃脂"));
        assertTrue(ServerSession.showsSoon(personal, "21天燃脂入门"));
        PersonalTrainActivity follow = Screens.open(PersonalTrainActivity.class, "type", PersonalTrainActivity.FOLLOW);
        assertEquals("随心之选", ((TextView) follow.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(ServerSession.showsSoon(follow, "晨起唤醒操"));
    }

    @Test
    public void aCourseShowsItsPlanAndProgress() {
        PersonalTrainInfoActivity course = Screens.open(PersonalTrainInfoActivity.class, "id", "9241", "title", "21天燃脂入门");
        assertTrue(ServerSession.showsSoon(course, "第一周 适应"));
        assertTrue(ServerSession.shows(course, "(进度 0/3)"));
    }
}
