/*
 * Lists the food or sport items of one category page by page. Intent extras pick the type,
 * category and eat type, initList binds the matching adapter to an AdvanceSwipeRefresh, and each
 * page the widget asks for becomes a 15-row request tagged with a flag. onHttpResult routes
 * responses by their first flag. It parses list pages with fastjson into the shared item lists, or
 * ends the refresh and shows an empty or error view. It also reacts to food and sport record
 * results by opening the next screen.
 */
package com.landario.hj.enjoy.ui.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.LibDetailAdapter;
import com.landario.hj.enjoy.adapter.SportLibDetailAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.FoodInfo;
import com.landario.hj.enjoy.event.FoodListEvent;
import com.landario.hj.enjoy.event.Sport;
import com.landario.hj.enjoy.event.SportListEvent;
import com.landario.hj.enjoy.ui.SportStartActivity;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;
import core.base.views.recyclerview.AdvanceSwipeRefresh;

import java.util.ArrayList;
import java.util.List;

public class LibChildListActivity extends BaseToolBarActivity implements HttpResultListener {


    /**
     * Only TYPE_FRUIT selects food; any other value, including TYPE_MUSICAL and the default 0,
     * requests sport pages.
     */
    public static final int TYPE_FRUIT = 1;
    public static final int TYPE_SPORT = 2;
    public static final int TYPE_MUSICAL = 3;

    private static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_EAT_TYPE = "eatType";
    public static final String BUNDLE_TYPE = "type";
    public static final String BUNDLE_CATEGORY_ID = "categoryId";

    /**
     * Sent as flags[0] with each request and compared in onHttpResult to tell the responses apart.
     */
    public static final String FLAG_NET_FOOD_LIST = "foodList";
    public static final String FLAG_NET_SPORT_LIST = "sportList";
    public static final String FLAG_NET_FOOD_ADD_FOOD_RECORD = "addFoodRecord";
    public static final String FLAG_NET_FOOD_ADD_SPORT_RECORD = "addSportRecord";

    /**
     * Read from the intent; it is 0 when the extra is absent.
     */
    private int mType;
    private int mCategoryId;
    //饮食类型
    private int mEatType;

    /**
     * Backing lists handed to the adapters and filled by dealResult, so both must exist before the
     * adapters are built.
     */
    private List<FoodInfo> mFoodList;
    private List<Sport> mSportList;

    @Bind(R.id.library_detail_AsrDatas)
    AdvanceSwipeRefresh mAsrDatas;

    private String mTitle;
    private LibDetailAdapter mAdapter;
    private SportLibDetailAdapter mSportAdapter;

