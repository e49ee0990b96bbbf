/*
 * Fills a ScheduleFragment's view fields from a source view and sends clicks on many of those
 * views to the fragment's xClick method, then undoes both in unbind. The constructor looks up each
 * view by id, casts it to the field's type and assigns it to the fragment; clickable views are
 * also kept in private fields of this class and given a debouncing click listener. unbind later
 * clears the fragment's fields and uses the private references to remove every listener. One
 * binding supports one unbind: target is the shared state that marks whether unbinding has already
 * happened.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.TutorialView;
import com.privilor.hxs.widget.AnProgressBar;
import com.privilor.hxs.widget.AnScheduleItemView;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class ScheduleFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private ScheduleFragment target;

  /**
   * Private references exist only so unbind can detach listeners; the first sixteen hold the same
   * views as fragment fields, while clickViewOne to clickViewSix hold views that have no fragment
   * field.
   */
  private View wayView;
  private View weightRecordView;
  private View fsRecordView;
  private View walkView;
  private View sleepView;
  private View beatView;
  private View scheduleReportView;
  private View totalScheduleDaysView;
  private View btnBlueToothGoView;
  private View btnWeightBindView;
  private View btnBongGoView;
  private View btnRunShoesGoView;
  private View btnRunMachineView;
  private View btnWeightFaqView;
  private View btnCICGoView;
  private View btnCICFaqView;
  private View clickViewOne;
  private View clickViewTwo;
  private View clickViewThree;
  private View clickViewFour;
  private View clickViewFive;
  private View clickViewSix;

  /**
   * Must run on the UI thread; lookups happen in order, so if an id is absent or has the wrong
   * type, the exception stops binding partway with earlier fields already assigned.
   */
  @UiThread
  public ScheduleFragment_ViewBinding(final ScheduleFragment target, View source) {
    this.target = target;

    // Reused holder for each looked-up view before it is cast, stored and given a listener.
    View view;
    // The description string only feeds the exception message that findRequiredView throws when
    // the id is not in source.
    view = Utils.findRequiredView(source, R.id.way, "field 'way' and method 'xClick'");
    // castView throws an IllegalStateException naming the field when the found view is not an
    // AnScheduleItemView.
    target.way = Utils.castView(view, R.id.way, "field 'way'", AnScheduleItemView.class);
    wayView = view;
    // ButterKnife's debouncing listeners share one enabled flag across all instances, so after a
    // click on any bound view, further clicks on any of them are ignored until the main thread
    // runs the posted re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same xClick with the clicked view, so xClick must tell the
        // views apart by v, for example by its id.
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_record, "field 'weightRecord' and method 'xClick'");
    target.weightRecord = Utils.castView(view, R.id.weight_record, "field 'weightRecord'", AnScheduleItemView.class);
    weightRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fs_record, "field 'fsRecord' and method 'xClick'");
    target.fsRecord = Utils.castView(view, R.id.fs_record, "field 'fsRecord'", AnScheduleItemView.class);
    fsRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.walk, "field 'walk' and method 'xClick'");
    target.walk = Utils.castView(view, R.id.walk, "field 'walk'", AnScheduleItemView.class);
    walkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep, "field 'sleep' and method 'xClick'");
    target.sleep = Utils.castView(view, R.id.sleep, "field 'sleep'", AnScheduleItemView.class);
    sleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.beat, "field 'beat' and method 'xClick'");
    target.beat = Utils.castView(view, R.id.beat, "field 'beat'", AnScheduleItemView.class);
    beatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step for views that get no listener; no
    // private reference is kept because unbind only has to null the fragment field.
    target.anBar = Utils.findRequiredViewAsType(source, R.id.anBar, "field 'anBar'", AnProgressBar.class);
    target.startWeight = Utils.findRequiredViewAsType(source, R.id.start_weight, "field 'startWeight'", TextView.class);
    target.desWeight = Utils.findRequiredViewAsType(source, R.id.des_weight, "field 'desWeight'", TextView.class);
    // Plain TextViews can take clicks too; the listener is set on the found view, so it works
    // whatever the cast type is.
    view = Utils.findRequiredView(source, R.id.schedule_report, "field 'scheduleReport' and method 'xClick'");
    target.scheduleReport = Utils.castView(view, R.id.schedule_report, "field 'scheduleReport'", TextView.class);
    scheduleReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    // The lookup uses the id schedule_arrow; the field name arrow only appears in the error
    // message.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.schedule_arrow, "field 'arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.total_schedule_days, "field 'totalScheduleDays' and method 'xClick'");
    target.totalScheduleDays = Utils.castView(view, R.id.total_schedule_days, "field 'totalScheduleDays'", TextView.class);
    totalScheduleDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", RelativeLayout.class);
    target.adTitle = Utils.findRequiredViewAsType(source, R.id.adTitle, "field 'adTitle'", TextView.class);
    // btnBlueToothGo is bound as ColorLinearRoundTexView, so the layout must declare that type at
    // this id or the cast fails.
    view = Utils.findRequiredView(source, R.id.btnBlueToothGo, "field 'btnBlueToothGo' and method 'xClick'");
    target.btnBlueToothGo = Utils.castView(view, R.id.btnBlueToothGo, "field 'btnBlueToothGo'", ColorLinearRoundTexView.class);
    btnBlueToothGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.tvBluetoothStatus = Utils.findRequiredViewAsType(source, R.id.tvBluetoothStatus, "field 'tvBluetoothStatus'", TextView.class);
    target.tvWeightStatus = Utils.findRequiredViewAsType(source, R.id.tvWeightStatus, "field 'tvWeightStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnWeightBind, "field 'btnWeightBind' and method 'xClick'");
    target.btnWeightBind = Utils.castView(view, R.id.btnWeightBind, "field 'btnWeightBind'", TextView.class);
    btnWeightBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.tvBongStatus = Utils.findRequiredViewAsType(source, R.id.tvBongStatus, "field 'tvBongStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBongGo, "field 'btnBongGo' and method 'xClick'");
    target.btnBongGo = Utils.castView(view, R.id.btnBongGo, "field 'btnBongGo'", TextView.class);
    btnBongGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRunShoesGo, "field 'btnRunShoesGo' and method 'xClick'");
    target.btnRunShoesGo = Utils.castView(view, R.id.btnRunShoesGo, "field 'btnRunShoesGo'", TextView.class);
    btnRunShoesGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRunMachine, "field 'btnRunMachine' and method 'xClick'");
    target.btnRunMachine = Utils.castView(view, R.id.btnRunMachine, "field 'btnRunMachine'", TextView.class);
    btnRunMachineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeightFaq, "field 'btnWeightFaq' and method 'xClick'");
    target.btnWeightFaq = Utils.castView(view, R.id.btnWeightFaq, "field 'btnWeightFaq'", ImageView.class);
    btnWeightFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.tvCICStatus = Utils.findRequiredViewAsType(source, R.id.tvCICStatus, "field 'tvCICStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCICGo, "field 'btnCICGo' and method 'xClick'");
    target.btnCICGo = Utils.castView(view, R.id.btnCICGo, "field 'btnCICGo'", TextView.class);
    btnCICGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCICFaq, "field 'btnCICFaq' and method 'xClick'");
    target.btnCICFaq = Utils.castView(view, R.id.btnCICFaq, "field 'btnCICFaq'", ImageView.class);
    btnCICFaqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.layoutBlueStatus = Utils.findRequiredViewAsType(source, R.id.layoutBlueStatus, "field 'layoutBlueStatus'", RelativeLayout.class);
    target.layoutBlueBind = Utils.findRequiredViewAsType(source, R.id.layoutBlueBind, "field 'layoutBlueBind'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AppSwipeRefreshLayout.class);
    // The ViewStub is bound like any other view; the fragment decides when to inflate it.
    target.scheduleStub = Utils.findRequiredViewAsType(source, R.id.scheduleStub, "field 'scheduleStub'", ViewStub.class);
    target.tutorial = Utils.findRequiredViewAsType(source, R.id.tutorial, "field 'tutorial'", TutorialView.class);
    // From here on the views only route clicks: the description names just the method, nothing is
    // assigned to the fragment, and the reference goes into a numbered click field for unbind.
    view = Utils.findRequiredView(source, R.id.adIcon, "method 'xClick'");
    clickViewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_faq, "method 'xClick'");
    clickViewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_btn, "method 'xClick'");
    clickViewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "method 'xClick'");
    clickViewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    // layout_plan and layout_weight are containers, so a tap anywhere inside them reaches xClick
    // unless a child consumes it.
    view = Utils.findRequiredView(source, R.id.layout_plan, "method 'xClick'");
    clickViewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_weight, "method 'xClick'");
    clickViewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
  }

  /**
   * CallSuper requires any overriding unbind to call this one, or the fields and listeners stay
   * attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared first while the fragment's fields are
    // still reachable.
    ScheduleFragment target = this.target;
    // Calling unbind a second time throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to the views; fragment code that reads
    // any of them after unbind gets null.
    target.way = null;
    target.weightRecord = null;
    target.fsRecord = null;
    target.walk = null;
    target.sleep = null;
    target.beat = null;
    target.anBar = null;
    target.startWeight = null;
    target.desWeight = null;
    target.scheduleReport = null;
    target.arrow = null;
    target.totalScheduleDays = null;
    target.weight = null;
    target.centerTitle = null;
    target.adView = null;
    target.adTitle = null;
    target.btnBlueToothGo = null;
    target.tvBluetoothStatus = null;
    target.tvWeightStatus = null;
    target.btnWeightBind = null;
    target.tvBongStatus = null;
    target.btnBongGo = null;
    target.btnRunShoesGo = null;
    target.btnRunMachine = null;
    target.btnWeightFaq = null;
    target.tvCICStatus = null;
    target.btnCICGo = null;
    target.btnCICFaq = null;
    target.layoutBlueStatus = null;
    target.layoutBlueBind = null;
    target.refresh = null;
    target.scheduleStub = null;
    target.tutorial = null;

    // Each listener is an anonymous class holding the fragment, so setting it to null removes the
    // view's path back to the fragment before the reference itself is dropped.
    wayView.setOnClickListener(null);
    wayView = null;
    weightRecordView.setOnClickListener(null);
    weightRecordView = null;
    fsRecordView.setOnClickListener(null);
    fsRecordView = null;
    walkView.setOnClickListener(null);
    walkView = null;
    sleepView.setOnClickListener(null);
    sleepView = null;
    beatView.setOnClickListener(null);
    beatView = null;
    scheduleReportView.setOnClickListener(null);
    scheduleReportView = null;
    totalScheduleDaysView.setOnClickListener(null);
    totalScheduleDaysView = null;
    btnBlueToothGoView.setOnClickListener(null);
    btnBlueToothGoView = null;
    btnWeightBindView.setOnClickListener(null);
    btnWeightBindView = null;
    btnBongGoView.setOnClickListener(null);
    btnBongGoView = null;
    btnRunShoesGoView.setOnClickListener(null);
    btnRunShoesGoView = null;
    btnRunMachineView.setOnClickListener(null);
    btnRunMachineView = null;
    btnWeightFaqView.setOnClickListener(null);
    btnWeightFaqView = null;
    btnCICGoView.setOnClickListener(null);
    btnCICGoView = null;
    btnCICFaqView.setOnClickListener(null);
    btnCICFaqView = null;
    // The numbered click fields are cleared in the same order they were bound, from adIcon to
    // layout_weight.
    clickViewOne.setOnClickListener(null);
    clickViewOne = null;
    clickViewTwo.setOnClickListener(null);
    clickViewTwo = null;
    clickViewThree.setOnClickListener(null);
    clickViewThree = null;
    clickViewFour.setOnClickListener(null);
    clickViewFour = null;
    clickViewFive.setOnClickListener(null);
    clickViewFive = null;
    clickViewSix.setOnClickListener(null);
    clickViewSix = null;
  }
}
