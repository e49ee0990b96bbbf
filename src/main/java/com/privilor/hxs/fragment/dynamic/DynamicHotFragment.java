/*
 * Shows a two-column feed of popular diary entries, loaded page by page, with a topic-tag strip,
 * an optional ad and a recommended-users block mixed into the rows. A refresh or load-more call
 * builds an Rx request through buildListRequest and hands it to http with this fragment as
 * callback. The request's mapping step turns the server payload into adapter rows on the
 * computation scheduler, and results come back on the main thread in onNetSuccess or onNetError.
 * Those callbacks merge the rows into dynamicList, which the wrapped DynamicAdapter reads, and
 * advance two pieces of shared paging state: mLastId, the id cursor for the next page, and
 * lastAdapterBean, the last row, which may still have an empty right slot.
 */
package com.privilor.hxs.fragment.dynamic;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.DynamicAdapter;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.CommunityApi;
import com.privilor.hxs.base.RequestRefreshFragment;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.DynamicAdapterBean;
import com.privilor.hxs.bean.HotDiaryBean;
import com.privilor.hxs.bean.HotDynamicBean;
import com.privilor.hxs.bean.TagBean;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态--热门
 */
@Deprecated
public class DynamicHotFragment extends RequestRefreshFragment implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreAdapterWrapper.RequestToLoadMoreListener, NetBaseCallBack {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    AppSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyLayout)
    EmptyFrameLayout emptyLayout;

    /**
     * Adapter actually set on the RecyclerView; row changes are notified through it, and it is
     * told when paging should stop or resume.
     */
    private LoadMoreAdapterWrapper loadMoreAdapter;
    /**
     * Row list shared with DynamicAdapter and filled by handlerLoadSuccessByLastId; a row holds up
     * to two diaries, or a title, a tag strip or a user strip.
     */
    private List<DynamicAdapterBean> dynamicList = new ArrayList<>();
    /**
     * Paging cursor: 0 means the next response is treated as a first page; after a success it
     * holds the id of the last non-ad diary received, and load-more stops when it is 0 or less.
     */
    private int mLastId = 0;
    /**
     * Read by buildListRequest so the next page can put its first item into this row's empty right
     * slot instead of starting a new row; cleared on refresh.
     */
    private DynamicAdapterBean lastAdapterBean = null;// 记录最后一个adapter

    @Override
    public void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);

        // DynamicAdapter reads dynamicList; the wrapper adds the footer and calls
        // onLoadMoreRequested on this fragment.
        loadMoreAdapter = new LoadMoreAdapterWrapper(new DynamicAdapter(dynamicList), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(loadMoreAdapter);
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();

        // Loads only while the list is still empty; the spinner is set by hand because calling
        // onRefresh directly does not show it.
        if (ValidationUtils.isEmpty(dynamicList)) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }


    /**
     * Latest request built; both callbacks compare against it by identity, so a result from a
     * request that a newer one has replaced is ignored.
     */
    Observable<List<DynamicAdapterBean>> getHotDiaryObservable;

    private Observable<List<DynamicAdapterBean>> buildListRequest(int lastId) {
        // Read when the request is built, not when the response is mapped; the mapping may later
        // set this row's right slot on the computation thread.
        final DynamicAdapterBean startRow = lastAdapterBean;
        return ApiClient.createTenth(getActivity()).create(CommunityApi.class).getHotDiary(lastId)
                .observeOn(Schedulers.computation())
                .flatMap(new Function<BaseMapBean<HotDiaryBean>, ObservableSource<List<DynamicAdapterBean>>>() {
                    @Override
                    public ObservableSource<List<DynamicAdapterBean>> apply(BaseMapBean<HotDiaryBean> hotDiaryBeanBaseMapBean) throws Exception {
                        // The mapping must not run on the main looper; if it does, it fails the
                        // stream with a RuntimeException instead of building rows.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            throw new RuntimeException("bug here");
                        }

                        List<DynamicAdapterBean> adapterBeans = new ArrayList<>();
                        HotDiaryBean hotDiaryBean = hotDiaryBeanBaseMapBean.data;
                        // Tag strip: a title row plus one container row holding every tag, added
                        // first so they sit at the top of this page.
                        if (ValidationUtils.isNotEmpty(hotDiaryBean.hot_tag) && ValidationUtils.isNotEmpty(hotDiaryBean.hot_tag.tag_list)) {
                            DynamicAdapterBean topicTitleBean = new DynamicAdapterBean("热门话题");

                            int index = 0;
                            // Colors cycle through three sets by position: tags 0, 3 and 6 get the
                            // first set, 1, 4 and 7 the second, and 2, 5 and 8 the third, because
                            // index wraps back to 0 once it reaches 3.
                            for (int i = 0; i < hotDiaryBean.hot_tag.tag_list.size(); i++) {
                                TagBean tagBean = hotDiaryBean.hot_tag.tag_list.get(i);
                                if (index >= 3) {
                                    index = 0;
                                }
                                if (index == 0) {
                                    tagBean.startColor = 0xE6FF6E8D;
                                    tagBean.endColor = 0xE6FF68B0;
                                    tagBean.startColorPressed = 0xFFFF6E8D;
                                    tagBean.endColorPressed = 0xFFFF68B0;
                                    index = 0;
                                } else if (index == 1) {
                                    tagBean.startColor = 0xE6A385FF;
                                    tagBean.endColor = 0xE6C45EFF;
                                    tagBean.startColorPressed = 0xFFA385FF;
                                    tagBean.endColorPressed = 0xFFC45EFF;
                                } else {
                                    tagBean.startColor = 0xE65BCEFF;
                                    tagBean.endColor = 0xE64DA1FF;
                                    tagBean.startColorPressed = 0xFF5BCEFF;
                                    tagBean.endColorPressed = 0xFF4DA1FF;
                                }
                                index++;
                            }

                            DynamicAdapterBean tagContainer = new DynamicAdapterBean(hotDiaryBean.hot_tag.tag_list);

                            adapterBeans.add(topicTitleBean);
                            adapterBeans.add(tagContainer);
                        }


                        // With no diaries the page holds only the tag rows, or nothing, and the ad
                        // and user blocks are skipped.
                        if (ValidationUtils.isEmpty(hotDiaryBean.hot_diary) || ValidationUtils.isEmpty(hotDiaryBean.hot_diary.diary_list)) {
                            return Observable.just(adapterBeans);
                        }

                        // Copy of the diaries, so inserting the ad leaves the server list
                        // untouched.
                        List<HotDynamicBean> hotList = new ArrayList<>();
                        for (HotDynamicBean dynamicBean : hotDiaryBean.hot_diary.diary_list) {
                            hotList.add(dynamicBean);
                        }
                        //插入广告，不少于6个才插入
                        int adSize = 0;
                        if (!ValidationUtils.isEmpty(hotDiaryBean.hot_ad) && !ValidationUtils.isEmpty(hotDiaryBean.hot_ad.ad_list)) {
                            adSize = hotDiaryBean.hot_ad.ad_list.size();
                        }
                        // Only the first ad is placed, and only when at least 6 diaries came back.
                        // With 6 or 7 it goes last; with more it becomes the eighth item, e.g. 10
                        // diaries give 11 items with the ad at index 7.
                        if (adSize > 0 && hotList.size() >= 6) {
                            HotDynamicBean adBean = hotDiaryBean.hot_ad.ad_list.get(0).parseHotDynamicBean();
                            if (hotList.size() > 7) {
                                hotList.add(7, adBean);
                            } else {
                                hotList.add(adBean);
                            }
                        }

                        // Pairs items two per row, starting from the previous page's last row. If
                        // that row's right slot is empty, the first new item fills it, and the row
                        // is not added again because it is already in dynamicList. Example: the
                        // old last row has only a left diary and 3 items arrive; the first fills
                        // that right slot and the next two form one new row.
                        DynamicAdapterBean row = startRow;
                        for (HotDynamicBean dynamicBean : hotList) {
                            //每行放两个
                            if (row == null || row.rightDynamicBean != null) {
                                row = new DynamicAdapterBean(10);
                                adapterBeans.add(row);
                            }

                            if (row.leftDynamicBean == null) {
                                row.leftDynamicBean = dynamicBean;
                            } else {
                                row.rightDynamicBean = dynamicBean;
                            }
                        }

                        //达人推荐插入
                        if (ValidationUtils.isNotEmpty(hotDiaryBean.hot_daren) && ValidationUtils.isNotEmpty(hotDiaryBean.hot_daren.daren_list)) {
                            DynamicAdapterBean topicTitleBean = new DynamicAdapterBean("推荐关注");
                            DynamicAdapterBean userContainer = new DynamicAdapterBean(hotDiaryBean.hot_daren.daren_list);

                            // Users go at indexes 5 and 6 when more than 5 rows exist, otherwise
                            // at the end. The count includes the two tag rows when present: with
                            // the tag rows and 4 diary rows there are 6 rows, so the block lands
                            // after the third diary row.
                            if (adapterBeans.size() > 5) {
                                adapterBeans.add(5, topicTitleBean);
                                adapterBeans.add(6, userContainer);
                            } else {
                                adapterBeans.add(topicTitleBean);
                                adapterBeans.add(userContainer);
                            }
                        }
                        return Observable.just(adapterBeans);
                    }
                })
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean onDataUpdate(String dataAction, final Object dataBundle) {
        // Finds the first row whose left or right diary has the changed id and rebinds only that
        // row; nothing is rebound if no row matches. The event is passed on to the base class
        // either way.
        if (TextUtils.equals(dataAction, "DYNAMIC_LIKE_CHANGE")) {
            Bundle bundle = (Bundle) dataBundle;
            String id = bundle.getString("dataId");
            int needPosition = -1;

            for (int i = 0; i < dynamicList.size(); i++) {
                DynamicAdapterBean dynamicAdapterBean = dynamicList.get(i);
                if (dynamicAdapterBean.leftDynamicBean != null && TextUtils.equals(dynamicAdapterBean.leftDynamicBean.did, id)) {
                    needPosition = i;
                    break;
                }
                if (dynamicAdapterBean.rightDynamicBean != null && TextUtils.equals(dynamicAdapterBean.rightDynamicBean.did, id)) {
                    needPosition = i;
                    break;
                }
            }
            if (needPosition >= 0) {
                loadMoreAdapter.notifyItemChanged(needPosition);
            }
        }

        return super.onDataUpdate(dataAction, dataBundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // A cursor of 0 or less means no next page can be asked for, so the footer is told to stop
        // appending.
        if (mLastId <= 0) {
            loadMoreAdapter.setKeepOnAppending(false);
        } else {
            // Replacing the tracked request means a still-pending earlier request's result will be
            // ignored.
            getHotDiaryObservable = buildListRequest(mLastId);
            http(getHotDiaryObservable, this, true);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so the response counts as a first page and starts new rows rather than
        // filling an old one; the null check covers a call made before initView has built the
        // wrapper.
        mLastId = 0;
        lastAdapterBean = null;
        if (loadMoreAdapter != null)
            loadMoreAdapter.setKeepOnAppending(true);

        getHotDiaryObservable = buildListRequest(mLastId);
        http(getHotDiaryObservable, this);
    }


    @Override
    public void onNetSuccess(Observable taskObservable, Object responseData) {
        swipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();

        // Only the current request's result is handled; any other result just stops the spinner
        // and dialog.
        if (taskObservable == getHotDiaryObservable) {
            @SuppressWarnings("unchecked") List<DynamicAdapterBean> adapterBeans = (List<DynamicAdapterBean>) responseData;

            // A cursor of 0 marks a first page, so a REFRESH_DYNAMIC update is posted to other
            // listeners.
            if (mLastId <= 0) {
                postDataUpdate("REFRESH_DYNAMIC", null);
            }
            emptyLayout.hideEmptyView();

            // Taken before merging, because the new page may have filled that row's right slot in
            // place.
            int oldLast = dynamicList.size() - 1;
            loadMoreAdapter.handlerLoadSuccessByLastId(mLastId, dynamicList, adapterBeans);

            //刷新上次的最后一个条目（可能补上了右侧对象）
            if (dynamicList.size() > 2) {
                loadMoreAdapter.notifyItemChanged(oldLast);
            }

            // Scans from the end for the last row holding a diary, preferring its right slot.
            // Ads, title and container rows are skipped. If no row has a diary, the cursor keeps
            // its previous value.
            boolean lastRowFound = false;
            // i counts from the end, so i = 1 is the last row. Example: the last row holds a diary
            // on the left and an ad on the right; it becomes lastAdapterBean and mLastId takes the
            // left diary's id. An empty page leaves lastAdapterBean unchanged too.
            for (int i = 1; i <= adapterBeans.size(); i++) {
                DynamicAdapterBean adapterBean = adapterBeans.get(adapterBeans.size() - i);
                if (!lastRowFound && adapterBean.leftDynamicBean != null) {
                    lastAdapterBean = adapterBean;
                    lastRowFound = true;
                }
                if (adapterBean.rightDynamicBean != null && !adapterBean.rightDynamicBean.isAdItemType) {
                    mLastId = IntParser.toInt(adapterBean.rightDynamicBean.id);
                    break;
                } else if (adapterBean.leftDynamicBean != null && !adapterBean.leftDynamicBean.isAdItemType) {
                    mLastId = IntParser.toInt(adapterBean.leftDynamicBean.id);
                    break;
                }
            }
        }
    }

    @Override
    public void onNetError(Observable taskObservable, Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        closeProgressDialog();

        if (taskObservable == getHotDiaryObservable) {
            // A retry view is shown only when nothing is on screen; tapping it shows a progress
            // dialog and reruns onRefresh.
            if (ValidationUtils.isEmpty(dynamicList)) {
                emptyLayout.showNetErrorMsg(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgressDialog();
                        onRefresh();
                    }
                });
            }
            // Lets the load-more footer leave its loading state, so paging can be asked for again.
            loadMoreAdapter.onDataReady();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.include_refresh_empty_recyclerview;
    }


    @Override
    public void requestRefresh() {
        // The views may already be unbound, hence the null checks; the request is sent either way.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        onRefresh();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