    AdvanceSwipeRefresh.AdvRefreshListener mAdvRefreshListener = new AdvanceSwipeRefresh.AdvRefreshListener() {
        @Override
        public void getPageData(int pageIndex) {
            // Example: a food category asking for page 2 calls foodList(null, id, 2, 15), and the
            // null name leaves foodName out of the params.
            if (TYPE_FRUIT == mType) {
                foodList(null, mCategoryId, pageIndex, 15);
            } else {
                sportList(null, mCategoryId, pageIndex, 15);
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_library_detail);
        ButterKnife.bind(this);
        initData();
        initList();
    }

    private void initData() {
        Intent i = getIntent();
        if (i != null) {
            mType = i.getIntExtra(BUNDLE_TYPE, 0);
            mCategoryId = i.getIntExtra(BUNDLE_CATEGORY_ID, 0);
            mEatType = i.getIntExtra(BUNDLE_EAT_TYPE, 0);
            mTitle = i.getStringExtra(BUNDLE_TITLE);
        }
    }

    private void initList() {
        mFoodList = new ArrayList<>();
        mSportList = new ArrayList<>();
        mAsrDatas.setLayoutManager(1, 1, null);
        mAsrDatas.setListener(mAdvRefreshListener);
        // A type other than fruit or sport gets no adapter, although its pages are still requested
        // as sport.
        if (TYPE_FRUIT == mType) {
            mAdapter = new LibDetailAdapter(this, this, mFoodList, mEatType);
            mAsrDatas.setAdapter(mAdapter);
        } else if (TYPE_SPORT == mType) {
            mSportAdapter = new SportLibDetailAdapter(this, this, mSportList);
            mAsrDatas.setAdapter(mSportAdapter);
        }
        mAsrDatas.showRefresh();
    }

    private void foodList(String foodName, int foodCategoryId, int page, int rows) {
        HttpParams params = ApiConfig.createParams(true);
        // The name filter is added only when non-empty, so null and "" both skip it.
        if (!StringUtils.isEmpty ((CharSequence) foodName)) {
            params.put("foodName", foodName);
        }
        params.put("foodCategoryId", foodCategoryId);
        params.put("page", page);
        params.put("rows", rows);
        RequestHelper.getInstance().setParams(params).setFlags(new String[]{FLAG_NET_FOOD_LIST}).request(ApiConfig.URL_FOOD_LIST, this);
    }

    private void sportList(String sportName, int foodCategoryId, int page, int rows) {
        HttpParams params = ApiConfig.createParams(true);
        if (!StringUtils.isEmpty ((CharSequence) sportName)) {
            params.put("sportName", sportName);
        }
        // The parameter named foodCategoryId is sent to the server as sportCategoryId.
        params.put("sportCategoryId", foodCategoryId);
        params.put("page", page);
        params.put("rows", rows);
        RequestHelper.getInstance().setParams(params).setFlags(new String[]{FLAG_NET_SPORT_LIST}).request(ApiConfig.URL_SPORT_LIST, this);
    }

    @Override
    protected void initToolBar() {
        // Reads mTitle, which stays null until initData has run.
        initTooBarView();
        setToolBar(new int[]{0, 0, View.GONE, View.GONE},
                new String[]{mTitle, ""},
                null);
    }

    @OnClick({R.id.library_detail_RlSeach})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.library_detail_RlSeach:
                // Passes on type, category and eat type so the search keeps the same list context.
                SearchActivity.start(this, mType,
                        mCategoryId,
                        mEatType);
                break;
            default:
                break;
        }
    }

    /**
     * These extra keys match the ones initData reads back.
     */
    public static void start(Context context, int type, int categoryId, String title, int eatType) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TYPE, type);
        bundle.putInt(BUNDLE_CATEGORY_ID, categoryId);
        bundle.putString(BUNDLE_TITLE, title);
        bundle.putInt(BUNDLE_EAT_TYPE, eatType);
        go2Act(context, LibChildListActivity.class, bundle);
    }

    @Override
    public void onHttpResult(String t, int errorNo, String[] flag, String strMsg) {
        // Dispatch is on flag[0], the flag given when the request was made.
        if (FLAG_NET_FOOD_LIST.equals(flag[0])) {
            if (ResultChecker.isSuccess(mActivity, t, errorNo, strMsg)) {
                BaseBean<FoodListEvent> event = JSON.parseObject(t, new TypeReference<BaseBean<FoodListEvent>>() {
                }.getType());
                // A null payload, a null list or an empty list end loading instead of merging
                // results; the empty view is shown only when no items are loaded yet.
                if (event.getData() != null && event.getData().getFoodList() != null
                        && event.getData().getFoodList().size() > 0) {
                    mAsrDatas.dealResult(
                            mFoodList,
                            event.getData().getFoodList()
                    );
                } else {
                    completedRefresh();
                    if (mFoodList.isEmpty()) {
                        mAsrDatas.showEmptyView();
                    }
                }
            } else {
                // A failed check ends both the refresh and load-more states before the error view
                // is shown.
                completedRefresh();
                mAsrDatas.showErrorView();
            }
        } else if (FLAG_NET_SPORT_LIST.equals(flag[0])) {
            if (ResultChecker.isSuccess(mActivity, t, errorNo, strMsg)) {
                BaseBean<SportListEvent> event = JSON.parseObject(t, new TypeReference<BaseBean<SportListEvent>>() {
                }.getType());
                // Same rule as the food branch, applied to the sport list and mSportList.
                if (event.getData() != null && event.getData().getSportList() != null
                        && event.getData().getSportList().size() > 0) {
                    mAsrDatas.dealResult(
                            mSportList,
                            event.getData().getSportList()
                    );
                } else {
                    completedRefresh();
                    if (mSportList.isEmpty()) {
                        mAsrDatas.showEmptyView();
                    }
                }
            } else {
                completedRefresh();
                mAsrDatas.showErrorView();
            }
        }else if (FLAG_NET_FOOD_ADD_FOOD_RECORD.equals(flag[0])){
            if (ResultChecker.isSuccess(mActivity, t, errorNo, strMsg)) {
                // Only a successful add-food-record result leaves for the main tabs; failures stay
                // on this screen.
                TabMainActivity.start(mContext);
            }
        }else if (FLAG_NET_FOOD_ADD_SPORT_RECORD.equals(flag[0])){
            if (ResultChecker.isSuccess(mActivity, t, errorNo, strMsg)) {
                LogUtil2.log("flag[1]:"+flag[1]);
                // flag[1] carries the id for SportStartActivity. Integer.valueOf throws
                // NumberFormatException if it is not a decimal integer, and a missing second flag
                // throws ArrayIndexOutOfBoundsException.
                SportStartActivity.start(mContext,Integer.valueOf(flag[1]));
            }
        }
    }

    private void completedRefresh() {
        // Guards against a response arriving while the widget is not bound.
        if (mAsrDatas != null) {
            mAsrDatas.endLoadMore();
            mAsrDatas.endRefresh();
        }
    }
}
