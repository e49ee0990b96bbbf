/*
 * Robolectric tests of the diet and sport screens. Each test starts a StubServer and signs in.
 * Many then sign up a fresh account with a profile and write records through the app's own API
 * services, so the screen under test loads known server data. Checks read shown texts, started
 * intents, toasts and views inside shown dialogs. The kcal figures asserted follow from the
 * numbers written or from the server's data file.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.bean.SportScheduleInfoBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.dialog.CalcScaleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.privilor.hxs.activity.Taps.showing;
import static com.privilor.hxs.activity.Taps.titled;
import static com.privilor.hxs.activity.Taps.text;
import static com.privilor.hxs.activity.Taps.tap;
import static com.privilor.hxs.activity.Taps.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The diet and sport screens: food diary, food library and detail, meal advice, clock-in, steps. */
@RunWith(RobolectricTestRunner.class)
public class DietSportScreensTest {
    private final StubServer server = new StubServer();


    @Before
    public void start() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Pops the next intent the activity started and fails with a message when there is none, so a
     * tap that starts nothing fails here rather than with a null pointer later.
     */
    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    @Test
    public void foodDiaryAddBreakfastOpensTheFoodLibraryForBreakfast() {
        FoodAndSportActivity diary = Screens.open(FoodAndSportActivity.class);
        tap(diary.findViewById(R.id.breakfastAdd));
        Intent library = next(diary);
        assertEquals(FoodFactoryActivity.class.getName(), library.getComponent().getClassName());
        // The breakfast add button must pass the BREAKFAST meal type; getIntExtra's default of 0
        // only appears when the extra is missing.
        assertEquals(FoodFactoryActivity.BREAKFAST, library.getIntExtra("type", 0));
    }

    @Test
    public void foodDiaryShowsTodaysFoodsAndSportsWithTheirTotals() throws Exception {
        ServerSession.signUpWithProfile(13800000051L);
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        // Saved here: two breakfast foods of 232 and 70 kcal, one dinner food of 120 kcal, and 180
        // kcal of sport. The sixth argument is the meal, 1 or 4, which the breakfast and dinner
        // totals below bear out.
        ServerSession.answer(slim.saveRecord("9", "米饭", "克", "200", "232", "1", ""));
        ServerSession.answer(slim.saveRecord("10", "鸡蛋", "个", "1", "70", "1", ""));
        ServerSession.answer(slim.saveRecord("11", "鱼", "克", "100", "120", "4", ""));
        ServerSession.answer(slim.saveRecord("180", "5", "分钟", "30"));

        FoodAndSportActivity diary = Screens.open(FoodAndSportActivity.class);
        // The toolbar title is today's date in yyyy-MM-dd.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(diary, R.id.toolTitle));
        assertEquals("302kcal", text(diary, R.id.breakfastCal));
        assertEquals("120kcal", text(diary, R.id.dinnerCal));
        assertEquals("180kcal", text(diary, R.id.sportCal));
        // The intake total adds only the meals, 302 + 120 = 422; the 180 kcal of sport is not
        // taken off.
        assertEquals("422", text(diary, R.id.inCal));
        assertTrue(ServerSession.shows(diary, "米饭"));
    }

    @Test
    public void aFoodAndASportFromTheLibrariesAreAddedToTheDay() throws Exception {
        ServerSession.signUpWithProfile(13900000181L);
        FoodFactoryActivity foods = Screens.open(FoodFactoryActivity.class, "type", FoodFactoryActivity.LUNCH);
        // tapShown taps the shown food, which opens its amount dialog.
        ServerSession.tapShown(foods, "米饭");
        // the dialog's confirm, as the user reads it
        assertEquals("确定", ((TextView) shownDialogView(R.id.tv_update)).getText().toString());
        tap(shownDialogView(R.id.tv_update));
        // Settle lets the saved food come back from the server before the count is read, so one
        // confirm gives 1.
        Screens.settle();
        // the library counts the foods the server took for the meal
        assertEquals("1", text(foods, R.id.pointView));

        SportFactoryActivity sports = Screens.open(SportFactoryActivity.class, "isDisplay", true);
        ServerSession.tapShown(sports, "慢跑");
        tap(shownDialogView(R.id.btnEnter));
        Screens.settle();
        // The sport library sets RESULT_OK for its caller once the sport is saved.
        assertEquals(Activity.RESULT_OK, shadowOf(sports).getResultCode());
        // the day's sport row names the library's sport (an hour of it at its kcal per hour)
        FoodAndSportActivity diary = Screens.open(FoodAndSportActivity.class);
        assertTrue(ServerSession.showsSoon(diary, "慢跑"));
        assertTrue(ServerSession.shows(diary, "420kcal"));
    }

