package com.privilor.hxs.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The photo grid's footer: the items' last row is filled up with empty cells and the footer takes
 * a whole row of its own.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the views need no app start.
@Config(application = android.app.Application.class)
public class GridViewWithHeaderAndFooterTest {

    @Test
    public void footerTakesARowAfterTheFilledUpLastRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridViewWithHeaderAndFooter grid = new GridViewWithHeaderAndFooter(activity);
        grid.setNumColumns(3);
        grid.addFooterView(new View(activity));
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"a", "b", "c", "d", "e"}));

        ListAdapter adapter = grid.getAdapter();
        // 5 items fill two rows of 3 with one empty cell; the footer row adds 3 cells.
        assertEquals(9, adapter.getCount());
        assertEquals("e", adapter.getItem(4));
        assertTrue(adapter.isEnabled(4));
        assertFalse(adapter.isEnabled(5));
        assertFalse(adapter.isEnabled(6));
    }
}
