package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.adapter.VpAdapter;
import com.landario.hj.enjoy.http.ApiClient;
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
import com.privilor.hxs.stubserver.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The slimming screens the older home page opens: intake, results, plan choice, diary, manager. */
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

    private static String title(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void intakeRecordShowsItsMealPages() {
        EatRecordActivity screen = Screens.open(EatRecordActivity.class);
        assertEquals("摄入记录", title(screen));
        boolean page = false;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) page |= f instanceof EatRecordFragment;
        assertTrue(page);
    }

    @Test
    public void mealPageShowsItsSuitAndACompletedMealStaysDone() {
        ApiClient.register("13800000043", "secret43", null);
        Screens.settle();
        EatRecordActivity screen = Screens.open(EatRecordActivity.class);
        // breakfast's suit in the data file: 50 g of oats at 367 kcal per 100 g
        assertTrue(Shown.text(screen, "184卡"));
        assertTrue(Shown.text(screen, "燕麦片"));
        screen.findViewById(R.id.eat_record_TvCommit).performClick();
        Screens.settle();
        screen = Screens.open(EatRecordActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.eat_record_LlFinish).getVisibility());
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
            Shown.text(screen, "");
            RecyclerView questions = pages.getItem(page).getView().findViewById(R.id.list_AsrList);
            for (int i = 0; i < questions.getChildCount(); i++) {
                ((RadioGroup) questions.getChildAt(i).findViewById(R.id.question_RgAnswer)).getChildAt(0).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            Screens.settle();
        }
        pages.getItem(2).getView().findViewById(R.id.question_BtnCommit).performClick();
        Screens.settle();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        // the report of the answers the server kept
        assertTrue(report.getStringExtra(WebViewActivity.WEB_URL).matches(".*healthReportId=[1-9].*"));
    }

    @Test
    public void weightManagerFromThePlanShowsTheA36Buttons() {
        WeightManagerActivity screen = Screens.open(WeightManagerActivity.class,
                WeightManagerActivity.BUNDLE_BUTTOM, WeightManagerActivity.TAG_A36,
                WeightManagerActivity.BUNDLE_IS_VIP, false, WeightManagerActivity.BUNDLE_IS_REG, false,
                WeightManagerActivity.BUNDLE_IS_SHOWD28, true);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.weight_manager_FlContent) instanceof A36Fragment);
    }

    @Test
    public void weightManagerFromTheWebShowsTheB10Buttons() {
        WeightManagerActivity screen = Screens.open(WeightManagerActivity.class,
                WeightManagerActivity.BUNDLE_BUTTOM, WeightManagerActivity.TAG_B10,
                WeightManagerActivity.BUNDLE_HAS_PHONE, true);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.weight_manager_FlContent) instanceof B10Fragment);
    }
}
