/*
 * Collects a SportHolder's three image views into one list in a fixed order, and unbind releases
 * that list.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class HomeAdapter$SportHolder_ViewBinding implements Unbinder {
  private HomeAdapter.SportHolder target;

  @UiThread
  public HomeAdapter$SportHolder_ViewBinding(HomeAdapter.SportHolder target, View source) {
    this.target = target;

    // Order matters: the holder treats index 2, sportThreeImg, as the optional slot that it hides
    // and links to a video page.
    target.views = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sportOneImg, "field 'views'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sportTwoImg, "field 'views'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.sportThreeImg, "field 'views'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.SportHolder target = this.target;
    // Guards against unbinding twice, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.views = null;
  }
}
