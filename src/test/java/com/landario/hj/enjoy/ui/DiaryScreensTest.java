/*
 * Tests the slimming diary screens against a StubServer. Before each test, user 12 is signed in
 * and an account is registered. One test saves a diary through ApiClient and expects
 * ThinBodyDiaryActivity to list it first with the empty view gone. The other writes a diary in
 * EditDiaryActivity and expects the screen to finish with RESULT_OK.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.ui.activity.EditDiaryActivity;
import com.landario.hj.enjoy.ui.activity.ThinBodyDiaryActivity;
import com.landario.hj.enjoy.ui.adapter.ThinBodyDiaryAdapter;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The slimming diary: writing one and the list of those written. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DiaryScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
        // settle lets the registration's answer arrive before any test saves or opens a diary.
        ApiClient.register("13800000002", "secret2", null);
        Screens.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void diaryListShowsTheDiaryTheAppSaved() {
        // The diary is saved through ApiClient, not a screen. settle lets the save finish before
        // the list screen opens and loads.
        ApiClient.saveDiary("Week one", "Walked every day", "", null);
        Screens.settle();
        ThinBodyDiaryActivity screen = Screens.open(ThinBodyDiaryActivity.class);
        ThinBodyDiaryAdapter rows = (ThinBodyDiaryAdapter) ((RecyclerView) screen.findViewById(R.id.tbd_recyclerview)).getAdapter();
        // Only one diary was saved, so the first row must be it, and the empty-list view is
        // expected gone.
        assertEquals("Week one", rows.getDataBeen().get(0).getTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.notdata).getVisibility());
    }

    @Test
    public void savingADiaryWithTitleAndTextEndsTheScreenWithOk() {
        EditDiaryActivity screen = Screens.open(EditDiaryActivity.class);
        ((EditText) screen.findViewById(R.id.listimg_title)).setText("Week two");
        ((EditText) screen.findViewById(R.id.listimg_content)).setText("Swam twice");
        screen.findViewById(R.id.title_bar_IvRight).performClick();
        // Moves the main looper's clock 600 ms, so anything the save posts to run up to then has
        // run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
