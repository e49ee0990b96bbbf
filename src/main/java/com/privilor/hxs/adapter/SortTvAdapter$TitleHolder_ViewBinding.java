/*
 * Binds the name text and container of a category title row to a SortTvAdapter.TitleHolder and
 * forwards clicks on the container to its xClick.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class SortTvAdapter$TitleHolder_ViewBinding implements Unbinder {
  private SortTvAdapter.TitleHolder target;

  /**
   * Kept so unbind detaches the listener from the same view it was set on.
   */
  private View viewTitleView;

  @UiThread
  public SortTvAdapter$TitleHolder_ViewBinding(final SortTvAdapter.TitleHolder target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleView, "field 'titleView' and method 'xClick'");
    // castView checks that the found view is a ConstraintLayout and throws otherwise.
    target.titleView = Utils.castView(view, R.id.titleView, "field 'titleView'", ConstraintLayout.class);
    viewTitleView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // runs xClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SortTvAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.titleView = null;

    viewTitleView.setOnClickListener(null);
    viewTitleView = null;
  }
}
