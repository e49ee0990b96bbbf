/*
 * Connects the tv_bind view of a CICBindedActivity to its xClick handler through a debouncing
 * listener. It keeps the view so that unbind can detach that listener later.
 */
package com.privilor.hxs.activity.cic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class CICBindedActivity_ViewBinding implements Unbinder {
  private CICBindedActivity target;

  private View viewTvBind;

  @UiThread
  public CICBindedActivity_ViewBinding(final CICBindedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'xClick'");
    viewTvBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call to unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewTvBind.setOnClickListener(null);
    viewTvBind = null;
  }
}
