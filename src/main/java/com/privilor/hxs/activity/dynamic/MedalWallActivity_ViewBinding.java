/*
 * Binds the medal wall screen's two RecyclerViews, and the divider between them, from the
 * activity's content view. It fails at once if any id is absent or has the wrong type. unbind()
 * clears these three fields and works only once.
 */
package com.privilor.hxs.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class MedalWallActivity_ViewBinding implements Unbinder {
  private MedalWallActivity target;

  @UiThread
  public MedalWallActivity_ViewBinding(MedalWallActivity target, View source) {
    this.target = target;

    target.recyclerViewMedal = Utils.findRequiredViewAsType(source, R.id.recyclerViewMedal, "field 'recyclerViewMedal'", RecyclerView.class);
    target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalWallActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewMedal = null;
    target.recyclerViewImg = null;
    target.viewDivider = null;
  }
}
