/*
 * Binds the five ButterKnife-annotated fields of TwoShareActivity to views found by id in the
 * given source view. unbind clears them again. Each binder instance unbinds once; a second call
 * throws.
 */
package com.privilor.hxs.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class TwoShareActivity_ViewBinding implements Unbinder {
  private TwoShareActivity target;

  @UiThread
  public TwoShareActivity_ViewBinding(TwoShareActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the source view or the view has another type; the quoted
    // field name goes into that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.goodName = Utils.findRequiredViewAsType(source, R.id.goodName, "field 'goodName'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.giftImg, "field 'giftImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoShareActivity target = this.target;
    // A second unbind fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.goodName = null;
    target.code = null;
    target.name = null;
    target.giftImg = null;
  }
}
