/*
 * Binds the ranking screen's header, list and label views onto the activity's fields. Debounced
 * taps on the back and question icons both go to the same xClick(View), which tells them apart by
 * view id. Every lookup is required, so a layout missing any of these ids fails when the binding
 * is built. unbind clears the fields, then detaches both listeners through the kept references; a
 * second call throws.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * Held only so unbind can remove the listener, since the activity has no field for these two
   * views.
   */
  private View toolBackView;

  private View questionView;

  @UiThread
  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'headerView'", RelativeLayout.class);
    target.weightOne = Utils.findRequiredViewAsType(source, R.id.weightOne, "field 'weightOne'", TextView.class);
    target.weightTwo = Utils.findRequiredViewAsType(source, R.id.weightTwo, "field 'weightTwo'", TextView.class);
    target.weightThree = Utils.findRequiredViewAsType(source, R.id.weightThree, "field 'weightThree'", TextView.class);
    target.walkTwo = Utils.findRequiredViewAsType(source, R.id.walkTwo, "field 'walkTwo'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.rankId = Utils.findRequiredViewAsType(source, R.id.rankId, "field 'rankId'", TextView.class);
    target.walkOne = Utils.findRequiredViewAsType(source, R.id.walkOne, "field 'walkOne'", TextView.class);
    target.rankTime = Utils.findRequiredViewAsType(source, R.id.rankTime, "field 'rankTime'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolBack, "method 'xClick'");
    toolBackView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive right after one is
    // handled, so a quick double tap on back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question, "method 'xClick'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat unbind hit the null check above.
    this.target = null;

    target.headerView = null;
    target.weightOne = null;
    target.weightTwo = null;
    target.weightThree = null;
    target.walkTwo = null;
    target.recycler = null;
    target.avatar = null;
    target.rankId = null;
    target.walkOne = null;
    target.rankTime = null;
    target.name = null;

    toolBackView.setOnClickListener(null);
    toolBackView = null;
    questionView.setOnClickListener(null);
    questionView = null;
  }
}
