/*
 * Shows a paged, pull-to-refresh list of recommended users from
 * CommunityApi.getMoreUserRecommendList, paged by a string cursor (pageDepend) that the server
 * returns with each page. initView puts a LoadMoreAdapterWrapper around the inner Adapter. The
 * first visit calls onRefresh, and the wrapper's load-more request calls onLoadMoreRequested; both
 * go through startHttp, and the reply comes back in onNetSuccess or onNetError. The shared list
 * backs the inner Adapter, and isRefresh, set before each request, decides whether a reply
 * replaces the list or adds to it. onDataUpdate keeps each row's follow flag in step with follow
 * changes posted elsewhere.
 */
package com.privilor.hxs.fragment.reomment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TabActivity;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.FollowMoreBean;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RecommentUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener
        , NetBaseCallBack {
    @BindView(R.id.swipeRefreshLayout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    LoadMoreAdapterWrapper loadMoreAdapter;
    /**
     * Cursor sent with each request, where empty asks for the first page. It is replaced by the
     * server's value after each non-empty page and reset to empty when a page comes back empty.
     */
    private String pageDepend = ""; //分页标识
    /**
     * True means the next reply replaces the list instead of being appended to it; onRefresh and
     * onLoadMoreRequested set it before each request.
     */
    private boolean isRefresh = true;
    /**
     * Rows shown by Adapter and searched by onDataUpdate; the list must change before the wrapper
     * is notified.
     */
    List<FollowMoreBean.FollowUser> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_empty_recyclerview;
    }


    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The wrapper takes this fragment as its load-more listener, so it is the caller of
        // onLoadMoreRequested; data rows come from Adapter.
        loadMoreAdapter = new LoadMoreAdapterWrapper(new Adapter(), this);
        recyclerView.setAdapter(loadMoreAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows at once and is cleared by onNetSuccess or onNetError.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // Nothing loads until the fragment is first visible; this first load fetches page one.
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        isRefresh = false;
        startHttp();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageDepend = "";
        startHttp();
    }

    /**
     * Both refresh and load-more send the current pageDepend; onRefresh clears it beforehand, so
     * a pull-to-refresh asks for the first page.
     */
    private void startHttp() {
        CommunityApi communityApi = ApiClient.createLegacy(getActivity()).createService(CommunityApi.class);
        http(communityApi.getMoreUserRecommendList(pageDepend), this);
    }

    @Override
    public void onNetSuccess(Observable call, Object responseData) {
        // A reply that arrives after the fragment is gone is dropped, so no released view is
        // touched.
        if (!ActivityNavigator.isAlive(this)) return;
        swipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();
        emptyLayout.hideEmptyView();
        BaseMapBean<FollowMoreBean.FollowBase> data = (BaseMapBean<FollowMoreBean.FollowBase>) responseData;

        // An empty page ends paging: the wrapper stops asking for more and the list stays as it
        // is. The cursor goes back to empty, so a later request starts from the first page.
        if (data.data.getList().isEmpty()) {
            loadMoreAdapter.setKeepOnAppending(false);
            loadMoreAdapter.notifyDataSetChanged();
            pageDepend = "";
            return;
        }

        // A refresh drops the old rows before the new page is added, while load-more appends, e.g.
        // 20 rows plus a 20-row page gives 40.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data.data.getList());
        loadMoreAdapter.onDataReady(true);
        loadMoreAdapter.notifyDataSetChanged();
        // The cursor from this reply is what the next load-more sends.
        pageDepend = data.data.getPageDepend();
    }

    @Override
    public void onNetError(Observable call, Throwable error) {
        if (!ActivityNavigator.isAlive(this)) return;
        swipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();
        // A failure shows an error in the empty layout. Clicking it shows a progress dialog and
        // reloads the first page.
        emptyLayout.showNetErrorMsg(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                onRefresh();
            }
        });
    }

    /**
     * Feeds data rows to the wrapper; count and rows come straight from the fragment's list.
     */
    class Adapter extends AppBaseAdapter {

        @Override
        public int getDataCount() {
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recomment_daren, parent, false));
        }

        @Override
        public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bindData(position, list.get(position));
        }

    }

    class ViewHolder extends AppBaseViewHolder<FollowMoreBean.FollowUser> implements View.OnClickListener {
        @BindView(R.id.followView)
        UserFollowView followView;
        @BindView(R.id.imgUserHead)
        UserHeadImageView imgUserHead;
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvDesc)
        TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the avatar opens the profile. The user is read from the avatar's tag at click
            // time, so a recycled holder reports the row it shows now.
            imgUserHead.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, FollowMoreBean.FollowUser bean) {
            // Stores this row's bean for onClick, because the holder is reused for other
            // positions.
            imgUserHead.setTag(R.id.item_data, bean);
            imgUserHead.setVUser(ValidationUtils.isTrueString(bean.getV()));
            ImageLoader.loadPlainImage(bean.getHeadImg(), imgUserHead);
            tvUserName.setText(bean.getNickname());
            tvDesc.setText(bean.getTitle());
            //关注用户功能
            followView.setupData(ModeConfig.valueB, bean);
            // The bury id depends on the current tab: 210710 when __PageIndex is 0, otherwise
            // 240221.
            if (TabActivity.__PageIndex == 0) {
                followView.setBuryId("210710");
            } else {
                followView.setBuryId("240221");
            }
        }

        @Override
        public void onClick(View v) {
            FollowMoreBean.FollowUser info = (FollowMoreBean.FollowUser) v.getTag(R.id.item_data);
            startActivity(UserDynamicActivity.getIntent(getContext(), info
                    .getUserId()));
            // The event id depends on the tab, and only the non-zero tab adds the user id as a
            // parameter.
            if (TabActivity.__PageIndex == 0) {
                EventTracker.create().setEventId("210709").send();
            } else {
                EventTracker.create().setEventId("240222").addParam(info.getUserId()).send();
            }
        }
    }

    @Override
    public boolean onDataUpdate(String tag, Object value) {
        // A follow change comes as a Bundle with "userId" and "isFollow" (false if absent). The
        // first row with that id gets follow "1" or "0", and only that row is redrawn; no match
        // means no redraw. The result of super is returned in every case.
        if (TextUtils.equals(tag, "USER_FOLLOW_CHANGE")) {
            Bundle bundle = (Bundle) value;
            String userId = bundle.getString("userId");
            boolean isFollow = bundle.getBoolean("isFollow", false);
            int updateIndex = -1;
            FollowMoreBean.FollowUser info;
            for (int i = 0; i < list.size(); i++) {
                info = list.get(i);
                if (TextUtils.equals(info.getUserId(), userId)) {
                    info
                            .setFollow(isFollow ? "1" : "0");
                    updateIndex = i;
                    break;
                }
            }
            if (updateIndex >= 0)
                loadMoreAdapter.notifyItemChanged(updateIndex);
        }
        return super.onDataUpdate(tag, value);
    }
}
