/*
 * Connects EvaluteActivity's annotated fields and click handler to the views inside source, and
 * undoes that in unbind. The constructor looks up each view by id and fails if a view is absent or
 * of the wrong type. The four clickable views get listeners that forward to xClick, and they are
 * kept in fields so unbind can detach them. unbind clears the target's fields and the listeners,
 * and it refuses to run twice.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class EvaluteActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, this field serves as the already-unbound marker.
   */
  private EvaluteActivity target;

  private View viewStandardHeat;

  private View viewStandardBody;

  private View viewClose;

  private View viewStandardSport;

  @UiThread
  public EvaluteActivity_ViewBinding(final EvaluteActivity target, View source) {
    this.target = target;

    // One local is reused for each of the four clickable views in turn.
    View view;
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", TextView.class);
    target.heatValue = Utils.findRequiredViewAsType(source, R.id.heatValue, "field 'heatValue'", TextView.class);
    target.heartValue = Utils.findRequiredViewAsType(source, R.id.heartValue, "field 'heartValue'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.infoTxt = Utils.findRequiredViewAsType(source, R.id.infoTxt, "field 'infoTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.standardHeat, "method 'xClick'");
    viewStandardHeat = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach xClick, so a double
    // tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.standardBody, "method 'xClick'");
    viewStandardBody = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'xClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.standardSport, "method 'xClick'");
    viewStandardSport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    // The list order sets the index passed to the activity's DISABLE and ENABLED: peopleOne is
    // index 0 and peopleEight is index 7, so reordering changes which report item and padding each
    // view gets.
    target.peoples = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.peopleOne, "field 'peoples'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.peopleTwo, "field 'peoples'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.peopleThree, "field 'peoples'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.peopleFour, "field 'peoples'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.peopleFive, "field 'peoples'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.peopleSix, "field 'peoples'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.peopleSeven, "field 'peoples'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.peopleEight, "field 'peoples'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluteActivity target = this.target;
    // A second call to unbind throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.one = null;
    target.two = null;
    target.three = null;
    target.heatValue = null;
    target.heartValue = null;
    target.avatar = null;
    target.infoTxt = null;
    target.peoples = null;

    // Removing the listeners stops the views from holding a path back to the activity through
    // target.xClick.
    viewStandardHeat.setOnClickListener(null);
    viewStandardHeat = null;
    viewStandardBody.setOnClickListener(null);
    viewStandardBody = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewStandardSport.setOnClickListener(null);
    viewStandardSport = null;
  }
}
