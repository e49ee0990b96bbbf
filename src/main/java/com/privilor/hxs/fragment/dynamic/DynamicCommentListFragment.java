/*
 * Shows the comments of one post in a list with pull-to-refresh and load-more; the post id comes
 * from the arguments Bundle. Refresh resets lastId to 0 and then takes the load-more path, so
 * every request goes to CommunityApi.getCommentList with the current lastId. On success the page
 * goes to LoadMoreAdapterWrapper together with the lastId it was requested with, and the numeric
 * id of its last comment becomes the next lastId. The empty layout is shown while the list holds
 * nothing. The first load starts from initView rather than when the page first becomes visible.
 */
package com.privilor.hxs.fragment.dynamic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.DynamicCommentBean;
import com.privilor.hxs.conf.SlotConfig;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.publicholder.DynamicCommentItemHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情的"评论"页：一条动态的评论，按最后一条评论的 id 翻页（与"赞"页 DynamicLikeListFragment 并列）。
 */
public class DynamicCommentListFragment extends BaseFragment implements LoadMoreAdapterWrapper.RequestToLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, NetBaseCallBack {

    public static DynamicCommentListFragment newInstance(String dynamicId) {
        Bundle args = new Bundle();
        args.putString("id", dynamicId);
        DynamicCommentListFragment fragment = new DynamicCommentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final List<DynamicCommentBean> list = new ArrayList<>();
    private LoadMoreAdapterWrapper loadMoreAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EmptyFrameLayout emptyLayout;
    /**
     * The request sent last. Replies to any earlier request are dropped by comparing against it,
     * so a refresh during a load-more keeps only the newer result.
     */
    private Observable<BaseListBean<DynamicCommentBean>> commentObservable;
    /**
     * Id of the last comment received; 0 marks a request for the first page.
     */
    private int lastId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paged_list;
    }

    @Override
    public void initView() {
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        swipeRefreshLayout = getView().findViewById(R.id.swipeRefreshLayout);
        emptyLayout = getView().findViewById(R.id.emptyLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        loadMoreAdapter = new LoadMoreAdapterWrapper(new CommentAdapter(), this);
        recyclerView.setAdapter(loadMoreAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on here because calling onRefresh directly, unlike a pull, does
        // not show it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        lastId = 0;
        onLoadMoreRequested();
    }

    @Override
    public void onLoadMoreRequested() {
        // Missing arguments send a null post id.
        String dynamicId = getArguments() == null ? null : getArguments().getString("id");
        commentObservable = ApiClient.createTenth(getActivity()).createService(CommunityApi.class)
                .getCommentList(SlotConfig.valueB, dynamicId, lastId);
        http(commentObservable, this);
    }

    @Override
    public void onNetSuccess(Observable call, Object data) {
        if (call != commentObservable || getView() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        List<DynamicCommentBean> page = ((BaseListBean<DynamicCommentBean>) data).data;
        // The wrapper gets the lastId this page was requested with (0 for a first page), so this
        // call must run before lastId is advanced below.
        loadMoreAdapter.handlerLoadSuccessByLastId(lastId, list, page);
        // A page ending with id "21" makes the next request use 21; an empty or null page leaves
        // lastId as it was.
        if (page != null && !page.isEmpty()) {
            lastId = IntParser.toInt(page.get(page.size() - 1).id);
        }
        if (list.isEmpty()) {
            emptyLayout.showNoDataMsg("暂无评论");
        } else {
            emptyLayout.hideEmptyView();
        }
    }

    @Override
    public void onNetError(Observable call, Throwable e) {
        if (call != commentObservable || getView() == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        // Errors only stop the spinner and call onDataReady on the wrapper; the list and the empty
        // layout are left as they are.
        loadMoreAdapter.onDataReady();
    }

    private class CommentAdapter extends RecyclerView.Adapter<DynamicCommentItemHolder> {
        @Override
        public DynamicCommentItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DynamicCommentItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(DynamicCommentItemHolder holder, int position) {
            holder.bindData(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
