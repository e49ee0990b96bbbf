/*
 * Shows a paged list of gift events in a pull-to-refresh list, and opens each gift's link in a web
 * view when its button is tapped. Pull-to-refresh resets the cursor and asks for the first page.
 * Each successful response reaches onNetSuccess, which clears or appends to the shared data list.
 * loadMoreFillter then uses the page size to decide whether to save the last row's id for the next
 * page or to stop appending. The load-more wrapper calls onLoadMoreRequested, which sends that
 * saved id, and the inner adapter reads the same data list the fragment fills.
 */
package com.privilor.hxs.fragment;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.GetGiftBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.ApiException;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.AnPullHeader;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WelfareEventFragment extends BaseFragment implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;

    private LoadMoreAdapterWrapper moreAdapter;

    /**
     * The request most recently sent by xHttp; onNetError compares against it so it reacts only to
     * the list request.
     */
    private Observable homeObr;
    private List<GetGiftBean.RowsBean> data = new ArrayList<>();
    /**
     * Set on the first successful response; after that, initView keeps the existing adapter and
     * data, and errors no longer replace the list with an error page.
     */
    private boolean isLoaded;//防止出现错误页面
    /**
     * Id of the last row of the most recent full page, sent as the cursor for the next page; 0
     * means the next response starts the list afresh.
     */
    private int last_id;
    @Override
    public void initView() {

        // Once data has loaded, a recreated view rebinds the existing adapter and list instead of
        // building new ones and refreshing again.
        if (!isLoaded) {
            moreAdapter = new
                    LoadMoreAdapterWrapper(new GiftAdapter(), this);
            refresh();
        }
        // Appending stays off here; onDataReady(true) is called only when loadMoreFillter sees a
        // full page.
        moreAdapter.setKeepOnAppending(false);
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(moreAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_welfare));
        recycler.addItemDecoration(itemDecoration);
        swipeRefreshLayout.setHeaderView(new AnPullHeader(getActivity()));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Resetting the cursor makes onNetSuccess clear the list, and the null id asks for
                // the first page.
                last_id = 0;
                xHttp(null,false);
            }
        });
        // Starts a refresh shortly after setup, which runs through onRefresh above.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.autoRefresh();
            }
        }, 150);
    }
    /**
     * Builds the list call with the given cursor id and runs it through the base-class http
     * helper, passing showLoading for both of its flags.
     */
    private void xHttp(String id, boolean showLoading) {
        homeObr = ApiClient
                .createDefault(getContext())
                .createService(HomeApi.class)
                .lists(id);
        http(homeObr,this,showLoading,showLoading);
    }
    @Override public int getLayoutId() {
        return R.layout.fragment_list_sort;
    }

    @Override public void onNetSuccess(Observable disposable, Object object) {
        isLoaded=true;
        emptyLayout.hideEmptyView();
        BaseMapBean<GetGiftBean> base = (BaseMapBean<GetGiftBean>) object;
        // The empty message appears only when nothing is shown yet and this page has no rows. If
        // rows are already listed, an empty page falls through and paging stops.
        if (data.size() == 0 && (base.data.rows==null||base.data.rows.size() == 0)) {
            emptyLayout.showNoDataMsg("暂无数据!");
            swipeRefreshLayout.refreshComplete();
            return;
        }

        // last_id is 0 only before any full page has been received. It is reset on
        // pull-to-refresh, so a refresh clears the list instead of appending.
        if (last_id == 0) {
            data.clear();
        }

        // A null row list is replaced so that addAll and the size check in loadMoreFillter still
        // work.
        if (base.data.rows == null) {
            base.data.rows = new ArrayList<>();
        }
        data.addAll(base.data.rows);
        loadMoreFillter(base.data.rows);
        swipeRefreshLayout.refreshComplete();
    }

    /**
     * Goes through the header's auto refresh instead of calling xHttp directly, so the refresh
     * indicator shows and onRefresh resets the cursor.
     */
    private void refresh(){
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.autoRefresh();
            }
        }, 150);
    }
    @Override public void onNetError(Observable disposable, Throwable throwable) {
        swipeRefreshLayout.refreshComplete();
        if (disposable == homeObr) {
            if (!isLoaded) {
                if (throwable instanceof ApiException) {
                    // An ApiException with code 600 is shown as an empty list instead of a network
                    // error.
                    if (((ApiException) throwable).getCode()==600 && emptyLayout != null) {
                        emptyLayout.showNoDataMsg("暂无数据");
                    }else {

                        // The retry action restarts the first-page load.
                        emptyLayout.showNetErrorMsg(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                refresh();
                            }
                        });
                    }
                } else {

                    emptyLayout.showNetErrorMsg(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            refresh();
                        }
                    });
                }
            }
        }
    }
    /**
     * A page of fewer than 10 rows counts as the last one, and appending stops. With 10 or more
     * rows, the last row's id becomes the cursor: if the final row's id is 57, last_id becomes 57
     * and the next load-more sends "57".
     */
    private void loadMoreFillter(List<GetGiftBean.RowsBean> datas) {
        if (datas.size() < 10) {//就一页
            moreAdapter.setKeepOnAppending(false);
            moreAdapter.notifyDataSetChanged();
        } else if (datas.size() >= 10) {//下一页
            last_id = datas.get(datas.size() - 1).id;
            moreAdapter.onDataReady(true);
            moreAdapter.notifyDataSetChanged();
        }
    }
    @Override public void onLoadMoreRequested() {
        xHttp(String.valueOf(last_id), false);

    }

    /**
     * Reads the fragment's data list directly, so it sees every clear and append made in
     * onNetSuccess.
     */
    class GiftAdapter extends AppBaseAdapter {
        @Override
        public int getDataCount() {
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int p) {
            ((GiftHolder) holder).bindData(p, data.get(p));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_welfare_event, parent, false));
        }

        class GiftHolder extends AppBaseViewHolder<GetGiftBean.RowsBean> {

            @BindView(R.id.giftName)
            TextView giftName;
            @BindView(R.id.giftImg)
            ImageView giftImg;
            @BindView(R.id.giftBtn)
            TextView giftBtn;
            View mItemView;
            public GiftHolder(View itemView) {
                super(itemView);
                this.mItemView=itemView;
            }

            @Override
            public void bindData(int p, GetGiftBean.RowsBean rowsBean) {
                // Holders are recycled, so the margin is set on every bind: position 0 gets the
                // extra top margin and every other row resets it to 0.
                if (p == 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams)mItemView.getLayoutParams());
                    marginLayoutParams.topMargin=(int) getContext().getResources().getDimension(R.dimen.x30);
                    mItemView.setLayoutParams(marginLayoutParams);
                }else {
                    ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams)mItemView.getLayoutParams());
                    marginLayoutParams.topMargin=0;
                    mItemView.setLayoutParams(marginLayoutParams);
                }
                ImageLoader.loadRoundedImage(rowsBean.image,giftImg,(int) getResources().getDimension(R.dimen.x4));
                giftName.setText(TextUtils.isEmpty(rowsBean.title) ? "" : rowsBean.title);
                giftBtn.setText(rowsBean.btn_text);
                // The row is kept in the tag so xClick can tell which gift was tapped.
                giftBtn.setTag(rowsBean);

                //设置箭头在文字右边
                Drawable drawable2 = getResources().getDrawable(R.mipmap.img_right_arrows);
                // setCompoundDrawables needs explicit bounds; the drawable's minimum size is used
                // so the arrow shows to the right of the text.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                giftBtn.setCompoundDrawables(null, null, drawable2, null);
            }
            @OnClick(R.id.giftBtn)
            public void xClick(View v) {
                // Reports the tap event, then opens the link of the row stored in the button's
                // tag.
                EventTracker.getInstance().event("211005").report();
                GetGiftBean.RowsBean tag = (GetGiftBean.RowsBean) v.getTag();
                TbsWebViewActivity.startDrWebView(getContext(),tag.link);
            }
        }
    }
}
