/*
 * Shows one video category as a three-column grid loaded page by page. initView wraps a SubAdapter
 * in a LoadMoreAdapterWrapper and requests the first page. Each response is added to the shared
 * data list. loadMoreFillter then decides from the page size whether paging continues and which
 * last id to send next. onLoadMoreRequested sends that id when the wrapper asks for more. The
 * inner adapter binds straight from data and opens a tapped item's article page.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.HomeApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.SubSortNetBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.AnDecoration;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.view.SuperscriptView;

import java.util.ArrayList;
import java.util.List;

public class TVSubSortActivity extends BaseActivity implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {
    /**
     * Filled by the activity and read by SubAdapter to size and bind the grid.
     */
    private List<SubSortNetBean.Content> data = new ArrayList<>();
    private LoadMoreAdapterWrapper moreAdapter;
    private SubAdapter adapter;
    private String id;
    /**
     * Id of the last item of the most recent full page. It stays 0 until such a page arrives, and
     * that 0 is what marks a response as the first page.
     */
    private int lastId;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort_tv;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        EventTracker.getInstance().event("110302").extra(id).send();
        setToolContent(getIntent().getStringExtra("title"), "");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new AnDecoration(1, getResources().getDimensionPixelSize(R.dimen.x6)));
        adapter = new SubAdapter();
        moreAdapter = new LoadMoreAdapterWrapper(adapter, this);
        // Paging starts switched off. After that, loadMoreFillter is where the wrapper learns
        // about each page.
        moreAdapter.setKeepOnAppending(false);
        recyclerView.setAdapter(moreAdapter);

        // A null last id requests the first page. xHttp passes first as both boolean arguments of
        // http, so the first request and later ones differ only in these flags and the last id.
        xHttp(null, true);
    }


    private void xHttp(String lastId, boolean first) {
        http(
                ApiClient.with(this).create(HomeApi.class).getListByTypeId(id, lastId, 0),
                this,
                first,
                first
        );
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable call, Object response) {
        BaseMapBean<SubSortNetBean> beans = (BaseMapBean<SubSortNetBean>)response;
        if (beans.data == null || beans.data.list == null) {
            return;
        }
        // While lastId is still 0 the response replaces the list. Once a full page has set it,
        // later pages are appended.
        if (lastId == 0) {
            data.clear();
        }
        data.addAll(beans.data.list);
        loadMoreFillter(beans.data.list);
    }

    @Override
    public void onNetError(io.reactivex.Observable call, Throwable e) {

    }

    // A page of fewer than 10 items ends paging; a full page remembers the last id for the next request
    private void loadMoreFillter(List<SubSortNetBean.Content> last) {
        if (last.size() < 10) {
            moreAdapter.setKeepOnAppending(false);
            moreAdapter.notifyDataSetChanged();
            return;
        }
        if (last.size() == 10) {
            // The id must parse as an int, or parseInt throws NumberFormatException. For example,
            // a tenth item with id "1042" makes the next request send "1042".
            lastId = Integer.parseInt(last.get(last.size() - 1).id);
            moreAdapter.onDataReady(true);
            moreAdapter.notifyDataSetChanged();
            return;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The wrapper calls this because it received the activity as its listener. Passing false
        // makes this a follow-up request.
        xHttp(String.valueOf(lastId), false);
    }

    class SubAdapter extends AppBaseAdapter {
        @Override
        public int getDataCount() {
            // The count comes straight from the outer data list, so every change to data needs a
            // notify on moreAdapter.
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            (((SubHolder)holder)).bindData(position, data.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new SubHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_sort, parent, false));
        }


        class SubHolder extends AppBaseViewHolder<SubSortNetBean.Content> {
            @BindView(R.id.parentView)
            RelativeLayout parentView;
            @BindView(R.id.oneImage)
            ImageView oneImage;
            @BindView(R.id.tvSSOne)
            SuperscriptView tvSSOne;
            @BindView(R.id.tvTxtOne)
            TextView tvTxtOne;

            public SubHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int position, SubSortNetBean.Content content) {
                // Only the first image is shown. A null or empty images list passes null to
                // ImageLoader.
                ImageLoader.loadImage(content.images != null && content.images.size() > 0 ? content.images.get(0) : null, oneImage);
                tvSSOne.addData(content.views_num, true);
                tvTxtOne.setText(content.title);
                // Each bind replaces the listener, so a recycled holder opens the item it
                // currently shows.
                parentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TbsWebViewActivity.startDrWebView(getContext(), WebUrls.getArticleDetailUrl(content.id));
                    }
                });

            }
        }
    }
}
