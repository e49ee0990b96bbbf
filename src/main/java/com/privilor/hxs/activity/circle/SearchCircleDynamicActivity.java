/*
 * Runs a keyword search for circles and pages the results into a list. The search bar's callback
 * stores the keyword, resets the page cursor to 0 and starts the first request through the same
 * method the load-more wrapper calls when the list end is reached. Each request is kept in a field
 * so the network callback can recognise its reply by reference. A first page replaces the shown
 * circles, and later pages are handed to the wrapper together with the server's next cursor. The
 * inner adapter renders the shared list that these callbacks fill.
 */
package com.privilor.hxs.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.SearchApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.bean.SearchAllBean;
import com.privilor.hxs.intf.OnClickSearchListener;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.SearchBarView;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.publicholder.GroupItemHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The activity itself serves as both the wrapper's load-more listener and the callback for its own
 * network requests.
 */
public class SearchCircleDynamicActivity extends BaseToolBarActivity implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {
    private RecyclerView recyclerView;
    /**
     * Shared between MyAdapter, which reads it, and the network callback, which clears it on a
     * first page and passes it to the wrapper on success.
     */
    private List<MyCircleBean> mMyCircleBeans = new ArrayList<>();
    private EmptyFrameLayout emptyFrameLayout;
    private View cancel_action;
    private SearchBarView searchBarView;
    private LoadMoreAdapterWrapper mloadMore;
    /**
     * Zero marks the first page of the current search; after a successful reply it holds the
     * cursor the server returned.
     */
    private int page_depend;
    private String keyword;//查询的字段
    /**
     * Replaced on every request, so onNetSuccess only acts on the reply whose observable is the
     * one most recently built.
     */
    private Observable<BaseMapBean<SearchAllBean>> circleListObservable;

    @Override
    public int getLayoutId() {
        return R.layout.circle_search_main;
    }

    public static Intent getNewIntent(Context context) {
        return new Intent(context, SearchCircleDynamicActivity.class);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        searchBarView = findViewById(R.id.searchBarView);
        cancel_action = findViewById(R.id.cancel_action);
        recyclerView = findViewById(R.id.recyclerView);
        emptyFrameLayout = findViewById(R.id.emptyFrameLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The wrapper gets this activity as its load-more listener, so reaching the list end leads
        // back to onLoadMoreRequested.
        mloadMore = new LoadMoreAdapterWrapper(new MyAdapter(), this);
        recyclerView.setAdapter(mloadMore);
        cancel_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchBarView.setSearchListener(new OnClickSearchListener() {
            @Override
            public void onSearch(@NotNull String keyword, boolean fromSoftKeyBoard) {
                // Resetting the cursor to 0 makes the next reply count as a first page, so it
                // clears the previous search's results instead of appending to them.
                SearchCircleDynamicActivity.this.keyword = keyword;
                SearchCircleDynamicActivity.this.page_depend = 0;
                searchBarView.hideInput();
                // The first page of a search goes through the same request path as later pages.
                onLoadMoreRequested();
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onTextChange(@NotNull String text) {

            }
        });

    }

    @Override
    public void onLoadMoreRequested() {
        // Built afresh on each call from the current keyword, the fixed argument 6 and the current
        // cursor.
        circleListObservable = ApiClient.createEighth(this)
                .createService(SearchApi.class).index(keyword, 6, page_depend);
        // The last argument to http is true only for a first page.
        http(circleListObservable, this, page_depend == 0);
    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        // The comparison is by reference, so only the reply to the latest request built in
        // onLoadMoreRequested is handled.
        if (observable == circleListObservable) {
            BaseMapBean<SearchAllBean> bean = (BaseMapBean<SearchAllBean>) result;
            // An empty reply ends paging; the empty view is shown and old results are cleared only
            // when the very first page is empty, so earlier pages of the same search stay on screen.
            if (ValidationUtils.isEmpty(bean.data) || ValidationUtils.isEmpty(bean.data.getCircles())) {
                // Stops further load-more requests for this search.
                mloadMore.setKeepOnAppending(false);
                if (page_depend == 0) {
                    mMyCircleBeans.clear();
                    mloadMore.notifyDataSetChanged();
                    emptyFrameLayout.setVisibility(View.VISIBLE);
                    emptyFrameLayout.showNoDataMsg("你搜索的圈子不存在~");
                }
            } else {
                emptyFrameLayout.setVisibility(View.GONE);
                if (page_depend == 0) {
                    mMyCircleBeans.clear();
                }
                emptyFrameLayout.hideEmptyView();
                // The server returns the cursor for the next page, which is stored here and sent
                // by the next onLoadMoreRequested. IntParser tolerates bad text, and its value is
                // also passed on to the wrapper.
                page_depend = IntParser.toInt(bean.page_depend);
                // Hands the wrapper the fixed value 20, the new cursor, the shared list and the
                // circles from this reply.
                mloadMore.handleMoreData(20, page_depend, mMyCircleBeans, bean.data.getCircles());
            }
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable t) {
        // Any failed request turns off further appending.
        mloadMore.setKeepOnAppending(false);
    }

    /**
     * Has a single view type, and its item count equals the size of the shared list.
     */
    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row is a GroupItemHolder in the form returned by formNoJoinType.
            return new GroupItemHolder(parent).formNoJoinType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GroupItemHolder) holder).bindData(mMyCircleBeans.get(position));
        }

        @Override
        public int getItemCount() {
            return mMyCircleBeans.size();
        }
    }

}
