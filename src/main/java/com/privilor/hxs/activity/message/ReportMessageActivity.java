/*
 * Shows report messages as a paged RecyclerView with pull-to-refresh and load-more. initView wraps
 * the Adapter in a LoadMoreAdapterWrapper and requests the first page with cursor 0. Refresh
 * resets the cursor to 0, and load-more sends the id of the last item received. onNetSuccess acts
 * only on the reply to the latest list request: it hands the rows to the wrapper and advances the
 * cursor. Tapping a row opens GeneDetailActivity for that item's data id and also sends a request
 * to mark the message read.
 */
package com.privilor.hxs.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.GeneDetailActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseNetBean;
import com.privilor.hxs.bean.message.CommentInfoBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ReportMessageActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack{


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    EmptyFrameLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreAdapterWrapper loadMoreAdapterWrapper;
    private List<CommentInfoBean> beanList = new ArrayList<>();
    /**
     * Paging cursor: 0 means start from the beginning, and any other value is the id of the last
     * item loaded.
     */
    private int mlastid = 0;

    class Adapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            // The null check keeps the count at 0, so the wrapper never calls bindDataHolder for a
            // list that is missing.
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_report_message, parent, false));
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder dataHolder = (ViewHolder) holder;
            dataHolder.bindData(position, beanList.get(position));
        }
    }

    class ViewHolder extends AppBaseViewHolder<CommentInfoBean> {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_report)
        RelativeLayout rlReport;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(int position, final CommentInfoBean value) {
           // A null item leaves the row's text and tag unchanged.
           if(value!=null){
               tvTitle.setText(value.content.content_txt);
               tvTime.setText(value.create_time);
               // The list position is saved on the row so that onViewClicked can find the same
               // beanList entry again.
               rlReport.setTag(position);
           }
        }

        @OnClick(R.id.rl_report)
        public void onViewClicked(View view) {
            EventTracker.instance().event("260308").report();
            // Turns the tag back into an index. For example, the third row carries tag 2, and
            // beanList.get(2) supplies both the data id for the detail screen and the message id
            // to mark as read.
            int mId = IntParser.toInt(view.getTag());
            Intent intent = new Intent(getContext(), GeneDetailActivity.class);
            intent.putExtra("EXTRA_NET_DATA_ID", IntParser.toInt(beanList.get(mId).content.data_id));
            startActivity(intent);
            // This reply also arrives in onNetSuccess. It is not requestData, so it only stops the
            // refresh spinner there.
            Observable<BaseNetBean> observable = ApiClient.createSeventh(getActivity()).create(BaseApi.class).updateOneMessageReadStatus(beanList.get(mId).id);
            http(observable, ReportMessageActivity.this);
        }
    }

    public static Intent getNewIntent(Context context) {
        return new Intent(context, ReportMessageActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_general;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("报告消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        Adapter adaper = new Adapter();
        loadMoreAdapterWrapper = new LoadMoreAdapterWrapper(adaper, this);
        recyclerView.setAdapter(loadMoreAdapterWrapper);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown for the first load, and onNetSuccess or onNetError turns it off.
        swipeRefreshLayout.setRefreshing(true);
        requestData(0);
        EventTracker.instance().event("150203").report();
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(mlastid);
    }

    @Override
    public void onRefresh() {
        // The cursor is reset before the request, so the reply is handed to the wrapper as a first
        // page.
        mlastid = 0;
        requestData(mlastid);
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {
        // The comparison is by identity. Replies to the read-status call are skipped, and so is
        // the reply to an older list request once a newer one has replaced requestData.
        if (observable == requestData) {
            BaseListBean<CommentInfoBean> bean = (BaseListBean<CommentInfoBean>) data;
            if (ValidationUtils.isEmpty(bean) || ValidationUtils.isEmpty(bean.data)) {
                // The no-data message appears only when nothing has been loaded yet. An empty
                // later page keeps the rows already shown.
                if (ValidationUtils.isEmpty(beanList)) {
                    emptyLayout.showNoDataMsgForType(9, "暂无报告消息");
                }
                loadMoreAdapterWrapper.onDataReady(false);
            } else {
                // The wrapper gets page size 10 and the cursor this page was requested with,
                // because the cursor is updated only on the next line. For example, a page whose
                // last id is "57" makes the next load-more call getMessageList("3", 57).
                loadMoreAdapterWrapper.handleMoreData(10, mlastid, beanList, bean.data);
                mlastid = IntParser.toInt(bean.data.get(bean.data.size() - 1).id);

            }
        }
        // The spinner is stopped after every reply, list or read-status.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Only the most recent list request is kept here. Each requestData call replaces it, and
     * onNetSuccess checks replies against it.
     */
    private Observable requestData;

    /**
     * The parameter hides the field of the same name. The field changes only in onRefresh and
     * onNetSuccess.
     */
    private void requestData(int mlastid) {
        requestData = ApiClient.createSeventh(getActivity()).create(BaseApi.class).getMessageList("3", mlastid);
        http(requestData, this);
    }


    @Override
    public void back() {
        super.back();
        // The tracking event is sent after super.back has run.
        EventTracker.instance().event("260307").report();
    }
}
