/*
 * Checks the description editor's confirmation on back under Robolectric against a local stub
 * server. The first back press shows a message dialog whose cancel button closes it and leaves the
 * screen open. A second back press shows a new dialog whose OK button finishes the screen.
 */
package com.privilor.hxs.widget.dialog;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.userinfo.EditDescrActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The two-button message dialog as a screen asks with it: cancel keeps the screen, OK runs the screen's answer. */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /**
     * JUnit makes a fresh instance per test, so each test has its own server.
     */
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Screens.signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void leavingTheDescriptionEditorAsksFirstAndOnlyOkCloses() {
        // The "desc" extra gives the editor its starting text.
        EditDescrActivity screen = Screens.open(EditDescrActivity.class, "desc", "runs daily");

        screen.onBackPressed();
        // getLatestDialog returns the most recently shown dialog, which here is the one the back
        // press opened.
        AnMsgDialog ask = (AnMsgDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出此次编辑?", ask.contentView.getText().toString());
        ask.findViewById(R.id.btnCancel).performClick();
        assertFalse(ask.isShowing());
        // The screen is not finishing, which shows that cancel did not run the screen's answer.
        assertFalse(screen.isFinishing());

        // A second back press shows a new dialog, so the latest dialog is fetched again rather
        // than reusing the closed one.
        screen.onBackPressed();
        ((AnMsgDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnEnter).performClick();
        assertTrue(screen.isFinishing());
    }
}
