/*
 * Shows posts from followed users with offset paging. start counts the posts already received, and
 * each request asks getFriendDiaryList for ROWS more from there. The list and its load-more
 * wrapper are built in onViewCreated, the first page is requested when the page first becomes
 * visible, and requestRefresh lets a caller reload from the top and scroll back up. Replies are
 * dropped when the fragment is no longer active or when a newer request has replaced the one they
 * answer.
 */
package com.privilor.hxs.fragment.dynamic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.DynamicAdapter;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.RequestRefreshFragment;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.DynamicAdapterBean;
import com.privilor.hxs.bean.DynamicListBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态"关注"页：关注的人的动态，每页 ROWS 条，start 为已取到的条数。
 */
public class DynamicFriendFragment extends RequestRefreshFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {
    private static final int ROWS = 10;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Offset of the next page: after two full pages of 10 it is 20, and a refresh puts it back to
     * 0.
     */
    private int start;
    private final List<DynamicAdapterBean> list = new ArrayList<>();
    private LoadMoreAdapterWrapper loadMoreAdapter;
    private Observable<BaseListBean<DynamicListBean>> friendObservable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_recycler;
    }

    /**
     * Set up before LazyFragment's first-visible call, which asks for the first page.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        loadMoreAdapter = new LoadMoreAdapterWrapper(new DynamicAdapter(list), this);
        recyclerView.setAdapter(loadMoreAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Set here because calling onRefresh directly does not show the spinner.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        start = 0;
        request();
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    private void request() {
        friendObservable = ApiClient.createTenth(getActivity()).createService(CommunityApi.class).getFriendDiaryList(start, ROWS);
        http(friendObservable, this);
    }

    @Override
    public void onNetSuccess(Observable call, Object data) {
        if (!ActivityNavigator.isFragmentActive(this) || call != friendObservable) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        BaseListBean<DynamicListBean> bean = (BaseListBean<DynamicListBean>) data;
        // Each DynamicListBean is wrapped in a DynamicAdapterBean for DynamicAdapter; a null reply
        // or null data gives an empty page.
        List<DynamicAdapterBean> page = new ArrayList<>();
        if (bean != null && bean.data != null) {
            for (DynamicListBean dynamicListBean : bean.data) {
                page.add(new DynamicAdapterBean(dynamicListBean));
            }
        }
        // handleMoreData gets the start this page was requested with, so it must run before start
        // grows. start then grows by the rows actually received, so a short page of 7 after a
        // refresh moves it from 0 to 7.
        loadMoreAdapter.handleMoreData(ROWS, start, list, page);
        start += page.size();
    }

    @Override
    public void onNetError(Observable call, Throwable ex) {
        if (!ActivityNavigator.isFragmentActive(this) || call != friendObservable) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        loadMoreAdapter.onDataReady();
    }

    @Override
    public void requestRefresh() {
        // The null checks let a refresh be requested before the views exist; the request is still
        // sent.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(true);
        }
        onRefresh();
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }
    }
}
