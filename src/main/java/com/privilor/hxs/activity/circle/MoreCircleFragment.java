/*
 * Shows one category's circles in a RecyclerView wrapped by LoadMoreAdapterWrapper, which calls
 * onLoadMoreRequested to fetch the next 20 items from the page_depend cursor. Each successful
 * response goes to the wrapper together with the stored list, and the cursor then advances to the
 * server's value. The list is also registered with MultiSourceDataChangeObserve, whose change
 * notices only redraw the adapter.
 */
package com.privilor.hxs.activity.circle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseFragment;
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

/**
 * Lists circles of one category with paging; the id is passed in the arguments, so a fragment
 * recreated from saved state keeps it.
 */
public class MoreCircleFragment extends BaseFragment implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack, MultiSourceDataChangeObserve.OnDataSetChangeListener {

    private RecyclerView recyclerView;
    private String id;
    /**
     * Paging cursor: it starts at "0" and is replaced by the server's page_depend. It must parse
     * as an int, because onNetSuccess passes it through Integer.parseInt.
     */
    private String page_depend = "0";
    private LoadMoreAdapterWrapper mloadMore;
    /**
     * Raw list shared with the wrapper and the change observer; the inner adapter casts each item
     * to MyCircleBean when binding.
     */
    private List mMyCircleBeans = new ArrayList();
    private Observable<BaseMapBean<BaseInnerListBean<MyCircleBean>>> circleListObservable;

    public static MoreCircleFragment newInstance(String id) {
        MoreCircleFragment fragment = new MoreCircleFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.circle_more_circle_fragment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // id must be read before the first request below, which sends it as the category.
        id = getArguments().getString("id");
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mloadMore = new LoadMoreAdapterWrapper(new MyAdapter(), this);
        recyclerView.setAdapter(mloadMore);

        // The key joins the class name and the category id, so fragments for different categories
        // register separately; for example, id "7" gives the key MoreCircleFragment7.
        MultiSourceDataChangeObserve.newRequest().setKey(getClass().getSimpleName() + id).setList(mMyCircleBeans).setListener(this).register();
        // Requests the first page with cursor "0".
        onLoadMoreRequested();
    }

    @Override
    public void onLoadMoreRequested() {
        circleListObservable = ApiClient.createTenth(getActivity()).createService(CommunityApi.class)
                .getCircleTypeInfoList(id, page_depend, 20);
        http(circleListObservable, this, false);
    }

    @Override
    public void onNetError(Observable observable, Throwable t) {
        // After a failed request, the wrapper is told to stop appending.
        mloadMore.setKeepOnAppending(false);
    }

    @Override
    public void onNetSuccess(Observable observable, Object httpResultModel) {
        if (observable == circleListObservable) {
            BaseMapBean<BaseInnerListBean<MyCircleBean>> results = (BaseMapBean<BaseInnerListBean<MyCircleBean>>) httpResultModel;
            // The cursor of the answered request is passed here, because page_depend is replaced
            // only after this call.
            mloadMore.handlerLoadSuccessByLastId(Integer.parseInt(page_depend), mMyCircleBeans, results.data.list);
            // An empty page leaves the cursor unchanged, so a later request asks for the same
            // position again.
            if (ValidationUtils.isNotEmpty(results.data.list)) {
                page_depend = results.data.page_depend;
            }
        }
    }

    @Override
    public void onDataChanged(int changeID) {
        mloadMore.notifyDataSetChanged();
    }

    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GroupItemHolder(parent, true);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GroupItemHolder) holder).bindData((MyCircleBean) mMyCircleBeans.get(position));
        }

        @Override
        public int getItemCount() {
            return mMyCircleBeans.size();
        }
    }
}
