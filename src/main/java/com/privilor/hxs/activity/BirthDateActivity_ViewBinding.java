/*
 * Binds the two wheel views and the OK button into BirthDateActivity and forwards OK clicks to
 * onViewClicked through ButterKnife's DebouncingOnClickListener. unbind clears the fields and the
 * click listener, and throws if called a second time.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jzxiang.pickerview.wheel.WheelView;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class BirthDateActivity_ViewBinding implements Unbinder {
  private BirthDateActivity target;

  /**
   * Only the button gets a listener, so it is the only view kept for unbind.
   */
  private View btnOkView;

  @UiThread
  public BirthDateActivity_ViewBinding(BirthDateActivity target, View source) {
    this.target = target;

    View view;
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", ColorLinearRoundTexView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BirthDateActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvYear = null;
    target.wvMonth = null;
    target.btnOk = null;

    // Detaches the click listener so the button no longer calls into the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
