/*
 * Hooks a TitleHolder to its layout. The storeName view becomes the title text field, and the
 * titleView container becomes both a field and the click source that calls the holder's xClick.
 * unbind nulls both fields and then removes the listener through its own saved reference.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppHomeTitleView;

public class HomeAdapter$TitleHolder_ViewBinding implements Unbinder {
  private HomeAdapter.TitleHolder target;

  /**
   * Held separately because target.titleView is nulled before the listener is detached.
   */
  private View viewTitleView;

  @UiThread
  public HomeAdapter$TitleHolder_ViewBinding(final HomeAdapter.TitleHolder target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'name'", AppHomeTitleView.class);
    view = Utils.findRequiredView(source, R.id.titleView, "field 'titleView' and method 'xClick'");
    target.titleView = Utils.castView(view, R.id.titleView, "field 'titleView'", ConstraintLayout.class);
    viewTitleView = view;
    // Debouncing filters rapid repeat taps, so a burst of taps does not reach xClick several
    // times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.titleView = null;

    viewTitleView.setOnClickListener(null);
    viewTitleView = null;
  }
}
