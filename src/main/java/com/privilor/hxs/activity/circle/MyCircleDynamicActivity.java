/*
 * Lists the user's own circles with paging. LoadMoreAdapterWrapper asks for pages of 20 through
 * onLoadMoreRequested, and each response is passed to the wrapper along with mMyCircleBeans; the
 * page_depend cursor advances when the page is non-empty. The list is registered with
 * MultiSourceDataChangeObserve under the class name, and any change notice restarts loading from
 * cursor "0".
 */
package com.privilor.hxs.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseInnerListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.MyCircleBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.publicholder.GroupItemHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MyCircleDynamicActivity extends BaseToolBarActivity implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener {
    private RecyclerView recyclerView;
    private List<MyCircleBean> mMyCircleBeans = new ArrayList<>();
    /**
     * Sent as an int, so it must be numeric. It starts at "0" and takes the server's page_depend
     * after each non-empty page.
     */
    private String page_depend = "0";

    private LoadMoreAdapterWrapper mloadMore;
    private Observable<BaseMapBean<BaseInnerListBean<MyCircleBean>>> circleListObservable;

    public static Intent getNewIntent(Context context) {
        return new Intent(context, MyCircleDynamicActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_mycircle_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("我的圈子");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mloadMore = new LoadMoreAdapterWrapper(new MyAdapter(), this);
        recyclerView.setAdapter(mloadMore);
        onLoadMoreRequested();
        // Registered after the first request is sent, under the bare class name, so any source
        // that uses that key reaches onDataChanged here.
        MultiSourceDataChangeObserve.newRequest().setKey(getClass().getSimpleName()).setList(mMyCircleBeans).setListener(this).register();
    }

    @Override
    public void onLoadMoreRequested() {
        circleListObservable = ApiClient.createTenth(this).createService(CommunityApi.class)
                .getMyCircleList(Integer.parseInt(page_depend), 20);
        // The third argument is true only while mMyCircleBeans is empty, for example on the first
        // request from initView.
        http(circleListObservable, this, mMyCircleBeans.size() == 0);
    }

    @Override
    public void onNetError(Observable observable, Throwable t) {
        // After a failure, the wrapper is told to stop appending.
        mloadMore.setKeepOnAppending(false);
    }

    @Override
    public void onNetSuccess(Observable observable, Object httpResultModel) {
        if (observable == circleListObservable) {
            BaseMapBean<BaseInnerListBean<MyCircleBean>> results = (BaseMapBean<BaseInnerListBean<MyCircleBean>>) httpResultModel;
            // page_depend still holds the cursor of the answered request here; it is replaced only
            // after the wrapper has the new items.
            mloadMore.handlerLoadSuccessByLastId(Integer.parseInt(page_depend), mMyCircleBeans, results.data.list);
            if (ValidationUtils.isNotEmpty(results.data.list)) {
                page_depend = results.data.page_depend;
            }
        }
    }

    @Override
    public void onDataChanged(int changeID) {
        // Instead of a plain redraw, a change notice resets the cursor and refetches from the
        // start, so the wrapper receives cursor 0 with that response.
        page_depend = "0";
        onLoadMoreRequested();
    }


    class MyAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupItemHolder(parent).formNoJoinType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GroupItemHolder)holder).bindData(mMyCircleBeans.get(position));
        }

        @Override
        public int getItemCount() {
            return mMyCircleBeans.size();
        }
    }
}
