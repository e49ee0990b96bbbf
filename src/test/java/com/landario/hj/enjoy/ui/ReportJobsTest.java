/*
 * Checks the report screens against a StubServer, with a freshly registered account for each test.
 * Measurements are written through ApiClient.saveMeasureData with fixed values, and only the fat
 * rate and the basal metabolism vary. For the detail screen, a woman's profile is first put on the
 * shared SelfUserInfo instance and a measurement is saved. A row is then taken from the body data
 * list's adapter and passed as EXTRA_NET_DATA, so the report is computed from that row plus the
 * profile. The teardown clears the profile again.
 */
package com.landario.hj.enjoy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BodyReportBeanData;
import com.landario.hj.enjoy.javabean.GeneDataBean;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.ui.activity.GeneDetailActivity;
import com.landario.hj.enjoy.ui.activity.ListBodydataReportActivity;
import com.landario.hj.enjoy.ui.activity.ListGeneReportActivity;
import com.landario.hj.enjoy.ui.activity.ListQuestReportActivity;
import com.landario.hj.enjoy.ui.activity.MyReportActivity;
import com.landario.hj.enjoy.ui.activity.MyReportHomePageActivity;
import com.landario.hj.enjoy.ui.activity.PlanTrendActivity;
import com.landario.hj.enjoy.ui.activity.QuestionsActivity2;
import com.landario.hj.enjoy.ui.activity.QuestionsConclusionActivity;
import com.landario.hj.enjoy.ui.activity.ReportBodyDataActivity;
import com.landario.hj.enjoy.ui.adapter.ListBodyDataRecyclerAdapter;
import com.privilor.hxs.stubserver.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The report screens of the older version: the report home, its lists, a report's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReportJobsTest {
    private final StubServer server = new StubServer();

    @Before
    public void signIn() throws Exception {
        server.start();
        Screens.signIn();
        ApiClient.register("13800000041", "secret41", null);
        Screens.settle();
    }

    @After
    public void stop() {
        // SelfUserInfo is reached through getInstance and outlives a single test, so the profile
        // set by reportOfAWomansMeasurement is cleared before the next test runs.
        SelfUserInfo.getInstance().setData(null);
        server.stop();
    }

    /**
     * Defaults are a fat rate of 24.0 and a basal metabolism of 1350.
     */
    private void saveMeasurement() {
        saveMeasurement("24.0");
    }

    private void saveMeasurement(String fatRate) {
        saveMeasurement(fatRate, "1350");
    }

    private void saveMeasurement(String fatRate, String bmr) {
        // The other values are fixed. 61.5 is the weight the report shows as 体重:61.5kg, and 28
        // comes back as the physiological age. fatRate and bmr fill their own positions, so the
        // level tests can vary them alone.
        ApiClient.saveMeasureData(1, 0, "61.5", "21.3", fatRate, "18.0", "8", "50.1", bmr, "2.6", "55.2", "28",
                "16.5", "40.2", "500", null);
        Screens.settle();
    }

    /** A woman of 165 cm saves a measurement with the given fat rate; its row of the report list opens its report. */
    private ReportBodyDataActivity reportOfAWomansMeasurement(String fatRate) {
        return reportOfAWomansMeasurement(fatRate, "1350");
    }

    /**
     * The profile must be in place before the report opens, because sex, birthday and height feed
     * the fat-rate band and the metabolism reference checked below.
     */
    private ReportBodyDataActivity reportOfAWomansMeasurement(String fatRate, String bmr) {
        SelfUserInfo.Data.UserInfo user = new SelfUserInfo.Data.UserInfo();
        user.setSex("0");
        user.setBirthday("1990-05-01");
        user.setBody_high("165");
        SelfUserInfo.Data data = new SelfUserInfo.Data();
        data.setUserInfo(user);
        SelfUserInfo.getInstance().setData(data);
        saveMeasurement(fatRate, bmr);
        ListBodydataReportActivity list = Screens.open(ListBodydataReportActivity.class);
        // The row at index 1 is read straight from the list's adapter and handed over unchanged,
        // so the report shows what the list itself received.
        BodyReportBeanData row = ((ListBodyDataRecyclerAdapter)
                ((RecyclerView) list.findViewById(R.id.bodydate_recyclerview)).getAdapter()).getData().get(1);
        return Screens.open(ReportBodyDataActivity.class, ReportBodyDataActivity.EXTRA_NET_DATA, row);
    }

    @Test
    public void reportHomeOpensTheGeneReportList() {
        MyReportHomePageActivity screen = Screens.open(MyReportHomePageActivity.class);
        // The tap only records the started intent, and the test compares its target class name.
        screen.findViewById(R.id.mp_gene_linear).performClick();
        assertEquals(ListGeneReportActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void geneReportListSaysSoWhenTheServerHoldsNone() {
        ListGeneReportActivity screen = Screens.open(ListGeneReportActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notdata).getVisibility());
        // Both the empty view and its text are expected when the server holds no gene report.
        assertEquals("无基因检测报告", ((TextView) screen.findViewById(R.id.notdata_tv)).getText().toString());
    }

    @Test
    public void questReportListIsTitledAndOpens() {
        ListQuestReportActivity screen = Screens.open(ListQuestReportActivity.class);
        assertFalse(screen.isFinishing());
        assertTrue(Shown.text(screen, "健康数据报告"));
    }

    @Test
    public void myReportsBodyPageListsTheSavedMeasurement() {
        saveMeasurement();
        MyReportActivity screen = Screens.open(MyReportActivity.class);
        ViewPager pages = screen.findViewById(R.id.mp_viewpage);
        RecyclerView body = pages.getChildAt(0).findViewById(R.id.recyclerview);
        // The pager's first page holds the body data list, and its first row is expected to be the
        // measurement just saved.
        assertEquals("61.5", ((ListBodyDataRecyclerAdapter) body.getAdapter()).getData().get(0).getWeight());
    }

    @Test
    public void geneDetailShowsTheReportTheListPassed() {
        GeneDataBean report = new GeneDataBean();
        report.setUsername("Ann");
        report.setSex("0");
        report.setCheck_num("G-17");
        // Sex "0" is expected to read as the female label, the same code the woman's profile above
        // uses.
        report.setCheck_result("0");
        GeneDetailActivity screen = Screens.open(GeneDetailActivity.class, GeneDetailActivity.EXTRA_NET_DATA, report);
        assertEquals("Ann", ((TextView) screen.findViewById(R.id.gene_name)).getText().toString());
        assertEquals("女", ((TextView) screen.findViewById(R.id.gene_sex)).getText().toString());
        assertEquals("G-17", ((TextView) screen.findViewById(R.id.gene_check_num)).getText().toString());
    }

    @Test
    public void bodyReportShowsTheWeightOfTheRowTheListPassed() {
        ReportBodyDataActivity screen = reportOfAWomansMeasurement("24.0");
        assertEquals("体重:61.5kg", ((TextView) screen.findViewById(R.id.rpdt_weight_tv)).getText().toString());
        // written as body_age, read back as pa
        assertEquals("生理年龄:28岁", ((TextView) screen.findViewById(R.id.rpdt_slnl_tv)).getText().toString());
    }

    @Test
    public void bodyReportNamesTheLevelOfAFatRateBetweenTwoWholeBands() {
        ReportBodyDataActivity screen = reportOfAWomansMeasurement("24.5");
        // a woman's 24.5% lies in the normal band (17 up to 25)
        assertEquals("24.5%，正常", ((TextView) screen.findViewById(R.id.rpdt_zfl_tv)).getText().toString());
        // The same fat rate also gives the level label shown beside it.
        assertEquals("女神级", ((TextView) screen.findViewById(R.id.rpdt_leve)).getText().toString());
    }

    @Test
    public void bodyReportNamesAMetabolismWellBelowTheWomansReferenceLow() {
        // 61.5 kg, 165 cm and about 36 years give a reference near 1373 kcal: 1100 is a fifth below it
        ReportBodyDataActivity screen = reportOfAWomansMeasurement("24.0", "1100");
        // The value "1100" is shown with one decimal place, followed by the low label.
        assertEquals("1100.0Kcal，偏低", ((TextView) screen.findViewById(R.id.rpdt_jcdxl_tv)).getText().toString());
    }

    @Test
    public void reportHomeDatesTheLastBodyReport() {
        // Opened before any measurement, the body date shows the not-measured text.
        MyReportHomePageActivity none = Screens.open(MyReportHomePageActivity.class);
        assertEquals("未测量", ((TextView) none.findViewById(R.id.mp_body_datetv)).getText().toString());
        saveMeasurement();
        MyReportHomePageActivity screen = Screens.open(MyReportHomePageActivity.class);
        String date = ((TextView) screen.findViewById(R.id.mp_body_datetv)).getText().toString();
        // Only a digit is required, so the check holds whatever the date format and the current
        // day.
        assertTrue(date, date.matches(".*[0-9].*"));
        // the questionnaire is dated only once it is answered
        assertEquals("未测量", ((TextView) screen.findViewById(R.id.mp_health_datetv)).getText().toString());
        // The answers are submitted directly, and a fresh open of the home page is expected to
        // pick up the questionnaire date.
        ApiClient.submitAnswers("9241", "9251", null);
        Screens.settle();
        String answered = ((TextView) Screens.open(MyReportHomePageActivity.class).findViewById(R.id.mp_health_datetv)).getText().toString();
        assertTrue(answered, answered.matches(".*[0-9].*"));
    }

    @Test
    public void questionnaireConclusionOfAListedDateOpensTitled() {
        QuestionsConclusionActivity screen = Screens.open(QuestionsConclusionActivity.class,
                QuestionsConclusionActivity.EXTRA_DATE, "20261201");
        assertFalse(screen.isFinishing());
        assertTrue(Shown.text(screen, "健康问卷报告"));
    }

    @Test
    public void questionnaireAnsweredToItsEndReportsTheAdviceOfTheAnswersChosen() {
        QuestionsActivity2 screen = Screens.open(QuestionsActivity2.class);
        // the data file's three question types, one after another; the first answer of each question
        for (int type = 0; type < 3; type++) {
            // Each pass clicks the child at index 1 of every item view currently on the page.
            for (int i = 0; i < screen.quest_itemview.getChildCount(); i++) {
                ((ViewGroup) screen.quest_itemview.getChildAt(i)).getChildAt(1).performClick();
            }
            // Idling 700 ms of main-looper time lets the screen's delayed work run, so the next
            // pass sees the next type's items.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        }
        // After the third type, the next button submits and starts the conclusion screen, which
        // the test then opens itself to read the advice.
        screen.findViewById(R.id.qu2_next).performClick();
        Screens.settle();
        assertEquals(QuestionsConclusionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        QuestionsConclusionActivity report = Screens.open(QuestionsConclusionActivity.class);
        // Both advice lines are expected to come from the answers that were picked.
        assertTrue(Shown.text(report, "早餐规律，继续保持。"));
        assertTrue(Shown.text(report, "睡眠不足"));
    }

    @Test
    public void planTrendOpensTitled() {
        PlanTrendActivity screen = Screens.open(PlanTrendActivity.class);
        assertFalse(screen.isFinishing());
        assertTrue(Shown.text(screen, "计划·趋势"));
    }
}
