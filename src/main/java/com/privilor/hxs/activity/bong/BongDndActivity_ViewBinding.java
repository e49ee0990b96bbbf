/*
 * Connects BongDndActivity to its layout. The constructor looks up the switch icon, the two time
 * labels and the two time rows in source, and fills the activity's fields. Clicks on the switch
 * and both rows go to onClickme through DebouncingOnClickListener, which drops rapid repeat
 * clicks. unbind undoes all of this and may run only once.
 */
package com.privilor.hxs.activity.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class BongDndActivity_ViewBinding implements Unbinder {
  private BongDndActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners. The two rows
   * have no field on the activity.
   */
  private View viewDndSwitch;

  private View viewStartTime;

  private View viewEndTime;

  @UiThread
  public BongDndActivity_ViewBinding(final BongDndActivity target, View source) {
    this.target = target;

    View view;
    // The switch is looked up once and serves both as a field and as a click source. The required
    // lookups fail at once if the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.dnd_iv_switch, "field 'dnd_iv_switch' and method 'onClickme'");
    target.dnd_iv_switch = Utils.castView(view, R.id.dnd_iv_switch, "field 'dnd_iv_switch'", ImageView.class);
    viewDndSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickme(p0);
      }
    });
    target.dnd_tv_start_time = Utils.findRequiredViewAsType(source, R.id.dnd_tv_start_time, "field 'dnd_tv_start_time'", TextView.class);
    target.dnd_tv_end_time = Utils.findRequiredViewAsType(source, R.id.dnd_tv_end_time, "field 'dnd_tv_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dnd_linear_starttime, "method 'onClickme'");
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickme(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dnd_linear_endtime, "method 'onClickme'");
    viewEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickme(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BongDndActivity target = this.target;
    // The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dnd_iv_switch = null;
    target.dnd_tv_start_time = null;
    target.dnd_tv_end_time = null;

    // Removing the listeners stops clicks from reaching the activity after its fields have been
    // cleared.
    viewDndSwitch.setOnClickListener(null);
    viewDndSwitch = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewEndTime.setOnClickListener(null);
    viewEndTime = null;
  }
}
