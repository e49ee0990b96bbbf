/*
 * Binds a TbsWebViewActivity's web view, empty-state layout and root layout from source, each one
 * required and type-checked. unbind clears all three, and since no listeners are attached there is
 * nothing else to release.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppWebView;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class TbsWebViewActivity_ViewBinding implements Unbinder {
  private TbsWebViewActivity target;

  @UiThread
  public TbsWebViewActivity_ViewBinding(TbsWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", AppWebView.class);
    target.emptyFrameLayout = Utils.findRequiredViewAsType(source, R.id.emptyFrameLayout, "field 'emptyFrameLayout'", EmptyFrameLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TbsWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reading target into a local and nulling the field first makes a second unbind fail with
    // IllegalStateException.
    this.target = null;

    target.webView = null;
    target.emptyFrameLayout = null;
    target.rootView = null;
  }
}
