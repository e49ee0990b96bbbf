/*
 * Binds the four view fields of FFTabFragment from its root view and sends taps on the add button
 * to xClick through a debouncing listener. The button view is kept in customAddView so that unbind
 * can remove the listener after clearing the fields. A second unbind throws.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class FFTabFragment_ViewBinding implements Unbinder {
  private FFTabFragment target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View customAddView;

  @UiThread
  public FFTabFragment_ViewBinding(final FFTabFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.customAdd, "field 'customAdd' and method 'xClick'");
    // castView throws if the view found under customAdd is not a TextView.
    target.customAdd = Utils.castView(view, R.id.customAdd, "field 'customAdd'", TextView.class);
    customAddView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap starts only one add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tipsView, "field 'tipsView'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FFTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customAdd = null;
    target.recycler = null;
    target.tipsView = null;
    target.tips = null;

    // Detaching the listener releases the anonymous class's reference to the fragment.
    customAddView.setOnClickListener(null);
    customAddView = null;
  }
}
