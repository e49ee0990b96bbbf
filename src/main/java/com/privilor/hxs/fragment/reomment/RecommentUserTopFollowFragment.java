/*
 * Shows a fan ranking as a pull-to-refresh list of users loaded 20 at a time from
 * CommunityApi.getFansRanking, with offset page times 20. onRefresh resets page to 0, and
 * onLoadMoreRequested sends the current page. Each reply reaches onNetSuccess, which passes page,
 * the shared list and the new rows to loadMoreAdapter.handlerLoadSuccessByLastId and then moves
 * page forward. The list backs the inner Adapter and is also searched by onDataUpdate to keep
 * follow states current.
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
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.ModeConfig;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RecommentUserTopFollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener
        , NetBaseCallBack {
    @BindView(R.id.swipeRefreshLayout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Count of pages loaded so far, which sets the offset: after two non-empty pages it is 2, and
     * the next request starts at 40.
     */
    private int page;
    LoadMoreAdapterWrapper loadMoreAdapter;
    List<UserInfoEntity> list = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_empty_recyclerview;
    }


    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        loadMoreAdapter = new LoadMoreAdapterWrapper(new Adapter(), this);
        recyclerView.setAdapter(loadMoreAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows until the first reply or error.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        onRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        //获取粉丝榜
        CommunityApi communityApi = ApiClient.createLegacy(getActivity()).createService(CommunityApi.class);
        // Load-more requests the next offset; refresh resets page to 0 first.
        http(communityApi.getFansRanking(page * 20, 20), this);
    }

    @Override
    public void onRefresh() {
        CommunityApi communityApi = ApiClient.createLegacy(getActivity()).createService(CommunityApi.class);
        // Refresh resets page to 0, so it fetches the first page.
        page = 0;
        http(communityApi.getFansRanking(page * 20, 20), this);
    }

    @Override
    public void onNetSuccess(Observable call, Object responseData) {
        swipeRefreshLayout.setRefreshing(false);
        emptyLayout.hideEmptyView();
        BaseListBean<UserInfoEntity> data = (BaseListBean<UserInfoEntity>) responseData;

        // page is passed before it grows, so it names the page this reply answers, 0 after a
        // refresh; only a non-empty reply moves it forward.
        if (!ValidationUtils.isEmpty(data) && !ValidationUtils.isEmpty(data.data)) {
            loadMoreAdapter.handlerLoadSuccessByLastId(page, list, data.data);
            page++;
        } else {
            // On a null or empty reply, page stays the same. When 10 or more rows are already
            // shown, any toast is dismissed, and the wrapper then gets onDataReady(false).
            if (ValidationUtils.isNotEmpty(list) && list.size() >= 10) {
                ToastUtils.dismissToast();
            }
            loadMoreAdapter.onDataReady(false);
        }

    }

    @Override
    public void onNetError(Observable call, Throwable error) {
        swipeRefreshLayout.setRefreshing(false);
        // The error view appears only when no rows are shown; with rows present, a failure just
        // stops the spinner. Clicking it retries from the first page.
        if (ValidationUtils.isEmpty(list)) {
            emptyLayout.showNetErrorMsg(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        }
    }

    /**
     * Feeds data rows to the wrapper straight from the fragment's list.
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

    class ViewHolder extends AppBaseViewHolder<UserInfoEntity> implements View.OnClickListener {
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
            // The avatar click reads the user from the view's tag, so recycled holders open the
            // row they show now.
            imgUserHead.setOnClickListener(this);
        }

        @Override
        public void bindData(int position, UserInfoEntity bean) {
            // Stores this row's entity for onClick, because the holder is reused for other
            // positions.
            imgUserHead.setTag(R.id.item_data, bean);
            imgUserHead.setVUser(ValidationUtils.isTrueString(bean.v));
            ImageLoader.loadAvatar(bean.head_img, bean.sex, imgUserHead);
            tvUserName.setText(bean.nickname);
            // The description shows the fan count as formatted by StringUtils2.formatCount, after
            // the fans label.
            String count = StringUtils2.formatCount(bean.fans_num);
            tvDesc.setText("粉丝:" + count);
            //关注用户功能
            followView.setupData(ModeConfig.valueB, bean);
            // The bury id is 210710 when __PageIndex is 0, otherwise 240224.
            if (TabActivity.__PageIndex == 0) {
                followView.setBuryId("210710");
            } else {
                followView.setBuryId("240224");
            }
        }

        @Override
        public void onClick(View v) {
            UserInfoEntity info = (UserInfoEntity) v.getTag(R.id.item_data);
            startActivity(UserDynamicActivity.getIntent(getContext(), info
                    .user_id));
            // The event id depends on the tab, and neither branch adds parameters.
            if (TabActivity.__PageIndex == 0) {
                EventTracker.create().setEventId("210709").send();
            } else {
                EventTracker.create().setEventId("240225").send();
            }
        }
    }

    @Override
    public boolean onDataUpdate(String tag, Object value) {
        // The first row whose user_id matches gets is_follow "yes" or "no" (isFollow defaults to
        // false), and only that row is redrawn. The result of super is always returned.
        if (TextUtils.equals(tag, "USER_FOLLOW_CHANGE")) {
            Bundle bundle = (Bundle) value;
            String userId = bundle.getString("userId");
            boolean isFollow = bundle.getBoolean("isFollow", false);
            int updateIndex = -1;
            UserInfoEntity info;
            for (int i = 0; i < list.size(); i++) {
                info = list.get(i);
                if (TextUtils.equals(info.user_id, userId)) {
                    info.is_follow = isFollow ? "yes" : "no";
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
