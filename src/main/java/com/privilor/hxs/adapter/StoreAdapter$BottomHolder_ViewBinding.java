/*
 * Wires StoreAdapter.BottomHolder to its row: the constructor stores the required content TextView
 * on the holder, and unbind nulls it once.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class StoreAdapter$BottomHolder_ViewBinding implements Unbinder {
  private StoreAdapter.BottomHolder target;

  @UiThread
  public StoreAdapter$BottomHolder_ViewBinding(StoreAdapter.BottomHolder target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.BottomHolder target = this.target;
    // Target is nulled first, so a second unbind throws here rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
