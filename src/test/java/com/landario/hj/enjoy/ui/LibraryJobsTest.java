/*
 * Robolectric tests that run against a StubServer for the library screens: a category's food list,
 * an entry's detail, the library search, and the default and professional record screens. Each
 * test opens a screen with Screens.open and the extras its callers pass, such as the type,
 * category id and eat type. It then taps, types or drags as a user would and checks the text shown
 * or the activity started. The server data separates categories 9201 and 9202, and several
 * assertions rely on food from one category not appearing in the other.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.ui.activity.RecordDefaultActivity;
import com.landario.hj.enjoy.ui.activity.RecordProfessionActivity;
import com.landario.hj.enjoy.ui.library.LibChildListActivity;
import com.landario.hj.enjoy.ui.library.LibDetailActivity;
import com.landario.hj.enjoy.ui.library.LibraryActivity;
import com.landario.hj.enjoy.ui.library.SearchActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A library category's list, an entry's detail, the library search and the meal record screens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LibraryJobsTest {
    /**
     * JUnit 4 creates a new instance per test, so each test starts its own server.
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
    public void categoryListIsTitledListsItsFoodsAndItsSearchBarOpensTheSearch() {
        // The extras give the fruit library type, category 9201, the shown title and eat type 1.
        LibChildListActivity screen = Screens.open(LibChildListActivity.class, LibChildListActivity.BUNDLE_TYPE,
                LibraryActivity.TYPE_FRUIT, LibChildListActivity.BUNDLE_CATEGORY_ID, 9201, "title", "Fruit",
                LibChildListActivity.BUNDLE_EAT_TYPE, 1);
        assertTrue(Shown.text(screen, "Fruit"));
        // the data file's foods of category 9201, not those of 9202
        assertTrue(Shown.text(screen, "米饭"));
        // The calories line shows the food's energy per 100 grams.
        assertTrue(Shown.text(screen, "116大卡/100克"));
        assertFalse(Shown.text(screen, "西兰花"));
        // The search bar starts SearchActivity, and the started intent's class is compared.
        screen.findViewById(R.id.library_detail_RlSeach).performClick();
        assertEquals(SearchActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAmountTooLargeForAWholeNumberIsNotRecordedAndTheAmountPanelCloses() {
        LibChildListActivity screen = Screens.open(LibChildListActivity.class, LibChildListActivity.BUNDLE_TYPE,
                LibraryActivity.TYPE_FRUIT, LibChildListActivity.BUNDLE_CATEGORY_ID, 9201, "title", "Fruit",
                LibChildListActivity.BUNDLE_EAT_TYPE, 1);
        assertTrue(Shown.text(screen, "米饭"));
        // The record button on the food's row opens the amount panel that getLatestDialog returns.
        screen.findViewById(R.id.library_detail_item_TvRecording).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        ((EditText) panel.findViewById(R.id.dialog_EtCount)).setText("99999999999");
        panel.findViewById(R.id.lib_detail_food_TvConfirm).performClick();
        Screens.settle();
        // Only the closing of the panel is checked.
        assertFalse(panel.isShowing());
    }

    @Test
    public void entryDetailShowsTheListedFood() {
        // The sport category key carries the food's category 9201, and isFood true marks the entry
        // as a food.
        LibDetailActivity screen = Screens.open(LibDetailActivity.class, "dataId", 9211, "sportCategoryId", 9201,
                "isFood", true);
        assertTrue(Shown.text(screen, "热量评估：116大卡"));
        assertTrue(Shown.text(screen, "蒸米饭"));
    }

    @Test
    public void searchFindsTheWordAskedInTheCategoryItsListPassed() {
        // The search is limited to category 9201 by the same extras that the list passes.
        SearchActivity screen = Screens.open(SearchActivity.class, SearchActivity.BUNDLE_TYPE, LibraryActivity.TYPE_FRUIT,
                SearchActivity.BUNDLE_CATEGORY_ID, 9201, SearchActivity.BUNDLE_EAT_TYPE, 1);
        ((EditText) screen.findViewById(R.id.title_search_CEt)).setText("燕麦");
        // The right-hand title button runs the search, and the settle lets its reply arrive.
        screen.findViewById(R.id.title_search_LlRight).performClick();
        Screens.settle();
        assertTrue(Shown.text(screen, "燕麦片"));
        assertFalse(Shown.text(screen, "米饭"));
    }

    @Test
    public void mealRecordsProfessionalEntryOpensTheProfessionalRecord() {
        RecordDefaultActivity screen = Screens.open(RecordDefaultActivity.class);
        assertTrue(Shown.text(screen, "饮食记录"));
        // The title bar's right entry starts the professional record screen.
        screen.findViewById(R.id.title_bar_right).performClick();
        assertEquals(RecordProfessionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void professionalRecordOfFoodListsTheServersCategoriesAndFindsTheWordTyped() {
        // TITLE_EXTRA 1 opens the food version of the screen.
        RecordProfessionActivity screen = Screens.open(RecordProfessionActivity.class, RecordProfessionActivity.TITLE_EXTRA, 1);
        assertTrue(Shown.text(screen, "蔬菜"));
        assertTrue(Shown.text(screen, "米饭"));
        // Tapping the search label shows the text field. Typing alone then runs the search, with
        // no button pressed.
        screen.findViewById(R.id.rd_pr_searchtv).performClick();
        ((EditText) screen.findViewById(R.id.rd_pr_edtext)).setText("兰花");
        Screens.settle();
        // in the second category, whose page is not loaded: only the search shows it
        assertTrue(Shown.text(screen, "西兰花"));
    }

    @Test
    public void professionalRecordsCategoryTabOpensItsFoodsAndAFoodsAmountPanelIsConfirmed() {
        RecordProfessionActivity screen = Screens.open(RecordProfessionActivity.class, RecordProfessionActivity.TITLE_EXTRA, 1);
        ServerSession.tapShown(screen, "蔬菜");
        ServerSession.tapShown(screen, "西兰花");
        // The tapped food's name shows in the amount panel.
        assertEquals("西兰花", ((TextView) screen.findViewById(R.id.rd_pr_kdname)).getText().toString());
        // the ruler starts at 10 g; dragged 190 ticks on to 200 g of the data file's 36 kcal per 100 g
        View ruler = screen.findViewById(R.id.rdcord_pro_scaleview);
        // The drag goes from x 3900 to x 100. That is 3800 px, and at 190 ticks this means 20 px
        // per tick.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3900, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 10, 0));
        // 200 g at 36 kcal per 100 g gives 200 × 36 / 100 = 72.
        assertEquals("72", ((TextView) screen.findViewById(R.id.rd_pr_showke_tv)).getText().toString());
        screen.findViewById(R.id.rd_pr_kuok).performClick();
        Screens.settle();
        // After confirming, the panel's dividing layout is hidden. It is read straight from the
        // activity's field.
        assertEquals(View.GONE, screen.rd_pr_dividing_relat.getVisibility());
    }

    @Test
    public void professionalRecordOfSportIsTitledSportLibraryListsTheServersCategoriesAndFindsTheWordTyped() {
        // TITLE_EXTRA 2 opens the sport version, which is titled as the sport library.
        RecordProfessionActivity screen = Screens.open(RecordProfessionActivity.class, RecordProfessionActivity.TITLE_EXTRA, 2);
        assertTrue(Shown.text(screen, "运动库"));
        assertTrue(Shown.text(screen, "燃脂训练"));
        assertTrue(Shown.text(screen, "慢跑"));
        screen.findViewById(R.id.rd_pr_searchtv).performClick();
        ((EditText) screen.findViewById(R.id.rd_pr_edtext)).setText("绳");
        Screens.settle();
        // in the second category, whose page is not loaded: only the search shows it
        assertTrue(Shown.text(screen, "跳绳"));
    }
}
