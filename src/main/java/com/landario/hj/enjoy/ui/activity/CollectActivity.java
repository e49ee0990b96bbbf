/*
 * Shows the user's saved items in a swipe-menu list that loads page by page. initViews asks for
 * the first page with id 0. Reaching the bottom of the list asks for the next page, using the last
 * item's id as the cursor. Every list response comes back with tag 1056: the first response
 * creates the adapter or shows the empty view, later ones append items or hide the load-more
 * footer. A right-side swipe menu sends a delete request and removes the row at once, and an item
 * tap opens its link.
 */
package com.landario.hj.enjoy.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.CollectListBean;
import com.landario.hj.enjoy.javabean.CollectListDataBean;
import com.landario.hj.enjoy.ui.adapter.CollectRecyclerAdapter;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.lsleidongran.drlibrary.utils.ParseUtil;
import com.lsleidongran.drlibrary.utils.SwipeMenuUtils;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CollectActivity extends BaseToolBarActivity {
    @ViewInject(R.id.collect_recycleview)
    private SwipeMenuRecyclerView collect_recycleview;
    @ViewInject(R.id.notdata)
    private LinearLayout notdata;
    private CollectRecyclerAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_collect);
        x.view().inject(this);
        showLoading(true);
        // Cursor 0 requests the first page.
        ApiClient.getCollectList(0, this);
        collect_recycleview.setLayoutManager(new LinearLayoutManager(this));
        collect_recycleview.setHasFixedSize(true);
        collect_recycleview.setSwipeMenuCreator(SwipeMenuUtils.createMenuCreator(this));
        collect_recycleview.setSwipeMenuItemClickListener(menuItemClickListener);
        collect_recycleview.addOnScrollListener(mOnScrollListener);
    }

    DrCallback drCallback = new DrCallback() {
        @Override
        public void loadMore(int tempId) {

        }

        @Override
        public void onItemClick(int position) {
            // The position from the adapter indexes the same list the adapter shows.
            List<CollectListBean> data = adapter.getData();
            // The base URL is put before the link.
            ActivityNavigator.openLink(CollectActivity.this,ApiClient.getBaseUrl() + data.get(position).getLink(),data.get(position).getId());
        }
    };
    /**
     * Cursor of the last page requested from scrolling; -1 lets the first bottom hit send a
     * request. If the last item's id is 57, the list is fetched with 57 once, and later bottom
     * hits are ignored until a new last item changes the id.
     */
    int tempId = -1;
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list cannot move further down, i.e. the
            // bottom is reached.
            if (!recyclerView.canScrollVertically(1)) {
                List<CollectListBean> data = adapter.getData();
                int size = data.size();
                if (adapter != null && size > 0) {
                    int id = ParseUtil.toInt(data.get(size - 1).getId());
                    if (id != tempId) {
                        tempId = id;
                        ApiClient.getCollectList(id, CollectActivity.this);
                    }
                }
            }
        }
    };

    @Override
    protected void initToolBar() {
        setDefaleBarAndTitletext("我的收藏");
    }

    @Override
    public void onSuccess(Object result, int requestTag, Object cacheKey) {
        super.onSuccess(result, requestTag, cacheKey);
        // Both the first-page and the next-page requests answer under this tag, so one branch
        // handles initial load and paging.
        if (requestTag == 1056) {
            showLoading(false);
            CollectListDataBean object = CommonUtil.fromJson(result.toString(), CollectListDataBean.class);
            if (handelResult(object)) {
                // The first response decides between creating the list and showing the empty-state
                // layout; the adapter is only created when data is non-empty.
                if (adapter == null) {
                    if (object.getData().size() != 0) {
                        adapter = new CollectRecyclerAdapter(CollectActivity.this, object.getData());
                        adapter.setOnItemClickListener(drCallback);
                        adapter.setShowLoadMore(true);
                        collect_recycleview.setAdapter(adapter);
                    } else {
                        notdata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty later page means nothing remains, so the load-more footer is
                    // hidden.
                    if (object.getData().size() == 0) {
                        adapter.setShowLoadMore(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        // New items are appended, which also changes the last id used as the next
                        // cursor.
                        adapter.addData(object.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * RecyclerView条目菜单点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Only the menu on the right side acts.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // The item's data_id and its position as a string go with the request, and the row
                // is removed locally right away, not when the response arrives.
                ApiClient.deleteCollect(0, ParseUtil.toInt(adapter.getData().get(adapterPosition).getData_id()), adapterPosition + "", CollectActivity.this);
                // Removal comes after data_id is read, since the index would point at the next
                // item afterwards.
                adapter.getData().remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
            }
        }
    };

}
