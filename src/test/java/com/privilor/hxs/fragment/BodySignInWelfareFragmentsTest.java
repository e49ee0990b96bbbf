/*
 * Robolectric tests that open real screens against a StubServer, which is started before each test
 * and stopped after it, with the user signed in as 13800000030. The tests walk the body-info
 * wizard with its next button, through sex and height, birth date and weight target to the
 * evaluation. They also switch the sign-in ways, page and tap the sign-in calendar, sign in and
 * claim beans on the welfare page, and check the bean rank and the beans mall. Many read the saved
 * state back through the app's own ApiClient services via FragmentHosts.answer. Screens.settle and
 * Screens.until let queued main-thread work finish before the checks.
 */
package com.privilor.hxs.fragment;

import static com.privilor.hxs.fragment.FragmentHosts.answer;
import static com.privilor.hxs.fragment.FragmentHosts.find;
import static com.privilor.hxs.fragment.FragmentHosts.rows;
import static com.privilor.hxs.fragment.FragmentHosts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.AllCourseActivity;
import com.privilor.hxs.activity.InitBodyInfoActivity;
import com.privilor.hxs.activity.MyActivitiesActivity;
import com.privilor.hxs.activity.ScheduleInfoActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.SexHeightActivity;
import com.privilor.hxs.activity.SignInActivity;
import com.privilor.hxs.activity.WelfareActivity;
import com.privilor.hxs.activity.course.PersonalTrainActivity;
import com.privilor.hxs.activity.login.LoginWayActivity;
import com.privilor.hxs.activity.shop.ShopActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.SportScheduleInfoBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.fragment.bodyset.BirthDataFragment;
import com.privilor.hxs.fragment.bodyset.EvaluationResultFragment;
import com.privilor.hxs.fragment.bodyset.SexHeightFragment;
import com.privilor.hxs.fragment.bodyset.WeightTargetSetFragment;
import com.privilor.hxs.fragment.login.IndentifyLoginFragment;
import com.privilor.hxs.fragment.login.PasswdLoginFragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.view.WelfareStateView;
import com.privilor.hxs.widget.CustomCalendarView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The body-info steps, the sign-in ways, the sign-in calendar, the welfare, activities and course pages, each in its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BodySignInWelfareFragmentsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own StubServer object.
     */
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        // The server is started first, and then the user is signed in as 13800000030; the
        // bean-rank test reads this number back masked as 138****0030.
        server.start();
        signIn(13800000030L);
    }

    @After
    public void stopServer() {
        // An @After method runs even when the test fails, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void bodyInfoStartsWithSexAndHeight() {
        FragmentActivity screen = Screens.open(InitBodyInfoActivity.class);

        // find must also locate the birth-date fragment, and that fragment is not visible yet.
        assertTrue(find(screen.getSupportFragmentManager(), SexHeightFragment.class).isVisible());
        assertFalse(find(screen.getSupportFragmentManager(), BirthDataFragment.class).isVisible());
    }

    @Test
    public void nextAfterSexAndHeightAsksTheBirthDate() {
        FragmentActivity screen = Screens.open(InitBodyInfoActivity.class);

        screen.findViewById(R.id.next_button).performClick();
        // Settling before the check lets the step change take effect on the main looper.
        Screens.settle();

        assertTrue(find(screen.getSupportFragmentManager(), BirthDataFragment.class).isVisible());
    }

    /** Through sex and height, then the birth date's wheels as they stand; the birthday the server keeps. */
    private static String birthdaySavedAfterTheBirthDateStep(FragmentActivity screen) throws InterruptedException {
        // The first click leaves sex and height. The second saves the birth date as the wheels
        // stand and moves on to the weight target.
        screen.findViewById(R.id.next_button).performClick();
        Screens.settle();
        screen.findViewById(R.id.next_button).performClick();
        Screens.settle();
        // The user is read back from the server through AccountApi, so the result is what was
        // saved and not what the wheels show.
        return answer(ApiClient.createFifth(screen).createService(AccountApi.class).getUserInfo()).data.birthday;
    }

    @Test
    public void savedBirthDateLeadsToTheWeightTarget() throws Exception {
        FragmentActivity screen = Screens.open(InitBodyInfoActivity.class);

        // With no birthday kept, the wheels stand on January 2000, which is saved without a
        // leading zero as "2000-1".
        assertEquals("2000-1", birthdaySavedAfterTheBirthDateStep(screen));
        assertTrue(find(screen.getSupportFragmentManager(), WeightTargetSetFragment.class).isVisible());
    }

    @Test
    public void theWeightTargetPageCaptionsTheKeptWeights() throws Exception {
        // The weights 70.0 and 60.0 are kept through SlimApi.setTarget before the screen opens, so
        // this run differs from the next test only in that saved target.
        answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class).setTarget("70.0", "60.0"));
        FragmentActivity screen = Screens.open(InitBodyInfoActivity.class);

        birthdaySavedAfterTheBirthDateStep(screen);
        // showsSoon waits for the initial-weight caption to appear; the title below is then read
        // directly.
        assertTrue(ServerSession.showsSoon(screen, "初始体重"));
        assertEquals("目标体重", ((TextView) screen.findViewById(R.id.desTitle)).getText().toString());
    }

    @Test
    public void theWeightTargetPageCaptionsItsRulersBeforeATargetIsKept() throws Exception {
        FragmentActivity screen = Screens.open(InitBodyInfoActivity.class);

        // The same captions as when weights are kept: the rulers are labelled even with nothing
        // saved.
        birthdaySavedAfterTheBirthDateStep(screen);
        assertTrue(ServerSession.showsSoon(screen, "初始体重"));
        assertEquals("目标体重", ((TextView) screen.findViewById(R.id.desTitle)).getText().toString());
    }

    @Test
    public void sexAndHeightShowsTheUsersKeptHeight() {
        UserInfoEntity user = UserSession.getInstance().getUserInfo();
        // The edited user is stored back with setUserInfo before the screen opens, so the height
        // step shows 175.
        user.body_high = "175";
        UserSession.getInstance().setUserInfo(user);

        FragmentActivity screen = Screens.open(InitBodyInfoActivity.class);
        assertEquals("175", ((TextView) screen.findViewById(R.id.body_height_text)).getText().toString());
    }

    @Test
    public void birthDateWheelsStartAtTheUsersBirthday() throws Exception {
        UserInfoEntity user = UserSession.getInstance().getUserInfo();
        user.birthday = "1990-05";
        UserSession.getInstance().setUserInfo(user);

        // The kept "1990-05" comes back as "1990-5": the wheels start on May 1990, and the save
        // writes the month without its leading zero.
        assertEquals("1990-5", birthdaySavedAfterTheBirthDateStep(Screens.open(InitBodyInfoActivity.class)));
    }

    @Test
    public void savedWeightTargetShowsTheEvaluation() {
        FragmentActivity screen = Screens.open(InitBodyInfoActivity.class);

        // Three clicks: out of sex and height, out of birth date, and out of the weight target,
        // which leaves the evaluation shown.
        for (int step = 0; step < 3; step++) {
            screen.findViewById(R.id.next_button).performClick();
            Screens.settle();
        }

        EvaluationResultFragment evaluation = find(screen.getSupportFragmentManager(), EvaluationResultFragment.class);
        assertTrue(evaluation.isVisible());
        // worked out from the height and weights the steps saved
        String talk = ((TextView) evaluation.getView().findViewById(R.id.tv_talk)).getText().toString();
        // The talk text is also the assertion message, so a failure shows what was written.
        assertTrue(talk, talk.startsWith("你的BMI是"));
    }

    @Test
    public void theTargetSetWhenTheWeighTabAsksShowsOnTheTab() throws Exception {
        // BongSdk is set up with the test application before the tab activity opens.
        cn.dalrerel.sdk.BongSdk.initSdk(RuntimeEnvironment.getApplication());
        // The "page" extra 3 opens the tab activity on its weigh tab.
        FragmentActivity tab = Screens.open(com.privilor.hxs.activity.TabActivity_32.class, "page", 3);
        // no target kept yet: the weigh tab asks for one
        Screens.until(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent asked = shadowOf(tab).getNextStartedActivity();
        assertEquals(InitBodyInfoActivity.class.getName(), asked.getComponent().getClassName());
        // Robolectric records a started intent but does not launch it, so the wizard is built from
        // that intent by hand.
        FragmentActivity screen = org.robolectric.Robolectric.buildActivity(InitBodyInfoActivity.class, asked).setup().get();
        for (int step = 0; step < 3; step++) {
            screen.findViewById(R.id.next_button).performClick();
            Screens.settle();
        }
        assertTrue(find(screen.getSupportFragmentManager(), EvaluationResultFragment.class).isVisible());

        TextView target = tab.findViewById(R.id.desWeight);
        // The tab shows the new target without being reopened. 50.0 is the target the three steps
        // saved with the rulers as they stood.
        Screens.until(() -> "目标体重50.0KG".equals(target.getText().toString()));
    }

    @Test
    public void sexAndHeightScreenHoldsItsPage() {
        FragmentActivity screen = Screens.open(SexHeightActivity.class);

        // SexHeightActivity holds the sex-and-height fragment alone, outside the wizard.
        assertTrue(find(screen.getSupportFragmentManager(), SexHeightFragment.class).isVisible());
    }

    @Test
    public void signInWaysOpenOnThePassword() {
        // The "phone" extra carries the number; the password way is the one shown first.
        FragmentActivity screen = Screens.open(LoginWayActivity.class, "phone", "13800000030");

        assertTrue(find(screen.getSupportFragmentManager(), PasswdLoginFragment.class).isVisible());
        assertFalse(find(screen.getSupportFragmentManager(), IndentifyLoginFragment.class).isVisible());
    }

    @Test
    public void codeTabShowsTheCodeSignIn() {
        FragmentActivity screen = Screens.open(LoginWayActivity.class, "phone", "13800000030");

        screen.findViewById(R.id.tv_identify_login).performClick();
        Screens.settle();

        // After tv_identify_login is tapped and the screen has settled, the code way is the
        // visible one.
        assertTrue(find(screen.getSupportFragmentManager(), IndentifyLoginFragment.class).isVisible());
    }

    @Test
    public void signInCalendarShowsAMonthAndTheArrowAnother() {
        FragmentActivity screen = Screens.open(SignInActivity.class);
        // Each month is its own fragment instance, kept here so the next one can be compared by
        // reference.
        SignInFragment month = find(screen.getSupportFragmentManager(), SignInFragment.class);

        screen.findViewById(R.id.preMonth).performClick();
        Screens.settle();

        SignInFragment before = find(screen.getSupportFragmentManager(), SignInFragment.class);
        assertTrue(before.isVisible());
        // A different instance after the arrow shows that a new month fragment replaced the old
        // one.
        assertTrue(before != month);
    }

    @Test
    public void theCalendarMarksTheDayTheWelfarePageSignedIn() {
        // Opening the welfare page once signs the user in for today, which the calendar then
        // marks.
        Screens.open(WelfareActivity.class);
        FragmentActivity screen = Screens.open(SignInActivity.class);
        ServerSession.shows(screen, "签到");
        CustomCalendarView month = screen.findViewById(R.id.monthView);
        // The month is drawn once, at the view's own size, before the taps.
        month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));

        // a finger over every cell: a marked (signed) day answers the tap
        java.util.Set<Integer> marked = new java.util.HashSet<>();
        // The listener gets the month and the tapped day; the set folds duplicate taps on the same
        // day into one.
        month.addListener((m, day) -> marked.add(day));
        // A 10-pixel grid of ACTION_UP events covers every cell, so any marked day is hit at least
        // once.
        for (int x = 0; x < month.getWidth(); x += 10) {
            for (int y = 0; y < month.getHeight(); y += 10) month.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Only today's day of the month answers, taken from the device calendar when the test
        // runs.
        assertEquals(java.util.Collections.singleton(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), marked);
    }

    @Test
    public void theWelfarePagesSignInGivesTheFirstDaysBeans() {
        Screens.open(WelfareActivity.class);
        // The first open signs in; the second open finds today already signed, so it adds nothing
        // more.
        FragmentActivity again = Screens.open(WelfareActivity.class);

        assertEquals("已签到", ((TextView) again.findViewById(R.id.tv_signin)).getText().toString());
        // the data file's reward for the first day signed
        assertEquals("2", ((TextView) again.findViewById(R.id.tv_mybeans)).getText().toString());
    }

    @Test
    public void theWelfarePageSignedInOnOpeningSaysSoAndOpensTheCalendar() {
        FragmentActivity screen = Screens.open(WelfareActivity.class);
        TextView sign = screen.findViewById(R.id.tv_signin);

        assertEquals("已签到", sign.getText().toString());
        // Tapping the signed label starts SignInActivity, which Robolectric records without
        // launching.
        sign.performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welfareOpensOnTheDailyTasks() {
        FragmentActivity screen = Screens.open(WelfareActivity.class);

        // the data file's three daily tasks
        assertEquals(3, rows(find(screen.getSupportFragmentManager(), WelfareTaskFragment.class)));
    }

    @Test
    public void aDoneTasksBeansAreClaimedOnce() throws Exception {
        // signed in today (the first day's 2 beans): the daily sign-in task is done
        answer(ApiClient.createSixth(RuntimeEnvironment.getApplication()).createService(BounsApi.class).setUserSign());
        FragmentActivity screen = Screens.open(WelfareActivity.class);
        WelfareTaskFragment daily = find(screen.getSupportFragmentManager(), WelfareTaskFragment.class);
        // rows is called only so the list is filled before row 0 is read; its count is not used.
        rows(daily);
        // Row 0 is the daily sign-in task. Its state view shows the claim label while the beans
        // are still unclaimed.
        WelfareStateView sign = FragmentHosts.list(daily.getView()).getChildAt(0).findViewById(R.id.state_view);
        assertEquals("领取", sign.getTvSubTitle().getText().toString());
        sign.getTvSubTitle().performClick();
        Screens.settle();
        // Claiming adds the task's beans: 2 from signing in plus 2 claimed gives 4.
        assertEquals("4", ((TextView) screen.findViewById(R.id.tv_mybeans)).getText().toString());

        // opened again: claimed, and no more beans to claim for it
        FragmentActivity again = Screens.open(WelfareActivity.class);
        daily = find(again.getSupportFragmentManager(), WelfareTaskFragment.class);
        rows(daily);
        sign = FragmentHosts.list(daily.getView()).getChildAt(0).findViewById(R.id.state_view);
        // Reopened, the task reads as claimed and the count stays at 4, so the claim is not
        // counted twice.
        assertEquals("已领取", sign.getTvSubTitle().getText().toString());
        assertEquals("4", ((TextView) again.findViewById(R.id.tv_mybeans)).getText().toString());
    }

    @Test
    public void welfareShowsTheBeansKeptOnTheUserAsTheBeansMallDoes() throws Exception {
        // signed in today already: the welfare page's sign-in adds nothing
        answer(ApiClient.createSixth(RuntimeEnvironment.getApplication()).createService(BounsApi.class).setUserSign());
        // The user's bean count is set to 12 after signing in, so the welfare page and the mall
        // must both show exactly 12.
        ServerSession.keepOnUser("bean", "12");
        FragmentActivity screen = Screens.open(WelfareActivity.class);
        assertEquals("12", ((TextView) screen.findViewById(R.id.tv_mybeans)).getText().toString());

        screen.findViewById(R.id.tv_greenbeans_mall).performClick();
        Intent mall = shadowOf(screen).getNextStartedActivity();
        // The mall is built from the recorded intent, since Robolectric does not launch it.
        FragmentActivity shop = Robolectric.buildActivity(ShopActivity.class, mall).setup().get();
        // showsSoon waits for 12 to appear on the mall before tv_lvdou is read.
        assertTrue(ServerSession.showsSoon(shop, "12"));
        assertEquals("12", ((TextView) shop.findViewById(R.id.tv_lvdou)).getText().toString());
    }

    @Test
    public void welfareLastTabShowsTheBeanRank() {
        FragmentActivity screen = Screens.open(WelfareActivity.class);

        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // setCurrentItem with smooth scroll off switches to index 2, the last page, at once;
        // settle lets the pager make the switch.
        Screens.settle();

        // The user-visible hint is checked rather than isVisible, because the pager keeps nearby
        // pages added and only the current one carries the hint.
        assertTrue(find(screen.getSupportFragmentManager(), WelfareRankFragment.class).getUserVisibleHint());
    }

    @Test
    public void theBeanRankPutsTheUserWithTheMostBeansFirst() throws Exception {
        // signed in today: the user's 2 beans, the data file's users none
        answer(ApiClient.createSixth(RuntimeEnvironment.getApplication()).createService(BounsApi.class).setUserSign());
        // The "TabPage" extra 2 opens the welfare screen straight on the rank page.
        FragmentActivity screen = Screens.open(WelfareActivity.class, "TabPage", 2);
        WelfareRankFragment rank = find(screen.getSupportFragmentManager(), WelfareRankFragment.class);
        rows(rank);

        // under the date header, the first place
        android.view.View first = FragmentHosts.list(rank.getView()).getChildAt(1);
        // Child 0 is the date header, so child 1 is first place, shown with the middle of
        // 13800000030 masked.
        assertEquals("138****0030", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        // The 2 beans from today's sign-in, as the rank words them.
        assertEquals("新增绿豆: +2", ((TextView) first.findViewById(R.id.tv_subtitle)).getText().toString());
    }

    @Test
    public void activitiesTabOfMyActivitiesIsEmptyWithoutJoinedOnes() {
        // The target-tab key with 1 opens the activities tab; a new user has joined none, so it
        // has no rows.
        FragmentActivity screen = Screens.open(MyActivitiesActivity.class, MyActivitiesActivity.Companion.getTargetTabKey(), 1);

        assertEquals(0, rows(find(screen.getSupportFragmentManager(), MyActivitiesFragment.class)));
    }

    @Test
    public void aSchemesLessonOpensItsPageWithItsTitleAndWords() throws Exception {
        // The id and title extras name the scheme, and btn starts AllCourseActivity.
        FragmentActivity scheme = Screens.open(ScheduleInfoActivity.class, "id", "9241", "title", "21天燃脂入门");
        scheme.findViewById(R.id.btn).performClick();
        // The course screen is built from the recorded start, since Robolectric does not launch
        // it.
        FragmentActivity courses = Robolectric.buildActivity(AllCourseActivity.class, shadowOf(scheme).getNextStartedActivity()).setup().get();
        Screens.settle();
        CourseFragment week = find(courses.getSupportFragmentManager(), CourseFragment.class);
        // Two rows, the courses of the scheme's first week.
        assertEquals(2, rows(week));
        // findViewHolderForAdapterPosition(0) takes the first lesson's row, and tapping its course
        // view opens that lesson's page.
        FragmentHosts.list(week.getView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.courseView).performClick();
        // the data file's first lesson of the scheme's first week
        String html = FragmentHosts.servedPage(courses);
        assertTrue(html, html.contains("快走热身") && html.contains("快走十分钟"));
    }

    @Test
    public void aFollowAlongLessonOpensItsPageWithItsTitleAndWords() throws Exception {
        FragmentActivity follow = Screens.open(PersonalTrainActivity.class, "type", PersonalTrainActivity.FOLLOW);
        // tapShown taps the shown entry with this title, opening its lesson page.
        ServerSession.tapShown(follow, "晨起唤醒操");
        String html = FragmentHosts.servedPage(follow);
        assertTrue(html, html.contains("晨起唤醒操") && html.contains("双臂上举"));
    }

    @Test
    public void allCoursesListTheCoursesOfEachWeek() {
        // the scheme as the schedule page gets it from the server: one week of two courses
        SportScheduleInfoBean scheme = new Gson().fromJson(
                "{\"id\":\"s1\",\"plan_list\":[{\"plan_id\":\"p1\",\"course_list\":[{\"id\":\"c1\"},{\"id\":\"c2\"}]}]}",
                SportScheduleInfoBean.class);

        FragmentActivity screen = Screens.open(AllCourseActivity.class, "item", scheme);

        // Two rows, one for each course of the single week.
        assertEquals(2, rows(find(screen.getSupportFragmentManager(), CourseFragment.class)));
    }

    @Test
    public void allCoursesScreenOutlivesTurningThePhone() {
        SportScheduleInfoBean scheme = new Gson().fromJson(
                "{\"id\":\"s1\",\"plan_list\":[{\"plan_id\":\"p1\",\"course_list\":[{\"id\":\"c1\"}]}]}",
                SportScheduleInfoBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllCourseActivity.class).putExtra("item", scheme);

        // turning the phone builds the screen again, with the course page the system brings back
        FragmentActivity screen = Robolectric.buildActivity(AllCourseActivity.class, intent).setup().recreate().get();
        Screens.settle();

        // A non-null view shows that the course page brought back by the system was laid out
        // again.
        assertTrue(find(screen.getSupportFragmentManager(), CourseFragment.class).getView() != null);
    }
}
