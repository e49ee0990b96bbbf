/*
 * Exercises the diet and sport record screens, the food library's record dialog, the quick-record
 * menu and the sport start screen against a StubServer started per test with a freshly registered
 * account. Each test writes data first, either through ApiClient calls or by confirming a screen's
 * record dialog, and lets Screens.settle finish that work. It then opens RecordActivity or another
 * screen and checks the rows, empty-meal views and kcal texts shown. RecordActivity's TITLE_EXTRA
 * picks the list: 1 for diet records grouped by meal, 2 for sport records.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.ui.SportStartActivity;
import com.landario.hj.enjoy.ui.activity.RecordActivity;
import com.landario.hj.enjoy.ui.activity.RecordDefaultActivity;
import com.landario.hj.enjoy.ui.library.LibChildListActivity;
import com.landario.hj.enjoy.ui.library.LibraryActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The diet and sport record screens, against the stand-in server holding what the app wrote. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RecordScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
        // Each test gets its own account, and the settle finishes the registration before any test
        // body writes records.
        ApiClient.register("13800000001", "secret1", null);
        Screens.settle();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void dietRecordsListTheBreakfastTheAppWroteUnderBreakfast() {
        ApiClient.saveUserInfo("Ann", "2", "1990-05-01", "", "", "165", "", 1, null);
        ApiClient.saveMeasureData(1, 0, "62", "", "", "", "", "", "", "", "", "", "", "", "", null);
        // Food 9211 at 150 g for meal 1. That meal's empty view is then hidden while rd_notdata_wu
        // stays shown.
        ApiClient.addFoodRecord("9211", 150, 1, null);
        Screens.settle();
        RecordActivity screen = Screens.open(RecordActivity.class, RecordActivity.TITLE_EXTRA, 1);
        // One stored record gives exactly one adapter item.
        assertEquals(1, screen.rd_recycleview.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.rd_notdata_zao).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rd_notdata_wu).getVisibility());
        // the data file's food: its name, the grams in its unit, 150 g x 116 kcal per 100 g
        assertTrue(Shown.text(screen, "米饭"));
        assertTrue(Shown.text(screen, "150克"));
        assertTrue(Shown.text(screen, "174千卡"));
        // the day's allowance, worked out from the profile and the weight
        String allowance = ((TextView) screen.findViewById(R.id.rd_tip_tv)).getText().toString();
        // Only the shape is checked, a whole positive number of kcal, because the value depends on
        // the age worked out from the 1990 birthday, which changes with the current date.
        assertTrue(allowance, allowance.matches("今日总热量：[1-9][0-9]*千卡"));
    }

    @Test
    public void aFoodRecordedFromTheLibraryListsUnderItsMeal() {
        // Opens category 9201 with eat type 2, so the food recorded from it is filed under a
        // different meal than the one above: rd_notdata_wu hides and rd_notdata_zao stays shown.
        LibChildListActivity library = Screens.open(LibChildListActivity.class, LibChildListActivity.BUNDLE_TYPE,
                LibraryActivity.TYPE_FRUIT, LibChildListActivity.BUNDLE_CATEGORY_ID, 9201, "title", "主食",
                LibChildListActivity.BUNDLE_EAT_TYPE, 2);
        assertTrue(Shown.text(library, "米饭"));
        library.findViewById(R.id.library_detail_item_TvRecording).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_EtCount)).setText("200");
        // Confirms 200 g of the food: 200 x 1.16 = 232 kcal, the figure then checked on the record
        // screen.
        dialog.findViewById(R.id.lib_detail_food_TvConfirm).performClick();
        Screens.settle();
        RecordActivity screen = Screens.open(RecordActivity.class, RecordActivity.TITLE_EXTRA, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rd_notdata_zao).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rd_notdata_wu).getVisibility());
        assertTrue(Shown.text(screen, "232千卡"));
    }

    @Test
    public void quickRecordShowsTheSuitsMenuAndUsingItRecordsItsFoodsUnderTheirMeals() throws Exception {
        RecordActivity record = Screens.open(RecordActivity.class, RecordActivity.TITLE_EXTRA, 1);
        record.findViewById(R.id.record_make_bt).performClick();
        // The tap only queues the intent for RecordDefaultActivity, and the test checks its class
        // name because Robolectric does not launch the screen.
        assertEquals(RecordDefaultActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        // Opened directly. Its total is expected to be the sum of the four items: 183.5 + 174 + 72
        // + 108 = 537.5.
        RecordDefaultActivity menu = Screens.open(RecordDefaultActivity.class);
        // the data file's suits: 50 g 燕麦片 (183.5), 150 g 米饭 (174) and 200 g 西兰花 (72), 300 g 西兰花 (108)
        assertEquals("总热量：537.5千卡", ((TextView) menu.findViewById(R.id.rd_df_allcalory)).getText().toString());
        assertTrue(Shown.text(menu, "50克燕麦片"));
        assertTrue(Shown.text(menu, "300克西兰花"));
        Thread.sleep(350); // xUtils drops a second click within 300 ms (快速记录's)
        // Using the menu writes its foods and then finishes the screen. until waits for that
        // finish before the record screen is read again.
        menu.findViewById(R.id.rd_df_ok).performClick();
        Screens.until(menu::isFinishing);
        RecordActivity after = Screens.open(RecordActivity.class, RecordActivity.TITLE_EXTRA, 1);
        // rd_notdata_zao and rd_notdata_wan are hidden while rd_notdata_jia stays visible, so the
        // menu filled two meal groups and left the third empty.
        assertEquals(View.GONE, after.findViewById(R.id.rd_notdata_zao).getVisibility());
        assertEquals(View.GONE, after.findViewById(R.id.rd_notdata_wan).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.rd_notdata_jia).getVisibility());
    }

    @Test
    public void sportRecordsListTheSportTheAppWrote() {
        ApiClient.addSportRecord("9221", 40, null);
        Screens.settle();
        RecordActivity screen = Screens.open(RecordActivity.class, RecordActivity.TITLE_EXTRA, 2);
        assertEquals(1, screen.rd_recycleview.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.rd_list_title_wu).getVisibility());
        // the data file's sport, its minutes and their energy at its kcal per hour
        assertTrue(Shown.text(screen, "慢跑"));
        assertTrue(Shown.text(screen, "40分钟"));
        assertTrue(Shown.text(screen, "280千卡"));
    }

    @Test
    public void aPastDayKeepsItsOwnRecordsWhenTheScreenComesBack() throws Exception {
        ApiClient.addSportRecord("9221", 40, null);
        Screens.settle();
        // Built through an ActivityController rather than Screens.open so that the test can drive
        // the screen's lifecycle itself later on.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra(RecordActivity.TITLE_EXTRA, 2);
        org.robolectric.android.controller.ActivityController<RecordActivity> controller =
                org.robolectric.Robolectric.buildActivity(RecordActivity.class, intent).setup();
        Screens.settle();
        RecordActivity screen = controller.get();
        assertEquals(1, screen.rd_recycleview.getAdapter().getItemCount());
        Thread.sleep(350); // xUtils drops a second click within 300 ms
        // Going one day back shows a day with no records, so the list empties.
        screen.findViewById(R.id.rd_date_goblack).performClick();
        Screens.settle();
        assertEquals(0, screen.rd_recycleview.getAdapter().getItemCount());
        // another screen (快速记录) opens over it and closes again
        controller.pause().stop().restart().start().resume();
        Screens.settle();
        assertEquals(0, screen.rd_recycleview.getAdapter().getItemCount());
    }

    @Test
    public void sportRecordAsksToBurnWhatTodaysFoodExceedsTheDaysAllowance() throws Exception {
        // a man of 30, 170 cm, 70 kg losing toward 65: Mifflin-St Jeor 1617.5 kcal a day (x 1.2 less 500, at least the BMR)
        ApiClient.saveUserInfo("Ann", "1", (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 30) + "-01-01", "", "", "170", "", 1, null);
        // The target and the food are set through the other API client's SlimApi, and each call is
        // passed to ServerSession.answer before the screen is opened.
        com.privilor.hxs.api.SlimApi slim = com.privilor.hxs.network.ApiClient.createAlternate(org.robolectric.RuntimeEnvironment.getApplication())
                .createService(com.privilor.hxs.api.SlimApi.class);
        com.privilor.hxs.activity.ServerSession.answer(slim.setTarget("70", "65"));
        // Taking 2000 as the record's kcal, 2000 - 1617.5 = 382.5, which is shown as 382. The 40
        // minutes of sport appear separately as the 280 total and are not subtracted.
        com.privilor.hxs.activity.ServerSession.answer(slim.saveRecord("9211", "米饭", "克", "1724", "2000", "2", ""));
        ApiClient.addSportRecord("9221", 40, null);
        Screens.settle();
        RecordActivity screen = Screens.open(RecordActivity.class, RecordActivity.TITLE_EXTRA, 2);
        assertEquals("今日所需消耗量：382千卡", ((TextView) screen.findViewById(R.id.rd_tip_tv)).getText().toString());
        assertEquals("280", ((TextView) screen.findViewById(R.id.rd_today_total_tv)).getText().toString());
    }

    @Test
    public void sportStartListsTheMinutesRecordedThereAgainstTheRecommendedSport() {
        SportStartActivity screen = Screens.open(SportStartActivity.class);
        // nothing recorded yet: the data file's first sport, none of its 30 minutes done
        assertEquals("慢跑", ((TextView) screen.findViewById(R.id.sport_start_TvName)).getText().toString());
        // Before any record, the recommended sport shows 0 minutes done.
        assertEquals("运动了0分钟", ((TextView) screen.findViewById(R.id.sport_start_recommend_item_TvSportTime)).getText().toString());
        screen.findViewById(R.id.sport_start_recommend_item_BtnRecording).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_EtCount)).setText("40");
        // 40 minutes are confirmed. The minutes, the completed-sport advice and 40/60 x 420 = 280
        // kcal are then expected on the same screen, without reopening it.
        dialog.findViewById(R.id.lib_detail_food_TvConfirm).performClick();
        Screens.settle();
        assertEquals("运动了40分钟", ((TextView) screen.findViewById(R.id.sport_start_recommend_item_TvSportTime)).getText().toString());
        assertEquals("今天的推荐运动已完成，记得拉伸放松，多喝水。", ((TextView) screen.findViewById(R.id.sport_start_reviews_TvAdvice)).getText().toString());
        // 40 minutes at 420 kcal an hour
        assertTrue(Shown.text(screen, "消耗280千卡"));
    }

    @Test
    public void sportStartShowsAndRecordsTheSportItsCallerChose() {
        // The sportId extra replaces the recommended sport, so 9222 is the one shown and recorded.
        SportStartActivity screen = Screens.open(SportStartActivity.class, "sportId", 9222);
        assertEquals("跳绳", ((TextView) screen.findViewById(R.id.sport_start_TvName)).getText().toString());
        screen.findViewById(R.id.sport_start_recommend_item_BtnRecording).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_EtCount)).setText("30");
        // 30 minutes confirmed: 30/60 x 700 = 350 kcal.
        dialog.findViewById(R.id.lib_detail_food_TvConfirm).performClick();
        Screens.settle();
        // 30 minutes at 700 kcal an hour
        assertTrue(Shown.text(screen, "消耗350千卡"));
    }
}