    @Test
    public void aSportTappedAfterTurningThePhoneStillAsksItsMinutes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportFactoryActivity.class).putExtra("isDisplay", true);
        // recreate rebuilds the activity as a rotation would; the tapped sport must still open its
        // minutes dialog with the enter button.
        SportFactoryActivity sports = Robolectric.buildActivity(SportFactoryActivity.class, intent).setup().recreate().get();
        Screens.settle();
        ServerSession.tapShown(sports, "慢跑");
        assertEquals(View.VISIBLE, shownDialogView(R.id.btnEnter).getVisibility());
    }

    @Test
    public void aLunchFoodsInfoAreaOpensItsPageWithItsWords() {
        FoodAndSportActivity diary = Screens.open(FoodAndSportActivity.class);
        tap(diary.findViewById(R.id.lunchAdd));
        // The library is built from the exact intent the diary started, so it carries the lunch
        // type the diary put there.
        FoodFactoryActivity foods = Robolectric.buildActivity(FoodFactoryActivity.class, next(diary)).setup().get();
        Screens.settle();
        ServerSession.tapShown(foods, "米饭");
        // The amount dialog shows the info icon. Its button starts the food's page, whose foodId
        // extra opens the detail checked below.
        assertEquals(View.VISIBLE, shownDialogView(R.id.iv_food_info).getVisibility());
        tap(shownDialogView(R.id.infoBtn));
        Intent page = next(foods);
        assertEquals(FoodFactoryInfoActivity.class.getName(), page.getComponent().getClassName());
        FoodFactoryInfoActivity food = Screens.open(FoodFactoryInfoActivity.class, "foodId", page.getStringExtra("foodId"));
        assertTrue(ServerSession.showsSoon(food, "蒸米饭"));
    }

    /**
     * Returns the view with that id from the first dialog in ShadowDialog's shown list that is
     * still showing and contains it. Dismissed dialogs are skipped, and no match fails the test.
     */
    private static View shownDialogView(int id) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        throw new AssertionError("no dialog shows the view");
    }

    @Test
    public void foodLibrarySearchListsTheFoodsOfTheWord() {
        FoodFactoryActivity library = Screens.open(FoodFactoryActivity.class, "type", FoodFactoryActivity.LUNCH);
        EditText box = library.findViewById(R.id.searchEdt);
        box.requestFocus();
        box.setText("燕麦");
        // Settle lets the search reply arrive; the search list then holds exactly one food for the
        // word.
        Screens.settle();
        // the search list, over the category pages
        assertEquals(1, ((AppBaseAdapter) ((LoadMoreAdapterWrapper) library.recycler.getAdapter()).getAdapter()).getDataCount());
    }

    @Test
    public void foodLibraryForAMealIsTitledForItAndOffersDone() {
        FoodFactoryActivity library = Screens.open(FoodFactoryActivity.class, "type", FoodFactoryActivity.LUNCH);
        assertEquals("添加午餐", text(library, R.id.title));
        assertEquals(View.VISIBLE, library.findViewById(R.id.done).getVisibility());
    }

    @Test
    public void foodDetailCollectButtonSavesTheFavourite() throws Exception {
        ServerSession.signUpWithProfile(13900000182L);
        FoodFactoryInfoActivity detail = Screens.open(FoodFactoryInfoActivity.class, "foodId", "9211");
        // The title bar's text button toggles the favourite. After settle it reads 取消收藏, and the
        // screen has set RESULT_OK.
        tap(detail.findViewById(R.id.toolTxt));
        Screens.settle();
        assertEquals("取消收藏", text(detail, R.id.toolTxt));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // opened again, the food is among the favourites
        assertEquals("取消收藏", text(Screens.open(FoodFactoryInfoActivity.class, "foodId", "9211"), R.id.toolTxt));
    }

    @Test
    public void aFavouriteFoodShowsUnderTheLibrarysFavouritesTab() throws Exception {
        ServerSession.signUpWithProfile(13900000186L);
        // A favourite is saved from its detail page first, and the library's favourites tab must
        // then list it by name.
        tap(Screens.open(FoodFactoryInfoActivity.class, "foodId", "9213").findViewById(R.id.toolTxt));
        Screens.settle();
        FoodFactoryActivity library = Screens.open(FoodFactoryActivity.class);
        ServerSession.tapShown(library, "收藏");
        assertTrue(ServerSession.showsSoon(library, "西兰花"));
    }

    @Test
    public void aFoodTheUserAddsShowsUnderTheLibrarysOwnTab() throws Exception {
        ServerSession.signUpWithProfile(13900000185L);
        FoodFactoryActivity library = Screens.open(FoodFactoryActivity.class);
        ServerSession.tapShown(library, "自定义");
        ServerSession.tapShown(library, "立即添加");
        Intent add = next(library);
        // The add form is built from the intent the library started, so its result can be handed
        // back to the library below.
        AddCustomFoodActivity form = Robolectric.buildActivity(AddCustomFoodActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.foodName)).setText("鸡胸肉沙拉");
        ((EditText) form.findViewById(R.id.foodCalory)).setText("150");
        ((EditText) form.findViewById(R.id.foodUnit)).setText("份");
        // the library's amount dialog works the kcal out from the weight: a food with none is refused
        tap(form.findViewById(R.id.save));
        // A name, kcal and unit with no weight is refused with a toast.
        assertEquals("请输入食物重量", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.foodWeight)).setText("200");
        tap(form.findViewById(R.id.save));
        Screens.settle();
        // The form's result code is handed to the library by hand, as a finishing activity's
        // result would arrive, so the library reloads its own tab.
        shadowOf(library).receiveResult(add, shadowOf(form).getResultCode(), null);
        assertTrue(ServerSession.showsSoon(library, "鸡胸肉沙拉"));
        // The new row shows its unit and kcal together as 份 | 150kcal.
        assertTrue(ServerSession.shows(library, "份 | 150kcal"));
    }

    @Test
    public void aFoodTheUserAddsOpensItsAmountWithItsKcal() throws Exception {
        ServerSession.signUpWithProfile(13900000187L);
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .saveCustom("南瓜粥", "100", "碗", "300", "", "", "", ""));
        FoodFactoryActivity library = Screens.open(FoodFactoryActivity.class, "type", FoodFactoryActivity.LUNCH);
        ServerSession.tapShown(library, "自定义");
        ServerSession.tapShown(library, "南瓜粥");
        // a bowl of 300 g with 100 kcal: the dialog works the kcal out through 100 / 300
        assertEquals("100千卡", ((TextView) shownDialogView(R.id.cal)).getText().toString());
    }

    @Test
    public void foodDetailListsTheFoodsNutrientsAndMoreOpensThemAll() {
        FoodFactoryInfoActivity detail = Screens.open(FoodFactoryInfoActivity.class, "foodId", "9212");
        // The detail lists the food's nutrients from the server's data, with the fibre row at
        // 5.3克.
        assertTrue(ServerSession.showsSoon(detail, "膳食纤维"));
        assertTrue(ServerSession.shows(detail, "5.3克"));
        tap(detail.findViewById(R.id.moreElement));
        Intent more = next(detail);
        assertEquals(FoodElementActivity.class.getName(), more.getComponent().getClassName());
        FoodElementActivity all = Screens.open(FoodElementActivity.class, "foodId", more.getStringExtra("foodId"));
        assertTrue(ServerSession.showsSoon(all, "15克"));
        // The full element list for this food holds two rows.
        assertEquals(2, ((android.widget.ListView) all.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void mealAdviceNamesTheMealAndWantsAChoiceBeforeClockingIn() {
        TodayDietActivity advice = Screens.open(TodayDietActivity.class, "title", "lunch", "listData", "[]");
        // The lunch title is shown with the advice prefix. With an empty listData and no photo,
        // clocking in is refused with a toast.
        assertEquals("瘦身建议午餐", text(advice, R.id.tv_slimrec));
        tap(advice.findViewById(R.id.clrtv_signin));
        assertEquals("请选择瘦身饮食或拍照记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clockInRowsOpenTheThreeSizeRecordAndTodaysSports() {
        ClockActivity clock = Screens.open(ClockActivity.class);
        tap(clock.findViewById(R.id.layout_three_size));
        // next pops started intents in order, so the two taps are checked one after the other.
        assertEquals(ThreeSizeRecordActivity.class.getName(), next(clock).getComponent().getClassName());
        tap(clock.findViewById(R.id.today_sport_logo));
        assertEquals(TodaySportsActivity.class.getName(), next(clock).getComponent().getClassName());
    }

    @Test
    public void clockInShowsTheDaysClockedTodaysWeighingAndTheBeansItsRewardGives() throws Exception {
        ServerSession.signUpWithProfile(13800000074L);
        // A weighing of 62.5 saved first is the day's first clock-in, so the counter reads day 1
        // and the chart title shows that weight.
        ServerSession.answer(ApiClient.createSixth(RuntimeEnvironment.getApplication()).createService(BounsApi.class).setUserWeigh("62.5"));

        ClockActivity clock = Screens.open(ClockActivity.class);
        assertEquals("打卡第1天", text(clock, R.id.continue_info));
        assertEquals("62.5", text(clock, R.id.clock_chartTitle));
        tap(clock.findViewById(R.id.progress_t1_c));
        // until waits for the bean count to reach 5, because the claim is answered by the server
        // after the tap.
        Screens.until(() -> "5".equals(text(clock, R.id.greenbean_count)));
    }

    @Test
    public void stepsShareWithoutADayLoadedSaysThereIsNoData() {
        WalkActivity walk = Screens.open(WalkActivity.class);
        tap(walk.findViewById(R.id.iconShare));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stepsRankButtonOpensTodaysStepRank() {
        WalkActivity walk = Screens.open(WalkActivity.class);
        tap(walk.findViewById(R.id.walkRankBtn));
        Intent rank = next(walk);
        assertEquals(RankActivity.class.getName(), rank.getComponent().getClassName());
        // The rank screen is opened with type 1 and isDisplay true.
        assertEquals(1, rank.getIntExtra("type", 0));
        assertTrue(rank.getBooleanExtra("isDisplay", false));
    }

    @Test
    public void theAerobicMachinesDoneDialogShowsTheKcalOfItsRotations() {
        // as the weigh tab opens it: 300 rotations at 60 kg, the machine's estimate in thousandths of a kcal (4363)
        SportDoneDialogActivity done = Screens.open(SportDoneDialogActivity.class, "rotTimes", 300, "weight", "60",
                "calories", com.privilor.hxs.conf.AppConfig.estimateCalories(300, "60"), "seconds", 125);
        // 125 seconds shows as 2 minutes 5 seconds. The calories extra of 4363 thousandths shows
        // as 4kcal, cut down to whole kcal.
        assertEquals("2分5秒", text(done, R.id.sportTime));
        assertEquals("4kcal", text(done, R.id.calory));
    }

    @Test
    public void todaysSportsAddTimeOpensTheMinutesDialog() {
        TodaySportsActivity sports = Screens.open(TodaySportsActivity.class);
        tap(sports.findViewById(R.id.tv_add_sporttime));
        // showing checks that a CalcScaleDialog is on screen.
        assertTrue(showing(CalcScaleDialog.class));
    }

    @Test
    public void todaysSportsShowTheMinutesAddedTodayAndTheirKcal() throws Exception {
        ServerSession.signUpWithProfile(13800000074L);
        // 30 minutes of walking, as the page's minutes dialog sends them
        ServerSession.answer(ApiClient.createSixth(RuntimeEnvironment.getApplication()).createService(BounsApi.class).setUserSport(1, 30f));

        // 30 minutes at 250 kcal an hour gives 250 × 30 / 60 = 125, shown as today's consumption.
        TodaySportsActivity sports = Screens.open(TodaySportsActivity.class);
        // the data file's walking burns 250 kcal an hour
        assertEquals("125", text(sports, R.id.tv_consume_today));
    }

    @Test
    public void todaysSportsKeepTheMinutesOfTwoSportsAndShowTheirKcalAndTotals() throws Exception {
        ServerSession.signUpWithProfile(13800000076L);
        TodaySportsActivity sports = Screens.open(TodaySportsActivity.class);
        addMinutes(sports, 30);   // 走路, the first page
        ((android.support.v4.view.ViewPager) sports.findViewById(R.id.vp_gallery)).setCurrentItem(2);   // 户外运动
        addMinutes(sports, 45);
        // the data file's kcal an hour: 户外运动 350, 走路 250
        assertEquals("262", text(sports, R.id.tv_sports_consume));
        // 262 is 45 × 350 / 60 = 262.5 shown as a whole number. Today's 387 is walking's 125 plus
        // 262.
        assertEquals("387", text(sports, R.id.tv_consume_today));
    }

    /** The minutes dialog dragged from its 60 to the minutes (a line a tenth of a minute), then 确定. */
    private static void addMinutes(TodaySportsActivity sports, int minutes) {
        tap(sports.findViewById(R.id.tv_add_sporttime));
        View ruler = shownDialogView(R.id.scaleView);
        // A ruler line is 8 dp, turned into pixels with the screen density.
        float line = 8 * sports.getResources().getDisplayMetrics().density;
        // Both events share one down time, and the move is stamped a second after it.
        long t = android.os.SystemClock.uptimeMillis();
        ruler.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 50, 0));
        // Moving right by (60 - minutes) × 10 lines brings the value from 60 down to the minutes
        // wanted: 45 minutes needs 15 × 10 = 150 lines, and 0 minutes needs 600.
        ruler.onTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 500 + (60 - minutes) * 10 * line, 50, 0));
        tap(shownDialogView(R.id.btnEnter));
        // Settle lets the saved minutes and any task dialog reach the screen.
        Screens.settle();
    }

    @Test
    public void aSportOfNoMinutesFinishesNoSportTaskWhileOneOfSomeMinutesDoes() throws Exception {
        ServerSession.signUpWithProfile(13800000078L);
        TodaySportsActivity sports = Screens.open(TodaySportsActivity.class);
        addMinutes(sports, 0);
        // After 0 minutes, no showing dialog may hold a task description. The 30 minutes added
        // next then show the walking card and its beans.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing() && dialog.findViewById(R.id.mission_desc) != null);
        addMinutes(sports, 30);
        assertEquals("走路卡", ((TextView) shownDialogView(R.id.mission_desc)).getText().toString());
        // the data file's beans for the sport task
        assertEquals("+10", ((TextView) shownDialogView(R.id.can_get_green_bean)).getText().toString());
    }

    @Test
    public void aSportOfNoMinutesIsNoDayClockedIn() throws Exception {
        ServerSession.signUpWithProfile(13800000078L);
        addMinutes(Screens.open(TodaySportsActivity.class), 0);
        // A zero-minute sport leaves the clock-in counter at day 0.
        assertEquals("打卡第0天", text(Screens.open(ClockActivity.class), R.id.continue_info));
    }

    @Test
    public void afterASportOfSomeMinutesTheClockInSportRewardShowsAndATapOnItClaimsItsBeans() throws Exception {
        ServerSession.signUpWithProfile(13800000079L);
        addMinutes(Screens.open(TodaySportsActivity.class), 30);
        ClockActivity clock = Screens.open(ClockActivity.class);
        // only the sport task is done, so its reward fills the first slot
        assertEquals("可领取", text(clock, R.id.progress_t1_c));
        // touch, not tap, is used to claim the reward. until waits for the server's answer to
        // raise the beans to 10, and the slot then reads 已领取.
        touch(clock.findViewById(R.id.progress_t1_c));
        // the data file's beans for the sport task
        Screens.until(() -> "10".equals(text(clock, R.id.greenbean_count)));
        assertEquals("已领取", text(clock, R.id.progress_t1_c));
    }

    @Test
    public void aClockInWeighingShowsTheWeighCardFinishedWithItsDaysAndBeans() throws Exception {
        ServerSession.signUpWithProfile(13800000077L);
        ScheduleWeightActivity weight = Screens.open(ScheduleWeightActivity.class, "clockin", true);
        // xClick is the activity's own click handler, called with the add button; the dialog's
        // enter then saves the weighing.
        weight.xClick(weight.findViewById(R.id.addBtn));
        tap(shownDialogView(R.id.btnEnter));
        Screens.settle();
        assertEquals("称重卡", ((TextView) shownDialogView(R.id.mission_desc)).getText().toString());
        // After the save, the task dialog shows the weighing card with day 1 of clock-in.
        assertEquals("1", ((TextView) shownDialogView(R.id.clock_day)).getText().toString());
        // the data file's beans for the weighing task
        assertEquals("+5", ((TextView) shownDialogView(R.id.can_get_green_bean)).getText().toString());
    }

    @Test
    public void allCoursesHaveAWeekTabPerPlan() {
        // The schedule as the sport page gets it from the server.
        SportScheduleInfoBean schedule = new com.google.gson.Gson().fromJson(
                "{\"id\":\"s1\",\"plan_list\":[{\"plan_id\":\"p0\",\"course_list\":[]},{\"plan_id\":\"p1\",\"course_list\":[]}]}",
                SportScheduleInfoBean.class);
        // The schedule bean goes in as the item extra. Each plan in plan_list gets a week tab, so
        // two plans give two tabs, the second titled 第二周.
        AllCourseActivity courses = Screens.open(AllCourseActivity.class, "item", schedule);
        android.support.design.widget.TabLayout tabs = courses.findViewById(R.id.tabs);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("第二周", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void videoSortIsTitledAsTheHomeRowNamedIt() {
        // titled reads the screen's title text, which must be the title extra unchanged.
        assertEquals("瘦身TV", titled(Screens.open(TVSortActivity.class, "title", "瘦身TV", "id", "5")));
    }

    @Test
    public void videoSubSortIsTitledAsItsSort() {
        assertEquals("燃脂操", titled(Screens.open(TVSubSortActivity.class, "title", "燃脂操", "id", "6")));
    }

    @Test
    public void articleListIsTitledAsItsColumn() {
        assertEquals("饮食指南", titled(Screens.open(ArticleListActivity.class, "title", "饮食指南", "id", "2")));
    }

    @Test
    public void aMicroClassShowsItsCoursesPricesAndATapOpensACourse() {
        WKInfoActivity micro = Screens.open(WKInfoActivity.class, "id", "9381");
        // For id 9381, the micro class page shows the price per course, the expert, the reads and
        // a free mark, all from the server's data.
        assertTrue(ServerSession.showsSoon(micro, "9.90元/课"));
        assertTrue(ServerSession.shows(micro, "专家:阿杰"));
        assertTrue(ServerSession.shows(micro, "阅读：394"));
        assertTrue(ServerSession.shows(micro, "限时免费"));
        ServerSession.tapShown(micro, "每周减多少才算健康");
        Intent buy = next(micro);
        assertEquals(BuyWKActivity.class.getName(), buy.getComponent().getClassName());
        // The paid course starts the buy screen with the course as a string list whose third entry
        // is the price 9.90. The free course opens its web page.
        assertEquals("9.90", buy.getStringArrayListExtra("item").get(2));
        ServerSession.tapShown(micro, "体重不降的平台期怎么过");
        assertEquals(TbsWebViewActivity.class.getName(), next(micro).getComponent().getClassName());
    }

    @Test
    public void aCoursePaidForReturnsFromTheBuyPageWithItsResult() {
        BuyWKActivity buy = Screens.open(BuyWKActivity.class, "id", "9381");
        // A pay-started broadcast with 1 is sent, and the main looper is idled so the receiver
        // runs. The buy page must then finish with RESULT_OK.
        PayFactory.PayBroadcastReceiver.sendPayStarted(buy, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(buy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(buy).getResultCode());
    }

    @Test
    public void nutritionOfAFoodIsTitledNutrition() {
        assertEquals("营养元素", titled(Screens.open(FoodElementActivity.class, "foodId", "88")));
    }

    @Test
    public void dailyRecommendIsTitled() {
        // The titled tests only check the title a screen sets when it opens.
        assertEquals("每日推荐", titled(Screens.open(DailyRecommendActivity.class)));
    }

    @Test
    public void newDailyRecommendIsTitled() {
        assertEquals("每日推荐", titled(Screens.open(DailyRecommendNewActivity.class)));
    }

    @Test
    public void dailyRecommendLikedThenUnlikedShowsItsFirstLikeCountAgain() throws Exception {
        // another user has liked today's goods
        ServerSession.signUp(13800000192L);
        // The first account fetches today's goods id and likes it with doCommend, so the count is
        // above zero before the second account opens the screen.
        String goods = ServerSession.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(com.privilor.hxs.api.MallApi.class).goods("1")).data.getG_id();
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(com.privilor.hxs.api.CommunityApi.class).doCommend(8, goods));
        // Signing up again makes the second account the session, so its own like is not yet
        // counted.
        ServerSession.signUpWithProfile(13800000191L);
        DailyRecommendNewActivity screen = Screens.open(DailyRecommendNewActivity.class);
        TextView likes = screen.findViewById(R.id.tv_like);
        String before = likes.getText().toString();
        tap(screen.findViewById(R.id.imglike));
        // until waits for the like count to change after each tap, and unliking must bring back
        // the count first shown.
        Screens.until(() -> !before.equals(likes.getText().toString()));
        String liked = likes.getText().toString();
        tap(screen.findViewById(R.id.imglike));
        Screens.until(() -> !liked.equals(likes.getText().toString()));
        assertEquals(before, likes.getText().toString());
    }

    @Test
    public void slimMethodsAreTitled() {
        assertEquals("瘦身方法", titled(Screens.open(LoseWeightMethodActivity.class)));
    }

    @Test
    public void stepRecordIsTitled() {
        assertEquals("步数记录", titled(Screens.open(WalkRecordActivity.class)));
    }

    @Test
    public void weekSleepIsTitled() {
        assertEquals("睡眠记录", titled(Screens.open(WeekSleepActivity.class)));
    }

    @Test
    public void weekSleepShowsTheNightAcrossMidnightAsOneAndPagesItsWeeks() throws Exception {
        ServerSession.signUpWithProfile(13800000071L);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Hour, minute and second are zeroed and the division drops the milliseconds, so midnight
        // is the start of today in whole epoch seconds.
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        today.set(java.util.Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis() / 1000;
        // as the band sync uploads them: a light block before midnight and a deep one after
        String sleep = "[{\"start_time\":\"" + (midnight - 130 * 60) + "\",\"end_time\":\"" + (midnight - 10 * 60) + "\",\"type\":\"light\"},"
                + "{\"start_time\":\"" + midnight + "\",\"end_time\":\"" + (midnight + 110 * 60) + "\",\"type\":\"deep\"}]";
        // The blocks go in saveBongData's sleep argument, with the other three lists empty.
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class).saveBongData("[]", "[]", sleep, "[]"));

        // The blocks fall on two dates, yet the total of 240 minutes reads as one night of 4 hours
        // 0 minutes.
        WeekSleepActivity week = Screens.open(WeekSleepActivity.class);
        // 120 light + 110 deep + 10 awake minutes, and a page per week
        assertEquals("4 小时 0 分", text(week, R.id.sleepTotal));
        assertEquals(50, ((android.support.v4.view.ViewPager) week.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void slimScheduleIsTitled() {
        assertEquals("瘦身", titled(Screens.open(ScheduleActivity.class)));
    }

    @Test
    public void slimCampIsTitled() {
        assertEquals("悦瘦营", titled(Screens.open(HappySlimCampActivity.class)));
    }
}
