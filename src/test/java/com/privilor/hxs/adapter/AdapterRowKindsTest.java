/*
 * Checks the list adapters' view-type rules and that each kind of row can be created and bound,
 * under Robolectric and without a server. bindAll creates and binds every position directly inside
 * a real RecyclerView, so any row whose layout or binding throws fails the test. The type tests
 * call getItemViewType position by position and compare the results with fixed numbers.
 */
package com.privilor.hxs.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.bean.DiraryBean;
import com.privilor.hxs.bean.HomeArticle;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.bean.SearchAllBean;
import com.privilor.hxs.bean.TaskBean;
import com.privilor.hxs.bean.home.HomePageBean;
import com.privilor.hxs.util.KotlinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The adapters' rules: a view type per kind of row, rows after a header, the extra rows an adapter adds, and binding each kind into its layout. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AdapterRowKindsTest {

    /** Makes and binds each row of the adapter in a list, as the list does when it shows them; the rows bound. */
    @SuppressWarnings("unchecked")
    private static int bindAll(RecyclerView.Adapter adapter) {
        // A RecyclerView with a layout manager acts as the parent the holders are created in, as
        // on screen.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        int bound = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Every position is created and bound whatever space it would take, unlike a layout
            // pass that binds only visible rows. The returned count is the number of positions
            // bound, so a throw ends the test before the count is checked.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            bound++;
        }
        return bound;
    }

    /**
     * A diary row with only its post type set.
     */
    private static DiraryBean.Diary diary(String type) {
        DiraryBean.Diary diary = new DiraryBean.Diary();
        diary.setType(type);
        return diary;
    }

    @Test
    public void searchResultsTakeAViewTypePerKindAndDiariesOnePerPostType() {
        // Expected mapping by position: user info 100, article 200, diaries of type "1", "2", "3"
        // and "9" give 301, 300, 304 and 300, hot tag 500, training 400, circle 600. A diary of
        // type "9" therefore gets the same 300 as type "2".
        List<Object> results = Arrays.asList(new DiraryBean.UserInfo(), new HomeArticle.Art(), diary("1"), diary("2"),
                diary("3"), diary("9"), new KotlinBean.HotTagItem(), new SearchAllBean.Training(), new MyCircleBean());
        SearchSingleAdapter adapter = new SearchSingleAdapter(results);

        int[] types = new int[results.size()];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);

        // assertArrayEquals reports the first position that differs, which points at the kind of
        // row that changed.
        org.junit.Assert.assertArrayEquals(new int[]{100, 200, 301, 300, 304, 300, 500, 400, 600}, types);
    }

    @Test
    public void articleTopicCourseAndCircleResultsBindIntoTheirRows() {
        // The circle gets its info and popularity beans before it is bound.
        MyCircleBean circle = new MyCircleBean();
        circle.circleInfo = new com.privilor.hxs.bean.CircleInfoBean();
        circle.popularity = new com.privilor.hxs.bean.CircleInfoPopularityBean();
        List<Object> results = Arrays.asList(new HomeArticle.Art(), new KotlinBean.HotTagItem(), new SearchAllBean.Training(), circle);

        assertEquals(results.size(), bindAll(new SearchSingleAdapter(results)));
    }

    @Test
    public void homeFeedRowTypeIsItsBeansIdAfterTheHeader() {
        HomePageAdapterV38 adapter = new HomePageAdapterV38();
        // With a header view set, position 0 is the header and data row i sits at position i + 1,
        // so two beans give a count of 3.
        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
        HomePageBean caseRow = new HomePageBean();
        caseRow.setId(2);
        HomePageBean footer = new HomePageBean();
        footer.setId(HomePageAdapterV38.Companion.getFooterType());
        adapter.setListData(Arrays.asList(caseRow, footer));

        assertEquals(3, adapter.getItemCount());
        assertEquals(AppBaseAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        // A row's view type is its bean's id: id 2 gives type 2, and the footer bean, whose id is
        // the adapter's footer type, gives 100.
        assertEquals(2, adapter.getItemViewType(1));
        assertEquals(100, adapter.getItemViewType(2));
    }

    @Test
    public void homeFeedRowsOfEachKindBind() {
        HomePageAdapterV38 adapter = new HomePageAdapterV38();
        List<com.privilor.hxs.bean.BaseBean> rows = new ArrayList<>();
        // Ids 1 to 8, an id 42 outside that run, and 100, the footer id; no header is set, so
        // positions match list indexes.
        for (int id : new int[]{1, 2, 3, 4, 5, 6, 7, 8, 42, 100}) {
            HomePageBean row = new HomePageBean();
            row.setId(id);
            rows.add(row);
        }
        adapter.setListData(rows);

        assertEquals(rows.size(), bindAll(adapter));
    }

    @Test
    public void followedCirclesEndWithAMoreRowThatANullListKeeps() {
        FollowCirclesAdapter adapter = new FollowCirclesAdapter(new ArrayList<>());
        MyCircleBean circle = new MyCircleBean();
        circle.id = "7";
        adapter.addList(new ArrayList<>(Arrays.asList(circle)));
        // A null list added after a real one keeps the trailing more row: one circle plus the more
        // row make 2, with content type 1 for the circle and 0 for the more row.
        adapter.addList(null);

        assertEquals(2, adapter.getDataCount());
        assertEquals(1, adapter.getContentType(0));
        assertEquals(0, adapter.getContentType(1));
        assertEquals(2, bindAll(adapter));
    }

    @Test
    public void welfareTasksAddNoLoadMoreRow() {
        WelfareTaskAdapter adapter = new WelfareTaskAdapter(RuntimeEnvironment.getApplication());
        TaskBean task = new TaskBean();
        task.title = "weigh in";
        adapter.setList(Arrays.asList(task, new TaskBean()));

        // The adapter is told the data is ready, yet the count stays at the two tasks with no
        // extra load-more row, and the untitled second task still takes type 0.
        adapter.onDataReady(true);

        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(1));
        assertEquals(2, bindAll(adapter));
    }
}
