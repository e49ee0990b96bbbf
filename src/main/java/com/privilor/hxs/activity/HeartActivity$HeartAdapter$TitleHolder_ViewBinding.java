/*
 * Binds the single title text view of a heart-rate date header row to its holder, and throws when
 * the view is missing or is not a TextView. unbind clears that field and the target, so it can
 * succeed only once per binding.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class HeartActivity$HeartAdapter$TitleHolder_ViewBinding implements Unbinder {
  private HeartActivity.HeartAdapter.TitleHolder target;

  @UiThread
  public HeartActivity$HeartAdapter$TitleHolder_ViewBinding(
      HeartActivity.HeartAdapter.TitleHolder target, View source) {
    this.target = target;

    target.heartTitle = Utils.findRequiredViewAsType(source, R.id.heartTitle, "field 'heartTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartActivity.HeartAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heartTitle = null;
  }
}
