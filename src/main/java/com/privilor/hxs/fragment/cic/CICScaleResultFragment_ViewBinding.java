/*
 * Routes the two buttons of CICScaleResultFragment, btnReport and btnStart, to its single onClick,
 * which tells them apart by view ID. No fields are bound, so unbind only detaches the listeners
 * and drops the target, and a second call throws.
 */
package com.privilor.hxs.fragment.cic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class CICScaleResultFragment_ViewBinding implements Unbinder {
  private CICScaleResultFragment target;

  private View viewBtnReport;

  private View viewBtnStart;

  @UiThread
  public CICScaleResultFragment_ViewBinding(final CICScaleResultFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnReport, "method 'onClick'");
    viewBtnReport = view;
    // A debounced listener, so quick double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "method 'onClick'");
    viewBtnStart = view;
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
    CICScaleResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners releases their reference to the fragment.
    viewBtnReport.setOnClickListener(null);
    viewBtnReport = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
