/*
 * Food library screen that loads food categories into one pager tab each, with a search box over
 * them, and adds chosen foods to a breakfast, lunch or dinner record. initView starts the category
 * request and wires up the listeners. Every network reply comes back to onNetSuccess or
 * onNetError, which pick the request by comparing the returned Observable with the homeOb,
 * searchOb and saveOb fields. Search results share the data list with the load-more RecyclerView,
 * and page, keyword and the running saved-item count are state shared between the callbacks. When
 * type is FOOD_FACTORY, tapping a food opens its detail screen; otherwise it opens a dialog that
 * saves the food for the current meal type.
 */
package com.privilor.hxs.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.FFTabAdapter;
import com.privilor.hxs.adapter.wapper.LoadMoreAdapterWrapper;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.FFDialogBean;
import com.privilor.hxs.bean.FoodFactoryBean;
import com.privilor.hxs.fragment.FFTabFragment;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.dialog.FoodDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodFactoryActivity extends BaseActivity
    implements View.OnClickListener,
        LoadMoreAdapterWrapper.RequestToLoadMoreListener,
        NetBaseCallBack {

  /**
   * Meal type codes; type is sent as a string with each saved record, and FOOD_FACTORY (-1) is the
   * default when the intent has no "type" extra.
   */
  public static final int BREAKFAST = 1;
  public static final int LUNCH = 2;
  public static final int DINNER = 4;
  public static final int FOOD_FACTORY = -1;

  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.done)
  TextView done;
  @BindView(R.id.pointView)
  TextView pointView;
  @BindView(R.id.header)
  RelativeLayout header;
  @BindView(R.id.angleImg)
  ImageView angleImg;
  @BindView(R.id.tabLayout)
  TabLayout tabLayout;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.searchEdt)
  EditText searchEdt;
  @BindView(R.id.deleteBtn)
  ImageView deleteBtn;
  @BindView(R.id.recycler)
  RecyclerView recycler;

  private PopupWindow popupWindow;

  /**
   * Entries of the meal-type popup, created once per popup instance in initPopWindow.
   */
  private TextView breakfastItem, lunchItem, dinnerItem;

  /**
   * Current meal type; it starts from the intent extra and changes when the user picks a popup
   * entry.
   */
  public int type;

  /**
   * Each holds the most recent request of its kind, so onNetSuccess and onNetError can tell
   * replies apart by identity.
   */
  private Observable homeOb, searchOb, saveOb;
  private FoodDialog foodDialog;

  /**
   * page is the 1-based search page; number is the running count of saved records shown in
   * pointView; collectionId is the index of the "收藏" tab, and it stays 0 if no tab has that name.
   */
  private int page = 1, number, collectionId;
  private int position;

  private String keyword;
  private LoadMoreAdapterWrapper loadMoreAdapter;
  /**
   * Categories from the last category reply; null until that reply arrives, so the tab listener
   * only works once the tabs exist.
   */
  private List<FoodFactoryBean.CategoryBean> food;
  public boolean isCustom;
  private List<Fragment> fragments = new ArrayList<>();
  private List<String> titles = new ArrayList<>();

  /**
   * Search results shown by the recycler; cleared on a fresh first page and when the search box
   * loses focus.
   */
  private List<FoodFactoryBean.ListBean> data = new ArrayList<>();

  /**
   * Builds the launch intent; pass one of the meal constants or FOOD_FACTORY as type.
   */
  public static Intent getIntent(Context context, int type) {
    Intent intent = new Intent(context, FoodFactoryActivity.class);
    intent.putExtra("type", type);
    return intent;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_food_factory;
  }

  @Override
  public int getStatBarImageResource() {
    return 0;
  }

  @Override
  public void initView(Bundle instance) {
    homeOb =
        ApiClient.createAlternate(this).createService(SlimApi.class).getAllCategory(null, null);
    http(homeOb, this, true, true);
    // 默认显示的红点
    setPointNum(0);

    type = getIntent().getIntExtra("type", FOOD_FACTORY);
    // Any type other than BREAKFAST, LUNCH or FOOD_FACTORY gets the dinner title, DINNER (4)
    // included.
    title.setText(
        type == BREAKFAST
            ? "添加早餐"
            : type == LUNCH ? "添加午餐" : type == FOOD_FACTORY ? "食物库" : "添加晚餐");
    // In library mode the title is disabled, so a tap on it does not reach xClick and the meal
    // popup cannot open.
    title.setEnabled(type != FOOD_FACTORY);

    done.setVisibility(type == FOOD_FACTORY ? View.INVISIBLE : View.VISIBLE); // 在食物工厂是完成是隐藏的
    angleImg.setVisibility(type == FOOD_FACTORY ? View.GONE : View.VISIBLE);
    searchEdt.setHint("输入食物名称");

    tabLayout.addOnTabSelectedListener(
        new TabLayout.OnTabSelectedListener() {
          @Override
          public void onTabSelected(TabLayout.Tab tab) {
            position = tab.getPosition();
            viewPager.setCurrentItem(position);

            // Tracks whether the custom category is in front; initDialog passes it to new dialogs,
            // and it decides whether "more info" can be opened.
            isCustom = food.get(position).getName().equals("自定义");

            String title = "";

            if (tab.getText() != null) title = tab.getText().toString();
            // 这里拦截的是title
            if (title.contains("收藏")) {
              EventTracker.getInstance().event("231103").report();
            } else if (title.contains("自定义")) {
              EventTracker.getInstance().event("231110").report();
            } else if (title.contains("五谷")) {
              EventTracker.getInstance().event("231125").report();
            } else if (title.contains("豆类")) {
              EventTracker.getInstance().event("231126").report();
            } else if (title.contains("蔬菜")) {
              EventTracker.getInstance().event("231127").report();
            } else if (title.contains("水果")) {
              EventTracker.getInstance().event("231128").report();
            } else if (title.contains("肉蛋")) {
              EventTracker.getInstance().event("231129").report();
            } else if (title.contains("水产")) {
              EventTracker.getInstance().event("231130").report();
            } else if (title.contains("奶类")) {
              EventTracker.getInstance().event("231131").report();
            } else if (title.contains("零食")) {
              EventTracker.getInstance().event("231132").report();
            } else if (title.contains("坚果")) {
              EventTracker.getInstance().event("231133").report();
            } else if (title.contains("饮料")) {
              EventTracker.getInstance().event("231134").report();
            } else if (title.contains("其他")) {
              EventTracker.getInstance().event("231135").report();
            }
          }

          @Override
          public void onTabUnselected(TabLayout.Tab tab) {}

          @Override
          public void onTabReselected(TabLayout.Tab tab) {}
        });

    searchEdt.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable s) {
            // An emptied box sends no request, so clearing the text through deleteBtn or back does
            // not trigger a search.
            if (TextUtils.isEmpty(s) || s.length() <= 0) return;
            // Resetting to page 1 makes onNetSuccess replace the current results instead of
            // appending to them.
            page = 1;
            keyword = s.toString();
            searchHttp(keyword);
          }
        });
    searchEdt.setOnFocusChangeListener(
        (v, hasFocus) -> {
          deleteBtn.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
          if (hasFocus) {
            showSearchView();
          } else {
            data.clear();
            hideSearchView();
            loadMoreAdapter.notifyDataSetChanged();
          }
          EventTracker.getInstance().event("231102").report();
        });

    recycler.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
              hideKeyboard(); // 滑动时隐藏软键盘
            }
          }
        });

    // The adapter and the wrapper read the same data list, so changes made to data in onNetSuccess
    // show up after notifyDataSetChanged.
    FFTabAdapter tabAdapter = new FFTabAdapter(data, isCustom);
    tabAdapter.setOnFoodListener(
        (view, bean, index) -> {
          // In library mode a tap only opens the detail screen; in the meal modes it opens the
          // add-to-meal dialog.
          if (type == FOOD_FACTORY) {
            turnToInfo(bean.getId());
            return;
          }
          initDialog(bean);
          EventTracker.getInstance().event("231104").param(bean.getId()).report();
        });
    loadMoreAdapter = new LoadMoreAdapterWrapper(tabAdapter, this);
    recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recycler.setAdapter(loadMoreAdapter);
    EventTracker.getInstance().event("121401").report();
  }

  /**
   * Requests one page of 10 results for keyword at the current page; the reply goes to
   * onNetSuccess through searchOb.
   */
  private void searchHttp(String keyword) {
    searchOb =
        ApiClient.createAlternate(getActivity())
            .createService(SlimApi.class)
            .search(keyword, page, 10);
    http(searchOb, this);
  }

  private void showSearchView() {
    // The list starts 2000 px below its place and slides up to 0 over 400 ms, and it is made
    // visible as soon as the animation starts.
    ObjectAnimator animator = ObjectAnimator.ofFloat(recycler, "translationY", 2000, 0);
    animator.setDuration(400);
    animator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            recycler.setVisibility(View.VISIBLE);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            recycler.setVisibility(View.VISIBLE);
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
    animator.start();
  }

  private void hideSearchView() {
    // It slides from 0 down to 2000 px and is set to GONE only when the animation ends, so it
    // stays visible while it moves.
    ObjectAnimator animator = ObjectAnimator.ofFloat(recycler, "translationY", 0, 2000);
    animator.setDuration(400);
    animator.addListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {
            recycler.setVisibility(View.VISIBLE);
          }

          @Override
          public void onAnimationEnd(Animator animation) {
            recycler.setVisibility(View.GONE);
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
    animator.start();
  }

  private void showKeyboardOrNot() {
    // 强制软键盘显示/消失
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
  }

  private void hideKeyboard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(searchEdt.getWindowToken(), 0); // 强制隐藏键盘
  }

  @Override
  public void onNetSuccess(Observable call, Object items) {

    if (call == homeOb) {
      food = ((FoodFactoryBean) ((BaseMapBean) items).data).getCategory();

      // Builds one fragment and one title for each category, in the same order, so pager index,
      // tab index and food index all point to the same category.
      for (int i = 0; i < food.size(); i++) {
        FoodFactoryBean.CategoryBean bean = food.get(i);

        if (bean.getName().equals("收藏")) {
          collectionId = i;
        }

        fragments.add(FFTabFragment.getInstance(bean.getName().equals("自定义"), bean.getId()));
        titles.add(bean.getName());
      }

      // The adapter must be set only after fragments and titles are filled, because getCount and
      // getItem read them directly.
      viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
      tabLayout.setupWithViewPager(viewPager);

      // 切换至设置成图片的布局
      for (int i = 0; i < food.size(); i++) {
        FoodFactoryBean.CategoryBean bean = food.get(i);
        TabLayout.Tab tabAt = tabLayout.getTabAt(i);
        tabAt.setCustomView(R.layout.item_tab);
        handleTitle(bean.getName(), tabAt);
        // The first tab's custom views are marked selected by hand so it looks active from the
        // start.
        if (i == 0) {
          tabAt.getCustomView().findViewById(R.id.foodTitle).setSelected(true);
          tabAt.getCustomView().findViewById(R.id.foodIcon).setSelected(true);
          tabAt.getCustomView().findViewById(R.id.bottomIcon).setSelected(true);
        }
        ((TextView) tabAt.getCustomView().findViewById(R.id.foodTitle)).setText(bean.getName());
      }
    } else if (call == searchOb) {

      List<FoodFactoryBean.ListBean> list = ((BaseListBean) items).data;

      // Page 1 replaces the results, and an empty first page just clears the list; later pages are
      // appended.
      if (page == 1) {
        if (list == null || list.isEmpty()) {
          data.clear();
          loadMoreAdapter.notifyDataSetChanged();
          return;
        } else {
          data.clear();
          data.addAll(list);
          loadMoreFillter(list);
        }
      } else {
        data.addAll(list);
        loadMoreFillter(list);
      }
    } else if (call == saveOb) {
      // A successful save adds one to the badge count and shows the server's message.
      closeProgressDialog();
      setPointNum(1);

      ToastUtils.showAppToast(((BaseMapBean) items).msg, Toast.LENGTH_SHORT);
    }
  }

  @Override
  public void onNetError(Observable call, Throwable e) {
    // A failed later search page rolls page back, so the next load-more asks for the same page
    // again; for example, if page 3 fails, page returns to 2 and the next request is for 3 again.
    if (call == saveOb) closeProgressDialog();
    else if (call == searchOb && page > 1) page--;
  }

  /**
   * Page size is 10, the same as in searchHttp: fewer items means the last page, so appending
   * stops, and exactly 10 means more may follow. For example, 23 hits arrive as 10, 10 and 3, and
   * the third reply stops load-more.
   */
  private void loadMoreFillter(List<FoodFactoryBean.ListBean> list) {
    if (list.size() < 10) {
      loadMoreAdapter.setKeepOnAppending(false);
      loadMoreAdapter.notifyDataSetChanged();
      return;
    }
    if (list.size() == 10) {
      loadMoreAdapter.onDataReady(true);
      loadMoreAdapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 100 is the one turnToInfo uses, so coming back from a detail screen with
    // RESULT_OK reloads the "收藏" tab.
    if (resultCode == RESULT_OK && requestCode == 100) {
      // Guards against the categories not having arrived yet, when fragments is still empty.
      if (collectionId >= fragments.size() || fragments.get(collectionId) == null) return;
      else ((FFTabFragment) fragments.get(collectionId)).setRefresh();
    }
  }

  /**
   * Pager adapter backed by the activity's fragments and titles lists, which are filled when the
   * categories arrive.
   */
  class PagerAdapter extends FragmentPagerAdapter {
    public PagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      return fragments.get(i);
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }

  /**
   * The first matching substring wins, so the order of these checks matters; any title that
   * matches none gets the generic icon.
   */
  private void handleTitle(String title, TabLayout.Tab tab) {
    if (title.contains("常见")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.food_cj_style);
    } else if (title.contains("收藏")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.favorite_food_style);
    } else if (title.contains("自定义")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.custom_food_style);
    } else if (title.contains("五谷")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.wg_food_style);
    } else if (title.contains("豆类")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.bean_food_style);
    } else if (title.contains("蔬菜")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.vegetables_food_style);
    } else if (title.contains("水果")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.fruit_food_style);
    } else if (title.contains("蛋")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.egg_food_style);
    } else if (title.contains("水产")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.fish_food_style);
    } else if (title.contains("奶")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.milk_food_style);
    } else if (title.contains("零食")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.snack_food_style);
    } else if (title.contains("坚果")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.corn_food_style);
    } else if (title.contains("饮料")) {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.drink_food_style);
    } else {
      tab.getCustomView().findViewById(R.id.foodIcon).setBackgroundResource(R.drawable.other_food_style);
    }
  }

  /**
   * Adds the given amount to the running count rather than setting it. 0 only refreshes the views;
   * after two saves the badge shows "2", done becomes enabled, and the result is set to RESULT_OK
   * for the caller.
   */
  public void setPointNum(int number) {
    this.number += number;

    pointView.setVisibility(this.number == 0 ? View.GONE : View.VISIBLE);
    pointView.setText(this.number + "");
    done.setEnabled(this.number != 0);
    done.setSelected(this.number != 0);
    if (this.number != 0) setResult(RESULT_OK);
  }

  /**
   * The popup is built lazily; the dismiss listener sets the field back to null, so each opening
   * after a dismissal inflates a fresh one.
   */
  private void initPopWindow() {
    if (popupWindow == null) {
      View view = LayoutInflater.from(this).inflate(R.layout.item_food_factory_pop, null);
      breakfastItem = view.findViewById(R.id.breakfastItem);
      lunchItem = view.findViewById(R.id.lunchItem);
      dinnerItem = view.findViewById(R.id.dinnerItem);

      breakfastItem.setOnClickListener(this);
      lunchItem.setOnClickListener(this);
      dinnerItem.setOnClickListener(this);

      popupWindow = new PopupWindow(view, 280, ViewGroup.LayoutParams.WRAP_CONTENT, true);

      popupWindow.setTouchable(true);
      popupWindow.setOnDismissListener(() -> popupWindow = null);
    }
    // The offset centres the popup under the header; for example, a 1080 px header gives 540 - 125
    // = 415 px, and the popup is 280 px wide.
    int xoffInPixels = header.getWidth() / 2;
    int yoffInPixels = 0; // px
    // offset
    xoffInPixels = xoffInPixels - 125;
    popupWindow.showAsDropDown(header, xoffInPixels, yoffInPixels);
  }

  private void dismiss() {
    if (popupWindow != null) popupWindow.dismiss();
  }

  /**
   * Handles only the meal-type popup entries: each one closes the popup and switches the type used
   * by later saves.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.breakfastItem:
        dismiss();
        type = BREAKFAST;
        title.setText("添加早餐");
        break;
      case R.id.lunchItem:
        dismiss();
        type = LUNCH;
        title.setText("添加午餐");
        break;
      case R.id.dinnerItem:
        dismiss();
        type = DINNER;
        title.setText("添加晚餐");
        break;
    }
  }

  @Override
  public void onLoadMoreRequested() {
    page++;
    searchHttp(keyword);
  }

  @OnClick({R.id.title, R.id.done, R.id.toolBack, R.id.deleteBtn})
  public void xClick(View view) {
    switch (view.getId()) {
      case R.id.title:
        initPopWindow();
        break;
      case R.id.done:
        finish();
        break;
      case R.id.toolBack:
        EventTracker.getInstance().event("231101").report();
        finish();
        break;
      // Clearing the text sends no search, and clearFocus hides the result list through the focus
      // listener.
      case R.id.deleteBtn:
        hideKeyboard(); // 隐藏键盘
        searchEdt.setText(""); // 清空
        searchEdt.clearFocus(); // 释放焦点
        break;
    }
  }

  // 保存到就餐列表
  private void saveHttp(FFDialogBean bean) {
    showProgressDialog(false);
    saveOb =
        ApiClient.createAlternate(getActivity())
            .createService(SlimApi.class)
            .saveRecord(
                bean.getFoodId() + "",
                bean.getFoodName(),
                bean.getFoodUnit(),
                bean.getQuantity(),
                bean.getCalory() + "",
                type + "",
                "");
    // The progress dialog shown above is closed in onNetSuccess, or in onNetError when the save
    // fails.
    http(saveOb, this, false, true);
  }

  /**
   * An open dialog is reused as it is, so foodItem and isCustom stay as they were when it was
   * built. The dismiss listener sets the field to null, so the next tap builds a new dialog for
   * the newly tapped food.
   */
  public void initDialog(FoodFactoryBean.ListBean foodItem) {
    if (foodDialog == null) {
      foodDialog = new FoodDialog(getActivity(), R.style.MyDialogAnimation, foodItem, isCustom);
      foodDialog.setOnDismissListener(
          dialog -> {
            foodDialog.dismiss();
            foodDialog = null;
          });
      foodDialog.setListener(
          (view, bean) -> {
            // Cancel does nothing and update saves the food. Any other click opens the detail
            // screen, but only for a non-custom category whose info flag is "yes".
            if (view.getId() == R.id.tv_cancel) {
              return;
            }
            if (view.getId() == R.id.tv_update) {
              saveHttp(bean);
              return;
            }
            if (!isCustom && foodItem.getInfo().equalsIgnoreCase("yes")) {
              turnToInfo(bean.getFoodId() + "");
              foodDialog.dismiss();
            }
          });
      foodDialog.setCancelable(true);
      foodDialog.setCanceledOnTouchOutside(true);
    }
    foodDialog.show();
  }

  private void destroyDialog() {
    if (foodDialog != null) {
      foodDialog.dismiss();
    }
  }

  /**
   * Opens the detail screen with request code 100; onActivityResult uses that code to refresh the
   * favourites tab.
   */
  public void turnToInfo(String id) {
    Map<String, Object> map = new HashMap<>();
    map.put("foodId", id);
    ActivityNavigator.startActivity(getActivity(), FoodFactoryInfoActivity.class, map, 100);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismisses a dialog that is still showing, so it does not outlive the activity.
    destroyDialog();
  }

  @Override
  public void onBackPressed() {
    // While the search box has focus, back only closes the search; a second back leaves the
    // screen.
    if (searchEdt.isFocused()) {
      hideKeyboard(); // 隐藏键盘
      searchEdt.setText(""); // 清空
      searchEdt.clearFocus(); // 释放焦点
      return;
    }
    super.onBackPressed();
    EventTracker.getInstance().event("231101").report();
  }
}
