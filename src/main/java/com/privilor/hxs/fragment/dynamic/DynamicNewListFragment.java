/*
 * Shows a scrollable feed of posts with pull-to-refresh and paged loading. A refresh fires three
 * requests at once: the first page of posts, a recommended-follow list and ads. It zips them into
 * one list, with an ad and a recommendation block spliced in among the posts. Loading more fetches
 * only the next page of posts. Both paths end in onNetSuccess, which hands the items to the
 * load-more wrapper and moves the lastId cursor to the id of the last post parsed. Follow changes
 * that arrive as data-update events are patched into posts already in the list.
 */
package com.privilor.hxs.fragment.dynamic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.DynamicAdapter;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.RequestRefreshFragment;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.DynamicAdapterBean;
import com.privilor.hxs.bean.DynamicDetailBean;
import com.privilor.hxs.bean.NewDynamicListBean;
import com.privilor.hxs.bean.RecommentNetBean;
import com.privilor.hxs.conf.AppConfig2;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh, load-more and network callback, so every response from either path
 * arrives in onNetSuccess or onNetError.
 */
@Deprecated
public class DynamicNewListFragment extends RequestRefreshFragment implements SwipeRefreshLayout.OnRefreshListener, LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    AppSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Paging cursor sent as the first argument of getDiaryList; onRefresh sets it to 0 for the
     * first page, and later values come from tempId.
     */
    private int lastId;
    /**
     * Id of the last post parsed in the latest response; written in the zip functions and copied
     * to lastId only in onNetSuccess, so a page with no posts leaves it at its earlier value.
     */
    private int tempId;

    /**
     * Backing items for DynamicAdapter; the wrapper receives this same list in onNetSuccess, and
     * onDataUpdate edits its items in place.
     */
    private List<DynamicAdapterBean> list = new ArrayList<>();

    private LoadMoreAdapterWrapper loadMoreAdapter;

    /**
     * The next-page request in flight, if any; a refresh drops it, so its page can't land on the
     * refreshed list or move the cursor.
     */
    private NetObserver loadMoreRequest;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_recycler;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // DynamicAdapter is given the list field itself, and the wrapper calls back
        // onLoadMoreRequested on this fragment when more rows are needed.
        loadMoreAdapter = new LoadMoreAdapterWrapper(new DynamicAdapter(list),this);
        recyclerView.setAdapter(loadMoreAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The spinner is switched on here because calling onRefresh directly does not show it the
        // way a pull gesture does.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onLoadMoreRequested() {
        // Requests the page after lastId; unlike a refresh, no ads or recommendations are fetched
        // for later pages.
        Observable<BaseMapBean<NewDynamicListBean>> o = ApiClient.createLegacy(getActivity()).createService(CommunityApi.class).getDiaryList(lastId, 0);

        // Zipping with a single constant only lets the BiFunction turn the one response into a
        // list of items; the constant itself is never read. The returned observer is kept so
        // onRefresh can drop this request.
        loadMoreRequest = http(Observable.zip(Observable.just(1),o, new BiFunction<Object, Object, List<DynamicAdapterBean>>() {

            @Override
            public List<DynamicAdapterBean> apply(@io.reactivex.annotations.NonNull Object o, @io.reactivex.annotations.NonNull Object o2) throws Exception {
                return toDynamicItems((Integer) o, (BaseMapBean<NewDynamicListBean>) o2);
            }

            // Builds a fresh local list that shadows the field, one item per post, and writes each
            // post's id to tempId so it ends at the last one; a null response or empty diary gives
            // an empty list.
            public List<DynamicAdapterBean> toDynamicItems(Integer o, BaseMapBean<NewDynamicListBean> o2) throws Exception {
                List<DynamicAdapterBean> list = new ArrayList<>();
                // 处理动态列表
                if (null != o2 && !ValidationUtils.isEmpty(o2.data) && !ValidationUtils.isEmpty(o2.data.diary)) {
                    for (DynamicDetailBean dynamicDetailBean : o2.data.diary) {
                        tempId = IntParser.toInt(dynamicDetailBean.id);
                        list.add(new DynamicAdapterBean(dynamicDetailBean.parseDynamicContentBean()));
                    }
                    return list;
                }
                return list;
            }
        }), this);
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor first makes the posts request below ask for the first page.
        lastId = 0;
        if (loadMoreRequest != null) {
            loadMoreRequest.dispose();
        }
        // The three requests below are zipped, so the combined result arrives only after each has
        // emitted.
        Observable<BaseMapBean<NewDynamicListBean>> o1 = ApiClient.createTenth(getActivity()).createService(CommunityApi.class).getDiaryList(lastId, 0);
        // 推荐关注
        Observable<BaseMapBean<RecommentNetBean>> o2 = ApiClient.createTenth(getActivity()).createService(CommunityApi.class).getRecommendList(AppConfig2.RECOMMEND_PARAM, 0, 6, 0);
        // 获取广告
        Observable<BaseListBean<AdBean>> o3 = ApiClient.createSeventh(getActivity()).createService(BaseApi.class).getAdListByType("hxs_diary_list_ad");

        Function3<BaseMapBean<NewDynamicListBean>, BaseMapBean<RecommentNetBean>, BaseListBean<AdBean>, List<DynamicAdapterBean>> function3 = new Function3<BaseMapBean<NewDynamicListBean>, BaseMapBean<RecommentNetBean>, BaseListBean<AdBean>, List<DynamicAdapterBean>>() {


            @Override
            public List<DynamicAdapterBean> apply(BaseMapBean<NewDynamicListBean> dynamicListBeanBaseMapBean, BaseMapBean<RecommentNetBean> recommentNetBeanBaseMapBean, BaseListBean<AdBean> adBeanBaseListBean) throws Exception {
                return combineDynamicItems(dynamicListBeanBaseMapBean,recommentNetBeanBaseMapBean,adBeanBaseListBean);
            }

            /**
             * 组合动态、推荐和广告位
             */
            private List<DynamicAdapterBean> combineDynamicItems(BaseMapBean<NewDynamicListBean> dynamicListBeanBaseMapBean, BaseMapBean<RecommentNetBean> recommentNetBeanBaseMapBean, BaseListBean<AdBean> adBeanBaseListBean) throws Exception {
                List<DynamicAdapterBean> list = new ArrayList<>();
                // 处理动态列表
                if (null == SystemUtils.processResponse(getActivity(), dynamicListBeanBaseMapBean,false)) {
                    if (null != dynamicListBeanBaseMapBean && !ValidationUtils.isEmpty(dynamicListBeanBaseMapBean.data) && !ValidationUtils.isEmpty(dynamicListBeanBaseMapBean.data.diary)) {
                        for (DynamicDetailBean dynamicDetailBean : dynamicListBeanBaseMapBean.data.diary) {
                            tempId = IntParser.toInt(dynamicDetailBean.id);
                            list.add(new DynamicAdapterBean(dynamicDetailBean.parseDynamicContentBean()));
                        }
                    } else {
                        return list;
                    }
                }

                // 处理广告，满8条时在第8条后面插入第二个广告，否则加在末尾
                if (null != adBeanBaseListBean && !ValidationUtils.isEmpty(adBeanBaseListBean.data)) {
                    // In either branch only the second ad (index 1) is used, and nothing is added
                    // when fewer than two arrive. With 10 posts it goes in at index 8, after the
                    // eighth post; with 3 posts it is appended at index 3.
                    if (list.size() >= 8) {
                        AdBean adBean = adBeanBaseListBean.data.size() >= 2 ? adBeanBaseListBean.data.get(1) : null;
                        if (adBean != null) {
                            list.add(8, new DynamicAdapterBean(adBean));
                        }
                    } else {
                        AdBean adBean = adBeanBaseListBean.data.size() >= 2 ? adBeanBaseListBean.data.get(1) : null;
                        if (null != adBean) {
                            list.add(new DynamicAdapterBean(adBean));
                        }
                    }
                }

                // 处理推荐，推荐需要在第五条数据前面加一条标题,然后加一条推荐
                if (null != recommentNetBeanBaseMapBean &&
                        !ValidationUtils.isEmpty(recommentNetBeanBaseMapBean.data) &&
                        !ValidationUtils.isEmpty(recommentNetBeanBaseMapBean.data.user_list)) {
                    // Runs after the ad is placed, so the size counts the ad. With 10 posts plus
                    // the ad, the title goes to index 4 and the block to 5, pushing the ad from 8
                    // to 10. With 3 posts plus the ad, the size is 4, not above 4, so both are
                    // appended at 4 and 5.
                    if (list.size() > 4) {
                        list.add(4, new DynamicAdapterBean("推荐关注"));
                        list.add(5, new DynamicAdapterBean(recommentNetBeanBaseMapBean.data.user_list, true));
                    } else {
                        list.add(new DynamicAdapterBean("推荐关注"));
                        list.add(new DynamicAdapterBean(recommentNetBeanBaseMapBean.data.user_list, true));
                    }
                }
                return list;
            }
        };

        // Unlike the load-more request, this one is not kept in loadMoreRequest; its result
        // reaches onNetSuccess through this fragment as callback.
        http(Observable.zip(o1,o2, o3, function3), this);
    }



    @Override
    public void onNetSuccess(Observable call, Object data) {
        // Returns before any view is touched when isFragmentActive reports false.
        if (!ActivityNavigator.isFragmentActive(this)) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        List<DynamicAdapterBean> netResult = (List<DynamicAdapterBean>) data;

        // An empty list tells the wrapper there is no more data. A non-empty one goes to
        // handlerLoadSuccessByLastId with the cursor the request was sent with, since lastId is
        // advanced only afterwards.
        if (ValidationUtils.isEmpty(netResult)) {
            int sz = list.size();
            loadMoreAdapter.onDataReady(false);
        } else {
            loadMoreAdapter.handlerLoadSuccessByLastId(lastId, list, netResult);
        }

        // After a page whose last post has id 120, the next load-more sends 120.
        lastId = tempId;
    }

    @Override
    public void onNetError(Observable call, Throwable ex) {
        if (!ActivityNavigator.isFragmentActive(this)) {
            return;
        }

        // Only the spinner is stopped; the list and the cursor stay as they were.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onDataUpdate(final String eventName, final Object dt) {

        // The event's Bundle carries userId and isFollow. Every post by that user gets both follow
        // fields set to "yes" or "no" and its row redrawn at its list index. Items with no
        // dynamicContentBean are skipped.
        if (TextUtils.equals(eventName, "USER_FOLLOW_CHANGE")) {
            final Bundle bundle = (Bundle) dt;
            final String userId = bundle.getString("userId");
            for (int i = 0; i < list.size(); i++) {
                DynamicAdapterBean bean = list.get(i);
                if (bean == null || bean.dynamicContentBean == null) {
                    continue;
                }
                boolean isFollow = bundle.getBoolean("isFollow", false);
                if (TextUtils.equals(bean.dynamicContentBean.user_id, userId)) {
                    bean.dynamicContentBean.is_follow = isFollow ? "yes" : "no";
                    if (bean.dynamicContentBean.user_info != null) {
                        bean.dynamicContentBean.user_info.is_follow = isFollow ? "yes" : "no";
                    }
                    loadMoreAdapter.notifyItemChanged(i);
                }
            }
        }

        // The event is passed on to the parent whether or not it matched here.
        return super.onDataUpdate(eventName, dt);
    }

    @Override
    public void requestRefresh() {
        // The null checks cover calls made before the views are bound; the refresh still runs
        // either way, and the list then jumps back to the top.
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setRefreshing(true);
        }
        this.onRefresh();
        if (null != recyclerView) {
            recyclerView.scrollToPosition(0);
        }

    }


}
