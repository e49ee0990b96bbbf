/*
 * Binds the tvSearch text view of CICSearchFragment from the inflated layout. unbind clears that
 * field and the target reference; a second call throws.
 */
package com.privilor.hxs.fragment.cic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class CICSearchFragment_ViewBinding implements Unbinder {
  private CICSearchFragment target;

  @UiThread
  public CICSearchFragment_ViewBinding(CICSearchFragment target, View source) {
    this.target = target;

    // Fails with the quoted field name in the error if tvSearch is missing or is not a TextView.
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CICSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
  }
}
