package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.ui.EatRecordActivity;
import com.landario.hj.enjoy.ui.QuestionActivity;
import com.landario.hj.enjoy.ui.ReduceActivity;
import com.landario.hj.enjoy.ui.SelectedPlanActivity;
import com.landario.hj.enjoy.ui.UpLoadImageActivity;
import com.landario.hj.enjoy.ui.WeightManagerActivity;
import com.landario.hj.enjoy.ui.AdminNoteActivity;
import com.landario.hj.enjoy.ui.fragment.EatRecordFragment;
import com.landario.hj.enjoy.ui.fragment.weightmanager.A36Fragment;
import com.landario.hj.enjoy.ui.fragment.weightmanager.B10Fragment;
import com.privilor.hxs.stubserver.StubServer;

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
    public void healthQuestionsOpenTitledOnTheServersFirstQuestion() {
        QuestionActivity screen = Screens.open(QuestionActivity.class, "isReg", true);
        assertFalse(screen.isFinishing());
        assertTrue(Shown.text(screen, screen.getString(R.string.title_health_question)));
        assertTrue(Shown.text(screen, "你每天吃早餐吗"));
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
