/*
 * Checks the five-tab screen's bottom tabs and the hot-topic list's header tool inside their real
 * screens. TabActivity opened with page 3 should show the store tab selected: pressed icon and
 * colour #818DCF, while the home tab stays grey. On the hot-topic list, the tool's search button
 * starts the search screen and its back button finishes the list. A server starts and a user signs
 * in before each test; the server stops after.
 */
package com.privilor.hxs.widget;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.HotTopicListActivity;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.search.SearchAllActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom tab items of the five-tab screen and the title tool over the hot-topic list, in their screens. */
@RunWith(RobolectricTestRunner.class)
public class TabItemAndHeaderToolTest {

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
    public void tabOfTheRequestedPageShowsItsPressedIconAndSelectionColourWhileTheOthersReset() {
        // As newIntentForCurrentPage brings the screen back on the store page.
        TabActivity tabs = Screens.open(TabActivity.class, "page", 3);
        AnTabItem store = tabs.findViewById(R.id.store);

        // The text colour is compared as an int, so the hex string is parsed first.
        assertEquals(Color.parseColor("#818DCF"), ((TextView) store.findViewById(R.id.tabName)).getCurrentTextColor());
        ImageView icon = store.findViewById(R.id.tabImg);
        // getCreatedFromResId tells which drawable resource the icon was loaded from, here the
        // pressed icon.
        assertEquals(R.drawable.tab_icon_press, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TextView home = tabs.findViewById(R.id.home).findViewById(R.id.tabName);
        // An unselected tab's name uses the text_lowgray colour resource.
        assertEquals(tabs.getResources().getColor(R.color.text_lowgray), home.getCurrentTextColor());
    }

    @Test
    public void headerToolSearchOpensTheSearchScreenAndBackClosesTheList() {
        HotTopicListActivity topics = Screens.open(HotTopicListActivity.class);
        AnHeaderTool tool = topics.findViewById(R.id.topicTool);

        tool.findViewById(R.id.search).performClick();
        // Search starts SearchAllActivity without closing the list.
        assertEquals(SearchAllActivity.class.getName(), shadowOf(topics).getNextStartedActivity().getComponent().getClassName());

        tool.findViewById(R.id.back).performClick();
        // Back finishes the list screen, so isFinishing is true right after the click.
        assertTrue(topics.isFinishing());
    }
}
