/*
 * Looks up the pager and the seven sleep text views by id into WeekSleepActivity's fields. Each
 * lookup throws with the field name when its id is missing or the view has the wrong type. unbind
 * clears every field and may run only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class WeekSleepActivity_ViewBinding implements Unbinder {
  private WeekSleepActivity target;

  @UiThread
  public WeekSleepActivity_ViewBinding(WeekSleepActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.sleepTotal = Utils.findRequiredViewAsType(source, R.id.sleepTotal, "field 'sleepTotal'", TextView.class);
    target.sleepTime = Utils.findRequiredViewAsType(source, R.id.sleepTime, "field 'sleepTime'", TextView.class);
    target.sleepPoint = Utils.findRequiredViewAsType(source, R.id.sleepPoint, "field 'sleepPoint'", TextView.class);
    target.sleepResult = Utils.findRequiredViewAsType(source, R.id.sleepResult, "field 'sleepResult'", TextView.class);
    // The fields deep, light and awake bind to ids deepValue, lightValue and awakeValue, so here
    // the field and id names differ.
    target.deep = Utils.findRequiredViewAsType(source, R.id.deepValue, "field 'deep'", TextView.class);
    target.light = Utils.findRequiredViewAsType(source, R.id.lightValue, "field 'light'", TextView.class);
    target.awake = Utils.findRequiredViewAsType(source, R.id.awakeValue, "field 'awake'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekSleepActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.sleepTotal = null;
    target.sleepTime = null;
    target.sleepPoint = null;
    target.sleepResult = null;
    target.deep = null;
    target.light = null;
    target.awake = null;
  }
}
