/*
 * Shows one food or sport item. initData reads the id, category and food flag from the intent and
 * sends one detail request, and the request's flag routes the response in onHttpResult. A food
 * response fills the image, name, calorie line and remark, then adds a fragment listing calorie
 * and nutrition rows if either list has data. A sport response fills the same views from the
 * nested sport object.
 */
package com.landario.hj.enjoy.ui.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.FoodDetailEvent;
import com.landario.hj.enjoy.event.SportDetailEvent;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.fragment.DetailButtonListFragment;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.ImageLoader;

import java.util.ArrayList;

public class LibDetailActivity extends BaseToolBarActivity implements HttpResultListener {

    /**
     * Keys shared by start and initData; the value of BUNDLE_CATEGORY_ID is used for food items as
     * well.
     */
    private static final String BUNDLE_IS_FOOD = "isFood";
    private static final String BUNDLE_ID = "dataId";
    private static final String BUNDLE_CATEGORY_ID = "sportCategoryId";

    private static final String FLAG_NET_FOOD_DETAIL = "foodDetail";
    private static final String FLAG_NET_SPORT_DETAIL = "sportDetail";

    @Bind(R.id.lib_detail_IvImg)
    ImageView mIvImg;

    @Bind(R.id.lib_detail_TvName)
    TextView mTvName;

    @Bind(R.id.lib_detail_TvDes)
    TextView mTvDes;

    @Bind(R.id.lib_detail_TvContent)
    TextView mTvContent;

    private boolean mIsFood;
    private int mId;
    private int mCategoryId;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_lib_detail);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        setToolBar(new int[]{0, View.GONE, View.GONE, View.GONE},
                new String[]{"", ""},
                null);
        // ARGB 0 means alpha 0, so the toolbar background is fully transparent.
        setToolBarBgColor_ARGB(0);
    }

    private void initData() {
        Intent i = getIntent();
        if (i != null) {
            mIsFood = i.getBooleanExtra(BUNDLE_IS_FOOD, false);
            // -1 marks an absent id or category, and it is still sent as is.
            mId = i.getIntExtra(BUNDLE_ID, -1);
            mCategoryId = i.getIntExtra(BUNDLE_CATEGORY_ID, -1);
        }
        // A missing isFood extra defaults to false, so the sport request is made.
        if (mIsFood) {
            foodDetail(mId);
        } else {
            sportDetail(mId, mCategoryId);
        }
    }

    private void foodDetail(int foodId) {
        HttpParams params = ApiConfig.createParams(true);
        params.put("foodId", foodId);
        RequestHelper.getInstance().setFlags(new String[]{FLAG_NET_FOOD_DETAIL}).withContext(mContext, false).setParams(params).request(ApiConfig.URL_FOOD_DETAIL, this);

    }

    /**
     * Fetches one sport through the list endpoint, limited to page 1 with 1 row and filtered by
     * category and id; the response is parsed as SportDetailEvent.
     */
    private void sportDetail(int id, int sportCategoryId) {
        HttpParams params = ApiConfig.createParams(true);
        params.put("page", "1");
        params.put("rows", "1");
        params.put("sportCategoryId", sportCategoryId);
        params.put("id", id);
        RequestHelper.getInstance().setFlags(new String[]{FLAG_NET_SPORT_DETAIL}).withContext(mContext, false).setParams(params).request(ApiConfig.URL_SPORT_LIST, this);
    }

    private void showButtomView(ArrayList<FoodDetailEvent.FoodCaloryListBean> foodCaloryList, ArrayList<FoodDetailEvent.FoodNutritionListBean> foodNutritionList) {
        // The fragment is added only when at least one list is non-null and non-empty; two empty
        // lists leave the container blank.
        if ((foodCaloryList != null && foodCaloryList.size() > 0) || ((foodNutritionList != null && foodNutritionList.size() > 0))) {
            // commitAllowingStateLoss avoids an IllegalStateException when the response arrives
            // after the activity's state was saved, at the cost of the add being lost on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.lib_detail_FlContent, DetailButtonListFragment.newInstance(foodCaloryList, foodNutritionList), "detail_list")
                    .commitAllowingStateLoss();
        }
    }

    public static void start(Context context, int dataId, int sportCategoryId, boolean isFood) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_ID, dataId);
        bundle.putInt(BUNDLE_CATEGORY_ID, sportCategoryId);
        bundle.putBoolean(BUNDLE_IS_FOOD, isFood);
        go2Act(context, LibDetailActivity.class, bundle);
    }

    private void bingDataByFood(FoodDetailEvent data) {
        // A null payload leaves the views as laid out. Example: a calory of 52 shows "热量评估：52大卡".
        if (data != null) {
            ImageLoader.load(mIvImg, ApiConfig.getImageUrl(data.getIco()));
            mTvName.setText(data.getName());
            mTvDes.setText("热量评估：" + data.getCalory() + "大卡");
            mTvContent.setText(data.getRemark());
            showButtomView(data.getFoodCaloryList(), data.getFoodNutritionList());
        }
    }

    private void bingDataBySport(SportDetailEvent data) {
        // Needs both the event and its nested sport. The description is per hour, so a calory of
        // 300 shows "可消耗：300大卡/小时".
        if (data != null && data.getSport() != null) {
            ImageLoader.load(mIvImg, ApiConfig.getImageUrl(data.getSport().getIco()));
            mTvName.setText(data.getSport().getName());
            mTvDes.setText("可消耗：" + data.getSport().getCalory() + "大卡/小时");
            mTvContent.setText(data.getSport().getRemark());
        }
    }

    @Override
    public void onHttpResult(String t, int errorNo, String[] flag, String strMsg) {
        if (FLAG_NET_FOOD_DETAIL.equals(flag[0])) {  //美食详情
            // A failed check is left to ResultChecker, and no view changes here.
            if (ResultChecker.isSuccess(mActivity, t, errorNo, strMsg)) {
                BaseBean<FoodDetailEvent> foodDetailEvent = JSON.parseObject(t, new TypeReference<BaseBean<FoodDetailEvent>>() {
                }.getType());
                bingDataByFood(foodDetailEvent.getData());
            }
        } else if (FLAG_NET_SPORT_DETAIL.equals(flag[0])) {  //运动详情
            if (ResultChecker.isSuccess(mActivity, t, errorNo, strMsg)) {
                BaseBean<SportDetailEvent> sportDetailEvent = JSON.parseObject(t, new TypeReference<BaseBean<SportDetailEvent>>() {
                }.getType());
                bingDataBySport(sportDetailEvent.getData());
            }
        }
    }
}
