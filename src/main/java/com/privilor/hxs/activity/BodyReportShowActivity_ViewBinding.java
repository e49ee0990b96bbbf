/*
 * Binds views from an inflated layout into fields of a BodyReportShowActivity, routes clicks on
 * seven views to its xClick method, and undoes both on unbind. The constructor finds each view by
 * resource id in the source view and casts it where the field needs a concrete type. The Utils
 * helpers throw if a required view is missing or has the wrong type. Each clickable view is also
 * kept in a private field so unbind can detach its listener. unbind works once per construction,
 * and a second call throws.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnDataView;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class BodyReportShowActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind, and null means the bindings were already cleared,
   * which unbind checks before doing any work.
   */
  private BodyReportShowActivity target;

  /**
   * These seven fields hold only the clickable views, so unbind can reach every listener,
   * including those on back, save and cancel, which have no field on the target.
   */
  private View bmiBtnView;

  private View rightBtnView;

  private View leftBtnView;

  private View titleBarIvRightView;

  private View backView;

  private View saveView;

  private View cancelView;

  @UiThread
  public BodyReportShowActivity_ViewBinding(final BodyReportShowActivity target, View source) {
    this.target = target;

    View view;
    target.progressBmi = Utils.findRequiredViewAsType(source, R.id.progressBmi, "field 'progressBmi'", AnDataView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tvWeightUnit, "field 'tvWeightUnit'", TextView.class);
    target.stubBodyData = Utils.findRequiredViewAsType(source, R.id.stubBodyData, "field 'stubBodyData'", ViewStub.class);
    target.appTextView = Utils.findRequiredViewAsType(source, R.id.appTextView, "field 'appTextView'", TextView.class);
    // Looked up once as a plain View and then cast, so the same instance fills the field and gets
    // the listener; the description names both field and method so an error for a missing view
    // mentions both.
    view = Utils.findRequiredView(source, R.id.bmiBtn, "field 'bmiBtn' and method 'xClick'");
    target.bmiBtn = Utils.castView(view, R.id.bmiBtn, "field 'bmiBtn'", ColorLinearRoundTexView.class);
    bmiBtnView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before calling doClick, so
    // xClick is not run again for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'xClick'");
    // Assigned with no cast, so the activity's rightBtn field must accept a plain View; the same
    // holds for leftBtn, title_bar_IvRight and title.
    target.rightBtn = view;
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'xClick'");
    target.leftBtn = view;
    leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_IvRight, "field 'title_bar_IvRight' and method 'xClick'");
    target.title_bar_IvRight = view;
    titleBarIvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.weightLevel = Utils.findRequiredViewAsType(source, R.id.weightLevel, "field 'weightLevel'", TextView.class);
    target.weightView = Utils.findRequiredViewAsType(source, R.id.weightView, "field 'weightView'", LinearLayout.class);
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.sbr_exception_layout = Utils.findRequiredViewAsType(source, R.id.sbr_exception_layout, "field 'sbr_exception_layout'", LinearLayout.class);
    // Only the click is bound here: the back button is stored in backView for unbind but never
    // assigned to the target.
    view = Utils.findRequiredView(source, R.id.title_bar_ib_back, "method 'xClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbr_normal_save, "method 'xClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbr_normal_cancel, "method 'xClick'");
    cancelView = view;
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
    // The field is copied and nulled before the target's fields are cleared, so a second unbind
    // finds null and throws instead of repeating the work.
    BodyReportShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBmi = null;
    target.tvWeight = null;
    target.tvWeightUnit = null;
    target.stubBodyData = null;
    target.appTextView = null;
    target.bmiBtn = null;
    target.emptyLayout = null;
    target.scrollView = null;
    target.time = null;
    target.rightBtn = null;
    target.leftBtn = null;
    target.title_bar_IvRight = null;
    target.weightLevel = null;
    target.weightView = null;
    target.title = null;
    target.tips = null;
    target.sbr_exception_layout = null;

    // Each anonymous listener captures the final target parameter, so clearing the listeners stops
    // these views from keeping the activity reachable after unbind.
    bmiBtnView.setOnClickListener(null);
    bmiBtnView = null;
    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    leftBtnView.setOnClickListener(null);
    leftBtnView = null;
    titleBarIvRightView.setOnClickListener(null);
    titleBarIvRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
