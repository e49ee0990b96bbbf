/*
 * Runs the main tab activity, and the collection screen, under Robolectric against a StubServer
 * that starts before and stops after each test, with a user signed in through Screens. Most tests
 * call tab(), which opens a fresh TabActivity_32, clicks one tab button, settles the looper and
 * finds the page fragment by searching nested fragment managers. The test then reads that page's
 * views or the next activity the shadow recorded as started. Tests that need particular data first
 * write it through ServerSession and the API services, or put a user into UserSession, and only
 * then call tab(), so the page finds the data when it loads. shows() looks for visible text
 * anywhere below a view.
 */
package com.privilor.hxs.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ClockActivity;
import com.privilor.hxs.activity.FoodFactoryActivity;
import com.privilor.hxs.activity.HotTopicInfoActivity;
import com.privilor.hxs.activity.MyCollectActivity;
import com.privilor.hxs.activity.ScheduleActivity;
import com.privilor.hxs.activity.ScheduleBodyActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.SportFactoryActivity;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.hardware.BLEHardwareActivity;
import com.privilor.hxs.activity.scale.ToWeightActivity;
import com.privilor.hxs.activity.shop.ShopActivity;
import com.privilor.hxs.activity.shop.ShopSecondActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.fragment.Home32Fragment;
import com.privilor.hxs.fragment.HomeFragmentV38;
import com.privilor.hxs.fragment.ScheduleFragmentNew;
import com.privilor.hxs.fragment.UserFragment_v34;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.homeview.HomeCaseView;

