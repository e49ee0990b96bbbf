/*
 * Connects a gift row's views to its holder. It looks up the image, name and button by id and
 * stores them in the holder's fields. Button clicks go through a debouncing listener to the
 * holder's xClick. unbind reverses this by clearing the fields and the listener.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class WelfareEventFragment$GiftAdapter$GiftHolder_ViewBinding implements Unbinder {
  private WelfareEventFragment.GiftAdapter.GiftHolder target;

  /**
   * Kept apart from the typed field so unbind can still detach the listener after the holder's
   * field is set to null.
   */
  private View giftBtnView;

  @UiThread
  public WelfareEventFragment$GiftAdapter$GiftHolder_ViewBinding(
      final WelfareEventFragment.GiftAdapter.GiftHolder target, View source) {
    this.target = target;

    View view;
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.giftImg, "field 'giftImg'", ImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.giftName, "field 'giftName'", TextView.class);
    // Fetched untyped first because the same view fills the typed field and also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.giftBtn, "field 'giftBtn' and method 'xClick'");
    target.giftBtn = Utils.castView(view, R.id.giftBtn, "field 'giftBtn'", TextView.class);
    giftBtnView = view;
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
    WelfareEventFragment.GiftAdapter.GiftHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImg = null;
    target.giftName = null;
    target.giftBtn = null;

    giftBtnView.setOnClickListener(null);
    giftBtnView = null;
  }
}
