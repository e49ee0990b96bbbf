/*
 * Runs one shop search, then opens a fresh search screen and checks that its flexbox history holds
 * exactly one tag with the searched word. Before each test the stub server starts and a user signs
 * in; after each test the server stops.
 */
package com.privilor.hxs.outside;

import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;
import com.privilor.hxs.activity.newshop.ProductSearchActivity;
import com.privilor.hxs.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The shop search's history, laid out as tags by the flexbox stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own server.
     */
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
    public void aSearchedWordShowsAsAHistoryTagNextTime() {
        ProductSearchActivity first = Screens.open(ProductSearchActivity.class);
        Screens.search(first, "瑜伽垫");
        // Settling lets the search finish before the second screen reads the history.
        Screens.settle();

        ProductSearchActivity next = Screens.open(ProductSearchActivity.class);
        FlexboxLayout tags = next.findViewById(R.id.flexbox_layout);
        // There is exactly one tag, so the word is neither missing nor repeated.
        assertEquals(1, tags.getChildCount());
        assertEquals("瑜伽垫", ((TextView) tags.getChildAt(0)).getText().toString());
    }
}
