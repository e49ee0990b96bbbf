/*
 * Drives the slimming screens against a StubServer that is started and signed into before each
 * test and stopped after it. Most tests open one screen and check its title or content. The
 * longest test walks a whole day: choosing a plan, then recording weight, foods and sport. Chained
 * screens are followed with next, which turns each screen's queued intent into a real activity.
 * enter fills the latest dialog and confirms it. Worked calorie and weight figures in the comments
 * come from the server's data file values named in the test.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.adapter.VpAdapter;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.landario.hj.enjoy.ui.EatRecordActivity;
import com.landario.hj.enjoy.ui.QuestionActivity;
import com.landario.hj.enjoy.ui.ReduceActivity;
import com.landario.hj.enjoy.ui.SelectedPlanActivity;
import com.landario.hj.enjoy.ui.UpLoadImageActivity;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.ui.WeightManagerActivity;
import com.landario.hj.enjoy.ui.AdminNoteActivity;
import com.landario.hj.enjoy.ui.fragment.EatRecordFragment;
import com.landario.hj.enjoy.ui.fragment.weightmanager.A36Fragment;
import com.landario.hj.enjoy.ui.fragment.weightmanager.B10Fragment;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.stubserver.StubServer;

import core.base.views.recyclerview.AdvanceSwipeRefresh;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The older main screen's slimming tab and the slimming screens it and the older home page open: intake, results, plan choice, diary, manager. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SlimmingJobsTest {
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

    /**
     * Reads the title bar text. It throws if the screen has no title_tv view.
     */
    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void intakeRecordShowsItsMealPages() {
        EatRecordActivity screen = Screens.open(EatRecordActivity.class);
        assertEquals("摄入记录", title(screen));
        boolean page = false;
        // The |= over every fragment makes the check independent of the fragment manager's order.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) page |= f instanceof EatRecordFragment;
        assertTrue(page);
    }

    @Test
    public void mealPageShowsItsSuitAndACompletedMealStaysDone() {
        ApiClient.register("13800000043", "secret43", null);
        Screens.settle();
        // The 184卡 checked below is 50 × 367 / 100 = 183.5, shown as 184.
        EatRecordActivity screen = Screens.open(EatRecordActivity.class);
        // breakfast's suit in the data file: 50 g of oats at 367 kcal per 100 g
        assertTrue(Shown.text(screen, "184卡"));
        assertTrue(Shown.text(screen, "燕麦片"));
        // Committing and then opening a new instance means the finished state must come from what
        // was saved, not from the old screen's fields.
        screen.findViewById(R.id.eat_record_TvCommit).performClick();
        Screens.settle();
        screen = Screens.open(EatRecordActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.eat_record_LlFinish).getVisibility());
    }

    /** The screen the given one started last, opened with its intent. */
    private static Activity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent, so each call to next follows a new start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity is built with the started intent itself so its extras arrive. setup runs it
        // through create, start and resume.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        Screens.settle();
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view inside root that is of this type, or (with text) the text view showing it. */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // The search is depth first with the root tested before its children, and the first match
        // wins. When text is given, the cast assumes type is TextView or a subclass.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
        // The instanceof test in the loop condition ends the loop at once for views with no
        // children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Types the value into the dialog shown last and confirms it. */
    private static void enter(int confirm, String value) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fills the first EditText in the dialog's view tree. This throws if the dialog has none.
        find(dialog.getWindow().getDecorView(), EditText.class, null).setText(value);
        dialog.findViewById(confirm).performClick();
        Screens.settle();
    }

    @Test
    public void slimmingTabSendsAUserWithoutAPlanToChooseOneThenShowsItsDayWeightFoodAndSport() throws Exception {
        Screens.bound(WBYService.class);
        ApiClient.register("13800000044", "secret44", null);
        Screens.settle();
        // Only the weight is given, so 62 kg is the reading before any plan, which the weight
        // change below is measured from.
        ApiClient.saveMeasureData(1, 0, "62", "", "", "", "", "", "", "", "", "", "", "", "", null);
        Screens.settle();
        Activity tab = Screens.open(TabMainActivity.class);
        ServerSession.tapShown(tab, "减肥");
        Screens.settle();
        // no plan kept: the tab sends the user to choose one and closes; the data file's plan for no BMI known is the first
        assertTrue(tab.isFinishing());
        // Because the tab finished, the plan chooser it started is built from its queued intent.
        Activity plan = next(tab);
        assertTrue(Shown.text(plan, "推荐轻松减重计划"));
        ((ViewGroup) plan.findViewById(R.id.selected_plan_list)).getChildAt(1).findViewById(R.id.item_plan_IvSelect).performClick();
        // After the second plan row (index 1) is selected, begin starts the main screen again, and
        // the following next picks it up.
        plan.findViewById(R.id.select_plan_BtnBegin).performClick();
        Screens.settle();
        tab = next(plan);
        ServerSession.tapShown(tab, "减肥");
        Screens.settle();
        // The first day of the new plan counts as 1天.
        assertEquals("1天", text(tab, R.id.slimming_TvContinueDays));
        assertEquals("28天减重2公斤", text(tab, R.id.slimming_TvTarget));
        tab.findViewById(R.id.record_weight_tv).performClick();
        // Types 61.5 into the weight dialog and confirms it.
        enter(R.id.confirm_tv, "61.5");
        // Ticks the menstruation box once. The box is checked again at the end.
        tab.findViewById(R.id.slimming_CbMenstruation).performClick();
        Screens.settle();
        // two foods from the intake button's breakfast page, through the food library
        for (String[] food : new String[][]{{"米饭", "150"}, {"燕麦片", "50"}}) {
            // Each pass goes from the tab to intake, then the library, then its staple-food list,
            // and records one food.
            tab.findViewById(R.id.eat_record_image).performClick();
            Activity intake = next(tab);
            ServerSession.tapShown(intake, "其他食物");
            Activity library = next(intake);
            ServerSession.tapShown(library, "主食");
            Activity foods = next(library);
            // Finds the text view showing the food name. The following loop climbs its parents to
            // the row that holds the record button, and it throws if the name is not shown.
            View row = find(foods.getWindow().getDecorView(), TextView.class, food[0]);
            while (row.findViewById(R.id.library_detail_item_TvRecording) == null) row = (View) row.getParent();
            row.findViewById(R.id.library_detail_item_TvRecording).performClick();
            enter(R.id.lib_detail_food_TvConfirm, food[1]);
            // Hands the tab an OK result for the intake screen's intent, as if that screen had
            // returned, so the tab takes up the new record.
            shadowOf(tab).receiveResult(intake.getIntent(), Activity.RESULT_OK, null);
            Screens.settle();
        }
        // two sports from the sport button
        for (String minutes : new String[]{"20", "10"}) {
            tab.findViewById(R.id.slimming_IvSport).performClick();
            Activity sport = next(tab);
            // Records the first recommended sport for the minutes entered below.
            sport.findViewById(R.id.sport_start_recommend_item_BtnRecording).performClick();
            enter(R.id.lib_detail_food_TvConfirm, minutes);
            shadowOf(tab).receiveResult(sport.getIntent(), Activity.RESULT_OK, null);
            Screens.settle();
        }
        // The 61.5 typed into the weight dialog is shown as today's weight.
        assertEquals("今日体重:61.5Kg", text(tab, R.id.slimming_TvWeight));
        // from 62 kg before the plan: 0.5 kg, shown in jin
        assertEquals("比上次减了", text(tab, R.id.slimming_TvLoseState));
        // 62 − 61.5 = 0.5 kg, which doubled into jin is 1.0.
        assertEquals("1.0斤", text(tab, R.id.slimming_TvChangeWeight));
        assertTrue(((CheckBox) tab.findViewById(R.id.slimming_CbMenstruation)).isChecked());
        // 150 g of rice at 116 kcal and 50 g of oats at 367 kcal per 100 g, under breakfast, newest first
        assertEquals("358Kcal", text(tab, R.id.slimming_TvTotal));
        // The total above is 150 × 116 / 100 + 50 × 367 / 100 = 174 + 183.5 = 357.5, shown as 358.
        // The list's child 0 is the breakfast header, child 1 the newer oats at 184, and child 2
        // the older rice at 150 g.
        ViewGroup meals = tab.findViewById(R.id.slimming_GlFoodList);
        assertEquals("早餐", ((TextView) meals.getChildAt(0).findViewById(R.id.text_breakfast)).getText().toString());
        assertEquals("184Kcal", ((TextView) meals.getChildAt(1).findViewById(R.id.record_list_TvCalory)).getText().toString());
        assertEquals("150g", ((TextView) meals.getChildAt(2).findViewById(R.id.record_list_TvCount)).getText().toString());
        // 30 minutes of the data file's first sport at 420 kcal an hour, of the plan's 300
        assertEquals("210Kcal", text(tab, R.id.seekbar_TvPosition));
        // 20 + 10 = 30 minutes, and 30 × 420 / 60 = 210 kcal burnt, set against the plan's daily
        // sport goal.
        assertEquals("300Kcal", text(tab, R.id.slimming_TvEndTime));
    }

    @Test
    public void planChoiceRecommendsThePlanForTheUsersBmi() {
        ApiClient.register("13800000045", "secret45", null);
        Screens.settle();
        // A height of 165 is saved here so the BMI can be worked out from the weight saved next.
        ApiClient.saveUserInfo("Ann", "2", "1990-05-01", "", "", "165", "", 1, null);
        ApiClient.saveMeasureData(1, 0, "70", "", "", "", "", "", "", "", "", "", "", "", "", null);
        Screens.settle();
        // 70 kg at 165 cm: BMI 25.7, the data file's plan from 24 on
        SelectedPlanActivity screen = Screens.open(SelectedPlanActivity.class, SelectedPlanActivity.BUNLDE_IS_REG, false);
        // 70 / 1.65² = 70 / 2.7225 ≈ 25.7, which is past the 24 that starts the recommended plan.
        assertTrue(Shown.text(screen, "推荐标准减重计划"));
    }

    @Test
    public void yesterdaysResultOpensTitled() {
        ReduceActivity screen = Screens.open(ReduceActivity.class);
        assertEquals("昨日减肥成果", title(screen));
    }

    @Test
    public void planChoiceOpensTitled() {
        SelectedPlanActivity screen = Screens.open(SelectedPlanActivity.class, SelectedPlanActivity.BUNLDE_IS_REG, false);
        assertEquals("选择计划", title(screen));
        // Opened with BUNLDE_IS_REG false, the screen stays open instead of finishing.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void diaryUploadOpensForEditing() {
        UpLoadImageActivity screen = Screens.open(UpLoadImageActivity.class);
        assertEquals("编辑", title(screen));
        assertTrue(screen.findViewById(R.id.image_gridlist) != null);
    }

    @Test
    public void columnNotesOpenTitledWithTheColumnName() {
        // The column's title extra is what the title bar must show.
        AdminNoteActivity screen = Screens.open(AdminNoteActivity.class, "columnId", "4", "title", "Column four");
        assertEquals("Column four", title(screen));
    }

    @Test
    public void healthQuestionsGoThroughTheServersQuestionsToTheirReport() {
        ApiClient.register("13800000042", "secret42", null);
        Screens.settle();
        QuestionActivity screen = Screens.open(QuestionActivity.class, "isReg", true);
        assertTrue(Shown.text(screen, screen.getString(R.string.title_health_question)));
        assertTrue(Shown.text(screen, "你每天吃早餐吗"));
        VpAdapter pages = (VpAdapter) ((ViewPager) screen.findViewById(R.id.question_VpQuestion)).getAdapter();
        // each of the data file's three question types in turn, every question answered with its first answer
        for (int page = 0; page < 3; page++) {
            // The call is made only to lay the screen out so the pager's page views and list rows
            // exist. Its result is ignored.
            Shown.text(screen, "");
            // Only rows the RecyclerView has laid out count as children, which is why the layout
            // above is needed.
            RecyclerView questions = pages.getItem(page).getView().findViewById(R.id.list_AsrList);
            for (int i = 0; i < questions.getChildCount(); i++) {
                ((RadioGroup) questions.getChildAt(i).findViewById(R.id.question_RgAnswer)).getChildAt(0).performClick();
            }
            // Moves the main looper's clock 400 ms so delayed work posted after the last answer
            // runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Screens.settle();
        }
        // Commit sits on the third page, the last of the three parts.
        pages.getItem(2).getView().findViewById(R.id.question_BtnCommit).performClick();
        Screens.settle();
        Intent report = shadowOf(screen).getNextStartedActivity();
        // The report URL must carry a healthReportId whose first digit is 1 to 9, so a zero or
        // missing id fails.
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        // the report of the answers the server kept
        assertTrue(report.getStringExtra(WebViewActivity.WEB_URL).matches(".*healthReportId=[1-9].*"));
    }

    @Test
    public void aQuestionnairesPartAnsweredMovesOnToTheNextPart() {
        ApiClient.register("13800000046", "secret46", null);
        Screens.settle();
        QuestionActivity screen = Screens.open(QuestionActivity.class, "isReg", true);
        ViewPager pager = screen.findViewById(R.id.question_VpQuestion);
        // Lays the screen out so page 0's question rows exist before they are answered.
        Shown.text(screen, "");
        // the first part's questions (饮食习惯), each answered with its first answer
        RecyclerView questions = ((VpAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.list_AsrList);
        for (int i = 0; i < questions.getChildCount(); i++) {
            ((RadioGroup) questions.getChildAt(i).findViewById(R.id.question_RgAnswer)).getChildAt(0).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Screens.settle();
        // the next part (运动习惯) with its question
        assertEquals(1, pager.getCurrentItem());
        // The three-argument Shown.text lays out the whole screen but searches only page 1's view.
        assertTrue(Shown.text(screen, ((VpAdapter) pager.getAdapter()).getItem(1).getView(), "你每周运动几次"));
    }

    @Test
    public void weightManagerFromThePlanShowsTheA36Buttons() {
        WeightManagerActivity screen = Screens.open(WeightManagerActivity.class,
                WeightManagerActivity.BUNDLE_BUTTOM, WeightManagerActivity.TAG_A36,
                WeightManagerActivity.BUNDLE_IS_VIP, false, WeightManagerActivity.BUNDLE_IS_REG, false,
                WeightManagerActivity.BUNDLE_IS_SHOWD28, true);
        // instanceof is also false when no fragment sits in the container.
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.weight_manager_FlContent) instanceof A36Fragment);
    }

    @Test
    public void weightManagerFromTheWebShowsTheB10Buttons() throws Exception {
        WeightManagerActivity screen = Screens.open(WeightManagerActivity.class,
                WeightManagerActivity.BUNDLE_BUTTOM, WeightManagerActivity.TAG_B10,
                WeightManagerActivity.BUNDLE_HAS_PHONE, true);
        // the buttons come with the teacher's answer, which may come after the screen opens
        Screens.until(() -> screen.getSupportFragmentManager().findFragmentById(R.id.weight_manager_FlContent) instanceof B10Fragment);
    }

    @Test
    public void servicesHeaderOpensTheTeachersCardWhosePhoneDialsAndMessagePageNamesTheTeacher() throws Exception {
        Screens.bound(WBYService.class);
        // Opens the services tab through the third tab indicator (index 2).
        Activity tab = Screens.open(TabMainActivity.class);
        ((ViewGroup) tab.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        Screens.settle();
        ((AdvanceSwipeRefresh) tab.findViewById(R.id.service_refresh)).getRecyclerview().findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row position 1 of the service list was tapped, and next follows the screen it started.
        Activity page = next(tab);
        // the data file's teacher
        assertEquals("林静", text(page, R.id.weight_manager_header_TvName));
        // The right title icon opens a dialog whose call button starts a dial intent.
        page.findViewById(R.id.title_bar_IvRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_BtnCall).performClick();
        assertEquals("tel:400-000-0000", shadowOf(page).getNextStartedActivity().getDataString());
        page.findViewById(R.id.weight_manager_buttom_a36_BtnMsgOnline).performClick();
        // The online message button's web page URL must carry the teacher's id.
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra(WebViewActivity.WEB_URL).contains("wteacherId=9451"));
    }
}
