/*
 * Wires LoseWeightMethodActivity's views into its fields with ButterKnife and sends clicks on the
 * three tab rows to onViewClicked. The constructor looks up each required view and also keeps the
 * three tab views in its own fields. unbind uses those stored views to detach the listeners after
 * nulling every field it set, and it may run only once per binding.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;

public class LoseWeightMethodActivity_ViewBinding implements Unbinder {
  /**
   * Set when the binding is built and stays non-null until unbind clears it.
   */
  private LoseWeightMethodActivity target;

  private View llTab01View;

  private View llTab02View;

  private View llTab03View;

  @UiThread
  public LoseWeightMethodActivity_ViewBinding(LoseWeightMethodActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting its description string, if the id is missing from the
    // layout or the view has another type. This one passes a literal numeric id, the same value
    // used in MyAchievementActivity.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298224, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_01, "field 'llTab01' and method 'onViewClicked'");
    target.llTab01 = Utils.castView(view, R.id.ll_tab_01, "field 'llTab01'", LinearLayout.class);
    llTab01View = view;
    // The three tabs share onViewClicked, which receives the clicked view so it can tell them
    // apart. Each listener captures target, which keeps the activity reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow01 = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow01'", ImageView.class);
    target.ivArrow02 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_02, "field 'ivArrow02'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_02, "field 'llTab02' and method 'onViewClicked'");
    target.llTab02 = Utils.castView(view, R.id.ll_tab_02, "field 'llTab02'", LinearLayout.class);
    llTab02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrow03 = Utils.findRequiredViewAsType(source, R.id.iv_arrow_03, "field 'ivArrow03'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tab_03, "field 'llTab03' and method 'onViewClicked'");
    target.llTab03 = Utils.castView(view, R.id.ll_tab_03, "field 'llTab03'", LinearLayout.class);
    llTab03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvWayType = Utils.findRequiredViewAsType(source, R.id.tv_way_type, "field 'tvWayType'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", AppSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoseWeightMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Copying and then clearing target before anything else makes a repeated call fail at the
    // check above.
    this.target = null;

    target.recyclerView = null;
    target.llTab01 = null;
    target.ivArrow01 = null;
    target.ivArrow02 = null;
    target.llTab02 = null;
    target.ivArrow03 = null;
    target.llTab03 = null;
    target.tvType = null;
    target.tvWayType = null;
    target.tvSort = null;
    target.swipeRefreshLayout = null;

    // Detaching the listeners drops their references to the activity before the stored tab views
    // are released.
    llTab01View.setOnClickListener(null);
    llTab01View = null;
    llTab02View.setOnClickListener(null);
    llTab02View = null;
    llTab03View.setOnClickListener(null);
    llTab03View = null;
  }
}
