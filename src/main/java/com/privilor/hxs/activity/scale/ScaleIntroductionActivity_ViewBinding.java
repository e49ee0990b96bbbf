/*
 * Connects ScaleIntroductionActivity's layout to the activity. The bind and buy-or-weigh buttons
 * are cast and stored on the activity and are also kept here, while the courses entry only gets a
 * listener. All three forward debounced clicks to xClick. unbind, allowed once, clears the two
 * activity fields and removes all three listeners.
 */
package com.privilor.hxs.activity.scale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class ScaleIntroductionActivity_ViewBinding implements Unbinder {
  private ScaleIntroductionActivity target;

  private View viewBtnBind;

  private View viewBtnBuyOrScalage;

  private View viewAitvCourses;

  @UiThread
  public ScaleIntroductionActivity_ViewBinding(ScaleIntroductionActivity target, View source) {
    this.target = target;

    View view;
    // btnBind is stored as a plain TextView, while btnBuyOrScalage is cast to
    // ColorLinearRoundTexView. A layout view of another type fails the cast with an exception
    // naming the field.
    view = Utils.findRequiredView(source, R.id.btnBind, "field 'btnBind' and method 'xClick'");
    target.btnBind = Utils.castView(view, R.id.btnBind, "field 'btnBind'", TextView.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBuyOrScalage, "field 'btnBuyOrScalage' and method 'xClick'");
    target.btnBuyOrScalage = Utils.castView(view, R.id.btnBuyOrScalage, "field 'btnBuyOrScalage'", ColorLinearRoundTexView.class);
    viewBtnBuyOrScalage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    // aitv_courses has no activity field, so this reference is the only one unbind can use to drop
    // its listener.
    view = Utils.findRequiredView(source, R.id.aitv_courses, "method 'xClick'");
    viewAitvCourses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.btnBuyOrScalage = null;

    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewBtnBuyOrScalage.setOnClickListener(null);
    viewBtnBuyOrScalage = null;
    viewAitvCourses.setOnClickListener(null);
    viewAitvCourses = null;
  }
}
