/*
 * Robolectric tests that open screens of the app against a local StubServer and check what each
 * one shows or does when tapped. Before each test the server starts and Screens.signIn runs, and
 * after it the server stops, so every test runs against its own server run. Most tests open a
 * screen with Screens.open and then read views by id, the latest toast Robolectric captured, or
 * the intent the screen started. The longer tests first put accounts, follows or joined circles on
 * the server through ServerSession and the app's API services, then read that data back on the
 * screen.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.bean.TagBean;
import com.privilor.hxs.fragment.home.CaseFragment;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.widget.AppWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.privilor.hxs.activity.Taps.titled;
import static com.privilor.hxs.activity.Taps.text;
import static com.privilor.hxs.activity.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift, welfare, rank, activities, invitation, note, case, topic, people, collection and web page screens. */
@RunWith(RobolectricTestRunner.class)
public class GiftRankTopicScreensTest {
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
    public void giftPopupNamesTheActivityAndTheGift() {
        // Extras are given as key and value pairs. The title appears in square brackets on the
        // first line and the name after 获得了 on the second.
        MyGiftActivity gift = Screens.open(MyGiftActivity.class, "title", "春季挑战", "name", "体脂秤", "url", "");
        assertEquals("恭喜你在[春季挑战]活动中", text(gift, R.id.nameOne));
        assertEquals("获得了体脂秤", text(gift, R.id.nameTwo));
    }

    @Test
    public void welfareHasItsThreeTaskPages() {
        WelfareActivity welfare = Screens.open(WelfareActivity.class);
        ViewPager pages = welfare.findViewById(R.id.view_pager);
        // There are three task pages, and index 2, the last of them, is titled 排行榜.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("排行榜", pages.getAdapter().getPageTitle(2).toString());
    }

