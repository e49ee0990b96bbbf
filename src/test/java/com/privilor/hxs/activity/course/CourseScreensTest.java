package com.privilor.hxs.activity.course;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The course lists: the kind the caller passes picks the title and the list asked for. */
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
        PersonalTrainActivity follow = Screens.open(PersonalTrainActivity.class, "type", PersonalTrainActivity.FOLLOW);
        assertEquals("随心之选", ((TextView) follow.findViewById(R.id.title_tv)).getText().toString());
    }
}
