/*
 * Shows an invite-friends page: a header view above a list of section-title rows and user rows
 * built from two requests that are merged into one. Setup wraps a DynamicAdapter in the load-more
 * wrapper, hooks up swipe refresh, loads the list at once and, for a logged-in user, also fetches
 * the invite code. A refresh zips the recommendation request and the province request, and a
 * BiFunction turns both replies into a single row list. The success callback recognises the
 * invite-code reply by reference and saves the code to preferences; any other reply is the merged
 * list. Follow-change events update matching rows in place.
 */
package com.privilor.hxs.activity.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.DynamicAdapter;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.DiaryProvinceBean;
import com.privilor.hxs.bean.DynamicAdapterBean;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.RecommentNetBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.conf.AppConfig2;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.view.AddFriendHeaderView;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友页面
 */

public class AddFriendActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Reset to 0 by every refresh; it is sent with the recommendation request and passed to
     * handlerLoadSuccessByLastId with the result.
     */
    private int lastId;
    private LoadMoreAdapterWrapper loadMoreAdapter;
    /**
     * Shared with DynamicAdapter; holds section-title rows and user rows in the order built by the
     * zip function.
     */
    private List<DynamicAdapterBean> list = new ArrayList<>();
    /**
     * Kept so onNetSuccess can tell the invite-code reply apart by reference; it stays null when
     * no user is logged in.
     */
    Observable observableInviteCode;
    private AddFriendHeaderView header;


    public static Intent getIntent(Context context) {
        return new Intent(context, AddFriendActivity.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("邀请好友");
        EventTracker.getInstance().setEventCode("140501").submit();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        DynamicAdapter adapter = new DynamicAdapter(list);
        header = new AddFriendHeaderView(getActivity());
        // The header is built in code with no parent, so it needs RecyclerView layout params with
        // full width before it is used as a list row.
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        adapter.setHeaderView(header);

        // Unlike the search screen, this wrapper is built with an extra false argument.
        loadMoreAdapter = new LoadMoreAdapterWrapper(adapter, this, false);
        recyclerView.setAdapter(loadMoreAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        // onRefresh calls loadMoreAdapter.setKeepOnAppending, so it must run only after the
        // wrapper is created above.
        onRefresh();
        if (UserSession.getInstance().isLoggedIn()) {
            // The request needs the logged-in user's id, which is why it only runs inside this
            // check.
            observableInviteCode = ApiClient.createFifthCached(this).createService(AccountApi.class).getInviteCode(UserSession.getInstance().getUserId());
            http(observableInviteCode, this, true, true);
        }
    }

    @Override
    public void back() {
        super.back();
        // The event is submitted after the base class has handled the back action.
        EventTracker.getInstance().setEventCode("240102").submit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_recyclerview;
    }

    @Override
    public void onRefresh() {
        lastId = 0;
        // Turns appending back on, so a refresh after an empty result can fill the list again.
        loadMoreAdapter.setKeepOnAppending(true);
        // Observable.zip waits for both replies and emits one combined value; if either request
        // fails, the zipped request fails and onNetError runs.
        http(Observable.zip(ApiClient.createTenth(getActivity()).createService(CommunityApi.class).getRecommendListWithDiary(AppConfig2.recommendType, 0, 1, 2, lastId),
                ApiClient.createTenth(getActivity()).createService(CommunityApi.class).getDiaryProvince(10), new BiFunction<BaseMapBean<RecommentNetBean>, BaseListBean<DiaryProvinceBean>, List<DynamicAdapterBean>>() {
                    @Override
                    public List<DynamicAdapterBean> apply(BaseMapBean<RecommentNetBean> listBase, BaseListBean<DiaryProvinceBean> base) throws Exception {
                        List<DynamicAdapterBean> newList = new ArrayList<>();
                        if (listBase != null && !ValidationUtils.isEmpty(listBase.data)) {
                            if (!ValidationUtils.isEmpty(listBase.data.user_list)) {
                                newList.add(new DynamicAdapterBean("好享瘦推荐", false));
                                for (int i = 0; i < listBase.data.user_list.size(); i++) {
                                    UserInfoEntity entity = listBase.data.user_list.get(i);
                                    DynamicAdapterBean userDynamic = new DynamicAdapterBean(entity);
                                    newList.add(userDynamic);
                                }
                            }

                        }

                        if (base != null && !ValidationUtils.isEmpty(base.data)) {
                            // The section title uses the province of the first entry only, with a
                            // fixed label used when that province is empty.
                            String province = base.data.get(0).province;

                            if (TextUtils.isEmpty(province)) {
                                province = "同省";
                            }
                            newList.add(new DynamicAdapterBean(province + "瘦友", false));
                            for (int i = 0; i < base.data.size(); i++) {
                                DynamicAdapterBean userDynamic = new DynamicAdapterBean(base.data.get(i));
                                newList.add(userDynamic);
                            }
                        }
                        return newList;
                    }
                }), this);
    }


    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        if (observable == observableInviteCode) {
            BaseMapBean<InviteBeanBase> bean = (BaseMapBean<InviteBeanBase>) result;
            // The invite code is stored in shared preferences under the INVITECODE key, and the
            // method returns without touching the list or the refresh spinner.
            SpUtil.put(getActivity(), SharePreferenceKey.INVITECODE, bean.data.getInvite_code());
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        List<DynamicAdapterBean> newList = (List<DynamicAdapterBean>) result;
        // An empty merged list stops appending; otherwise the wrapper merges the new rows into the
        // shared list using lastId.
        if (ValidationUtils.isEmpty(newList)) {
            loadMoreAdapter.setKeepOnAppending(false);
        } else {
            loadMoreAdapter.handlerLoadSuccessByLastId(lastId, list, newList);
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable t) {
        // A failure only stops the spinner; rows already shown stay.
        swipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public boolean onDataUpdate(String code, Object result) {
        // The event bundle carries the user id and the new follow state, which defaults to false
        // when absent.
        if (TextUtils.equals(code, "USER_FOLLOW_CHANGE")) {
            Bundle bundle = (Bundle) result;
            String userId = bundle.getString("userId");
            boolean isFollow = bundle.getBoolean("isFollow", false);
            // Each index keeps the last matching row of its kind, so at most one province row and
            // one recommended row are refreshed per event.
            int pos1 = -1;
            int pos2 = -1;
            for (int i = 0; i < list.size(); i++) {
                DynamicAdapterBean dynamicAdapterBean = list.get(i);
                if (dynamicAdapterBean.diaryProvinceBean != null) {
                    if (TextUtils.equals(userId, dynamicAdapterBean.diaryProvinceBean.user_id)) {
                        // Follow state is stored as the strings "yes" and "no".
                        dynamicAdapterBean.diaryProvinceBean.is_follow = isFollow ? "yes" : "no";
                        pos1 = i;
                    }
                }
                if (dynamicAdapterBean.userDynamic != null) {
                    if (TextUtils.equals(userId, dynamicAdapterBean.userDynamic.user_id)) {
                        dynamicAdapterBean.userDynamic.is_follow = isFollow ? "yes" : "no";
                        pos2 = i;
                    }
                }
            }
            if (pos1 >= 0) {
                loadMoreAdapter.notifyItemChanged(pos1);
            }
            if (pos2 >= 0) {
                loadMoreAdapter.notifyItemChanged(pos2);
            }
        }
        // Whether or not the event matched, it is passed on and the base class's result is
        // returned.
        return super.onDataUpdate(code, result);
    }
}