    @Test
    public void invitationFriendsRowOpensTheInvitedList() {
        InvitationActivity invitation = Screens.open(InvitationActivity.class);
        tap(invitation.findViewById(R.id.friendsView));
        // Robolectric only records the start, so the test reads back the intent instead of
        // launching the next screen.
        Intent next = shadowOf(invitation).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(InvitationListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void invitedFriendsListShowsTheUserWhoRegisteredWithTheCode() throws Exception {
        // The inviting account, 13800000081, is created first, and its own invitation screen
        // supplies the code.
        ServerSession.signUp(13800000081L);
        InvitationActivity mine = Screens.open(InvitationActivity.class);
        // The invite code is filled in asynchronously, so the test waits until the text view is no
        // longer empty before reading it.
        Screens.until(() -> !text(mine, R.id.inviteCode).isEmpty());
        String code = text(mine, R.id.inviteCode);
        // A second account, 13800000082, registers with that code in the promote field, after a
        // check code and a password are typed as a user would type them.
        RegisterActivity register = Screens.open(RegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000082");
        ((EditText) register.findViewById(R.id.et_reg_check)).setText("1234");
        ((EditText) register.findViewById(R.id.et_promote)).setText(code);
        ((EditText) register.findViewById(R.id.et_passwd)).setText("secret1");
        tap(register.findViewById(R.id.btn_register));
        // Lets the registration request finish before the session switches back to the inviter.
        Screens.settle();
        ServerSession.signIn(13800000081L);
        InvitationActivity invitation = Screens.open(InvitationActivity.class);
        tap(invitation.findViewById(R.id.friendsView));
        // The list is built from the same intent the tap started, so it receives whatever the
        // invitation screen put in it.
        Activity friends = org.robolectric.Robolectric.buildActivity(InvitationListActivity.class, shadowOf(invitation).getNextStartedActivity()).setup().get();
        // The invited phone number is shown masked, with the first three and the last four digits
        // kept: 13800000082 becomes 138****0082.
        assertTrue(ServerSession.showsSoon(friends, "138****0082"));
    }

    @Test
    public void noteCommentBarOpensTheInputAndRefusesAnEmptyComment() {
        NoteActivity note = Screens.open(NoteActivity.class, "id", "n1");
        // Tapping the comment bar makes the input area visible. The send tap then comes with no
        // text typed.
        tap(note.findViewById(R.id.commandEdt));
        assertEquals(View.VISIBLE, note.findViewById(R.id.EdtView).getVisibility());
        tap(note.findViewById(R.id.tvCommentSend));
        assertEquals("请输入内容!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void caseScreenListsTheCasesOfItsTag() {
        CaseActivity cases = Screens.open(CaseActivity.class, "id", "t9");
        Fragment shown = cases.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment is passed as the failure message, so a wrong or null fragment is named in
        // the test report.
        assertTrue(String.valueOf(shown), shown instanceof CaseFragment);
    }

    @Test
    public void topicChoiceReturnsATypedTopicByItsName() {
        TopicChoiceActivity32 choice = Screens.open(TopicChoiceActivity32.class);
        EditText search = choice.findViewById(R.id.edtTopicInputSearch);
        search.setText("跑步");
        // Fires the search action directly in place of the keyboard's search key. With nothing
        // picked from a list, the typed word itself comes back as the result's tag_name.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(choice.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        TagBean chosen = shadowOf(choice).getResultIntent().getParcelableExtra("data");
        assertEquals("跑步", chosen.tag_name);
    }

    @Test
    public void topicChoiceSearchListsTheTopicsOfTheWord() {
        TopicChoiceActivity32 choice = Screens.open(TopicChoiceActivity32.class);
        ((EditText) choice.findViewById(R.id.edtTopicInputSearch)).setText("早餐");
        // Only the text is set and no action is fired. The list of topics for the word is polled
        // until 晒早餐 appears.
        assertTrue(ServerSession.showsSoon(choice, "晒早餐"));
    }

    @Test
    public void collectionsHaveAPagePerKind() {
        MyCollectActivity collect = Screens.open(MyCollectActivity.class);
        ViewPager pages = collect.findViewById(R.id.viewpager);
        // There are five kinds of collection, one page for each.
        assertEquals(5, pages.getAdapter().getCount());
    }

    @Test
    public void webPageLoadsTheAddressItWasOpenedWith() {
        // The address is built on the base address the server exposes under the system property
        // named by StubServer.PROPERTY.
        String page = System.getProperty(StubServer.PROPERTY) + "/html/help.html";
        TbsWebViewActivity web = Screens.open(TbsWebViewActivity.class, TbsWebViewActivity.EXTRA_URL, page);
        // The web view reports exactly the address it was opened with.
        assertEquals(page, ((AppWebView) web.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void weightRankShareIconAnswersWithItsShareNote() {
        LoseWeightRankActivity rank = Screens.open(LoseWeightRankActivity.class);
        tap(rank.findViewById(R.id.title_bar_IvRight));
        // Here the share icon only answers with the toast 去分享.
        assertEquals("去分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myActivitiesOpenOnTheTabTheWebPageAsksFor() {
        MyActivitiesActivity activities = Screens.open(MyActivitiesActivity.class,
                MyActivitiesActivity.Companion.getTargetTabKey(), 2);
        // Runs main-looper tasks that fall due within the next 600 ms, so delayed work the screen
        // posted has run before the current page is read.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        ViewPager pages = activities.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void recommendedUsersHaveTheExpertAndFollowRankPages() {
        RecommentUserListActivity users = Screens.open(RecommentUserListActivity.class);
        ViewPager pages = users.findViewById(R.id.viewPager);
        assertEquals("达人推荐", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("关注排行", pages.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void topicsAreTitled() {
        assertEquals("话题", titled(Screens.open(AllTopicListActivity.class)));
    }

    @Test
    public void circleChoiceIsTitled() {
        assertEquals("选择圈子", titled(Screens.open(CircleChoiceActivity32.class)));
    }

    @Test
    public void circleChoiceNoCircleRowReturnsWithoutACircle() {
        CircleChoiceActivity32 choice = Screens.open(CircleChoiceActivity32.class);
        // Taps the row showing this text, wherever the list placed it.
        ServerSession.tapShown(choice, "不选择圈子");
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());
        // The result carries no extras at all. That is how choosing no circle differs from a
        // chosen circle, which returns a data extra.
        assertNull(shadowOf(choice).getResultIntent().getExtras());
    }

    @Test
    public void circleChoiceReturnsACircleTheUserJoined() throws Exception {
        ServerSession.signUp(13800000095L);
        // Joins circle 9011 through the community API directly, so the choice list has a circle
        // the user belongs to.
        ServerSession.answer(com.privilor.hxs.network.ApiClient.createTenth(org.robolectric.RuntimeEnvironment.getApplication())
                .createService(com.privilor.hxs.api.CommunityApi.class).saveUserCircleInfo("9011"));
        CircleChoiceActivity32 choice = Screens.open(CircleChoiceActivity32.class);
        // 跑步打卡 is the name shown for circle 9011.
        ServerSession.tapShown(choice, "跑步打卡");
        assertTrue(choice.isFinishing());
        // The data extra is a parcelled CircleInfoBean, and its id is the id of the joined circle.
        assertEquals("9011", ((com.privilor.hxs.bean.CircleInfoBean) shadowOf(choice).getResultIntent().getParcelableExtra("data")).id);
    }

    @Test
    public void expertListIsTitledAsItsCallerNamedIt() {
        assertEquals("减脂达人", titled(Screens.open(DoyenListActivity.class, "title", "减脂达人")));
    }

    @Test
    public void popularityRankPutsTheTalentJustFollowedFirst() throws Exception {
        ServerSession.signUpWithProfile(13800000091L);
        UserDynamicActivity page = Screens.open(UserDynamicActivity.class, "uid", "9103", "sex", 2);
        // Following user 9103 gives that talent one fan before the rank is loaded. The settle lets
        // the follow request finish.
        tap(page.findViewById(R.id.tvFollow));
        Screens.settle();

        // as the community tab's 达人 page opens it from its 人气榜 header
        DoyenListActivity rank = Screens.open(DoyenListActivity.class, "title", "人气榜");
        // Waits for the followed talent's name to appear, so the rows are laid out before
        // getChildAt reads them.
        assertTrue(ServerSession.shows(rank, "跑步的鱼"));
        // the data file's talents by the fans kept: the one followed leads with its one fan
        View first = ((RecyclerView) rank.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("跑步的鱼", ((TextView) first.findViewById(R.id.itemDoyenName)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.tvFans)).getText().toString());
    }

    @Test
    public void giftsToCollectAreTitled() {
        assertEquals("领取福利", titled(Screens.open(GetGiftActivity.class)));
    }

    @Test
    public void myFlowIsTitled() {
        assertEquals("我的流量", titled(Screens.open(MyFlowActivity.class)));
    }

    @Test
    public void locationPermissionCancelClosesThePage() {
        LocationNoPermissionActivity page = Screens.open(LocationNoPermissionActivity.class);
        tap(page.findViewById(R.id.tv_cancel));
        // isFinishing turns true as soon as finish has been called, so this checks that cancel
        // closes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void relationsHaveTheFollowsAndFansPages() {
        RelationListActivity relations = Screens.open(RelationListActivity.class);
        ViewPager pages = relations.findViewById(R.id.viewPager);
        assertEquals("关注", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("粉丝", pages.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void achievementsAreTitled() {
        MyAchievementActivity achievements = Screens.open(MyAchievementActivity.class);
        // The expected title is read from string resources instead of being written out literally.
        assertEquals(achievements.getString(R.string.str_user_my_achievement), titled(achievements));
    }

    @Test
    public void missionPageLoadsTheAddressItWasOpenedWith() {
        String page = System.getProperty(StubServer.PROPERTY) + "/html/mission.html";
        TbsWebviewForMissionActivity web = Screens.open(TbsWebviewForMissionActivity.class, TbsWebViewActivity.EXTRA_URL, page);
        assertEquals(page, ((AppWebView) web.findViewById(R.id.webView)).getUrl());
    }
}