import cn.dalrerel.sdk.BongSdk;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** The main tabs' pages and the home pages of the community tab, each opened from its host with the server stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeTabsTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server object, which it
     * starts and stops.
     */
    private final StubServer server = new StubServer();
    /**
     * Set only by tab(), so any test that reads shadowOf(tabs) has to call tab() first; until then
     * it is null.
     */
    private TabActivity_32 tabs;

    @Before
    public void signInAndStartServer() throws Exception {
        // The server is started before Screens.signIn, so the sign-in runs with it already
        // listening.
        server.start();
        Screens.signIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Searches depth-first: at each level a fragment is checked itself before its child manager,
     * and the first added instance of the type wins. It returns null when nothing matches, for
     * example when AdvisorFragment is looked for before its tab was ever chosen.
     */
    private static <F extends Fragment> F find(FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            // The isAdded check skips a matching fragment that the manager still lists but that is
            // no longer added.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
            F inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Each call opens a new TabActivity_32 and replaces tabs, so intents a test reads afterwards
     * come from this activity only.
     */
    private <F extends Fragment> F tab(int tabId, Class<F> page) {
        tabs = Screens.open(TabActivity_32.class);
        tabs.findViewById(tabId).performClick();
        Screens.settle();
        F fragment = find(tabs.getSupportFragmentManager(), page);
        // A missing page fails the test here instead of surfacing later as a NullPointerException
        // on getView().
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void homeTabShowsTheSignedInUsersWeighingCard() {
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);

        View card = home.getView().findViewById(R.id.consumerView);
        assertTrue(card.isShown());
        // the server holds no weighing for the user yet
        assertEquals("--", ((TextView) card.findViewById(R.id.weight)).getText().toString());
    }

    @Test
    public void homeTabWeighingCardTellsAUserWithNoScaleToBindOneAndMoreOpensTheBinding() {
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);

        View card = home.getView().findViewById(R.id.consumerView);
        assertEquals("绑定体脂秤，称重后体重和体脂自动记下", ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.findViewById(R.id.titleMore).performClick();
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // later call sees the next started activity.
        Intent bind = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TbsWebViewActivity.class.getName(), bind.getComponent().getClassName());
        // startsWith allows the URL to carry more text after the bind-scales address.
        assertTrue(bind.getStringExtra(TbsWebViewActivity.EXTRA_URL).startsWith(WebUrls.getBindScalesUrl()));
    }

    @Test
    public void homeTabIconsOpenTheirScreens() {
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);

        // the server's thirteen icons: eight, and 更多 shows the rest
        RecyclerView grid = home.getView().findViewById(R.id.adView);
        // Collapsed, the grid lists only the first eight icons.
        assertEquals(8, grid.getAdapter().getItemCount());
        home.getView().findViewById(R.id.moreClickView).performClick();
        Screens.settle();
        // Expected target activities in adapter order; index i is the screen that the icon at
        // position i must start.
        Class<?>[] opens = {TbsWebViewActivity.class, ScheduleBodyActivity.class, SportFactoryActivity.class, FoodFactoryActivity.class,
                BLEHardwareActivity.class, FragmentInnerActivity.class, FragmentInnerActivity.class, ShopActivity.class,
                HotTopicInfoActivity.class, CircleDynamicActivity.class, UserDynamicActivity.class, ShopSecondActivity.class, ScheduleActivity.class};
        // Expanded, the adapter holds all thirteen entries, one for each expected class.
        assertEquals(opens.length, grid.getAdapter().getItemCount());
        for (int i = 0; i < opens.length; i++) {
            // findViewHolderForAdapterPosition returns only holders that are laid out, so this
            // needs all thirteen icons on screen at once.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(opens[i].getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeTabIconGridRefreshedWhileExpandedShowsItsTwoRowsAgain() {
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);
        RecyclerView grid = home.getView().findViewById(R.id.adView);
        // The height is read while the grid is still collapsed, and the test later compares
        // against it.
        int twoRows = grid.getHeight();

        // 更多 opens the grid, then the list is pulled to refresh
        home.getView().findViewById(R.id.moreClickView).performClick();
        // One second of main-looper time lets the expansion run before the refresh starts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) home.getView().findViewById(R.id.swipeRefresh)).autoRefresh();
        // Ten settles give the refresh and the reload it triggers time to finish.
        for (int i = 0; i < 10; i++) Screens.settle();

        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(twoRows, grid.getHeight());
    }

    @Test
    public void backFromAnArticleOnTheStartTabShowsTheMainTabsOnIt() {
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);

        // 减脂知识, the first icon, opens its article
        ((RecyclerView) home.getView().findViewById(R.id.adView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // setup() runs the article through create, start and resume, from the intent that tabs
        // recorded.
        TbsWebViewActivity article = Robolectric.buildActivity(TbsWebViewActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        article.onBackPressed();

        // the open tabs (singleTask) come back on the start tab, with what stood above them cleared
        Intent back = shadowOf(article).getNextStartedActivity();
        assertEquals(TabActivity_32.class.getName(), back.getComponent().getClassName());
        // The CLEAR_TOP bit is tested by masking, so any other flags on the intent do not matter.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // onNewIntent is protected on Activity, so reflection delivers the back intent to the open
        // tab activity, as a singleTask activity would receive it.
        ReflectionHelpers.callInstanceMethod(tabs, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        // The home page is visible again only if the start tab was selected in response to the new
        // intent.
        assertTrue(home.isVisible());
    }

    @Test
    public void homeTabWeighingCardShowsTheLastWeighingAndTheWeightLostOnThePlan() throws Exception {
        // The plan is written to the server before the tab opens, so the card loads it.
        userWithAPlan(13800000054L);
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);

        View card = home.getView().findViewById(R.id.consumerView);
        assertEquals("76.5", ((TextView) card.findViewById(R.id.weight)).getText().toString());
        // The plan starts at 80 kg and the weighing is 76.5 kg, so 80 − 76.5 = 3.5 kg lost, and
        // 3.5 of the 80 − 70 = 10 kg planned gives 35 percent below.
        assertEquals("1", ((TextView) card.findViewById(R.id.bottomOneViewTitle)).getText().toString());
        // weighed today: 3.5 of the planned 10 kg lost
        assertEquals("3.5", ((TextView) card.findViewById(R.id.bottomFourViewTitle)).getText().toString());
        assertEquals("35", ((TextView) card.findViewById(R.id.bottomThreeViewTitle)).getText().toString());
    }

    @Test
    public void adviserCustomersSignInCardShowsTheWeighingClockedTodayAndOpensTheClockIn() throws Exception {
        // an adviser's customer (ls_customer, which no screen writes) who clocked a weighing in today
        ServerSession.signUp(13800000058L);
        // Sets ls_customer on the server's record of this user.
        ServerSession.keepOnUser("ls_customer", "1");
        // Reads the user back and stores it in UserSession, so the app sees the ls_customer value
        // without any screen writing it.
        UserSession.getInstance().setUserInfo(ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class).getUserInfo()).data);
        // Records a 63.4 weighing for today, which the card later shows.
        ServerSession.answer(ApiClient.createSixth(RuntimeEnvironment.getApplication()).createService(BounsApi.class).setUserWeigh("63.4"));
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);

        View card = home.getView().findViewById(R.id.signInView);
        assertEquals("早餐吃好，一上午都有精神", ((TextView) card.findViewById(R.id.tv_sign_message)).getText().toString());
        // The sign-in button is hidden because the weighing was already clocked in today.
        assertEquals(View.GONE, card.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals("体重 63.4kg", ((TextView) card.findViewById(R.id.tv_body_weight)).getText().toString());
        card.findViewById(R.id.tv_body_weight).performClick();
        assertEquals(ClockActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeTabBannerTurnsItsAdsAgainAfterTheListIsScrolledAwayAndBack() {
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);
        RecyclerView list = home.getView().findViewById(R.id.itemRecycler);
        // the banner over the list, with the server's two ads; the list scrolled to its end and back to the top
        ViewPager ads = (ViewPager) ((android.view.ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        // Scrolling to the last list item takes the banner off the window.
        assertTrue(!ads.isAttachedToWindow());
        list.scrollToPosition(0);
        Screens.settle();
        int shown = ads.getCurrentItem();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // With two ads the page index wraps: when page 1 is shown, five seconds later (1 + 1) % 2
        // = 0 is expected.
        assertEquals((shown + 1) % 2, ads.getCurrentItem());
    }

    @Test
    public void homeTabCasesMoreOpensTheCommunityTabOnItsCases() {
        // a fresh event bus: the start tabs of earlier tests in this sandbox stay registered on the old one
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        HomeFragmentV38 home = tab(R.id.radioHxs, HomeFragmentV38.class);

        // 减肥案例's 更多, before the community tab was ever shown
        RecyclerView list = home.getView().findViewById(R.id.itemRecycler);
        View cases = null;
        // Scrolls one position at a time, and the loop ends only when a HomeCaseView is found at
        // position i.
        for (int i = 0; cases == null; i++) {
            list.scrollToPosition(i);
            Screens.settle();
            if (list.findViewHolderForAdapterPosition(i).itemView instanceof HomeCaseView) cases = list.findViewHolderForAdapterPosition(i).itemView;
        }
        cases.findViewById(R.id.tv_more).performClick();
        // One second of looper time for the switch to the community tab before settling.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Screens.settle();

        // Found through tabs, because clicking the cases link, not tab(), brought this page up.
        Home32Fragment community = find(tabs.getSupportFragmentManager(), Home32Fragment.class);
        TabLayout strip = community.getView().findViewById(R.id.tabLayout);
        assertEquals("看案例", strip.getTabAt(strip.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void theCommunityTitleBarsWelfareCountsTheBeanTasksToClaim() throws Exception {
        ServerSession.signUpWithProfile(13900000781L); // signed in today on 我的绿豆, so 每日签到's beans wait to be claimed
        Home32Fragment community = tab(R.id.radio1, Home32Fragment.class);
        View welfare = community.getView().findViewById(R.id.welfareView);
        welfare.performClick();
        // The click on the welfare view records the WelfareActivity intent, which is built and set
        // up next so that its own loading runs.
        Intent opened = org.robolectric.Shadows.shadowOf(tabs).getNextStartedActivity();
        org.robolectric.Robolectric.buildActivity(com.privilor.hxs.activity.WelfareActivity.class, opened).setup();
        TextView badge = welfare.findViewById(R.id.tvReddot);
        // At most ten rounds of 200 ms of looper time, ending early once the badge is visible.
        for (int i = 0; i < 10 && badge.getVisibility() != View.VISIBLE; i++) { // the tasks load a moment after the page opens
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Screens.settle();
        }
        // A single task is waiting to be claimed.
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void communityTabOffersTheAdviserPageOnceSignedOut() {
        Home32Fragment community = tab(R.id.radio1, Home32Fragment.class);

        // Posts the LOGOUT_ACTION update through the tab activity with no data.
        tabs.postDataUpdate("LOGOUT_ACTION", null);
        Screens.settle();

        TabLayout strip = community.getView().findViewById(R.id.tabLayout);
        // among the server's labels (the data file holds 找顾问 too); choosing it shows the advisers
        int adviserTab = -1;
        // contentEquals compares against the CharSequence label. If the label occurs more than
        // once the last match wins, and adviserTab stays −1 if it is not there.
        for (int i = 0; i < strip.getTabCount(); i++) if ("找顾问".contentEquals(strip.getTabAt(i).getText())) adviserTab = i;
        strip.getTabAt(adviserTab).select();
        Screens.settle();
        // The advisers page is nested in the community page, so the search starts at that page's
        // child manager.
        AdvisorFragment advisers = find(community.getChildFragmentManager(), AdvisorFragment.class);
        assertTrue(advisers.isVisible());
    }

    @Test
    public void weighTabShowsTheUsersStartAndTargetWeights() {
        // the daily service readies the band's database as the program starts
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        ScheduleFragmentNew weigh = tab(R.id.radioWeigh, ScheduleFragmentNew.class);

        TextView start = weigh.getView().findViewById(R.id.startWeight);
        assertTrue(start.isShown());
        // The shown text is passed as the assertion message, so a failure reports what the view
        // held.
        assertTrue(start.getText().toString(), start.getText().toString().startsWith("初始体重"));
    }

    private static SlimApi slim() {
        // A new SlimApi service is built on each call, from the client that createAlternate
        // returns.
        return ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
    }

    /** An account that went through the body-info steps (175 cm, from 80 to 70 kg) and weighed 76.5 kg. */
    private static UserInfoEntity userWithAPlan(long phone) throws Exception {
        // The user is signed up with a profile, gets birthday and height 175 through saveInfo, a
        // target of 80 to 70 kg, and then a report that holds 76.5.
        UserInfoEntity user = ServerSession.signUpWithProfile(phone);
        ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .saveInfo(1, 1, "1990-01-01", "175"));
        ServerSession.answer(slim().setTarget("80", "70"));
        ServerSession.answer(slim().saveReport("1", "0", "1", "76.5", "25", "22", "16", "9", "52", "1650", "3", "56", "30", "18", "46", "500"));
        return user;
    }

    @Test
    public void weighTabShowsThePlansDaysAndWeightsFromTheKeptTargetAndWeighing() throws Exception {
        userWithAPlan(13800000052L);
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        ScheduleFragmentNew weigh = tab(R.id.radioWeigh, ScheduleFragmentNew.class);

        View page = weigh.getView();
        // The start and target weights come from setTarget("80", "70") in userWithAPlan.
        assertEquals("初始体重:80KG", ((TextView) page.findViewById(R.id.startWeight)).getText().toString());
        assertEquals("目标体重70KG", ((TextView) page.findViewById(R.id.desWeight)).getText().toString());
        assertEquals("第1天", ((TextView) page.findViewById(R.id.totalScheduleDays)).getText().toString());
        // 80 − 76.5 = 3.5, the weight lost since the start of the plan.
        assertTrue(shows(page, "3.5"));
        assertTrue(shows(page, "已减"));
        // the server's banner ad and device tutorial
        assertTrue(shows(page.findViewById(R.id.adView), "春季减脂营"));
        assertTrue(shows(page.findViewById(R.id.tutorial), "体脂秤连接教程"));
    }

    @Test
    public void weighTabsWeighButtonOpensTheWeighingForAUserWhoseBirthdayAndHeightAreKept() throws Exception {
        userWithAPlan(13800000057L);
        // the profile as the app reads it back, with a bound scale
        UserInfoEntity user = ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class).getUserInfo()).data;
        // Only the session copy gets a scale name, and it is stored in UserSession before the tab
        // opens.
        user.scale_name = "LV YOL 3";
        UserSession.getInstance().setUserInfo(user);
        // Bluetooth and GPS are switched on before the button is pressed.
        Screens.bluetoothAndGpsOn();
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        ScheduleFragmentNew weigh = tab(R.id.radioWeigh, ScheduleFragmentNew.class);

        weigh.getView().findViewById(R.id.btnWeightBind).performClick();
        assertEquals(ToWeightActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weighTabShowsTheBandsStepsSleepAndHeartRateFromItsUpload() throws Exception {
        UserInfoEntity user = userWithAPlan(13800000053L);
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        // Today's midnight in epoch seconds, the unit the sleep blocks use.
        long midnight = today.getTimeInMillis() / 1000;
        // as the band sync uploads them: steps and heart rate by time, sleep blocks in seconds (a night across midnight)
        String steps = "[{\"time\":\"" + now + "\",\"nums\":\"4200\",\"calory\":\"150\"}]";
        String heart = "[{\"time\":\"" + now + "\",\"nums\":\"72\"}]";
        // Light sleep runs from 130 to 10 minutes before midnight (120 min) and deep sleep from
        // midnight to 110 minutes after it (110 min). With the 10-minute gap that makes 240
        // minutes, shown as 4 hours 0 minutes.
        String sleep = "[{\"start_time\":\"" + (midnight - 130 * 60) + "\",\"end_time\":\"" + (midnight - 10 * 60) + "\",\"type\":\"light\"},"
                + "{\"start_time\":\"" + midnight + "\",\"end_time\":\"" + (midnight + 110 * 60) + "\",\"type\":\"deep\"}]";
        ServerSession.answer(slim().saveBongData(steps, heart, sleep, "[]"));
        user.bongConfig = new BongConfig();
        // A band MAC address is set on the session user before the tab opens.
        user.bongConfig.mac = "AA:BB:CC:00:00:53";
        UserSession.getInstance().setUserInfo(user);
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        ScheduleFragmentNew weigh = tab(R.id.radioWeigh, ScheduleFragmentNew.class);

        View page = weigh.getView();
        assertTrue(shows(page.findViewById(R.id.walk), "4200"));
        assertTrue(shows(page.findViewById(R.id.beat), "72"));
        // 120 light + 110 deep + 10 awake minutes
        assertTrue(shows(page.findViewById(R.id.sleep), "4 小时 0 分"));
    }

    @Test
    public void mineTabShowsTheSignedInUsersName() {
        UserFragment_v34 mine = tab(R.id.radioMine, UserFragment_v34.class);

        TextView name = mine.getView().findViewById(R.id.tvUserName);
        assertTrue(name.isShown());
        // The expected name is the one held by the account that Screens.signIn signs in.
        assertEquals("Ann", name.getText().toString());
    }

    @Test
    public void mineTabOffersNoPasswordToAnAccountThatHasOne() throws Exception {
        ServerSession.signUpWithProfile(13800000055L);
        UserFragment_v34 mine = tab(R.id.radioMine, UserFragment_v34.class);

        assertEquals(View.GONE, mine.getView().findViewById(R.id.layoutSetPwd).getVisibility());
    }

    @Test
    public void noteCollectionPageSaysNoDiariesAreCollected() {
        MyCollectActivity collect = Screens.open(MyCollectActivity.class);
        ((ViewPager) collect.findViewById(R.id.viewpager)).setCurrentItem(4, false);
        Screens.settle();

        NoteFragment notes = find(collect.getSupportFragmentManager(), NoteFragment.class);
        assertTrue(notes.isVisible());
        assertTrue(shows(notes.getView(), "暂无日记!"));
    }

    /**
     * Depth-first over the view tree: it is true as soon as a TextView whose text contains the
     * string is shown, so a matching but hidden TextView does not count. A view that is neither a
     * TextView nor a ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void weighTabStaysWhenTheAerobicMachineItWatchesConnects() throws Exception {
        BongSdk.initSdk(RuntimeEnvironment.getApplication());
        // Bluetooth LE is switched on and the CIC service bound before the scale action is set up
        // and the tab opened.
        android.bluetooth.BluetoothAdapter adapter = Screens.bluetoothLowEnergyOn();
        com.privilor.cic.wby.CICWBYService service = Screens.bound(com.privilor.cic.wby.CICWBYService.class);
        // the aerobic machine's search page set the machine's action up; the weigh tab watches it once shown
        com.landario.hj.enjoy.App.getInstance().setupCicScale(com.privilor.hxs.impl.LvCICScaleActionImpl.class, null);
        ScheduleFragmentNew weigh = tab(R.id.radioWeigh, ScheduleFragmentNew.class);

        String mac = "AA:BB:CC:DD:EE:03";
        // The connect call goes first, then the service reports the device as started and
        // connected under the given extra key.
        com.landario.hj.enjoy.App.getInstance().getCICAction().connect(mac);
        com.privilor.hxs.impl.ScaleHost.startedAndConnected(service, adapter.getRemoteDevice(mac), "com.icare.itmp.EXTRA_DEVICE_ADDRESS_cic", 0);
        ShadowLooper.idleMainLooper();
        // The weigh page is still the visible page after the connection event.
        assertTrue(weigh.isVisible());
    }
}
