/*
 * Binds the time and content text views of a heart-rate reading row to its holder's fields, and
 * throws if the inflated row lacks either required view. unbind nulls both fields so the holder no
 * longer refers to the row's views.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class HeartActivity$HeartAdapter$DataHolder_ViewBinding implements Unbinder {
  private HeartActivity.HeartAdapter.DataHolder target;

  @UiThread
  public HeartActivity$HeartAdapter$DataHolder_ViewBinding(
      HeartActivity.HeartAdapter.DataHolder target, View source) {
    this.target = target;

    target.heartTime = Utils.findRequiredViewAsType(source, R.id.heartTime, "field 'heartTime'", TextView.class);
    target.heartContent = Utils.findRequiredViewAsType(source, R.id.heartContent, "field 'heartContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartActivity.HeartAdapter.DataHolder target = this.target;
    // A second call finds the target already cleared and throws, so this runs only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartTime = null;
    target.heartContent = null;
  }
}
