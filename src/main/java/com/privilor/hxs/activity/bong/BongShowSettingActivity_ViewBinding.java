/*
 * Connects BongShowSettingActivity to its layout by filling the four check image fields and
 * routing clicks on the four row layouts and on the OK and cancel buttons to xClick. Each
 * clickable view is kept in its own field so unbind can later detach its listener. unbind clears
 * everything once, and a second call throws.
 */
package com.privilor.hxs.activity.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.CheckableImageView;

public class BongShowSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private BongShowSettingActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener.
   */
  private View view2131297740;
  private View view2131297701;
  private View view2131297718;
  private View view2131297712;
  private View view2131296654;
  private View view2131296630;

  @UiThread
  public BongShowSettingActivity_ViewBinding(final BongShowSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the view is missing from the layout or
    // has another type, so a layout change shows up at bind time.
    target.chkStep = Utils.findRequiredViewAsType(source, R.id.chk_step, "field \'chkStep\'", CheckableImageView.class);
    target.chkDist = Utils.findRequiredViewAsType(source, R.id.chk_dist, "field \'chkDist\'", CheckableImageView.class);
    target.chkKcal = Utils.findRequiredViewAsType(source, R.id.chk_kcal, "field \'chkKcal\'", CheckableImageView.class);
    target.chkHeart = Utils.findRequiredViewAsType(source, R.id.chk_heart, "field \'chkHeart\'", CheckableImageView.class);
    view = Utils.findRequiredView(source, R.id.layoutStep, "method \'xClick\'");
    view2131297740 = view;
    // DebouncingOnClickListener ignores a click that arrives before the re-enable posted by the
    // previous click has run, so a quick double tap on OK sends one save, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDist, "method \'xClick\'");
    view2131297701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutKcal, "method \'xClick\'");
    view2131297718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutHeart, "method \'xClick\'");
    view2131297712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method \'xClick\'");
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method \'xClick\'");
    view2131296630 = view;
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
    // The target is read into a local before the field is nulled, so its view fields can still be
    // cleared.
    BongShowSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkStep = null;
    target.chkDist = null;
    target.chkKcal = null;
    target.chkHeart = null;

    // Removing the listeners drops the anonymous listeners, each of which refers to the activity
    // through target.
    view2131297740.setOnClickListener(null);
    view2131297740 = null;
    view2131297701.setOnClickListener(null);
    view2131297701 = null;
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131297712.setOnClickListener(null);
    view2131297712 = null;
    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
  }
}
