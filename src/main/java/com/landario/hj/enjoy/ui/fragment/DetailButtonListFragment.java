/*
 * Shows two grids for a food's detail page, one of calorie rows and one of nutrition rows.
 * newInstance stores both lists in the fragment arguments. When the view is created, the grids are
 * bound, and initData reads the lists back and wraps each one in its adapter.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.CaloryListAdapter;
import com.landario.hj.enjoy.adapter.NutritionListAdapter;
import com.landario.hj.enjoy.event.FoodDetailEvent;

import core.base.fragment.BaseFragment;
import core.base.views.grid.GridLayoutList;

import java.util.ArrayList;

/**
 * @desc 详情页底部热量与营养成分列表的碎片
 */
public class DetailButtonListFragment extends BaseFragment {

    public static final String TAG = "detail_list";
    private final static String BUNDLE_FOOD_CALORY_LIST = "Food_Calory_List";
    private final static String BUNDLE_FOOD_NUTRITION_LIST = "Food_Nutrition_List";

    @Bind(R.id.list_detail_Gl)
    GridLayoutList mGl;
    @Bind(R.id.list_detail_Gl_02)
    GridLayoutList mGl02;

    /**
     * The lists go into the arguments rather than into fields, so a fragment that the system
     * recreates still finds them.
     */
    public static DetailButtonListFragment newInstance(ArrayList<FoodDetailEvent.FoodCaloryListBean> caloryListBeens,
                                                       ArrayList<FoodDetailEvent.FoodNutritionListBean> nutritionListBeens) {
        DetailButtonListFragment fragment = new DetailButtonListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_FOOD_CALORY_LIST, caloryListBeens);
        bundle.putSerializable(BUNDLE_FOOD_NUTRITION_LIST, nutritionListBeens);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_list_detail, null);
        setContentView(view);
        // Binding must come before initData, which sets adapters on mGl and mGl02.
        ButterKnife.bind(this, view);
        initData();
    }

    /**
     * 初始化碎片数据
     */
    private void initData() {

        Bundle bundle = getArguments();
        // Without arguments, both grids are left with no adapter.
        if (bundle == null) {
            return;
        }
        // This is an unchecked cast. A missing key yields null, which is passed to the adapter
        // unchanged.
        ArrayList<FoodDetailEvent.FoodCaloryListBean> caloryListBeens = (ArrayList<FoodDetailEvent.FoodCaloryListBean>)
                bundle.getSerializable(BUNDLE_FOOD_CALORY_LIST);
        ArrayList<FoodDetailEvent.FoodNutritionListBean> nutritionListBeens = (ArrayList<FoodDetailEvent.FoodNutritionListBean>)
                bundle.getSerializable(BUNDLE_FOOD_NUTRITION_LIST);

        CaloryListAdapter adapter = new CaloryListAdapter(caloryListBeens);
        mGl.setAdapter(adapter);

        NutritionListAdapter adapter02 = new NutritionListAdapter(nutritionListBeens);
        mGl02.setAdapter(adapter02);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mGl and mGl02 so the fragment holds no views once its view is gone.
        ButterKnife.unbind(this);
    }
}
