package com.privilor.hxs.outside;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.stubserver.StubServer;
import com.tencent.imsdk.TIMConversationType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** A chat through the Tencent IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private final StubServer server = new StubServer();

    @Before
    public void startServer() throws Exception {
        server.start();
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
        int before = list.getAdapter().getCount();

        ViewGroup input = chat.findViewById(R.id.input_panel);
        ((EditText) input.getChildAt(0)).setText("hello");
        input.getChildAt(1).performClick();
        Screens.settle();

        assertEquals(before + 1, list.getAdapter().getCount());
    }

}
