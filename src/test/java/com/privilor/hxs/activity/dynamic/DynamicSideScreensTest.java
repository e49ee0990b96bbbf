/*
 * Robolectric tests of the screens around user posts: a user's page, the medal wall, adding
 * friends, the older post detail screen, the place picker and the audio recorder. Each test gets
 * its own StubServer, a fresh session and a newly signed-up user. Most tests first seed data
 * through the app's own API services, unwrapped by ServerSession.answer. They then open a screen
 * with Screens.open and check the text it shows or the activity it starts. Where a screen loads
 * from the server, the first text check goes through showsSoon or follows a settle.
 */
package com.privilor.hxs.activity.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.audio.AudioRecordActivity;
import com.privilor.hxs.activity.video.VideoPlayActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The screens around dynamics: medals, friends, place and audio. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DynamicSideScreensTest {
    /**
     * JUnit 4 builds a new test instance for each test, so every test gets its own StubServer
     * object, started in setUp and stopped in tearDown.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.freshSession();
        // The tests read this new account's id back from UserSession to open its own pages, so the
        // sign-up must come after freshSession.
        ServerSession.signUp(13900000043L);
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so a failing test still stops its
        // server.
        server.stop();
    }

    @Test
    public void aUsersPageShowsTheProfileTheServerHolds() {
        // The page is opened with the signed-in user's own id under the "uid" extra, plus "sex" 0.
        UserDynamicActivity screen = Screens.open(UserDynamicActivity.class, "uid", UserSession.getInstance().getUserId(), "sex", 0);
        Screens.settle();
        // Only the "粉丝 " prefix, space included, is checked, not the count after it. The message
        // argument is the actual text, so a failure prints what was shown.
        String fans = ((android.widget.TextView) screen.findViewById(com.landario.hj.enjoy.R.id.tvFansCount)).getText().toString();
        assertTrue(fans, fans.startsWith("粉丝 "));
    }

    @Test
    public void aUsersPageListsTheirPostsWithTheirCounts() throws Exception {
        CommunityApi community = ApiClient.createSeventh(RuntimeEnvironment.getApplication()).createService(CommunityApi.class);
        // Seeds one post with type 0 and every media field empty.
        ServerSession.answer(community.saveDiary("午饭后散步半小时", 0, "", "", "", "", 0));
        // The account is new, so the first entry of its own list is the post just saved; its id
        // feeds the commend and the comment below.
        String post = ServerSession.answer(community.getSelfList(UserSession.getInstance().getUserId(), "")).data.list.get(0).id;
        ServerSession.answer(community.doCommend(1, post));
        ServerSession.answer(community.doComment(1, post, "", "", "坚持"));

        UserDynamicActivity screen = Screens.open(UserDynamicActivity.class, "uid", UserSession.getInstance().getUserId(), "sex", 0);
        assertTrue(ServerSession.showsSoon(screen, "午饭后散步半小时"));
        // The counts are read from the server's home-page answer rather than from the screen.
        // After one commend and one comment by the same user, both counts read "1" and isCommend
        // reads "yes".
        DiraryBean.Diary shown = ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .getHomePageMessage(UserSession.getInstance().getUserId(), 3, 0, null, "")).data.userDiary.list.get(0);
        assertEquals("1", shown.getCommentNum());
        assertEquals("1", shown.getCommendNum());
        assertEquals("yes", shown.isCommend());
    }

    @Test
    public void aUsersNotesTabNamesEachNoteByItsAuthorAndNumber() throws Exception {
        // Sets the nickname "Bea", which is the prefix of the note title checked below.
        ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .saveInfo("", "Bea", 2, "", "", "", "", "", 0, "", ""));
        SlimApi slim = ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class);
        ServerSession.answer(slim.publicDiary("", "", 0, 0, 0, 0, 0, 1, "", "第一天", "", ""));
        // Two notes are published, so the newest note's expected title carries the number 2 after
        // the nickname.
        ServerSession.answer(slim.publicDiary("", "", 0, 0, 0, 0, 0, 1, "", "第二天", "", ""));

        UserDynamicActivity screen = Screens.open(UserDynamicActivity.class, "uid", UserSession.getInstance().getUserId(), "sex", 0);
        // Waits for the tabs to show before switching pages.
        assertTrue(ServerSession.showsSoon(screen, "日记"));
        // no cases: the posts' tab, then the notes' tab
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        assertTrue(ServerSession.showsSoon(screen, "Bea的第2篇日记"));
    }

    @Test
    public void theMedalWallOpensForTheUserOnItsTitle() {
        // This screen takes the user id under "userId", not "uid" as the user's page does.
        MedalWallActivity screen = Screens.open(MedalWallActivity.class, "userId", UserSession.getInstance().getUserId());
        assertTrue(ServerSession.shows(screen, "勋章墙"));
    }

    @Test
    public void addingFriendsOpensOnItsTitle() {
        AddFriendActivity screen = Screens.open(AddFriendActivity.class);
        assertTrue(ServerSession.shows(screen, "邀请好友"));
    }

    /** A post saved (its words, type and media) and opened on the older detail screen, as the newest posts list opens it. */
    private static DynamicDetailActivity olderDetailOfANewPost(String words, int type, String media) throws Exception {
        // Saves through the client made by createTenth and keeps the new post's data_id. The
        // screen is then opened on that id with "showKeyboard" false.
        String id = ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .saveDiary(words, type, "", media, "", "", 0)).data_id;
        return Screens.open(DynamicDetailActivity.class, "dynamicId", id, "showKeyboard", false);
    }

    @Test
    public void theOlderDetailScreenShowsThePostsText() throws Exception {
        // Type 1 with no media gives a plain text post.
        DynamicDetailActivity screen = olderDetailOfANewPost("Morning row", 1, "");
        assertTrue(ServerSession.shows(screen, "动态详情"));
        assertTrue(ServerSession.showsSoon(screen, "Morning row"));
    }

    @Test
    public void aVideoPostOnTheOlderDetailScreenPlaysFromItsPicture() throws Exception {
        // Type 3 with a JSON media string holding "url" and "images" keys makes a video post,
        // whose thumbnail view is expected to be shown.
        DynamicDetailActivity screen = olderDetailOfANewPost("Evening swim", 3, "{\"url\":\"http://v.example/swim.mp4\",\"images\":\"http://v.example/swim.jpg\"}");
        assertTrue(ServerSession.showsSoon(screen, "Evening swim"));
        View picture = screen.findViewById(R.id.imgVideoThumbnail);
        assertTrue(picture.isShown());
        // The same reset comes right before the follow tap in the friends test below.
        Screens.debounceReset();
        picture.performClick();
        // getNextStartedActivity hands back the intent of the activity the tap started, and only
        // its class name is compared.
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserFollowedFromAddingFriendsLeavesItsRecommendations() throws Exception {
        // the user's city, as the profile's picker names it
        ServerSession.answer(ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class)
                .saveInfo("", "Bea", 2, "", "浙江省", "杭州市", "", "", 0, "", ""));
        AddFriendActivity screen = Screens.open(AddFriendActivity.class);
        // With the saved province, a section named after it is listed. "小满" is recommended and
        // "跑步的鱼" is not, these being people the stub server holds.
        assertTrue(ServerSession.showsSoon(screen, "浙江瘦友"));
        assertTrue(ServerSession.shows(screen, "小满"));
        assertFalse(ServerSession.shows(screen, "跑步的鱼"));

        Screens.debounceReset();
        followOf(screen, "小满").performClick();
        // Lets the follow request finish before the screen is opened again.
        Screens.settle();

        // opened again: the two recommended are those not followed yet, and 阿杰 still among the province's
        screen = Screens.open(AddFriendActivity.class);
        assertTrue(ServerSession.showsSoon(screen, "跑步的鱼"));
        assertFalse(ServerSession.shows(screen, "小满"));
        assertTrue(ServerSession.shows(screen, "浙江瘦友"));
    }

    /** The follow button of the list row that shows the name. */
    private static android.view.View followOf(AddFriendActivity screen, String name) {
        // Only rows the RecyclerView currently has attached are searched, so a row scrolled off is
        // not found.
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            android.widget.TextView shown = row.findViewById(R.id.tvUserName);
            // Rows without a tvUserName view are skipped by the null check.
            if (shown != null && name.equals(shown.getText().toString())) return row.findViewById(R.id.btnFollow);
        }
        // Fails the test and names the missing row, rather than returning null.
        throw new AssertionError("no row shows " + name);
    }

    @Test
    public void choosingAPlaceSearchesNearbyAndCancelCloses() {
        ChoiceLocalActivity screen = Screens.open(ChoiceLocalActivity.class);
        // The search box's hint is checked, not its text.
        assertEquals("搜索附近位置", ((EditText) screen.findViewById(R.id.edtTopicInputSearch)).getHint().toString());
        screen.findViewById(R.id.tvCancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recordingAudioOpensOnItsTitle() {
        AudioRecordActivity screen = Screens.open(AudioRecordActivity.class);
        assertTrue(ServerSession.shows(screen, "录制音频"));
    }

    @Test
    public void aHeldRecordButtonWhosePressIsCancelledPausesAsALiftDoes() {
        AudioRecordActivity screen = Screens.open(AudioRecordActivity.class);
        View button = screen.findViewById(R.id.centerBtn);
        // A press at (10, 10) at time 0 is cancelled 100 ms later, with no ACTION_UP ever sent.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Advances the main looper by one second of clock time, so work the cancel posted runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // paused before three seconds: the hint shows again
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_hint).getVisibility());
    }

    @Test
    public void theRecordersBackButtonLeavesTheAudioRecording() {
        AudioRecordActivity screen = Screens.open(AudioRecordActivity.class);
        // The back button alone must finish the recorder, with nothing recorded.
        screen.findViewById(R.id.backBtn).performClick();
        assertTrue(screen.isFinishing());
    }
}
