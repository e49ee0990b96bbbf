/*
 * Connects the views of LoseWeightEverydayFootActivity to their layout ids through ButterKnife.
 * The constructor looks up ten views inside the given root and assigns each one to the matching
 * activity field. unbind sets those fields back to null. Each instance can unbind only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.CustomViewPager;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.LoseWeightMethodSelectView;

public class LoseWeightEverydayFootActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value means the bindings have already been
   * cleared.
   */
  private LoseWeightEverydayFootActivity target;

  @UiThread
  public LoseWeightEverydayFootActivity_ViewBinding(LoseWeightEverydayFootActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name is used in the error message.
    target.titleBarLeft = Utils.findRequiredViewAsType(source, R.id.title_bar_left, "field 'titleBarLeft'", ImageView.class);
    target.mEverydayTitle = Utils.findRequiredViewAsType(source, R.id.m_everyday_title, "field 'mEverydayTitle'", TextView.class);
    target.mEverydayTitleRightIcon = Utils.findRequiredViewAsType(source, R.id.m_everyday_title_right_icon, "field 'mEverydayTitleRightIcon'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loseWeightMethodSelectView = Utils.findRequiredViewAsType(source, R.id.loseWeightMethodSelectView, "field 'loseWeightMethodSelectView'", LoseWeightMethodSelectView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", AppSwipeRefreshLayout.class);
    target.mItemsLayout = Utils.findRequiredViewAsType(source, R.id.m_items_layout, "field 'mItemsLayout'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mSelectDayLayout = Utils.findRequiredViewAsType(source, R.id.m_select_day_layout, "field 'mSelectDayLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoseWeightEverydayFootActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    // Nulling the fields drops the binding's links to the views; the activity must not use them
    // after this.
    target.titleBarLeft = null;
    target.mEverydayTitle = null;
    target.mEverydayTitleRightIcon = null;
    target.toolbar = null;
    target.loseWeightMethodSelectView = null;
    target.viewpager = null;
    target.swipeRefreshLayout = null;
    target.mItemsLayout = null;
    target.mNestedScrollView = null;
    target.mSelectDayLayout = null;
  }
}
