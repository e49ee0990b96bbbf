/*
 * Robolectric tests of the schedule and report screens. Each test runs against a StubServer
 * started in @Before, followed by Screens.signIn, and stopped in @After. Most data tests sign up a
 * user, then write targets, weighings or profile fields through the app's own API services with
 * ServerSession.answer, then open a screen and read its views by id. Helpers share this setup:
 * targetAndAWeighing sets a target of 80 to 70 kg and a 76.5 kg weighing, weighedDaysAgo posts a
 * back-dated weighing over plain OkHttp, and chooseWay and fromMyWaysMenu drive the ways list and
 * the menu of my way. Where a screen loads asynchronously, the tests poll with Screens.settle or
 * Screens.until before asserting.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.scale.BodyReportShowActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.EvaluteReportBean;
import com.privilor.hxs.bean.Items;
import com.privilor.hxs.bean.ReportBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.AnPinkCheckBtn;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.AnScaleDialog;
import com.privilor.hxs.widget.dialog.ThreeSizeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.privilor.hxs.activity.Taps.showing;
import static com.privilor.hxs.activity.Taps.titled;
import static com.privilor.hxs.activity.Taps.text;
import static com.privilor.hxs.activity.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schedule and report screens: body check, its report, weight record and rank, heart rate, body composition. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleReportScreensTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started and
     * stopped around it.
     */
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

    @Test
    public void bodyCheckNamesTheFirstRowStillToChooseThenReportsTheChosenBody() {
        ScheduleBodyActivity check = Screens.open(ScheduleBodyActivity.class);
        // A tap before any row is filled only raises a toast naming a row still to be chosen.
        tap(check.findViewById(R.id.btn_do));
        // String.valueOf turns a missing toast into the text "null", so the assertion fails with a
        // readable message instead of throwing.
        String toast = String.valueOf(ShadowToast.getTextOfLatestToast());
        // Only the prefix 请选择 is fixed, and the toast must also name a row, so it has to be longer
        // than three characters.
        assertTrue(toast, toast.startsWith("请选择") && toast.length() > 3);

        // the rows as the pickers leave them: a lightly active man, 175 cm, 80 kg, 35 years
        android.widget.ListView rows = check.findViewById(R.id.list);
        String[] chosen = {"175cm", "男", "80kg", "35岁", "轻活动生活模式(多坐或缓步)"};
        // Values are set straight on the adapter's beans, in row order: height, sex, weight, age,
        // activity level.
        for (int i = 0; i < chosen.length; i++) ((com.privilor.hxs.bean.ScheduleBodyBean) rows.getAdapter().getItem(i)).setValue(chosen[i]);
        tap(check.findViewById(R.id.btn_do));
        // Settles at most 100 times, stopping as soon as the start of the report is recorded.
        for (int i = 0; i < 100 && shadowOf(check).peekNextStartedActivity() == null; i++) Screens.settle();
        // The report is built from the intent the check started, so it shows what the check
        // computed.
        EvaluteActivity report = org.robolectric.Robolectric.buildActivity(EvaluteActivity.class, shadowOf(check).getNextStartedActivity()).setup().get();
        // the man's standard weight (175 - 80) x 0.7, his intake BMR 1724 x 1.375
        assertEquals("66.5 kg", text(report, R.id.two));
        // 1724 × 1.375 is 2370.5, shown as 2370kcal, so the fraction is dropped rather than
        // rounded up.
        assertEquals("2370kcal", text(report, R.id.heatValue));
    }

    @Test
    public void bodyCheckReportShowsTheCallersWeightsAndItems() {
        EvaluteReportBean report = new EvaluteReportBean();
        // Weights are given as strings, and the screen adds the " kg" suffix.
        report.setOneWeight("65.0");
        report.setTwoWeight("60.0");
        report.setThreeWeight("55.0");
        report.setHeatVaule("1800");
        report.setHeartVaule("120-150");
        // Sex 1 selects the goal text for men checked in infoTxt below.
        report.setSex(1);
        ArrayList<Items> items = new ArrayList<>();
        // Eight items, k0 to k7 with values 0 to 7. The eighth row joins key and value with a
        // colon, giving k7:7.
        for (int i = 0; i < 8; i++) {
            Items item = new Items();
            item.setKey("k" + i);
            item.setValue("" + i);
            items.add(item);
        }
        report.setItemses(items);

        EvaluteActivity shown = Screens.open(EvaluteActivity.class, "info", report);
        assertEquals("65.0 kg", text(shown, R.id.one));
        assertEquals("1800", text(shown, R.id.heatValue));
        assertEquals("k7:7", text(shown, R.id.peopleEight));
        assertEquals("想拥有男神身材,先给自己定个小目标吧", text(shown, R.id.infoTxt));
    }

    @Test
    public void weightRecordRankButtonOpensTheWeightRank() {
        ScheduleWeightActivity record = Screens.open(ScheduleWeightActivity.class, "clockin", false);
        tap(record.findViewById(R.id.weightRank));
        Intent next = shadowOf(record).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(RankActivity.class.getName(), next.getComponent().getClassName());
        // The rank opens with type 0. The default of -1 makes a missing extra fail the assertion.
        assertEquals(0, next.getIntExtra("type", -1));
    }

    /** A new user with a profile, a target of 80 to 70 kg and today's weighing of 76.5 kg. */
    private static void targetAndAWeighing(long phone) throws Exception {
        ServerSession.signUpWithProfile(phone);
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        // Target 80 to 70 kg, which means 10 kg to lose.
        ServerSession.answer(slim.setTarget("80", "70"));
        // The fourth argument, 76.5, is the weight. The later strings fill the report's other body
        // fields.
        ServerSession.answer(slim.saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));
    }

    @Test
    public void weightRecordRanksTheUsersLossSinceTheTargetWasSet() throws Exception {
        targetAndAWeighing(13800000054L);

        ScheduleWeightActivity record = Screens.open(ScheduleWeightActivity.class, "clockin", false);
        // 80 - 76.5 = 3.5 kg lost since the target was set, and the user ranks first.
        assertEquals("已减重 3.5kg", text(record, R.id.weightTitle));
        assertEquals("第1名", text(record, R.id.weightRandId));

        // the rank button's top ten: the user's row with the loss
        tap(record.findViewById(R.id.weightRank));
        RankActivity rank = org.robolectric.Robolectric.buildActivity(RankActivity.class, shadowOf(record).getNextStartedActivity()).setup().get();
        android.support.v7.widget.RecyclerView list = rank.findViewById(R.id.recycler);
        // Waits at most 100 settles for the rank's items to load.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) Screens.settle();
        // Exactly one row, for the user who weighed.
        assertEquals(1, list.getAdapter().getItemCount());
        ServerSession.shows(rank, "");   // lays the list's rows out
        // The row shows the loss as a bare number, without a unit.
        assertEquals("3.5", ((TextView) list.getChildAt(0).findViewById(R.id.rankContent)).getText().toString());
    }

    @Test
    public void weightManagementShowsTheLastWeighingsLevelAndChart() throws Exception {
        targetAndAWeighing(13800000072L);

        ManagerWeightActivity manage = Screens.open(ManagerWeightActivity.class, "isBind", true);
        // The screen classes the 76.5 kg weighing as 偏胖.
        assertEquals("偏胖", text(manage, R.id.result));
        // The no-data view is hidden once there is a weighing.
        assertEquals(View.INVISIBLE, manage.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void weightManagementShowsNoWeightOrLossForADayNotWeighed() throws Exception {
        ServerSession.signUpWithProfile(13800000074L);
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class).setTarget("80", "70"));
        // The only weighing is from yesterday, so today has none.
        weighedDaysAgo(1, "76.5");

        ManagerWeightActivity manage = Screens.open(ManagerWeightActivity.class, "isBind", true);
        // With no weighing today, the one and five blocks show -- instead of yesterday's value.
        assertEquals("--", ((TextView) manage.findViewById(R.id.one).findViewById(R.id.weight)).getText().toString());
        assertEquals("--", ((TextView) manage.findViewById(R.id.five).findViewById(R.id.weight)).getText().toString());
    }

    @Test
    public void weightManagementChartsUpToTodaysWeighingAndShowsTheGoddessStandard() throws Exception {
        // a woman of 165 cm: her standard (165 - 70) x 0.6 kg; weighed two days ago and today
        ServerSession.signUpWithProfile(13800000075L);
        AccountApi account = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        // Saves a profile with sex 1 and a height of 165 cm. The user info is then read back and
        // stored in UserSession, so the screen sees the new profile.
        ServerSession.answer(account.saveInfo(1, 0, "1990-5", "165"));
        com.privilor.hxs.manger.UserSession.getInstance().saveUserInfoAsync(ServerSession.answer(account.getUserInfo()).data);
        // Dated two days back, so the chart has a point before today's weighing.
        weighedDaysAgo(2, "78");
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));

        ManagerWeightActivity manage = Screens.open(ManagerWeightActivity.class, "isBind", true);
        // today's weighing is the chart's last point, with no placeholder after it
        assertTrue(((com.privilor.hxs.view.ClockWeightChart) manage.findViewById(R.id.clock_weight_chart)).isShowLastPoint);
        // (165 - 70) x 0.6 = 95 x 0.6 = 57, shown as 57kg with no decimal.
        assertEquals("女神标准", ((TextView) manage.findViewById(R.id.four).findViewById(R.id.name)).getText().toString());
        assertEquals("57kg", ((TextView) manage.findViewById(R.id.four).findViewById(R.id.weight)).getText().toString());
    }

    @Test
    public void weightManagementCountsTheUsersWhoWeighed() throws Exception {
        // Two users each set a target and weigh in.
        targetAndAWeighing(13800000082L);
        targetAndAWeighing(13800000083L);

        ManagerWeightActivity manage = Screens.open(ManagerWeightActivity.class, "isBind", true);
        // The count includes both users, not only the one signed in last.
        assertEquals("2人参与减肥", text(manage, R.id.number));
    }

    /** A weighing kept so many days ago (no screen of the app dates one back), through the stand-in's weighing save. */
    private static void weighedDaysAgo(int days, String weight) throws java.io.IOException {
        // Steps back whole days from now on the local calendar, so a days value of 1 gives
        // yesterday.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, -days);
        // record_date is sent as yyyyMMdd, so only the day is back-dated.
        okhttp3.FormBody form = new okhttp3.FormBody.Builder().add("weight", weight)
                .add("record_date", new java.text.SimpleDateFormat("yyyyMMdd").format(day.getTime())).build();
        // The base address comes from the hxs.server system property. The response body is closed
        // without being read.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(System.getProperty("hxs.server") + "/slim/Weighing/saveReport")
                .post(form).build()).execute().close();
    }

    @Test
    public void healthReportsBodyReportShowsTheDayItWasWeighed() throws Exception {
        ServerSession.signUpWithProfile(13800000073L);
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        ServerSession.answer(slim.saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));

        com.privilor.hxs.activity.BodyReportShowActivity report = Screens.open(com.privilor.hxs.activity.BodyReportShowActivity.class, "isDisplay", true);
        // The expected date is today's date formatted as yyyy-MM-dd.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text(report, R.id.time));
    }

    @Test
    public void healthReportsRowOpensTheReportTapped() throws Exception {
        ServerSession.signUpWithProfile(13800000074L);
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        ServerSession.answer(slim.saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));
        // A second, lighter report, so the tap has to pick the right one of the two.
        ServerSession.answer(slim.saveReport("1", "0", "1", "74.0", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));

        HealthReportActivity reports = Screens.open(HealthReportActivity.class);
        // Taps the row showing 76.5kg, the first of the two reports saved.
        ServerSession.tapShown(reports, "76.5kg");
        com.privilor.hxs.activity.BodyReportShowActivity report = org.robolectric.Robolectric.buildActivity(
                com.privilor.hxs.activity.BodyReportShowActivity.class, shadowOf(reports).getNextStartedActivity()).setup().get();
        // Lets the opened report load its data before its weight is read.
        Screens.settle();
        assertEquals("76.5", text(report, R.id.tvWeight));
    }

    @Test
    public void healthReportsHasTheGeneReportTab() throws Exception {
        ServerSession.signUpWithProfile(13800000075L);
        HealthReportActivity reports = Screens.open(HealthReportActivity.class);
        // Visible for a user with no gene data.
        assertTrue(ServerSession.shows(reports, "基因报告"));
    }

    @Test
    public void slimCalendarMarksTheDayWeighed() throws Exception {
        ServerSession.signUpWithProfile(13800000077L);
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        ServerSession.answer(slim.saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));

        ScheduleCalendarActivity calendar = Screens.open(ScheduleCalendarActivity.class);
        // Lets the calendar's month data load before the grid is read.
        Screens.settle();
        android.widget.GridView grid = calendar.findViewById(R.id.grid);
        // Today's day of the month as a plain number string, compared with each cell's date. Only
        // that cell expects type 1; every other cell expects type 2.
        String today = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            com.privilor.hxs.widget.AnCalendar.CalendarDay day = (com.privilor.hxs.widget.AnCalendar.CalendarDay) grid.getAdapter().getItem(i);
            // today, weighed, is the one marked day (type 1)
            assertEquals(day.getDate(), today.equals(day.getDate()) ? 1 : 2, day.getType());
        }
    }

    @Test
    public void weightRankShowsTheRankItWasOpenedWith() {
        // Rank, loss and label come in as extras and are shown as given. Type 0 titles the screen
        // 体重排行.
        RankActivity rank = Screens.open(RankActivity.class, "type", 0, "rank", "第 3 名", "loss", "2.5", "label", "减重达人");
        assertEquals("体重排行", text(rank, R.id.toolTitle));
        assertEquals("第 3 名", text(rank, R.id.rankId));
        assertEquals("减重达人", text(rank, R.id.weightOne));
    }

    @Test
    public void heartRateShareWithoutDataSaysThereIsNone() {
        HeartActivity heart = Screens.open(HeartActivity.class);
        tap(heart.findViewById(R.id.iconShare));
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bodyCompositionHasATabPerReportAndOpensOnTheChosenOne() {
        ArrayList<ReportBean> reports = new ArrayList<>();
        for (String title : new String[]{"BMI", "体脂率", "肌肉率"}) {
            ReportBean report = new ReportBean();
            report.setTitle(title);
            reports.add(report);
        }
        // Three titled reports with start index 1 give one tab per report, opened on the second
        // one, 体脂率.
        Intent intent = BodyCompositionActivity.getIntent(org.robolectric.RuntimeEnvironment.getApplication(), "r1", reports, 1);
        BodyCompositionActivity shown = org.robolectric.Robolectric.buildActivity(BodyCompositionActivity.class, intent).setup().get();
        // Lets the pager settle on the start index before it is read.
        Screens.settle();
        assertEquals(3, ((TabLayout) shown.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(1, ((ViewPager) shown.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void bodyCompositionShowsTheWeighingsItem() throws Exception {
        ServerSession.signUpWithProfile(13800000076L);
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        // The saved report's id, taken from the server's answer, is what the composition screen
        // loads.
        String id = ServerSession.answer(slim.saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500")).data.getId();
        ArrayList<ReportBean> reports = new ArrayList<>();
        ReportBean bmi = new ReportBean();
        bmi.setTitle("BMI");
        // The type bmi selects which value the item's page asks the server for.
        bmi.setType("bmi");
        reports.add(bmi);

        BodyCompositionActivity shown = org.robolectric.Robolectric.buildActivity(BodyCompositionActivity.class,
                BodyCompositionActivity.getIntent(RuntimeEnvironment.getApplication(), id, reports, 0)).setup().get();
        Screens.settle();
        // the item's page names it once the server sent its value
        assertEquals("BMI", text(shown, R.id.tvName));
    }

    @Test
    public void threeSizeAddOpensTheMeasureDialogForThatPart() {
        ThreeSizeRecordActivity record = Screens.open(ThreeSizeRecordActivity.class);
        tap(record.findViewById(R.id.waist_addBtn));
        assertTrue(showing(ThreeSizeDialog.class));
    }

    @Test
    public void threeSizeRecordShowsTodaysMeasurement() throws Exception {
        ServerSession.signUpWithProfile(13800000075L);
        // as the page's measure dialog sends a waist of 68.5 cm
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(com.privilor.hxs.api.BounsApi.class).setThreeSize("2", "68.5"));

        ThreeSizeRecordActivity record = Screens.open(ThreeSizeRecordActivity.class);
        // Today's measurement heads the waist chart, with 今日 as its date unit.
        assertEquals("68.5", text(record, R.id.waist_chartTitle));
        assertEquals("今日", text(record, R.id.waist_dateUnit));
    }

    @Test
    public void weightDataManualInputOpensTheWeightDialog() throws Exception {
        ServerSession.signUpWithProfile(13800000042L);
        WeightManagementDataActivity data = Screens.open(WeightManagementDataActivity.class);
        assertEquals("体重数据", text(data, R.id.title_tv));
        tap(data.findViewById(R.id.tvManualInput));
        assertTrue(showing(AnScaleDialog.class));

        // 65.5 kg entered on the ruler (a line a tenth) is the next dialog's start, in whole kilograms
        AnScaleDialog dialog = (AnScaleDialog) ShadowDialog.getLatestDialog();
        // One tenth of a kilogram is 8 dp on the ruler, converted to pixels with the screen
        // density.
        float line = 8 * data.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down at x 500, then a move 55 lines to the left: 55 tenths, which is 5.5 kg along the
        // ruler.
        dialog.findViewById(R.id.scaleView).onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 50, 0));
        dialog.findViewById(R.id.scaleView).onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500 - 55 * line, 50, 0));
        // Confirms the value. The settle lets the save finish before the dialog is opened again.
        tap(dialog.findViewById(R.id.btnEnter));
        Screens.settle();
        tap(data.findViewById(R.id.tvManualInput));
        // The reopened dialog starts at 65: the 0.5 is dropped, not rounded up to 66.
        assertEquals("65", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void weightDataShowsTheLastWeighingsLevels() throws Exception {
        ServerSession.signUpWithProfile(13800000079L);
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));
        WeightManagementDataActivity data = Screens.open(WeightManagementDataActivity.class);
        // The 76.5 kg weighing is classed 偏胖 here too.
        assertEquals("偏胖", text(data, R.id.tvBmiLevel));
    }

    @Test
    public void aWeightEnteredByHandOnWeightDataShowsOnTheWeighTab() throws Exception {
        targetAndAWeighing(13800000092L);
        // The SDK is initialised before the tab activity opens on page 3, the weigh tab.
        cn.dalrerel.sdk.BongSdk.initSdk(RuntimeEnvironment.getApplication());
        TabActivity_32 tab = Screens.open(TabActivity_32.class, "page", 3);
        TextView lost = tab.findViewById(R.id.weight);
        // 80 - 76.5 = 3.5 lost before the manual entry.
        Screens.until(() -> "3.5".equals(lost.getText().toString()));

        // 体重数据's 手动输入, confirmed at its start of 76 kg
        WeightManagementDataActivity data = Screens.open(WeightManagementDataActivity.class);
        tap(data.findViewById(R.id.tvManualInput));
        // Confirms the dialog exactly as it opens, at 76 kg, so 80 - 76 gives 4.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnEnter));
        // the weigh tab, shown again, reads the weight kept: 4 kg of the 10 to lose
        Screens.until(() -> "4".equals(lost.getText().toString()));
    }

    @Test
    public void aWeightEnteredByHandReportsItsTimeAndABodyAge() throws Exception {
        ServerSession.signUpWithProfile(13800000044L);
        // Profile: sex 1, born 1990-05-01, height 165 cm.
        ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .saveInfo(1, 2, "1990-05-01", "165"));
        // the weight alone, as the manual input saves it
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .saveReport("1", null, "1", "62.5", null, null, null, null, null, null, null, null, null, null, null, null));
        BodyReportShowActivity report = Screens.open(BodyReportShowActivity.class);
        // its time as the screen parses it (yyyy-MM-dd HH:mm:ss), shown in full
        String time = report.time.getText().toString();
        // The time reads as year, month and day with Chinese unit marks, then hours and minutes,
        // with no seconds.
        assertTrue(time, time.matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}"));
        // Even a weight-only report yields a body age other than 0.
        assertNotEquals("身体年龄0岁", text(report, R.id.appTextView));
    }

    @Test
    public void theWeighTabsReportStepsBackToYesterdaysWeighingAndOpensEachItemOnceInBodyComposition() throws Exception {
        ServerSession.signUpWithProfile(13800000078L);
        // Yesterday at 78 kg, then today's 76.5 kg report, whose id is kept.
        weighedDaysAgo(1, "78");
        String id = ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500")).data.getId();
        // Opens on today's report by its id.
        BodyReportShowActivity report = Screens.open(BodyReportShowActivity.class, "id", id, "isDisplay", true);

        tap(report.findViewById(R.id.leftBtn));   // 前一天
        Screens.settle();
        // One day back shows yesterday's 78.
        assertEquals("78", text(report, R.id.tvWeight));

        tap(report.findViewById(R.id.bmiBtn));    // BMI详情: a tab for each of the report's ten items, once after the step back
        BodyCompositionActivity shown = org.robolectric.Robolectric.buildActivity(BodyCompositionActivity.class,
                shadowOf(report).getNextStartedActivity()).setup().get();
        // Ten tabs, not twenty, so stepping back did not add the items a second time.
        assertEquals(10, ((TabLayout) shown.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void healthReportIsTitled() {
        assertEquals("健康报告", titled(Screens.open(HealthReportActivity.class)));
    }

    @Test
    public void geneReportIsTitled() {
        assertEquals("基因检测报告", titled(Screens.open(GeneDetailActivity.class)));
    }

    @Test
    public void birthDateStepIsTitled() {
        // Opened with the phone, a height of 165 and sex 1 as extras.
        assertEquals("出生年月", titled(Screens.open(BirthDateActivity.class, "phone", "13800000001", "bodyhigh", 165, "sex", 1)));
    }

    @Test
    public void smartDevicesAreTitled() {
        assertEquals("智能设备", titled(Screens.open(MyLVHardwareActivity.class)));
    }

    @Test
    public void weightManagementBackButtonClosesThePage() {
        ManagerWeightActivity weight = Screens.open(ManagerWeightActivity.class, "isBind", true);
        // weightBtn finishes the page.
        tap(weight.findViewById(R.id.weightBtn));
        assertTrue(weight.isFinishing());
    }

    @Test
    public void aWayChosenFromTheWaysListIsTheWayMyWaysShows() throws Exception {
        ServerSession.signUp(13800000151L);
        // 选用 on the second way (16:8轻断食), confirmed: the app then opens my way
        ScheduleWayActivity mine = chooseWay(LoseWeightMethodActivity.getNewIntent(RuntimeEnvironment.getApplication(), null, null), 1);

        assertEquals("16:8轻断食", text(mine, R.id.title));
        // its first day's breakfast and sport
        assertEquals("350千卡", text(mine, R.id.way_content));
        assertEquals("快走30分钟", text(mine, R.id.sportCon));
    }

    @Test
    public void aUserWithoutAWayIsAskedToUseTheWayNotToChangeIt() throws Exception {
        ServerSession.signUp(13800000154L);
        // the ways list as the weigh tab opens it for a user with no way
        LoseWeightMethodActivity ways = org.robolectric.Robolectric.buildActivity(LoseWeightMethodActivity.class,
                LoseWeightMethodActivity.getNewIntent(RuntimeEnvironment.getApplication(), null, null)).setup().get();
        Screens.settle();
        ServerSession.shows(ways, "");
        // Taps 选用 on the first row. For a user with no way, the dialog asks for confirmation to
        // use it.
        tap(((android.support.v7.widget.RecyclerView) ways.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.astv_select));
        assertEquals("你确认使用这种方法吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentText)).getText().toString());
    }

    /** Opens the ways list, taps 选用 on the row and confirms it; returns my way, which the app then opens. */
    private static ScheduleWayActivity chooseWay(Intent waysList, int row) {
        LoseWeightMethodActivity ways = org.robolectric.Robolectric.buildActivity(LoseWeightMethodActivity.class, waysList).setup().get();
        // Lets the list load before its rows are laid out.
        Screens.settle();
        ServerSession.shows(ways, "");   // lays the list's rows out
        android.support.v7.widget.RecyclerView list = ways.findViewById(R.id.recyclerView);
        // The row index is a child position among the laid-out rows, so the row must be on screen.
        tap(list.getChildAt(row).findViewById(R.id.astv_select));
        ((AnMsgDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnEnter).performClick();
        // Lets the choice be saved before the started screen is read.
        Screens.settle();
        // My way is built from the intent the list started after the confirmation.
        ScheduleWayActivity mine = org.robolectric.Robolectric.buildActivity(ScheduleWayActivity.class, shadowOf(ways).getNextStartedActivity()).setup().get();
        Screens.settle();
        return mine;
    }

    /** Opens my way's more menu and taps its option, checking the words it shows. */
    private static void fromMyWaysMenu(ScheduleWayActivity mine, int option, String words) {
        tap(mine.findViewById(R.id.moreBtn));
        // The menu is the latest dialog, and option is a view id within it.
        TextView tapped = ShadowDialog.getLatestDialog().findViewById(option);
        // The words are checked before the tap, so a wrong option fails before anything changes.
        assertEquals(words, tapped.getText().toString());
        tap(tapped);
        Screens.settle();
    }

    @Test
    public void myWaysMenuChangesToASecondWayThenDeletesIt() throws Exception {
        ServerSession.signUp(13800000152L);
        // Row 0 first; row 1 is chosen later through 更换方法.
        ScheduleWayActivity first = chooseWay(LoseWeightMethodActivity.getNewIntent(RuntimeEnvironment.getApplication(), null, null), 0);

        fromMyWaysMenu(first, R.id.first, "更换方法");
        // 更换方法 reopens the ways list, and its intent is reused to choose again.
        Intent waysList = shadowOf(first).getNextStartedActivity();
        assertEquals(LoseWeightMethodActivity.class.getName(), waysList.getComponent().getClassName());
        ScheduleWayActivity second = chooseWay(waysList, 1);
        assertEquals("16:8轻断食", text(second, R.id.title));

        fromMyWaysMenu(second, R.id.second, "删除方法");
        // 删除方法 finishes my way.
        assertTrue(second.isFinishing());
        // After the deletion, a freshly opened my way shows an empty title.
        assertEquals("", text(Screens.open(ScheduleWayActivity.class, "refresh", true), R.id.title));
    }

    @Test
    public void aWaysDailyMenuShowsItsFirstDaysMealsAndSport() {
        // Opened for way 9401 by its KEY_METHOD_ID extra. Breakfast is polled until shown, after
        // which the sport row is already in the list.
        LoseWeightEverydayFootActivity menu = Screens.open(LoseWeightEverydayFootActivity.class, "KEY_METHOD_ID", 9401);
        assertTrue(ServerSession.showsSoon(menu, "早餐：燕麦50g、鸡蛋1个、牛奶250ml"));
        assertTrue(ServerSession.shows(menu, "运动：快走30分钟"));
    }

    @Test
    public void aMealClockedOnMyWayIsStillClockedWhenMyWayOpensAgain() throws Exception {
        ServerSession.signUp(13800000153L);
        ScheduleWayActivity mine = chooseWay(LoseWeightMethodActivity.getNewIntent(RuntimeEnvironment.getApplication(), null, null), 0);
        // Clocks in breakfast, and the settle lets the clock-in save.
        tap(mine.findViewById(R.id.breakCheckBtn));
        Screens.settle();
        assertTrue(((AnPinkCheckBtn) mine.findViewById(R.id.breakCheckBtn)).isChecked());

        // Reopened with refresh, breakfast is still clocked in and lunch is still not.
        ScheduleWayActivity again = Screens.open(ScheduleWayActivity.class, "refresh", true);
        assertTrue(((AnPinkCheckBtn) again.findViewById(R.id.breakCheckBtn)).isChecked());
        assertFalse(((AnPinkCheckBtn) again.findViewById(R.id.lunchCheckBtn)).isChecked());
    }

    @Test
    public void myWaysOfferTheMoreMenu() {
        ScheduleWayActivity ways = Screens.open(ScheduleWayActivity.class, "refresh", true);
        // Visible even when no way was chosen in this test.
        assertEquals(View.VISIBLE, ways.findViewById(R.id.moreBtn).getVisibility());
    }
}
