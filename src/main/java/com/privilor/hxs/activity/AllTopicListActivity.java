/*
 * Shows a deprecated topics screen: a vertical RecyclerView whose inner Adapter always reports ten
 * rows, wrapped in a LoadMoreAdapterWrapper that calls back into this activity when more rows are
 * wanted. Each row is inflated from item_alltopic and bound with its position and a null topic. A
 * load-more request only writes a debug log, so the list never grows past those ten rows.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.TopicBean;
import com.privilor.hxs.util.Logger;

/**
 * 所有的话题类表
 */
@Deprecated
public class AllTopicListActivity extends BaseToolBarActivity implements LoadMoreAdapterWrapper.RequestToLoadMoreListener{
    @BindView(2131298224)
    RecyclerView recyclerView;
    private LoadMoreAdapterWrapper loadMoreAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("话题");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        Adapter adapter = new Adapter();
        // The wrapper, not the inner adapter, is set on the list, so its load-more requests reach
        // onLoadMoreRequested in this activity.
        loadMoreAdapter = new LoadMoreAdapterWrapper(adapter,this);
        recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alltopic;
    }

    @Override
    public void onLoadMoreRequested() {
        Logger.logDebug("onLoadMoreRequested..");
    }

    private class Adapter extends AppBaseAdapter{

        @Override
        public int getDataCount() {
            // Fixed count, independent of any loaded data.
            return 10;
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder)holder).bindData(position,null);
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new  ViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_alltopic,parent,false));
        }

        class ViewHolder extends AppBaseViewHolder<TopicBean>{
            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int pos,TopicBean data) {

            }
        }
    }
}
