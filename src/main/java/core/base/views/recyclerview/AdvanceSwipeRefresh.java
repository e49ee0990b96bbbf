/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and lays a tip text over the bottom. A pull down or
 * showRefresh asks for page 1 through onRefresh, and a downward scroll that reaches the end asks
 * for pageNo + 1. Both set loading and record the page in requestedPage; dealResult reads
 * requestedPage to decide between replacing and appending. Further requests are blocked until
 * dealResult, endRefresh, endLoadMore, showEmptyView or showErrorView clears loading.
 */
package core.base.views.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A paged list: pull down loads page 1, reaching the end loads the next page. The screen loads
 * a page in {@link AdvRefreshListener#getPageData(int)} and hands the rows to
 * {@link #dealResult(List, List)}; a short page (less than the first page's size) ends loading.
 */
public class AdvanceSwipeRefresh extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    public interface AdvRefreshListener {
        void getPageData(int pageNo);
    }

    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final TextView tipsView;
    private AdvRefreshListener listener;
    /**
     * The last page dealResult accepted. A failed load leaves it unchanged, so the next scroll to
     * the end asks for the same page again.
     */
    private int pageNo = 1;
    private int requestedPage = 1;
    /**
     * The row count of the last page 1; a later page shorter than this marks the end.
     */
    private int pageSize;
    private boolean loading;
    private boolean canLoadMore = true;
    private boolean noMore;
    private String strTips = "没有更多数据";

    public AdvanceSwipeRefresh(Context context) {
        this(context, null);
    }

    public AdvanceSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setVisibility(GONE);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false when the list is at its bottom. dy > 0 means
                // only scrolling towards the end asks for a page.
                if (dy > 0 && canLoadMore && !noMore && !loading && !rv.canScrollVertically(1)) {
                    loading = true;
                    requestedPage = pageNo + 1;
                    if (listener != null) {
                        listener.getPageData(requestedPage);
                    }
                }
            }
        });
    }

    /** type 1: a list (spanCount ignored), otherwise a grid of spanCount columns. */
    public void setLayoutManager(int type, int spanCount, RecyclerView.LayoutManager manager) {
        if (manager != null) {
            recyclerView.setLayoutManager(manager);
        } else if (type == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            // A span count under 1 becomes 1. A given manager takes precedence over type.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), Math.max(spanCount, 1)));
        }
    }

    public void setListener(AdvRefreshListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerview() {
        return recyclerView;
    }

    public void setStrTips(String tips) {
        this.strTips = tips;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Shows the refresh circle and loads page 1. */
    public void showRefresh() {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /** Loads page 1 without the refresh circle. */
    public void noShowRefresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // noMore is reset, so a pull after the end allows paging again.
        loading = true;
        requestedPage = 1;
        noMore = false;
        tipsView.setVisibility(GONE);
        if (listener != null) {
            listener.getPageData(1);
        } else {
            // With no listener nothing loads, so the circle is stopped at once.
            endRefresh();
        }
    }

    /**
     * Puts a loaded page into the list's rows: page 1 replaces them, later pages are added.
     */
    @SuppressWarnings("unchecked")
    public void dealResult(List datas, List page) {
        boolean first = requestedPage <= 1;
        if (first) {
            // datas must be the list the adapter shows: it is changed in place, and then the
            // adapter is told to redraw.
            datas.clear();
            tipsView.setVisibility(GONE);
        }
        pageNo = Math.max(requestedPage, 1);
        int count = page == null ? 0 : page.size();
        if (page != null) {
            datas.addAll(page);
        }
        if (first) {
            pageSize = count;
        }
        // E.g. page 1 has 20 rows: a page 2 of 20 keeps paging, and a page 3 of 7 sets noMore and
        // shows strTips. An empty page 1 gives pageSize 0, sets noMore and shows the empty tip
        // below.
        noMore = count == 0 || count < pageSize;
        if (noMore && !first) {
            tipsView.setText(strTips);
            tipsView.setVisibility(VISIBLE);
        }
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (datas.isEmpty()) {
            showEmptyView();
        }
        endRefresh();
        endLoadMore();
    }

    public void endRefresh() {
        refreshLayout.setRefreshing(false);
        // loading is cleared here too, so a refresh that ends this way also frees paging.
        loading = false;
    }

    public void endLoadMore() {
        loading = false;
    }

    public void showEmptyView() {
        // Both tips also end the refresh and clear loading.
        tipsView.setText("暂无数据");
        tipsView.setVisibility(VISIBLE);
        endRefresh();
    }

    public void showErrorView() {
        tipsView.setText("加载失败，下拉重试");
        tipsView.setVisibility(VISIBLE);
        endRefresh();
    }
}
