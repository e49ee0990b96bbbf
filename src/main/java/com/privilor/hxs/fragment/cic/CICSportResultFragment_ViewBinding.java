/*
 * Finds the result fragment's two text views and its again button in the layout, and sends
 * debounced clicks on that button to the fragment's onClick. unbind clears the fragment fields and
 * the button listener, so the fragment no longer holds these views.
 */
package com.privilor.hxs.fragment.cic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class CICSportResultFragment_ViewBinding implements Unbinder {
  private CICSportResultFragment target;

  /**
   * Held only so unbind can detach the click listener, because the fragment has no field for this
   * button.
   */
  private View btnAgain;

  @UiThread
  public CICSportResultFragment_ViewBinding(final CICSportResultFragment target, View source) {
    this.target = target;

    View view;
    target.tvSportKcal = Utils.findRequiredViewAsType(source, R.id.tvSportKcal, "field 'tvSportKcal'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tvSportTime, "field 'tvSportTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_again, "method 'onClick'");
    btnAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CICSportResultFragment target = this.target;
    // A second unbind call fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSportKcal = null;
    target.tvSportTime = null;

    btnAgain.setOnClickListener(null);
    btnAgain = null;
  }
}
