/*
 * Looks up the five switch views by id and assigns them to the activity's fields, and nulls those
 * fields on unbind. A missing view, or one that is not a CheckableImageView, makes the constructor
 * throw. No listeners are attached, so unbind only clears fields, and a second call throws because
 * target is already null.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.CheckableImageView;

public class PushSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PushSettingActivity target;

  @UiThread
  public PushSettingActivity_ViewBinding(PushSettingActivity target, View source) {
    this.target = target;

    target.checkKgSays = Utils.findRequiredViewAsType(source, R.id.checkKgSays, "field 'checkKgSays'", CheckableImageView.class);
    target.checkComment = Utils.findRequiredViewAsType(source, R.id.checkComment, "field 'checkComment'", CheckableImageView.class);
    target.checkLike = Utils.findRequiredViewAsType(source, R.id.checkLike, "field 'checkLike'", CheckableImageView.class);
    target.checkFollow = Utils.findRequiredViewAsType(source, R.id.checkFollow, "field 'checkFollow'", CheckableImageView.class);
    target.checkShare = Utils.findRequiredViewAsType(source, R.id.checkShare, "field 'checkShare'", CheckableImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkKgSays = null;
    target.checkComment = null;
    target.checkLike = null;
    target.checkFollow = null;
    target.checkShare = null;
  }
}
