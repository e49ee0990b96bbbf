/*
 * Fills a medal row holder's four views (icon, name, description, divider) by id from the inflated
 * row, with no click handling. A missing view or a wrong widget type fails at construction instead
 * of later. unbind() nulls the holder's fields and throws if it is called a second time.
 */
package com.privilor.hxs.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class MedalWallActivity$MedalViewHolder_ViewBinding implements Unbinder {
  private MedalWallActivity.MedalViewHolder target;

  @UiThread
  public MedalWallActivity$MedalViewHolder_ViewBinding(MedalWallActivity.MedalViewHolder target,
      View source) {
    this.target = target;

    target.imgMedal = Utils.findRequiredViewAsType(source, R.id.imgMedal, "field 'imgMedal'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalWallActivity.MedalViewHolder target = this.target;
    // A null target marks a finished unbind, so a second call fails rather than quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMedal = null;
    target.tvName = null;
    target.tvDes = null;
    target.viewDivider = null;
  }
}
