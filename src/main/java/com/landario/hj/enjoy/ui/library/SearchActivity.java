/*
 * Searches food or sport items, chosen by the integer "type" extra, within a category, and keeps a
 * search history for each type. onCreate reads the extras, sets up the history list and a result
 * list whose adapter matches the type, then loads the saved history. The search button sets
 * mSearchStr; a history tap sets both mSearchStr and mCategoryId before the result list asks for
 * pages. getPageData posts foodList or sportList, and each of those also saves the search.
 * onHttpResult routes responses by tag: list responses swap the history panel for the results and
 * feed dealResult, while record-add responses open other screens.
 */
package com.landario.hj.enjoy.ui.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.LibDetailAdapter;
import com.landario.hj.enjoy.adapter.SearchAdapter;
import com.landario.hj.enjoy.adapter.SportLibDetailAdapter;
import com.landario.hj.enjoy.data.SearchHistoryManager;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.FoodInfo;
import com.landario.hj.enjoy.event.FoodListEvent;
import com.landario.hj.enjoy.event.SearchHistoryInfo;
import com.landario.hj.enjoy.event.Sport;
import com.landario.hj.enjoy.event.SportListEvent;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.ui.SportStartActivity;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.application.BaseActivity;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.toast.ToastUtils;
import core.base.utils.StringUtils;
import core.base.views.edittext.ClearEditText;
import core.base.views.recyclerview.AdvanceSwipeRefresh;
import core.base.views.recyclerview.DividerItemDecoration;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements HttpResultListener {
    /**
     * Extra keys written by start and read back in initData.
     */
    public static final String BUNDLE_TYPE = "type";
    public static final String BUNDLE_CATEGORY_ID = "categoryId";
    public static final String BUNDLE_EAT_TYPE = "eatType";

    //Food list
    public static final String FLAG_NET_FOOD_LIST = "foodList";
    //Sport list
    public static final String FLAG_NET_SPORT_LIST = "sportList";
    //Add Food Record
    public static final String FLAG_NET_FOOD_ADD_FOOD_RECORD = "addFoodRecord";
    //Add Sport Record
    public static final String FLAG_NET_FOOD_ADD_SPORT_RECORD = "addSportRecord";

    private int mType;
    private int mCategoryId;
    private int mEatType;

    /**
     * Stays null until a search or a history tap; while it is null or empty, the name filter is
     * left out of the request.
     */
    private String mSearchStr;

    @Bind(R.id.title_search_CEt)
    ClearEditText mCEtSearch;

    @Bind(R.id.search_detail_AsrDatas)
    AdvanceSwipeRefresh mAsrDatas;

    /**
     * Both lists always exist, but only the adapter that matches mType is created, so the other
     * adapter field stays null.
     */
    private List<FoodInfo> mFoodList;
    private List<Sport> mSportList;
    private LibDetailAdapter mResultAdapter;
    private SportLibDetailAdapter mSportAdapter;

    private SearchAdapter mAdapter;
    @Bind(R.id.search_history_RvData)
    RecyclerView mRvData;
    @Bind(R.id.search_LlHistory)
    LinearLayout mLlHistory;

    private List<SearchHistoryInfo> mHistoryList;

    @OnClick({R.id.title_bar_left, R.id.title_search_LlRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left:
                finish();
                break;


            case R.id.title_search_LlRight:
                // Empty input is ignored and no search starts. Otherwise the text is kept for the
                // page requests that getPageData makes.
                if (!StringUtils.isEmpty(mCEtSearch.getText())) {
                    mSearchStr = mCEtSearch.getText().toString();
                    mAsrDatas.noShowRefresh();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Order matters: initData sets mType and calls SearchHistoryManager.init before getHistory
        // reads the history, initHisotryList creates mHistoryList before getHistory fills it, and
        // initResultList needs mType to pick an adapter.
        initData();
        initHisotryList();

        initResultList();
        getHistory();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mType = intent.getIntExtra(BUNDLE_TYPE, 0);
            mCategoryId = intent.getIntExtra(BUNDLE_CATEGORY_ID, 0);
            mEatType = intent.getIntExtra(BUNDLE_EAT_TYPE, 0);
        }
        SearchHistoryManager.init();
    }

    private void initHisotryList() {
        mHistoryList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvData.setLayoutManager(manager);
        mAdapter = new SearchAdapter(mHistoryList);
        mRvData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mOnItemClickListener);
        mRvData.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
    }

    private void initResultList() {
        mFoodList = new ArrayList<>();
        mSportList = new ArrayList<>();
        mAsrDatas.setLayoutManager(1, 1, null);
        mAsrDatas.setListener(mAdvRefreshListener);
        // A type other than these two leaves the result list without an adapter, and getPageData
        // then sends nothing.
        if (LibraryActivity.TYPE_FRUIT == mType) {  //水果args
            mResultAdapter = new LibDetailAdapter(this, this, mFoodList, mEatType);
            mAsrDatas.setAdapter(mResultAdapter);
        } else if (LibraryActivity.TYPE_SPORT == mType) {//运动args
            mSportAdapter = new SportLibDetailAdapter(this, this, mSportList);
            mAsrDatas.setAdapter(mSportAdapter);
        }

    }


    /**
     * Builds the food page request: foodName only when the search text is non-empty, plus
     * category, page and rows. For example, a null search, category 3 and page 1 post
     * foodCategoryId=3, page=1 and rows=15. The search is saved to history on every call,
     * including later pages and null text.
     */
    private void foodList(String mSearchStr, int categoryId, int page, int rows) {
        HttpParams params = ApiConfig.createParams(true);

        if (!StringUtils.isEmpty((CharSequence) mSearchStr)) {
            params.put("foodName", mSearchStr);
        }

        params.put("foodCategoryId", categoryId);
        params.put("page", page);
        params.put("rows", rows);


        RequestHelper.getInstance().setParams(params)
                .setTags(FLAG_NET_FOOD_LIST)
                .setListener(this, false)
                .post(ApiConfig.FOOD_LIST_URL, this);
        saveHistory(mSearchStr, categoryId);
    }

    /**
     * Works like foodList for sports, using sportName and sportCategoryId as the parameter names,
     * with its own URL and tag.
     */
    private void sportList(String mSearchStr, int categoryId, int page, int rows) {
        HttpParams params = ApiConfig.createParams(true);

        if (!StringUtils.isEmpty((CharSequence) mSearchStr)) {
            params.put("sportName", mSearchStr);
        }

        params.put("sportCategoryId", categoryId);
        params.put("page", page);
        params.put("rows", rows);


        RequestHelper.getInstance().setParams(params)
                .setTags(FLAG_NET_SPORT_LIST)
                .post(ApiConfig.SPORT_LIST_URL, this);
        saveHistory(mSearchStr, categoryId);
    }


    private void showSearchResult(boolean isSearch) {
        // true hides the history panel and shows the results; false does the reverse.
        mLlHistory.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        mAsrDatas.setVisibility(isSearch ? View.VISIBLE : View.GONE);
    }

    private void saveHistory(String mSearchStr, int categoryId) {
        // Saves the text with its category under the current mType, the same key getHistory reads
        // with.
        SearchHistoryInfo historyInfo = new SearchHistoryInfo();
        historyInfo.setName(mSearchStr);
        historyInfo.setCategoryId(categoryId);
        SearchHistoryManager.saveHistory(historyInfo, mType);
    }

    OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Restores both the text and the category of the stored search, then calls showRefresh
            // on the result list. mSearchStr is read back from the field after setText, so it
            // matches what the field shows.
            mCEtSearch.setText(mHistoryList.get(position).getName());
            mSearchStr = mCEtSearch.getText().toString();
            mCategoryId = mHistoryList.get(position).getCategoryId();
            mAsrDatas.showRefresh();
        }
    };

    AdvanceSwipeRefresh.AdvRefreshListener mAdvRefreshListener = new AdvanceSwipeRefresh.AdvRefreshListener() {
        @Override
        public void getPageData(int page) {
            // Every page asks for 15 rows; the type chooses the food or the sport request.
            if (mType == LibraryActivity.TYPE_FRUIT) {
                foodList(mSearchStr, mCategoryId, page, 15);
            } else if (mType == LibraryActivity.TYPE_SPORT) {
                sportList(mSearchStr, mCategoryId, page, 15);
            }
        }
    };

    /**
     * Packs type, category and eat type under the keys initData reads and launches the screen,
     * then sets a fade-in enter animation and a custom exit animation on the calling activity.
     */
    public static void start(Activity activity, int type, int categoryId, int eatType) {
        Bundle b = new Bundle();
        b.putInt(BUNDLE_TYPE, type);
        b.putInt(BUNDLE_CATEGORY_ID, categoryId);
        b.putInt(BUNDLE_EAT_TYPE, eatType);
        go2Act(activity, SearchActivity.class, b);
        activity.overridePendingTransition(android.R.anim.fade_in, R.anim.translate_out);
    }

    @Override
    public void onHttpResult(String result, int errorNo, String[] tag, String strMsg) {
        if (FLAG_NET_FOOD_LIST.equals(tag[0])) {
            // The results panel is shown before the response is checked, so an error or empty view
            // appears in place of the history.
            showSearchResult(true);
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {
                BaseBean<FoodListEvent> data = JSON.parseObject(result,
                        new TypeReference<BaseBean<FoodListEvent>>() {
                        }.getType());
                // An empty page goes through dealResult, which ends load-more; a null list or a
                // missing data block end refresh and show the empty view.
                if (data.getData() != null && data.getData().getFoodList() != null) {
                    mAsrDatas.dealResult(mFoodList, data.getData().getFoodList());
                } else {
                    completedRefresh();
                    mAsrDatas.showEmptyView();
                }
            } else {
                // A rejected response stops the indicators and shows the error view in the results
                // panel.
                completedRefresh();
                mAsrDatas.showErrorView();
            }
        } else if (FLAG_NET_FOOD_ADD_FOOD_RECORD.equals(tag[0])) {//添加饮食记录
            // After a successful food record add, the main tab screen opens.
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {
                // START TAB ACTIVITY
                TabMainActivity.start(mContext);

            }
        } else if (FLAG_NET_SPORT_LIST.equals(tag[0])) {
            showSearchResult(true);
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {
                BaseBean<SportListEvent> data = JSON.parseObject(result,
                        new TypeReference<BaseBean<SportListEvent>>() {
                        }.getType());
                if (data.getData() != null && data.getData().getSportList() != null) {
                    mAsrDatas.dealResult(mSportList, data.getData().getSportList());
                } else {
                    completedRefresh();
                    mAsrDatas.showEmptyView();
                }
            } else {
                completedRefresh();
                mAsrDatas.showErrorView();
            }
        } else if (FLAG_NET_FOOD_ADD_SPORT_RECORD.equals(tag[0])) {//添加运动记录
            // The success path expects tag[1] to hold an integer id; Integer.valueOf throws
            // NumberFormatException if it is not numeric. On failure, the server message strMsg is
            // shown as a toast.
            if (ResultChecker.check(mActivity, result, errorNo, strMsg)) {
                // START SPORT ACTIVITY
                SportStartActivity.start(mContext, Integer.valueOf(tag[1]));

            } else {
                ToastUtils.showToast(mContext, strMsg);
            }
        }
    }

    private void getHistory() {
        // Clears first so repeated calls do not duplicate entries; a null or empty stored history
        // leaves the list empty.
        mHistoryList.clear();
        List<SearchHistoryInfo> hisotrys = SearchHistoryManager.getHistory(mType);
        if (hisotrys != null && hisotrys.size() > 0) mHistoryList.addAll(hisotrys);

    }

    /**
     * 刷新结果
     */
    private void completedRefresh() {
        // Guards against a call after the result list field has been set to null.
        if(mAsrDatas!=null){
            mAsrDatas.endLoadMore();
            mAsrDatas.endRefresh();

        }
    }
}
