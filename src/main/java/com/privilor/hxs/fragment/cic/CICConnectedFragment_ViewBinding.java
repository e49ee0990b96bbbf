/*
 * Connects the layout of CICConnectedFragment to its fields: the constructor looks up the text
 * view and the button, stores them on the target and routes button clicks to its onClick. unbind
 * clears those references and the listener, and it must be called only once.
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

public class CICConnectedFragment_ViewBinding implements Unbinder {
  private CICConnectedFragment target;

  private View viewBtnGoNext;

  @UiThread
  public CICConnectedFragment_ViewBinding(final CICConnectedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name in the error when the view is
    // missing or has the wrong type.
    target.tvGoNext = Utils.findRequiredViewAsType(source, R.id.tvGoNext, "field 'tvGoNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnGoNext, "field 'btnGoNext' and method 'onClick'");
    target.btnGoNext = view;
    viewBtnGoNext = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap calls onClick once.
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
    CICConnectedFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoNext = null;
    target.btnGoNext = null;

    // The listener holds the target, so it is removed to release the fragment.
    viewBtnGoNext.setOnClickListener(null);
    viewBtnGoNext = null;
  }
}
