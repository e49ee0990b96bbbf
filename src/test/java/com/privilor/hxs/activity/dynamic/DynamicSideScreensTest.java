package com.privilor.hxs.activity.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.audio.AudioRecordActivity;
import com.privilor.hxs.api.AccountApi;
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

/** The screens around dynamics: a user's page with its dynamics tab, medals, friends, place and audio. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DynamicSideScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.freshSession();
        ServerSession.signUp(13900000043L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aUsersPageShowsTheServersNicknameAndHostsTheDynamicsTab() throws Exception {
        String uid = UserSession.getInstance().getUserId();
        AccountApi api = ApiClient.createFifth(RuntimeEnvironment.getApplication()).createService(AccountApi.class);
        String nickname = ServerSession.answer(api.getUserInfo(uid, "1")).data.nickname;
        UserDynamicActivity screen = Screens.open(UserDynamicActivity.class, "uid", uid, "sex", 0);
        assertEquals(nickname, ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        boolean hosted = false;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) hosted |= f instanceof UserDynamicListFragment;
        assertTrue(hosted);
    }

    @Test
    public void theMedalWallOpensForTheUserOnItsTitle() {
        MedalWallActivity screen = Screens.open(MedalWallActivity.class, "userId", UserSession.getInstance().getUserId());
        assertTrue(ServerSession.shows(screen, "勋章墙"));
    }

    @Test
    public void addingFriendsOpensOnItsTitle() {
        AddFriendActivity screen = Screens.open(AddFriendActivity.class);
        assertTrue(ServerSession.shows(screen, "邀请好友"));
    }

    @Test
    public void theDetailScreenOpensForADynamic() {
        DynamicDetailActivity screen = Screens.open(DynamicDetailActivity.class, "dynamicId", "1", "showKeyboard", false);
        assertTrue(ServerSession.shows(screen, "动态详情"));
    }

    @Test
    public void choosingAPlaceSearchesNearbyAndCancelCloses() {
        ChoiceLocalActivity screen = Screens.open(ChoiceLocalActivity.class);
        assertEquals("搜索附近位置", ((EditText) screen.findViewById(R.id.edtTopicInputSearch)).getHint().toString());
        screen.findViewById(R.id.tvCancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recordingAudioOpensOnItsTitle() {
        AudioRecordActivity screen = Screens.open(AudioRecordActivity.class);
        assertTrue(ServerSession.shows(screen, "录制音频"));
    }
}
