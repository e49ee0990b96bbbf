/*
 * ButterKnife binding for the band settings screen. The constructor looks up each view by id in
 * the source root and stores it in the activity's fields. It also hangs a debounced listener on
 * each clickable view, and every one of these listeners calls the activity's single onClick.
 * unbind reverses this by nulling the 24 activity fields and detaching the 22 listeners. Construct
 * it once per inflated layout, and call unbind once before the views go away; a second call
 * throws.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwitchButton;

/**
 * Binds BongSettingActivity's views and routes clicks on its rows and switches to onClick.
 */
public class BongSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set by the constructor and cleared by unbind, so null here means unbinding
   * has already happened.
   */
  private BongSettingActivity target;

  /**
   * Each view field holds a clicked view so that unbind can detach its listener. Six of them (bu,
   * distance, kcal, head, select_ok, select_cancel) have no activity field, so this is their only
   * reference.
   */
  private View viewBongLinearBounded;

  private View viewBongLinearBrightness;

  private View viewBongWearImg;

  private View viewBongBrighImg;

  private View viewBongControlImg;

  private View viewBongRelaSelect;

  private View viewBongLinearBu;

  private View viewBongLinearDistance;

  private View viewBongLinearKcal;

  private View viewBongLinearHead;

  private View viewBongSelectOk;

  private View viewBongSelectCancel;

  private View viewBongLinearSelect;

  private View viewBongLinearWear;

  private View viewBongLinearShow;

  private View viewBongShowTypeImg;

  private View viewBongLinearControl;

  private View viewBongLinearDemo;

  private View viewBongLinearHelp;

  private View viewBongLinearRemind;

  private View viewBongLinearVersion;

  private View viewBongLinearSetting;

  /**
   * Must run on the main thread after the layout is inflated. An id not found in source, or a view
   * of the wrong class, throws an IllegalStateException naming the field, so the layout and the
   * activity must stay in step.
   */
  @UiThread
  public BongSettingActivity_ViewBinding(final BongSettingActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for each clickable view in turn.
    View view;
    // Views that are only shown, not tapped, are found and type-checked in one call and get no
    // listener.
    target.bong_boundtext = Utils.findRequiredViewAsType(source, R.id.bong_boundtext, "field 'bong_boundtext'", LinearLayout.class);
    target.bong_nubind_tv = Utils.findRequiredViewAsType(source, R.id.bong_nubind_tv, "field 'bong_nubind_tv'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, because the raw view is
    // needed for the listener. The description names both the field and the method for the error
    // message.
    view = Utils.findRequiredView(source, R.id.bong_linear_bounded, "field 'bong_linear_bounded' and method 'onClick'");
    target.bong_linear_bounded = Utils.castView(view, R.id.bong_linear_bounded, "field 'bong_linear_bounded'", LinearLayout.class);
    // Saved before the listener is set, so unbind can reach the same view.
    viewBongLinearBounded = view;
    // The debounced listener drops a tap that arrives before the main thread re-enables clicks, so
    // a quick double tap calls onClick once. Its enabled flag is shared by every such listener, so
    // a tap on another row in that same window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here passes the tapped view to the same onClick, so the activity must
        // tell the views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_brightness, "field 'bong_linear_brightness' and method 'onClick'");
    target.bong_linear_brightness = Utils.castView(view, R.id.bong_linear_brightness, "field 'bong_linear_brightness'", LinearLayout.class);
    viewBongLinearBrightness = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four AppSwitchButton views, this one through bong_control_img, are bound as clickable
    // too, so their taps reach the same onClick as the rows.
    view = Utils.findRequiredView(source, R.id.bong_wear_img, "field 'bong_wear_img' and method 'onClick'");
    target.bong_wear_img = Utils.castView(view, R.id.bong_wear_img, "field 'bong_wear_img'", AppSwitchButton.class);
    viewBongWearImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_brigh_img, "field 'bong_brigh_img' and method 'onClick'");
    target.bong_brigh_img = Utils.castView(view, R.id.bong_brigh_img, "field 'bong_brigh_img'", AppSwitchButton.class);
    viewBongBrighImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_show_type_img, "field 'bong_show_type_img' and method 'onClick'");
    target.bong_show_type_img = Utils.castView(view, R.id.bong_show_type_img, "field 'bong_show_type_img'", AppSwitchButton.class);
    viewBongShowTypeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_control_img, "field 'bong_control_img' and method 'onClick'");
    target.bong_control_img = Utils.castView(view, R.id.bong_control_img, "field 'bong_control_img'", AppSwitchButton.class);
    viewBongControlImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four _se image views are bound without listeners. The rows named bu, distance, kcal and
    // head, which share their names, are bound further down for clicks only.
    target.bong_linear_bu_se = Utils.findRequiredViewAsType(source, R.id.bong_linear_bu_se, "field 'bong_linear_bu_se'", ImageView.class);
    target.bong_linear_distance_se = Utils.findRequiredViewAsType(source, R.id.bong_linear_distance_se, "field 'bong_linear_distance_se'", ImageView.class);
    target.bong_linear_kcal_se = Utils.findRequiredViewAsType(source, R.id.bong_linear_kcal_se, "field 'bong_linear_kcal_se'", ImageView.class);
    target.bong_linear_head_se = Utils.findRequiredViewAsType(source, R.id.bong_linear_head_se, "field 'bong_linear_head_se'", ImageView.class);
    // Declared as a RelativeLayout in the activity; giving this id a different view type in the
    // layout would fail castView at bind time.
    view = Utils.findRequiredView(source, R.id.bong_rela_select, "field 'bong_rela_select' and method 'onClick'");
    target.bong_rela_select = Utils.castView(view, R.id.bong_rela_select, "field 'bong_rela_select'", RelativeLayout.class);
    viewBongRelaSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The battery and version texts are display only.
    target.bong_tv_battery = Utils.findRequiredViewAsType(source, R.id.bong_tv_battery, "field 'bong_tv_battery'", TextView.class);
    target.bong_tv_version = Utils.findRequiredViewAsType(source, R.id.bong_tv_version, "field 'bong_tv_version'", TextView.class);
    // The select row reaches onClick like the others; it has a separate id from bong_rela_select
    // above.
    view = Utils.findRequiredView(source, R.id.bong_linear_select, "field 'bong_linear_select' and method 'onClick'");
    target.bong_linear_select = Utils.castView(view, R.id.bong_linear_select, "field 'bong_linear_select'", LinearLayout.class);
    viewBongLinearSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The wear, show and control rows each get their own listener, separate from the switches
    // bound above, so onClick receives a row and a switch as different views.
    view = Utils.findRequiredView(source, R.id.bong_linear_wear, "field 'bong_linear_wear' and method 'onClick'");
    target.bong_linear_wear = Utils.castView(view, R.id.bong_linear_wear, "field 'bong_linear_wear'", LinearLayout.class);
    viewBongLinearWear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_show, "field 'bong_linear_show' and method 'onClick'");
    target.bong_linear_show = Utils.castView(view, R.id.bong_linear_show, "field 'bong_linear_show'", LinearLayout.class);
    viewBongLinearShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_control, "field 'bong_linear_control' and method 'onClick'");
    target.bong_linear_control = Utils.castView(view, R.id.bong_linear_control, "field 'bong_linear_control'", LinearLayout.class);
    viewBongLinearControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Demo, help, remind, setting and version follow the same pattern. Adding a row means adding a
    // view field, a listener here, and its two clear-outs in unbind.
    view = Utils.findRequiredView(source, R.id.bong_linear_demo, "field 'bong_linear_demo' and method 'onClick'");
    target.bong_linear_demo = Utils.castView(view, R.id.bong_linear_demo, "field 'bong_linear_demo'", LinearLayout.class);
    viewBongLinearDemo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_help, "field 'bong_linear_help' and method 'onClick'");
    target.bong_linear_help = Utils.castView(view, R.id.bong_linear_help, "field 'bong_linear_help'", LinearLayout.class);
    viewBongLinearHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_remind, "field 'bong_linear_remind' and method 'onClick'");
    target.bong_linear_remind = Utils.castView(view, R.id.bong_linear_remind, "field 'bong_linear_remind'", LinearLayout.class);
    viewBongLinearRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Setting is bound before version here and after it in unbind; the order makes no difference,
    // since each view is handled on its own.
    view = Utils.findRequiredView(source, R.id.bong_linear_setting, "field 'bong_linear_setting' and method 'onClick'");
    target.bong_linear_setting = Utils.castView(view, R.id.bong_linear_setting, "field 'bong_linear_setting'", LinearLayout.class);
    viewBongLinearSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_version, "field 'bong_linear_version' and method 'onClick'");
    target.bong_linear_version = Utils.castView(view, R.id.bong_linear_version, "field 'bong_linear_version'", LinearLayout.class);
    viewBongLinearVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound only for the click. The description has no field name because
    // the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.bong_linear_bu, "method 'onClick'");
    viewBongLinearBu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_distance, "method 'onClick'");
    viewBongLinearDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_kcal, "method 'onClick'");
    viewBongLinearKcal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_linear_head, "method 'onClick'");
    viewBongLinearHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select_ok and select_cancel views also reach onClick, where their action is decided.
    view = Utils.findRequiredView(source, R.id.bong_select_ok, "method 'onClick'");
    viewBongSelectOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bong_select_cancel, "method 'onClick'");
    viewBongSelectCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BongSettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are touched, so the guard above trips on any later call.
    this.target = null;

    // The activity fields are nulled so the activity stops holding the view tree; activity code
    // that reads them after unbind gets null.
    target.bong_boundtext = null;
    target.bong_nubind_tv = null;
    target.bong_linear_bounded = null;
    target.bong_linear_brightness = null;
    target.bong_wear_img = null;
    target.bong_brigh_img = null;
    target.bong_show_type_img = null;
    target.bong_control_img = null;
    target.bong_linear_bu_se = null;
    target.bong_linear_distance_se = null;
    target.bong_linear_kcal_se = null;
    target.bong_linear_head_se = null;
    target.bong_rela_select = null;
    target.bong_tv_battery = null;
    target.bong_tv_version = null;
    target.bong_linear_select = null;
    target.bong_linear_wear = null;
    target.bong_linear_show = null;
    target.bong_linear_control = null;
    target.bong_linear_demo = null;
    target.bong_linear_help = null;
    target.bong_linear_remind = null;
    target.bong_linear_setting = null;
    target.bong_linear_version = null;

    // Each listener captures target through its final parameter, so clearing this.target is not
    // enough. The listeners are removed so that taps can no longer reach the activity and it can
    // be freed.
    viewBongLinearBounded.setOnClickListener(null);
    viewBongLinearBounded = null;
    viewBongLinearBrightness.setOnClickListener(null);
    viewBongLinearBrightness = null;
    viewBongWearImg.setOnClickListener(null);
    viewBongWearImg = null;
    viewBongBrighImg.setOnClickListener(null);
    viewBongBrighImg = null;
    viewBongControlImg.setOnClickListener(null);
    viewBongControlImg = null;
    viewBongRelaSelect.setOnClickListener(null);
    viewBongRelaSelect = null;
    // Views that have no activity field are released only here.
    viewBongLinearBu.setOnClickListener(null);
    viewBongLinearBu = null;
    viewBongLinearDistance.setOnClickListener(null);
    viewBongLinearDistance = null;
    viewBongLinearKcal.setOnClickListener(null);
    viewBongLinearKcal = null;
    viewBongLinearHead.setOnClickListener(null);
    viewBongLinearHead = null;
    viewBongSelectOk.setOnClickListener(null);
    viewBongSelectOk = null;
    viewBongSelectCancel.setOnClickListener(null);
    viewBongSelectCancel = null;
    // The listeners are removed in a different order than they were set, but all 22 are covered:
    // the twelve above and the ten below.
    viewBongLinearSelect.setOnClickListener(null);
    viewBongLinearSelect = null;
    viewBongLinearWear.setOnClickListener(null);
    viewBongLinearWear = null;
    viewBongLinearShow.setOnClickListener(null);
    viewBongLinearShow = null;
    viewBongShowTypeImg.setOnClickListener(null);
    viewBongShowTypeImg = null;
    viewBongLinearControl.setOnClickListener(null);
    viewBongLinearControl = null;
    viewBongLinearDemo.setOnClickListener(null);
    viewBongLinearDemo = null;
    viewBongLinearHelp.setOnClickListener(null);
    viewBongLinearHelp = null;
    viewBongLinearRemind.setOnClickListener(null);
    viewBongLinearRemind = null;
    viewBongLinearVersion.setOnClickListener(null);
    viewBongLinearVersion = null;
    // Setting's listener is the last one cleared; after the next line the binding holds no views.
    viewBongLinearSetting.setOnClickListener(null);
    viewBongLinearSetting = null;
  }
}
