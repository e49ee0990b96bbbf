/*
 * Robolectric tests (SDK 35) of publishing a diary through PublicDiary33Activity and of a note's
 * page. Each test starts its own StubServer and signs up a new user, then drives the screen by
 * typing and clicking. It reads the outcome back through the app's ApiClient services, so each
 * check is on what the server stored and not only on what the screen showed. Publishing is
 * answered asynchronously, so tests wait in short sleep-and-settle rounds or with Screens.until
 * before asserting that the screen finished or showed a toast.
 */
package com.privilor.hxs.activity.diary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.MediaChoiceResult;
import com.privilor.hxs.activity.NoteActivity;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.bean.home.NoteBean;
import com.privilor.hxs.conf.SlotConfig;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.stubserver.StubServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Publishing the weight-loss diary with its mood, its page, and the empty diary refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DiaryScreensTest {
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // A fresh user for every test means the note list starts empty, which the single-note and
        // zero-note checks below rely on.
        ServerSession.signUp(13900000041L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aDiaryWithItsMoodIsPublishedAndListed() throws Exception {
        PublicDiary33Activity diary = Screens.open(PublicDiary33Activity.class);
        ((EditText) diary.findViewById(R.id.edtPublicContent)).setText("Walked 8000 steps");
        // The mood picker has to be opened before the happy face inside it can be clicked.
        diary.findViewById(R.id.imgChoiceMood).performClick();
        diary.findViewById(R.id.imgEmoijHappy).performClick();
        diary.findViewById(R.id.title_bar_right).performClick();
        // This polls at most five times, 100 ms apart and settling between, because the screen
        // finishes only after the server answers; the loop stops early once it is finishing.
        for (int i = 0; i < 5 && !diary.isFinishing(); i++) {
            Thread.sleep(100);
            Screens.settle();
        }
        assertTrue(diary.isFinishing());

        // Reading the notes back through HomeApi with an empty argument checks what the server
        // stored, not what the screen displayed.
        List<NoteBean.Data> notes = ServerSession.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication())
                .createService(HomeApi.class).getNote("")).data.getList();
        assertEquals(1, notes.size());
        assertEquals("Walked 8000 steps", notes.get(0).getContent());
        // The happy face chosen above comes back as the emotion string "3".
        assertEquals("3", notes.get(0).getEmotion());
    }

    /**
     * NATIVE graphics mode lets real image decoding run, so the text bytes written below really
     * fail to load as a picture.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPictureThatCantBeCompressedFailsThePublishing() throws Exception {
        PublicDiary33Activity diary = Screens.open(PublicDiary33Activity.class);
        ((EditText) diary.findViewById(R.id.edtPublicContent)).setText("Walked 8000 steps");
        // The file has a .jpg name but plain text inside, so it cannot be decoded or compressed.
        java.io.File broken = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes());
        MediaChoiceResult picked = new MediaChoiceResult();
        // A good picture comes before the broken one, so a single bad picture anywhere in the pick
        // is enough to fail the whole publish.
        picked.paths = new java.util.ArrayList<>(java.util.Arrays.asList(ServerSession.picture("salad.png").getPath(), broken.getPath()));
        // The pick is handed to the screen the way the media picker's result arrives, without
        // opening the picker.
        diary.postDataUpdate("MEDIA_CHOICE_FINISH", picked);
        diary.findViewById(R.id.title_bar_right).performClick();
        // Screens.until waits until the latest toast is the failure message.
        Screens.until(() -> "发布失败，请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(diary.isFinishing());
        // An empty list confirms that the failed publish stored nothing, not even its text.
        assertEquals(0, ServerSession.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication())
                .createService(HomeApi.class).getNote("")).data.getList().size());
    }

    @Test
    public void aDiaryPublishedWithoutAWeightKeepsNoWeighing() throws Exception {
        PublicDiary33Activity diary = Screens.open(PublicDiary33Activity.class);
        ((EditText) diary.findViewById(R.id.edtPublicContent)).setText("Walked 8000 steps");
        diary.findViewById(R.id.title_bar_right).performClick();
        // Unlike the first test, this waits all ten rounds without stopping early, giving any
        // request that follows the publish time to reach the server before the check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            Screens.settle();
        }
        assertTrue(diary.isFinishing());

        // A null data in the last-report answer means the server holds no weighing for this user
        // after a diary sent without a weight.
        assertNull(ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication())
                .createService(SlimApi.class).getUserLastReport(null, 0)).data);
    }

    @Test
    public void aDiarysPageShowsItsTextAndItsCommentCount() throws Exception {
        // The diary is created through SlimApi instead of the screen, so this test covers only the
        // note's page.
        ServerSession.answer(ApiClient.createAlternate(RuntimeEnvironment.getApplication()).createService(SlimApi.class)
                .publicDiary("", "", 0, 0, 0, 0, 1, 3, "", "Walked 8000 steps", "", ""));
        // The new user has only this note, so the first item in the list is the one just
        // published.
        String id = ServerSession.answer(ApiClient.createSeventh(RuntimeEnvironment.getApplication())
                .createService(HomeApi.class).getNote("")).data.getList().get(0).getId();
        // One comment of the note-comment kind is added, so the count shown on the page should be
        // 1.
        ServerSession.answer(ApiClient.createTenth(RuntimeEnvironment.getApplication()).createService(CommunityApi.class)
                .doComment(SlotConfig.NOTE_COMMENT_TYPE, id, "", "", "Well done"));

        NoteActivity note = Screens.open(NoteActivity.class, "id", id);
        assertTrue(ServerSession.showsSoon(note, "Walked 8000 steps"));
        // The comment count is read from the view caseReadNum and compared as text.
        assertEquals("1", ((TextView) note.findViewById(R.id.caseReadNum)).getText().toString());
    }

    @Test
    public void anEmptyDiaryIsRefused() {
        PublicDiary33Activity diary = Screens.open(PublicDiary33Activity.class);
        // Nothing has been typed, so the screen refuses before any request; that is why no waiting
        // is needed before reading the toast.
        diary.findViewById(R.id.title_bar_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(diary.isFinishing());
    }
}
