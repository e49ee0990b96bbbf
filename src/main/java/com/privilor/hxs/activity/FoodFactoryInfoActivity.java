/*
 * Shows one food's detail screen: its icon, name, weight and calories, an optional description and
 * a list of nutrient rows, plus a toggle that adds the food to favourites or removes it. initView
 * reads the food id from the intent and starts the detail request, and onNetSuccess fills the
 * views and list when that response arrives. The three requests share one callback, which tells
 * them apart by comparing the observable with the field holding each request. The isCollection
 * flag, first set from the detail response, decides whether a tap on the toolbar text saves or
 * deletes the favourite. Each successful toggle flips the flag and sets RESULT_OK.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.FoodInfAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.FoodInfoBaseBean;
import com.privilor.hxs.bean.FoodInfoBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.view.CustomListView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Describe 食物编辑—食物信息概览
 */
public class FoodFactoryInfoActivity extends BaseActivity implements NetBaseCallBack {

  @BindView(R.id.item_image) ImageView item_image;//食物图标

  @BindView(R.id.item_name) TextView item_name;//食物名称

  @BindView(R.id.itemOne) TextView itemOne;//数量/热量

  @BindView(R.id.content) TextView content;//食物描述

  @BindView(R.id.contentView) LinearLayout contentView;//食物描述

  @BindView(R.id.listView) CustomListView listView;//营养元素列表

  @BindView(R.id.moreElement) LinearLayout moreElement;//更多营养元素

  @BindView(R.id.toolTxt) TextView toolTxt;//收藏

  /**
   * Shared with foodInfAdapter, which is built on this same list, so rows appended in onNetSuccess
   * appear after notifyDataSetChanged.
   */
  private List<FoodInfoBean> data = new ArrayList<>();

  private FoodInfAdapter foodInfAdapter;

  private String foodId;//食物ID

  /**
   * True when the food is in favourites; it stays false until the detail response arrives, so a
   * tap before then sends a save request.
   */
  private boolean isCollection;//收藏

  private Observable homeOb;//食物信息

  private Observable saveOb;//添加收藏

  private Observable deleteOb;//取消收藏

  @Override public void initView(Bundle saveInstanceState) {
    // foodId is null if the caller omitted the extra; it is passed unchanged to every request.
    foodId = getIntent().getStringExtra("foodId");
    homeOb = ApiClient.createAlternate(this).createService(SlimApi.class).getFoodInfo(foodId);
    http(homeOb, this, true, true);
    // Blanks the toolbar title and action text until the detail response supplies the name and the
    // favourite label.
    setToolContent("", "");
    foodInfAdapter = new FoodInfAdapter(this, data);
    listView.setAdapter(foodInfAdapter);
    EventTracker.getInstance().event("121402").param(foodId).send();
  }

  // -------------网络请求--------------//
  @Override public void onNetSuccess(Observable observable, Object data) {
    // Requests are matched by reference, so each branch reacts only to the observable most
    // recently stored in its field.
    if (homeOb == observable) {
      FoodInfoBaseBean foodInfoBaseBean = ((BaseMapBean<FoodInfoBaseBean>) data).data;
      // Any non-zero collection value counts as already favourited.
      isCollection = foodInfoBaseBean.getCollection() != 0;
      setToolContent(foodInfoBaseBean.getFood().getName(), isCollection ? "取消收藏" : "添加收藏");
      for (int i = 0; i < foodInfoBaseBean.getNutrition().size(); i++) {
        FoodInfoBaseBean.NutritionBean bean = foodInfoBaseBean.getNutrition().get(i);
        FoodInfoBean infoBean = new FoodInfoBean();
        infoBean.setElementName(bean.getName());
        infoBean.setSelector(true);
        // An empty remark is shown as "--", so every row has text in that column.
        infoBean.setRemark(TextUtils.isEmpty(bean.getRemark()) ? "--" : bean.getRemark());
        // Quantity and unit are joined with no space: 12 and "mg" give "12mg".
        infoBean.setStandard(bean.getQuantity() + bean.getElement_unit());
        this.data.add(infoBean);
      }
      ImageLoader.loadImage(foodInfoBaseBean.getFood().getIco(), item_image);
      item_name.setText(foodInfoBaseBean.getFood().getName());
      // A weight of 100 and a calory value of 52 display as "100g  |  52kcal".
      itemOne.setText(
          foodInfoBaseBean.getFood().getWeight() + "g  |  " + foodInfoBaseBean.getFood().getCalory()
              + "kcal");
      // The description block is hidden when the remark is empty, yet its text is still set below.
      contentView.setVisibility(
          TextUtils.isEmpty(foodInfoBaseBean.getFood().getRemark()) ? View.GONE : View.VISIBLE);
      foodInfAdapter.notifyDataSetChanged();
      content.setText(foodInfoBaseBean.getFood().getRemark());
    } else if (saveOb == observable) {
      closeProgressDialog();
      toolTxt.setText("取消收藏");
      isCollection = true;
      // RESULT_OK tells the screen that opened this one that the favourite state changed.
      setResult(Activity.RESULT_OK);
      ToastUtils.showAppToastIfNotEmpty(((BaseMapBean) data).msg);
    } else if (deleteOb == observable) {
      closeProgressDialog();
      toolTxt.setText("添加收藏");
      isCollection = false;
      setResult(Activity.RESULT_OK);
      ToastUtils.showAppToastIfNotEmpty(((BaseMapBean) data).msg);
    }
  }

  @Override public void onNetError(Observable observable, Throwable e) {
    // Only the save and delete requests open a progress dialog in this class, so only they close
    // one here; a failed detail request is ignored.
    if (observable == saveOb || observable == deleteOb) {
      closeProgressDialog();
    }
  }

  private void saveHttp() {
    // The dialog is shown before the request starts; onNetSuccess or onNetError closes it.
    showProgressDialog(false);
    saveOb = ApiClient.createAlternate(this).createService(SlimApi.class).saveCollection(foodId);
    http(saveOb, this, false, true);
  }

  private void deleteHttp() {
    showProgressDialog(false);
    deleteOb = ApiClient.createAlternate(this).createService(SlimApi.class).deleteCollection(foodId);
    http(deleteOb, this, false, true);
  }

  @OnClick({ R.id.toolTxt, R.id.moreElement }) public void xClick(View v) {
    switch (v.getId()) {
      case R.id.moreElement:
        Map<String, Object> map = new HashMap<>();
        map.put("foodId", foodId);
        ActivityNavigator.start(getActivity(), FoodElementActivity.class, map);
        EventTracker.getInstance().event("231108").send();
        break;
      case R.id.toolTxt:
        // The action follows the current flag, so the same text alternates between saving and
        // deleting.
        if (!isCollection) {
          saveHttp();
          EventTracker.getInstance().event("231106").send();
        } else {
          deleteHttp();
          EventTracker.getInstance().event("231107").send();
        }
        break;
    }
  }

  /**
   * 返回键
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    // Both back paths send the same event after the default handling.
    EventTracker.getInstance().event("231105").send();
  }

  /**
   * 返回键
   */
  @Override public void onBackClick() {
    super.onBackClick();
    EventTracker.getInstance().event("231105").send();
  }

  @Override public int getLayoutId() {
    return R.layout.activity_food_info;
  }
}
