/*
 * Shows a paged list of food or sport categories, chosen by the integer "type" extra, and opens
 * the child list for a tapped category. initViews reads the extras, then sets up the list. The
 * list's refresh listener asks for a page, CategoryList posts a request tagged by type, and
 * onHttpResult matches the tag, parses the JSON and hands the category list to dealResult together
 * with mDates. mDates is the one list shared by the adapter, dealResult and the click handler, so
 * positions in the view index straight into it.
 */
package com.landario.hj.enjoy.ui.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.LibraryAdapter;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.CategoryList;
import com.landario.hj.enjoy.event.FoodCategoryListEvent;
import com.landario.hj.enjoy.event.SportCategoryListEvent;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.views.recyclerview.AdvanceSwipeRefresh;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LibraryActivity extends BaseToolBarActivity implements HttpResultListener {
    /**
     * Extra keys written by start and read back in initData; both sides must use these same
     * constants.
     */
    public static final String BUNDLE_TYPE = "type";
    public static final String BUNDLE_EAT_TYPE = "eatType";

    /**
     * Only these two values select a title and an endpoint. Any other type, including the default
     * 0 from a missing extra, gives an empty title and a null request URL and tag.
     */
    public static final int TYPE_FRUIT = 1;
    public static final int TYPE_SPORT = 2;

    private int mType;
    private int mEatType;

    //get Food CategoryList
    private static final String FLAG_NET_CATEGORY_LIST_FOOD = "foodCategoryList";
    //get SportCategoryList
    private static final String FLAG_NET_CATEGORY_LIST_SPORT = "SportCategoryList";

    @Bind(R.id.library_AsrList)
    AdvanceSwipeRefresh mAsrList;

    private LibraryAdapter mAdapter;
    List<CategoryList> mDates;

    @Override
    protected void initViews() {
        // initData runs before initList so mType is already set when the list first asks for a
        // page through getPageData.
        setContentView(R.layout.activity_library);
        ButterKnife.bind(this);
        initData();
        initList();
    }

    private void initList() {
        mDates = new ArrayList<>();
        mAsrList.setLayoutManager(1, 1, null);
        mAdapter = new LibraryAdapter(mDates);
        mAsrList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAsrList.setListener(mAdvRefreshListener);
        // Called last, after the adapter and the page listener are attached.
        mAsrList.showRefresh();
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        String title = "";
        if (TYPE_FRUIT == mType) {
            title = getString(R.string.title_lib_fruit);
        } else if (TYPE_SPORT == mType) {
            title = getString(R.string.title_lib_sport);
        }
        setToolBar(new int[]{View.VISIBLE, View.VISIBLE, View.GONE, View.GONE}, new String[]{title, ""}, null);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra(BUNDLE_TYPE, 0);
            mEatType = intent.getIntExtra(BUNDLE_EAT_TYPE, 0);
        }
    }

    /**
     * Posts one page of categories at 15 rows per page. url[0] is the endpoint and url[1] is the
     * tag that onHttpResult later matches. For example, type 2 and page 1 post page=1 and rows=15
     * to the sport category URL with tag "SportCategoryList".
     */
    private void CategoryList(int type, int page) {
        //post
        String[] url = getUrlByType(type);
        HttpParams params = ApiConfig.createParams(true);
        params.put("page", page);
        params.put("rows", 15);

        RequestHelper.getInstance().setParams(params)
                .setTags(url[1])
                .setListener(this, false)
                .post(url[0], this);
    }

    /**
     * 根据类型获得 http 请求接口以及 tag
     */
    private String[] getUrlByType(int type) {
        String[] urlArr = new String[2];
        // There is no default branch, so an unknown type returns an array of two nulls.
        switch (type) {
            case TYPE_FRUIT:
                urlArr[0] = ApiConfig.FOOD_CATEGORY_LIST_URL;
                urlArr[1] = FLAG_NET_CATEGORY_LIST_FOOD;
                break;
            case TYPE_SPORT:
                urlArr[0] = ApiConfig.SPORT_CATEGORY_LIST_URL;
                urlArr[1] = FLAG_NET_CATEGORY_LIST_SPORT;
                break;
        }
        return urlArr;
    }

    AdvanceSwipeRefresh.AdvRefreshListener mAdvRefreshListener = new AdvanceSwipeRefresh.AdvRefreshListener() {
        @Override
        public void getPageData(int page) {
            CategoryList(mType, page);
        }
    };

    private void bingData(List<? extends CategoryList> eventList) {
        if (eventList != null && eventList.size() > 0) {
            mDates.addAll(eventList);
            mAdapter.notifyDataSetChanged();
        }
    }


    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Reads the id and name from mDates at the tapped position and passes them on with
            // mType and mEatType, so the adapter must show mDates in the same order.
            LibChildListActivity.start(mContext, mType, mDates.get(position).getId(), mDates.get(position).getName(), mEatType);
        }
    };

    /**
     * Packs the type and eat type under the keys initData reads, then launches this screen.
     */
    public static void start(Context context, int type, int eatType) {
        Bundle b = new Bundle();
        b.putInt(BUNDLE_TYPE, type);
        b.putInt(BUNDLE_EAT_TYPE, eatType);
        go2Act(context, LibraryActivity.class, b);
    }

    @Override
    public void onHttpResult(String result, int errorNo, String[] tag, String strMsg) {
        // tag[0] is the tag chosen by getUrlByType, so each branch handles only its own request
        // type; any other tag is ignored.
        if (FLAG_NET_CATEGORY_LIST_FOOD.equals(tag[0])) {
            // When the checker rejects the response, the loading indicators are stopped and the
            // error view is shown instead of parsing.
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {
                BaseBean<FoodCategoryListEvent> data = JSON.parseObject(
                        result,
                        new TypeReference<BaseBean<FoodCategoryListEvent>>() {
                        }.getType());
                // A response without a data block stops refresh and load-more, then shows the
                // empty view. Otherwise dealResult gets the shared list and the new page.
                if (data.getData() != null) {
                    mAsrList.dealResult(mDates, data.getData().getFoodCategoryList());
                } else {
                    completedRefresh();
                    mAsrList.showEmptyView();
                }
            } else {
                completedRefresh();
                mAsrList.showErrorView();
            }
        } else if (FLAG_NET_CATEGORY_LIST_SPORT.equals(tag[0])) {
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {

                BaseBean<SportCategoryListEvent> data = JSON.parseObject(
                        result,
                        new TypeReference<BaseBean<SportCategoryListEvent>>() {
                        }.getType());
                if (data.getData() != null) {
                    mAsrList.dealResult(mDates, data.getData().getSportCategoryList());

                } else {
                    completedRefresh();
                    mAsrList.showEmptyView();
                }
            } else {
                completedRefresh();
                mAsrList.showErrorView();
            }
        }
    }


    /**
     * 刷新结果
     */
    private void completedRefresh() {
        // Guards against a call after the list view field has been set to null.
        if(mAsrList!=null){
            mAsrList.endLoadMore();
            mAsrList.endRefresh();

        }
    }
}
