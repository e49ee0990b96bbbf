/*
 * Binds FSTabFragment's tip container and recycler from its root view, throwing if either id is
 * missing or of the wrong type, and nulls both on unbind. Calling unbind twice throws, because the
 * first call clears target.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class FSTabFragment_ViewBinding implements Unbinder {
  private FSTabFragment target;

  @UiThread
  public FSTabFragment_ViewBinding(FSTabFragment target, View source) {
    this.target = target;

    target.tipsView = Utils.findRequiredViewAsType(source, R.id.tipsView, "field 'tipsView'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FSTabFragment target = this.target;
    // Taking target into a local before clearing the field lets unbind null the views while making
    // any second call fail at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsView = null;
    target.recycler = null;
  }
}
