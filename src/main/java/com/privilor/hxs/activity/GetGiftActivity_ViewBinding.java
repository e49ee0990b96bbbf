/*
 * Binds the RecyclerView and EmptyFrameLayout of the gift screen into GetGiftActivity fields; each
 * lookup throws if its id is absent from source or the view has another type. No listeners are
 * set, so unbind only clears the two fields and the target.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class GetGiftActivity_ViewBinding implements Unbinder {
  private GetGiftActivity target;

  @UiThread
  public GetGiftActivity_ViewBinding(GetGiftActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetGiftActivity target = this.target;
    // A second unbind throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyLayout = null;
  }
}
