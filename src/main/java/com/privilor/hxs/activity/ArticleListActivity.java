/*
 * Lists the articles of one category, given by the intent extras "id" and "title", and pages
 * through them by the id of the last article shown. initView wraps ArticleAdapter in a
 * LoadMoreAdapterWrapper and requests the first page with no cursor. Each success hands the page
 * to the wrapper and moves the cursor, and each load-more request asks for the page after that
 * cursor. Tapping a row opens the article's web page. An analytics event is sent on open; events
 * on row taps and on close are sent only when the page title equals one particular string.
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
import android.widget.RelativeLayout;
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
import com.privilor.hxs.bean.SubSortNetBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.widget.AnTxtView;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity implements LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private List<SubSortNetBean.Content> data = new ArrayList<>();
    private LoadMoreAdapterWrapper moreAdapter;
    private String id;
    /**
     * Paging cursor: the id of the last item in data, parsed as an int; it stays 0 until the first
     * page has arrived.
     */
    private int lastId;
    private int mlastpage = 0;
    private String title;

    @Override
    public void initView(Bundle savedInstanceState) {
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        setToolContent(getIntent().getStringExtra("title"), "");
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ArticleAdapter adapter = new ArticleAdapter();
        moreAdapter = new LoadMoreAdapterWrapper(adapter, this, true);
        recyclerView.setAdapter(moreAdapter);
        // A null cursor asks for the first page; first is true only here, and load-more calls pass
        // false.
        xHttp(null, true);
        EventTracker.getInstance()
        .event("110401").send();
    }

    private void xHttp(String lastId, boolean first) {
        io.reactivex.Observable call = ApiClient.getInstance(this)
                .create(HomeApi.class)
                .getListByTypeId(id, lastId, 0);
        http(call, this, first, first);
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable call, Object obj) {
        BaseMapBean<SubSortNetBean> bean = (BaseMapBean<SubSortNetBean>) obj;
        // A response without data or without a list is ignored, leaving the cursor and adapter
        // state unchanged.
        if (null == bean.data || bean.data.list == null) return;
        // 10 is the page size; the wrapper gets the cursor value from before this page, and data
        // is the same list that ArticleAdapter reads.
        moreAdapter.handleMoreData(10, lastId, data, bean.data.list);
        // For example, if the last entry in data has id "57", the next onLoadMoreRequested sends
        // "57"; a non-numeric id throws NumberFormatException here.
        if (data.size() > 0)
            lastId = Integer.parseInt(data.get(data.size() - 1).id);
    }

    private void loadMoreFillter(List<SubSortNetBean.Content> result) {
        if (result.size() < 10) {
            moreAdapter.setKeepOnAppending(false);
            moreAdapter.notifyDataSetChanged();
        } else if (result.size() == 10) {// page_size 填充满
            lastId = Integer.parseInt(result.get(result.size() - 1).id);
            moreAdapter.onDataReady(true);
            moreAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onNetError(io.reactivex.Observable call, Throwable e) {
        // A failed request tells the wrapper that no data arrived; data and lastId stay as they
        // were.
        moreAdapter.onDataReady(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the cursor set by the last successful page.
        xHttp(String.valueOf(lastId), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sort_tv;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The closing event is sent only for that one category title.
        if ("我瘦我说话".equals(title)){
            EventTracker.getInstance()
                    .event("210804").send()
            ;
        }
    }

    class ArticleAdapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return data.size();
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((ArticleHolder) holder).bindData(position, data.get(position));
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artical, parent, false));
        }

        class ArticleHolder extends AppBaseViewHolder<SubSortNetBean.Content> {
            @BindView(R.id.img)
            ImageView img;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.eye)
            AnTxtView eye;
            @BindView(R.id.zan)
            AnTxtView zan;
            @BindView(R.id.itemView)
            RelativeLayout itemView;

            public ArticleHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(int pos, SubSortNetBean.Content data) {
                // An article without images passes null to the loader.
                ImageLoader.loadImage(data.images != null && data.images.size()> 0? data.images.get(0) : null, img);
                title.setText(TextUtils.isEmpty(data.title) ? "" : data.title);
                eye.setText(TextUtils.isEmpty(data.views_num) ? "" : data.views_num);
                zan.setText(TextUtils.isEmpty(data.commend_num) ? "" : data.commend_num);
                // The tag carries the article to xClick, which reads it back from the clicked
                // view.
                itemView.setTag(data);
            }

            @OnClick(R.id.itemView)
            public void xClick(View view) {
                SubSortNetBean.Content data = (SubSortNetBean.Content) view.getTag();
                // Opens the web page for this article's id in the in-app web view.
                TbsWebViewActivity.startDrWebView(getContext(), WebUrls.getArticleDetailUrl(data.id));
                // the page title of the activity, not the item's TextView
                if ("我瘦我说话".equals(ArticleListActivity.this.title)){
                    EventTracker.getInstance()
                            .event("210805").send()
                    ;
                }
            }
        }
    }
}
