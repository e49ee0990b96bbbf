/*
 * Shows the nutrient table of one food: the id from the "foodId" intent extra is sent to
 * getNutrition through the cached API client, and each item of the list reply becomes a
 * FoodInfoBean row in the adapter.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.FoodInfAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.FoodInfoBean;
import com.privilor.hxs.bean.NutriationBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 营养元素
 */
public class FoodElementActivity extends BaseActivity implements NetBaseCallBack {
    @BindView(R.id.list)
    ListView list;
    private List<FoodInfoBean> data = new ArrayList<>();
    private FoodInfAdapter infoAdapter;
    private String foodId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_food_element;
    }

    @Override
    public void initView(Bundle bundle) {
        //营养元素
        setToolContent("营养元素","");
        // getStringExtra returns null when the extra is absent, and that null is passed to the
        // request and the tracking event as is.
        foodId = getIntent().getStringExtra("foodId");
        http(ApiClient.createAlternateCached(FoodElementActivity.this).createService(SlimApi.class).getNutrition(foodId), FoodElementActivity.this, true, true);
        infoAdapter = new FoodInfAdapter(this, data);
        list.setAdapter(infoAdapter);

        //埋点
        EventTracker.getInstance().setCode("121403").setParam(foodId).send();
    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        // Rows are appended without clearing, which fits the single request made in initView; the
        // standard joins quantity and unit, e.g. "12" and "mg" give "12mg", and an empty or null
        // remark shows "--".
        BaseListBean<NutriationBean> fsBaseMapBean = (BaseListBean<NutriationBean>) result;
        for (int i = 0; i < fsBaseMapBean.data.size(); i++) {
            NutriationBean bean = fsBaseMapBean.data.get(i);
            FoodInfoBean infoBean = new FoodInfoBean();
            infoBean.setElementName(bean.getName());
            infoBean.setStandard(bean.getQuantity() + bean.getElement_unit());
            infoBean.setRemark(TextUtils.isEmpty(bean.getRemark()) ? "--" : bean.getRemark());
            data.add(infoBean);
        }
        infoAdapter.notifyDataSetChanged();
    }

    /**
     * Failures are ignored, so the list simply stays empty.
     */
    @Override
    public void onNetError(Observable observable, Throwable throwable) {

    }

    @Override
    public void onBackClick() {
        // The same event is sent for both the toolbar back and the system back.
        super.onBackClick();
        //埋点
        EventTracker.getInstance().setCode("231109").send();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //埋点
        EventTracker.getInstance().setCode("231109").send();
    }
}
