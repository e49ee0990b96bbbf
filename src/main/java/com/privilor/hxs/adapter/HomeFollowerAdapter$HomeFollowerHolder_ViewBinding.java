/*
 * Wires a HomeFollowerHolder to its row views with ButterKnife. The constructor looks up the
 * avatar, name, position text and vipView container in the given source view and stores them on
 * the holder. It also routes debounced clicks on vipView to the holder's xClick. unbind reverses
 * all of this and may run only once per binding.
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
import com.privilor.hxs.widget.UserHeadImageView;

public class HomeFollowerAdapter$HomeFollowerHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeFollowerAdapter.HomeFollowerHolder target;

  /**
   * Kept so that unbind can still detach the click listener after the holder's own vipView field
   * has been cleared.
   */
  private View viewVipView;

  @UiThread
  public HomeFollowerAdapter$HomeFollowerHolder_ViewBinding(final HomeFollowerAdapter.HomeFollowerHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when source has no view with that
    // id, or the view has another type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", UserHeadImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.positionTxt = Utils.findRequiredViewAsType(source, R.id.position, "field 'positionTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vipView, "field 'vipView' and method 'xClick'");
    target.vipView = Utils.castView(view, R.id.vipView, "field 'vipView'", ConstraintLayout.class);
    viewVipView = view;
    // The debouncing listener filters rapid repeated taps before they reach xClick.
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
    HomeFollowerAdapter.HomeFollowerHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call stops at the check above instead of clearing
    // everything a second time.
    this.target = null;

    target.img = null;
    target.name = null;
    target.positionTxt = null;
    target.vipView = null;

    viewVipView.setOnClickListener(null);
    viewVipView = null;
  }
}
