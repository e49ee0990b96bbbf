/*
 * Shows one meal slot of the home screen: a type label and icon, the suggested meal's calories,
 * and a grid of its foods. The eat type (1 to 4) comes from the arguments set by newInstance. Once
 * the view is created, initData reads it and requests the suggested meal, and setupUI shows the
 * label and icon. Both network calls report to onHttpResult, which tells them apart by tag. The
 * list response fills the grid through bingData, and the completion response, sent when commit is
 * tapped, swaps the meal card for the finished panel.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.EatGridAdapter;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.FoodInfo;
import com.landario.hj.enjoy.event.SuitFoodEvent;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.ui.library.LibraryActivity;
import com.kymjs.rxvolley.client.HttpParams;

import core.base.fragment.LazyFragment;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;

/**
 * @desc 首页吃记录碎片(早餐	、午餐、晚餐 、加餐)
 */
public class EatRecordFragment extends LazyFragment implements HttpResultListener {

    private final static String BUNDLE_EATTYPE = "eatType";
    private final static String NET_FLAG_SUITFOODLIST = "suitFoodList";
    private final static String NET_FLAG_COMPLETE = "complete";
    @Bind(R.id.eat_grid_list)
    GridLayoutList eatGridList;
    @Bind(R.id.layout_eat_record)
    LinearLayout layoutEatRecord;

    @Bind(R.id.eat_record_TvCalory)
    TextView mTvCalory;
    @Bind(R.id.eat_record_TvType)
    TextView mTvType;
    @Bind(R.id.eat_record_IvType)
    ImageView mIvTpey;
    @Bind(R.id.eat_record_LlFinish)
    LinearLayout mLlFinish;

    /**
     * Indexed by mEatType - 1, one label per eat type 1 to 4.
     */
    private String[] tabText = {"早餐", "午餐", "晚餐", "加餐"};
    private int[] tabIcon = {R.mipmap.ic_a33_18, R.mipmap.ic_a33_19, R.mipmap.ic_a33_20, R.mipmap.ic_a33_21};
    private Activity activity;
    /**
     * Backing list shared with eatGridAdapter; bingData appends to it and initData clears it.
     */
    private ArrayList<FoodInfo> data = new ArrayList<>();
    private EatGridAdapter eatGridAdapter;
    private int mEatType = 1;
    /**
     * Suit id from the last list response. It stays 0 until that response arrives, so a commit
     * made before then sends 0.
     */
    private int mSuitId;

    public static EatRecordFragment newInstance(int eatType) {
        EatRecordFragment fragment = new EatRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_EATTYPE, eatType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_eat_record, null);
        setContentView(view);
        // Views must be bound before initData and setupUI use them. activity is set before
        // initData because initData hands it to the adapter.
        ButterKnife.bind(this, view);
        activity = getActivity();
        initData();
        // setupUI runs after initData because initData replaces the default eat type with the one
        // from the arguments.
        setupUI();
    }

    /**
     * 完成进餐记录
     */
    private void addSuitRecord(int suitId) {
        HttpParams params = ApiConfig.createParams(true);

        params.put("suitId", suitId);
        params.put("eatType", mEatType);
        // Unlike the list request, this one turns caching off, and it sends eatType as an int
        // rather than a string.
        RequestHelper.getInstance()
                .with(params)
                .tags(new String[]{NET_FLAG_COMPLETE})
                .shouldCache(false)
                .execute(ApiConfig.COMPLETE_URL, this);
    }

    private void showCompleteTips() {
        layoutEatRecord.setVisibility(View.GONE);
        mLlFinish.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据，获取推荐食谱数据
     */
    private void initData() {
        Bundle extras = getArguments();
        if (extras != null) {
            // A missing key falls back to 1; without any arguments the field keeps its default,
            // which is also 1.
            mEatType = extras.getInt(BUNDLE_EATTYPE, 1);
        }
        // The list is cleared before the new adapter is attached, so a recreated view does not
        // show foods appended by an earlier response.
        data.clear();
        eatGridAdapter = new EatGridAdapter(activity, data);
        eatGridList.setAdapter(eatGridAdapter);
        suitFoodList(mEatType);

    }

    private void setupUI() {
        mTvType.setText(tabText[mEatType - 1]);
        mIvTpey.setImageResource(tabIcon[(mEatType - 1) % tabIcon.length]);
    }

    /**
     * 获取推荐食谱数据
     */
    private void suitFoodList(int eatType) {
        HttpParams params = ApiConfig.createParams(true);
        params.put("eatType", String.valueOf(eatType));
        RequestHelper.getInstance()
                .with(params)
                .tags(new String[]{NET_FLAG_SUITFOODLIST})
                .execute(ApiConfig.SUIT_FOOD_LIST_URL, this);
    }

    private void bingData(SuitFoodEvent event) {
        if (event != null) {
            mTvCalory.setText(event.getCalory() + "卡");
            mSuitId = event.getSuitId();
            String eatState = event.getEatState();
            // This is a substring test: any eatState containing the type's digit, for example "3"
            // when mEatType is 3, shows the finished panel. The foods are still added below in
            // either case.
            if (!StringUtils.isEmpty((CharSequence) eatState) && eatState.contains(String.valueOf(mEatType))) {
                showCompleteTips();
            }
            if (event.getFoodList() != null && event.getFoodList().size() > 0) {
                data.addAll(event.getFoodList());
                eatGridAdapter.notifyDataSetChanged(true);
            }
        }
    }


    @Override
    public void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.eat_record_TvCommit, R.id.eat_record_TvOther})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.eat_record_TvCommit:
                addSuitRecord(mSuitId);
                break;
            case R.id.eat_record_TvOther:
                LibraryActivity.start(getActivity(), 1,mEatType);
                break;
        }
    }

    @Override
    public void onHttpResult(String result, int flag, String[] headers, String exception) {
        // unbind sets mTvCalory to null, so a response that arrives after the view is destroyed is
        // dropped here.
        if (mTvCalory == null) {
            return;
        }
        // headers[0] is compared with the tag names that suitFoodList and addSuitRecord pass to
        // tags(), which is how the two responses are told apart.
        if (NET_FLAG_SUITFOODLIST.equals(headers[0])) {
            if (ResultChecker.isSuccess(getActivity(), result, flag, exception)) {
                // The anonymous TypeReference keeps the generic type BaseBean<SuitFoodEvent>, so
                // fastjson can build the nested data object.
                BaseBean<SuitFoodEvent> baseBean = JSON.parseObject(result, new TypeReference<BaseBean<SuitFoodEvent>>() {
                }.getType());
                bingData(baseBean.getData());
            }
        } else if (NET_FLAG_COMPLETE.equals(headers[0])) {
            if (ResultChecker.isSuccess(getActivity(), result, flag, exception)) {
                showCompleteTips();
            }
        }
    }
}
