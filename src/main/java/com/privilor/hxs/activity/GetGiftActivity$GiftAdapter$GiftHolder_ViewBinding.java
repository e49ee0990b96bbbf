/*
 * Binds a gift row's image, name and button from the item view into a GiftHolder and routes
 * debounced button clicks to the holder's xClick. unbind clears the three fields and the button
 * listener, and it throws IllegalStateException if called a second time.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class GetGiftActivity$GiftAdapter$GiftHolder_ViewBinding implements Unbinder {
  private GetGiftActivity.GiftAdapter.GiftHolder target;

  /**
   * Kept only so unbind can detach the button listener.
   */
  private View viewGiftBtn;

  @UiThread
  public GetGiftActivity$GiftAdapter$GiftHolder_ViewBinding(final GetGiftActivity.GiftAdapter.GiftHolder target,
      View source) {
    this.target = target;

    View view;
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.giftImg, "field 'giftImg'", ImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.giftName, "field 'giftName'", TextView.class);
    // Looked up once and used both as the giftBtn field and as the click source; the lookup throws
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.giftBtn, "field 'giftBtn' and method 'xClick'");
    target.giftBtn = Utils.castView(view, R.id.giftBtn, "field 'giftBtn'", TextView.class);
    viewGiftBtn = view;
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
    GetGiftActivity.GiftAdapter.GiftHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.giftImg = null;
    target.giftName = null;
    target.giftBtn = null;

    viewGiftBtn.setOnClickListener(null);
    viewGiftBtn = null;
  }
}
