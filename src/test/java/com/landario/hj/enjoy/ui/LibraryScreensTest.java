/*
 * Robolectric tests that open LibraryActivity against a StubServer with the type and eat-type
 * extras its callers pass. One test checks the food library's title and categories. The other
 * follows the sport library from a tapped category into LibChildListActivity and then from a
 * tapped sport into LibDetailActivity. Each next screen is built from the intent the previous one
 * started.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.ui.library.LibChildListActivity;
import com.landario.hj.enjoy.ui.library.LibDetailActivity;
import com.landario.hj.enjoy.ui.library.LibraryActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The food and sport library, opened as the eat-record and sport screens open it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LibraryScreensTest {
    /**
     * JUnit 4 creates a new instance per test, so each test gets its own server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void foodLibraryOpensTitledForFoodAsItsCallerAsksWithTheServersCategories() {
        // The fruit type with eat type 1 is how the eat-record screen opens the library.
        LibraryActivity screen = Screens.open(LibraryActivity.class, LibraryActivity.BUNDLE_TYPE, LibraryActivity.TYPE_FRUIT,
                LibraryActivity.BUNDLE_EAT_TYPE, 1);
        // The screen staying open shows it accepted the extras it was given.
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.title_lib_fruit), ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(Shown.text(screen, "主食"));
        assertTrue(Shown.text(screen, "蔬菜"));
    }

    @Test
    public void sportLibraryListsTheServersSportCategoriesAndATappedOneItsSportsAndItsPage() {
        // The sport type is opened with eat type 0.
        LibraryActivity screen = Screens.open(LibraryActivity.class, LibraryActivity.BUNDLE_TYPE, LibraryActivity.TYPE_SPORT,
                LibraryActivity.BUNDLE_EAT_TYPE, 0);
        assertTrue(Shown.text(screen, "有氧运动"));
        // Tapping a category starts LibChildListActivity, and the next line builds it from that
        // intent and settles so its sports load.
        ServerSession.tapShown(screen, "燃脂训练");
        LibChildListActivity list = Robolectric.buildActivity(LibChildListActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        Screens.settle();
        assertTrue(Shown.text(list, "跳绳"));
        // The other category's sport is left out, so the list keeps only the tapped category.
        assertFalse(Shown.text(list, "慢跑"));
        // a sport's row opens its page, which asks the sport list for that one sport
        ServerSession.tapShown(list, "跳绳");
        // The detail page is built from the intent the row started, and its settle loads the
        // sport.
        LibDetailActivity page = Robolectric.buildActivity(LibDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Screens.settle();
        // The page shows the sport's calories burned per hour.
        assertTrue(Shown.text(page, "可消耗：700大卡/小时"));
    }
}
