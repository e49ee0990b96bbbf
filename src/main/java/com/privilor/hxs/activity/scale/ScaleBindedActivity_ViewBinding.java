/*
 * Connects ScaleBindedActivity's layout to the activity. The scale name text view is stored on its
 * field, and the unbind and go buttons both forward clicks to xClick through a debouncing
 * listener. Those two buttons are kept only in this object so that unbind can strip their
 * listeners. unbind clears everything once and throws if called again.
 */
package com.privilor.hxs.activity.scale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class ScaleBindedActivity_ViewBinding implements Unbinder {
  private ScaleBindedActivity target;

  private View viewBtnBindingUnbind;

  private View viewBtnBindingGo;

  @UiThread
  public ScaleBindedActivity_ViewBinding(ScaleBindedActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name when the layout has no such TextView.
    target.tvWeightScaleName = Utils.findRequiredViewAsType(source, R.id.tvWeightScaleName, "field 'tvWeightScaleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_binding_unbind, "method 'xClick'");
    viewBtnBindingUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_binding_go, "method 'xClick'");
    viewBtnBindingGo = view;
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
    ScaleBindedActivity target = this.target;
    // A null target marks a finished unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeightScaleName = null;

    viewBtnBindingUnbind.setOnClickListener(null);
    viewBtnBindingUnbind = null;
    viewBtnBindingGo.setOnClickListener(null);
    viewBtnBindingGo = null;
  }
}
