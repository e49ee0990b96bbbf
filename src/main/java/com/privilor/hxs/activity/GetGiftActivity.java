/*
 * Shows a paged list of gift offers in which each request carries the id of the last row received.
 * Results accumulate in data, which GiftAdapter reads directly, and a LoadMoreAdapterWrapper asks
 * for the next page when the list is scrolled to its end. onNetSuccess appends rows, and
 * loadMoreFillter uses the page size to decide whether to keep paging and stores the cursor. An
 * empty first result or a failed first load shows a no-data message. Tapping a row's button opens
 * its link in a web view.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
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
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.GetGiftBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.EmptyFrameLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取礼品
 */

public class GetGiftActivity extends BaseActivity implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;
    /**
     * Latest list request; onNetError compares against it by identity to ignore failures from
     * other requests.
     */
    private Observable homeObr;
    private LoadMoreAdapterWrapper moreAdapter;
    private List<GetGiftBean.RowsBean> data = new ArrayList<>();
    /**
     * Paging cursor: 0 until a full page arrives, then the id of the last row of the latest full
     * page.
     */
    private int last_id;

    @Override
    public void initView(Bundle savedInstanceState) {
        EventTracker.getInstance().setCode("110101").report();
        setToolContent("领取福利", "");
        // A null cursor asks for the first page; progress is shown only here, because xHttp passes
        // showProgress into both flags of http.
        xHttp(null, true);
        moreAdapter = new LoadMoreAdapterWrapper(new GiftAdapter(), this);
        // Appending starts off and is turned on only when loadMoreFillter sees a full page.
        moreAdapter.setKeepOnAppending(false);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(moreAdapter);
    }

    private void xHttp(String last_id,final boolean showProgress) {
        HomeApi homeApi = ApiClient.createDefault(this).createService(HomeApi.class);
        homeObr = homeApi.lists(last_id);
        http(homeObr, this, showProgress, showProgress);
    }

    @Override
    public void onNetSuccess(Observable request, Object response) {
        BaseMapBean ret = (BaseMapBean) response;
        if (data.size() == 0 && (((GetGiftBean) ret.data).rows == null || ((GetGiftBean) ret.data).rows.size() == 0)) {
            emptyLayout.showNoDataMsg("暂无数据!");
            return;
        }
        // last_id is still 0 only before any full page was stored, so leftovers are cleared only
        // while loading the first page.
        if (last_id == 0) data.clear();
        List<GetGiftBean.RowsBean> rows = ((GetGiftBean) ret.data).rows;
        // Null rows are treated as empty so addAll and the size check do not fail; an empty later
        // page then just stops paging.
        if (rows == null) rows = new ArrayList<>();
        data.addAll(rows);
        loadMoreFillter(rows);
    }

    @Override
    public void onNetError(Observable request, Throwable e) {
        if (request == homeObr) {
            if (data.size() == 0)
                emptyLayout.showNoDataMsg("暂无数据!");
            else {
                // A failed later page turns appending off so the footer stops requesting more
                // while keeping the rows already shown.
                moreAdapter.setKeepOnAppending(false);
                moreAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadMoreFillter(List<GetGiftBean.RowsBean> list) {
        // A page of exactly 10 rows means more may follow. For example, page one returns 10 rows
        // whose last id is 57, so last_id becomes 57 and the next request sends "57"; a reply of 4
        // rows then turns appending off.
        if (list.size() < 10) {
            moreAdapter.setKeepOnAppending(false);
            moreAdapter.notifyDataSetChanged();
        } else if (list.size() == 10) {
            last_id = list.get(list.size() - 1).id;
            moreAdapter.onDataReady(true);
            moreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging requests show no progress indicator.
        xHttp(String.valueOf(last_id), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort_tv;
    }

    class GiftAdapter extends AppBaseAdapter {
        @Override
        public int getDataCount() {
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((GiftHolder) holder).bindData(position, data.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new GiftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_get_gift, parent, false));
        }

        class GiftHolder extends AppBaseViewHolder<GetGiftBean.RowsBean> {
            @BindView(R.id.giftImg)
            ImageView giftImg;
            @BindView(R.id.giftName)
            TextView giftName;
            @BindView(R.id.giftBtn)
            TextView giftBtn;

            public GiftHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int position, GetGiftBean.RowsBean data) {
                // The image goes through loadAvatar, which also takes the row's sex.
                ImageLoader.loadAvatar(data.image, data.sex, giftImg);
                giftName.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                giftBtn.setText(data.btn_text);
                // The row is stored on the button so xClick can read it back without a position
                // lookup.
                giftBtn.setTag(data);
            }

            @OnClick(R.id.giftBtn)
            public void xClick(View view) {
                EventTracker.getInstance().setCode("211005").report();
                // This tag is the row last bound to this holder in bindData.
                GetGiftBean.RowsBean bean = (GetGiftBean.RowsBean) view.getTag();
                TbsWebViewActivity.startDrWebView(getContext(), bean.link);
            }
        }

    }
}
