/*
 * Tests the one-to-one chat screen, the message centre rows and the chat text helpers against a
 * local StubServer, with a user signed in before each test. Each UI test opens ChatActivityC2C
 * with the partner's identify, the conversation type and a title. It then works the input panel by
 * child position: child 0 is the text field, child 1 the send button and child 2 the hold-to-talk
 * view. Screens.settle follows each action so that queued work and server replies land before the
 * assertions. ServerSession.showsSoon checks a screen for a given text.
 */
package com.privilor.hxs.outside;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.activity.ServerSession;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.message.MyMessageActivity;
import com.privilor.hxs.stubserver.StubServer;
import com.privilor.hxs.tim.TimManager;
import com.privilor.hxs.widget.UserHeadImageView;
import com.tencent.imsdk.TIMConversationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat through the Tencent IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // The server must already be running when signIn is called, so the two calls stay in this
        // order.
        Screens.signIn();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aSentTextShowsInTheChat() {
        ChatActivityC2C chat = Screens.open(ChatActivityC2C.class, "identify", "7",
                "type", TIMConversationType.C2C, "title", "客服");
        ListView list = chat.findViewById(R.id.list);
        // The count is taken before sending, so the check does not depend on how many messages the
        // chat loads on opening.
        int before = list.getAdapter().getCount();

        ViewGroup input = chat.findViewById(R.id.input_panel);
        ((EditText) input.getChildAt(0)).setText("hello");
        input.getChildAt(1).performClick();
        Screens.settle();

        // The list grows by exactly one row for the one message sent.
        assertEquals(before + 1, list.getAdapter().getCount());
    }

    @Test
    public void plainWordsInAChatTextAreNoFaces() {
        // The word 再见 appears without brackets, so no face is found (-1) and none is counted. Only
        // the bracketed form in the last assertion is matched.
        String text = "再见, see you at the gym";
        assertEquals(-1, com.privilor.hxs.tim.FaceEmojiTable.findFaceIndex(text));
        assertEquals(0, com.privilor.hxs.tim.FaceEmojiTable.countFaces(text));
        // The bracketed form is found, at index 39 of FaceEmojiTable.
        assertEquals(39, com.privilor.hxs.tim.FaceEmojiTable.findFaceIndex("[再见]"));
    }

    @Test
    public void theTextFieldKeepsRoomBesideTheButtonsOnAPhoneWideScreen() {
        ChatActivityC2C chat = Screens.open(ChatActivityC2C.class, "identify", "7",
                "type", TIMConversationType.C2C, "title", "客服");
        ViewGroup input = chat.findViewById(R.id.input_panel);
        // The panel is measured at exactly 320 px wide with unbounded height. The width check
        // therefore reflects only how the panel shares those 320 px between its children.
        input.measure(android.view.View.MeasureSpec.makeMeasureSpec(320, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));

        // 320 px at the test's density (mdpi) is a 320dp wide phone; a finger needs some 48dp to tap the field
        assertTrue(input.getChildAt(0).getMeasuredWidth() >= 48);
    }

    @Test
    public void slimmingHelpOpensTheServiceChatWhichKeepsWhatWasSent() throws Exception {
        // Signs up a new account with a profile, under a phone number no other test here uses.
        ServerSession.signUpWithProfile(13800000072L);
        TabActivity_32 tabs = Screens.open(TabActivity_32.class);
        // Switches to the radioMine tab, where the avitv_slimhelp entry is found.
        tabs.findViewById(R.id.radioMine).performClick();
        Screens.settle();
        // the first tap readies the IM account (客服功能初始化中), the next opens the chat
        for (int i = 0; i < 2; i++) {
            // The taps come with no time between them, so the debounce is reset each round.
            // Without the reset, the second tap could be ignored.
            Screens.debounceReset();
            tabs.findViewById(R.id.avitv_slimhelp).performClick();
            Screens.settle();
        }
        // getNextStartedActivity returns the earliest started activity not yet taken, which must
        // be the chat.
        Intent open = shadowOf(tabs).getNextStartedActivity();
        assertEquals(ChatActivityC2C.class.getName(), open.getComponent().getClassName());
        // The chat partner must be the account TimManager gives for TYPE_SERVICE. The next line
        // makes sure that id is not empty, so the equality cannot pass on two empty values.
        assertEquals(TimManager.getInstance().getServerId(TimManager.TYPE_SERVICE), open.getStringExtra("identify"));
        assertFalse(open.getStringExtra("identify").isEmpty());

        // Built from the captured intent, so the chat gets exactly the extras the tab screen sent.
        ActivityController<ChatActivityC2C> chat = Robolectric.buildActivity(ChatActivityC2C.class, open).setup();
        Screens.settle();
        // titled with the service account's name (the data file's im_service accounts)
        assertTrue(ServerSession.showsSoon(chat.get(), "瘦身顾问"));
        ViewGroup input = chat.get().findViewById(R.id.input_panel);
        ((EditText) input.getChildAt(0)).setText("晚饭吃什么好");
        input.getChildAt(1).performClick();
        Screens.settle();
        // The chat is destroyed, so the chat reopened below must load the message again instead of
        // reusing this screen's list.
        chat.pause().stop().destroy();

        // reopened, the chat shows it, and so does the message centre's row, under the service's name
        assertTrue(ServerSession.showsSoon(Robolectric.buildActivity(ChatActivityC2C.class, open).setup().get(), "晚饭吃什么好"));
        // The message centre, opened afterwards, must list the conversation with both the last
        // text and the service's display name.
        MyMessageActivity centre = Screens.open(MyMessageActivity.class);
        assertTrue(ServerSession.showsSoon(centre, "晚饭吃什么好"));
        assertTrue(ServerSession.showsSoon(centre, "瘦身顾问"));
    }

    @Test
    public void aMessageCentreRowShowsWhatWasLastSentInItsChatOnComingBack() throws Exception {
        ServerSession.signUpWithProfile(13800000073L);
        // A chat with account 9101 is written to first, so the message centre has a row to show
        // and tap.
        ChatActivityC2C first = Screens.open(ChatActivityC2C.class, "identify", "9101", "type", TIMConversationType.C2C, "title", "小满");
        send(first, "你好呀");
        // Built through a controller instead of Screens.open, so the test can stop this centre and
        // later bring it back as a user returning would.
        ActivityController<MyMessageActivity> centre = Robolectric.buildActivity(MyMessageActivity.class).setup();
        assertTrue(ServerSession.showsSoon(centre.get(), "你好呀"));

        // the row opens its chat; what is sent there shows on the row once back
        ServerSession.tapShown(centre.get(), "你好呀");
        // The intent started by the row's tap, used below to open that same chat.
        Intent open = shadowOf(centre.get()).getNextStartedActivity();
        // The centre is only paused and stopped, not destroyed, so coming back runs restart, start
        // and resume on the same instance.
        centre.pause().stop();
        ActivityController<ChatActivityC2C> chat = Robolectric.buildActivity(ChatActivityC2C.class, open).setup();
        send(chat.get(), "明天见");
        chat.pause().stop().destroy();
        // The row must refresh on this return to show the newer text 明天见 in place of 你好呀.
        centre.restart().start().resume();
        assertTrue(ServerSession.showsSoon(centre.get(), "明天见"));
    }

    @Test
    public void aVoiceHeldAgainRightAfterATooShortOneCountsItsSecondsOnce() {
        ChatActivityC2C chat = Screens.open(ChatActivityC2C.class, "identify", "7",
                "type", TIMConversationType.C2C, "title", "客服");
        // Child 2 of the input panel is the hold-to-talk view.
        View hold = ((ViewGroup) chat.findViewById(R.id.input_panel)).getChildAt(2);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The view is held for 500 ms and then released, a hold short enough to count as too
        // short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        // Pressed again at once and held for 1000 ms. The timer must read 00:01, the second of
        // this hold only; a count that ran on from the first hold would read higher.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // tv_time inside voice_sending is the elapsed time shown while the button is held.
        TextView time = chat.findViewById(R.id.voice_sending).findViewById(R.id.tv_time);
        assertEquals("00:01", time.getText().toString());
    }

    @Test
    public void aChatWithAnAdviserShowsTheAdviserBadgeOnItsMessageCentreRow() throws Exception {
        ServerSession.signUpWithProfile(13800000074L);
        // the data file's adviser 跑步的鱼, whose chat account is 9103, as their page's 免费咨询 opens it
        send(Screens.open(ChatActivityC2C.class, "identify", "9103", "type", TIMConversationType.C2C, "title", "跑步的鱼"), "想咨询一下");

        // Opened only after sending, so the centre's rows already include this conversation.
        MyMessageActivity centre = Screens.open(MyMessageActivity.class);
        assertTrue(ServerSession.showsSoon(centre, "想咨询一下"));
        // A further settle before reading the rows, so the RecyclerView has its row views
        // attached.
        Screens.settle();
        RecyclerView rows = centre.findViewById(R.id.recyclerView);
        View row = null;
        // Scans only the rows the RecyclerView has as children, keeping the last one that shows
        // the sent text.
        for (int i = 0; i < rows.getChildCount(); i++) if (ServerSession.find(rows.getChildAt(i), "想咨询一下")) row = rows.getChildAt(i);
        // The isAUser flag on the row's head image is what this test reads as the adviser badge.
        assertTrue(((UserHeadImageView) row.findViewById(R.id.image)).isAUser);
    }

    /**
     * Settles first so the chat has finished opening before typing. It settles again after the
     * click so the message is in place when the caller checks.
     */
    private static void send(ChatActivityC2C chat, String text) {
        Screens.settle();
        ViewGroup input = chat.findViewById(R.id.input_panel);
        ((EditText) input.getChildAt(0)).setText(text);
        input.getChildAt(1).performClick();
        Screens.settle();
    }
}
