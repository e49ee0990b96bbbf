/*
 * Tests LoadMoreAdapterWrapper around a small text adapter whose rows live in the test's own list.
 * The wrapper counts the inner rows plus an optional footer row and passes the inner view types
 * through. Its handler methods replace or extend that shared list depending on the cursor or page
 * passed in. The layout tests attach the wrapper to a RecyclerView in a started Activity, lay it
 * out at a fixed size, and count how often the footer calls the load-more listener.
 */
package com.privilor.hxs.adapter.wapper;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The load-more footer: which row it is and when it asks for the next page, and how a page that
 * arrives replaces or extends the list.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the list needs no app start.
@Config(application = android.app.Application.class)
public class LoadMoreAdapterWrapperTest {

    /**
     * The inner adapter's data, also handed to the wrapper's handlers, so both read and change the
     * same list.
     */
    private final List<String> rows = new ArrayList<>();
    /**
     * How many times the wrapper has asked for another page through the listener.
     */
    private int requests;
    private LoadMoreAdapterWrapper wrapper;

    /** Rows of text; odd rows are of another view type, to see types pass through. */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Even positions give type 0 and odd ones 1, so types passed through show as an
            // alternating pattern.
            return position % 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a
            // bare TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    @Before
    public void setUp() {
        // A fresh wrapper for each test, whose listener only counts calls.
        wrapper = new LoadMoreAdapterWrapper(new RowAdapter(), new LoadMoreAdapterWrapper.RequestToLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requests++;
            }
        });
    }

    @Test
    public void footerFollowsTheRowsWhileAppendingAndGoesWhenItEnds() {
        rows.addAll(Arrays.asList("a", "b", "c"));

        // Three rows plus the footer make 4, with the footer at position 3 right after the last
        // row.
        assertEquals(4, wrapper.getItemCount());
        assertEquals(0, wrapper.getItemViewType(0));
        assertEquals(1, wrapper.getItemViewType(1));
        assertEquals(LoadMoreAdapterWrapper.TYPE_LOAD_MORE, wrapper.getItemViewType(3));

        // Data ready with no more pages drops the footer, leaving the 3 rows.
        wrapper.onDataReady(false);
        assertEquals(3, wrapper.getItemCount());

        // The end label takes the footer's place: the count goes back to 4 and position 3 now has
        // the end-label type.
        wrapper.setDisplayEndLabel(true);
        assertEquals(4, wrapper.getItemCount());
        assertEquals(LoadMoreAdapterWrapper.TYPE_END_LABEL, wrapper.getItemViewType(3));
    }

    @Test
    public void firstPageReplacesLaterPagesAppendAndAnEmptyPageEnds() {
        rows.addAll(Arrays.asList("old1", "old2"));

        // Cursor 0 marks a first page, so the two old rows are replaced by the page.
        wrapper.handlerLoadSuccessByLastId(0, rows, Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), rows);

        // A cursor of "17" appends; cursors are accepted both as strings and as numbers, and a
        // non-empty page keeps the footer at position 3.
        wrapper.handlerLoadSuccessByLastId("17", rows, Collections.singletonList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), rows);
        assertEquals(LoadMoreAdapterWrapper.TYPE_LOAD_MORE, wrapper.getItemViewType(3));

        // An empty page leaves the rows untouched and ends loading, so the count falls to the 3
        // rows.
        wrapper.handlerLoadSuccessByLastId(18, rows, Collections.<String>emptyList());
        assertEquals(3, rows.size());
        assertEquals(3, wrapper.getItemCount());
    }

    @Test
    public void aShortPageEndsAppendingAndAnEmptyCursorIsAFirstPage() {
        rows.add("old");
        // A page of two items, fewer than either number passed, is appended after the old row and
        // drops the footer, so the count is 3.
        wrapper.handleMoreData(10, 5, rows, Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("old", "a", "b"), rows);
        assertEquals(3, wrapper.getItemCount());

        // An empty-string cursor counts as a first page: the list is replaced and the call returns
        // true. A null page with cursor "3" returns false and leaves the list as it was.
        assertTrue(wrapper.handlerLoadSuccessPageDepend("", rows, Collections.singletonList("x")));
        assertEquals(Collections.singletonList("x"), rows);
        assertFalse(wrapper.handlerLoadSuccessPageDepend("3", rows, null));
        assertEquals(Collections.singletonList("x"), rows);
    }

    @Test
    public void shownFooterAsksOnceUntilThePageIsReady() {
        RecyclerView list = showList();
        rows.addAll(Arrays.asList("a", "b", "c"));
        wrapper.notifyDataSetChanged();
        layOut(list);
        // Binding the footer during layout asks for the next page once.
        assertEquals(1, requests);

        // Laid out again before the page came: no second request.
        wrapper.notifyDataSetChanged();
        layOut(list);
        assertEquals(1, requests);

        // A failed page frees the footer to ask again.
        wrapper.onDataReady();
        wrapper.notifyDataSetChanged();
        layOut(list);
        assertEquals(2, requests);
    }

    @Test
    public void anEmptyListDoesNotAskForMore() {
        RecyclerView list = showList();
        // With no rows the wrapper still counts one row, the footer, yet never asks for a page.
        layOut(list);
        assertEquals(1, wrapper.getItemCount());
        assertEquals(0, requests);
    }

    private RecyclerView showList() {
        // A started Activity gives the list a window to be laid out in.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(wrapper);
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    private void layOut(RecyclerView list) {
        // Measuring and laying out at a fixed 1080 by 1920 makes the list bind what fits, here
        // every row and the footer; idling the main looper then runs any work posted during
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }
}
