/*
 * Wires the body report screen's views into a BodyReportShowActivity. The constructor looks up
 * each required view in the source tree and stores it on the activity's fields. Each clickable
 * view also gets a listener that forwards to the activity's single xClick handler. Those
 * click-bound views are kept in this object's own fields so that unbind can later detach their
 * listeners. Construction must happen on the UI thread after the layout is inflated, and unbind
 * may run only once; a second call throws.
 */
package com.privilor.hxs.activity.scale;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.MyScrollView;
import com.privilor.hxs.widget.AnDataView;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class BodyReportShowActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; unbind sets it to null, and that null also marks the bindings
   * as already cleared.
   */
  private BodyReportShowActivity target;

  /**
   * Each view* field holds a view that got a click listener, so unbind can remove it. Three of
   * them (sbr_top_click, sbr_normal_save, sbr_normal_cancel) are held only here and are never
   * stored on the activity.
   */
  private View viewBmiBtn;

  private View viewImgCircleAds;

  private View viewImgScaleAds;

  private View viewSbrTopClick;

  private View viewRightBtn;

  private View viewLeftBtn;

  private View viewBtnChat;

  private View viewTitleBarIvRight;

  private View viewSbrNormalSave;

  private View viewSbrNormalCancel;

  @UiThread
  public BodyReportShowActivity_ViewBinding(BodyReportShowActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs both a field assignment and a listener, so the same
    // instance is stored, cached and wired.
    View view;
    // Required lookups throw an exception naming the quoted field when the id is absent from the
    // layout or the view has another type. The layout and the activity fields must therefore
    // change together.
    target.progressBmi = Utils.findRequiredViewAsType(source, R.id.progressBmi, "field 'progressBmi'", AnDataView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'tvWeight'", TextView.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tvWeightUnit, "field 'tvWeightUnit'", TextView.class);
    target.stubBodyData = Utils.findRequiredViewAsType(source, R.id.stubBodyData, "field 'stubBodyData'", ViewStub.class);
    target.appTextView = Utils.findRequiredViewAsType(source, R.id.appTextView, "field 'appTextView'", TextView.class);
    // Lookup and cast are split here because the raw view is also kept for the listener. Every
    // click on this screen funnels into xClick, which must branch on the view id.
    view = Utils.findRequiredView(source, R.id.bmiBtn, "field 'bmiBtn' and method 'xClick'");
    target.bmiBtn = Utils.castView(view, R.id.bmiBtn, "field 'bmiBtn'", ColorLinearRoundTexView.class);
    viewBmiBtn = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap calls xClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    // The field lvContent is filled from the view with id linearLayout, so renaming either side
    // must keep this pairing.
    target.lvContent = Utils.findRequiredView(source, R.id.linearLayout, "field 'lvContent'");
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'xClick'");
    // rightBtn, leftBtn and title_bar_IvRight are stored as plain View, with no cast.
    target.rightBtn = view;
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.leftBtn, "field 'leftBtn' and method 'xClick'");
    target.leftBtn = view;
    viewLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_bar_IvRight, "field 'title_bar_IvRight' and method 'xClick'");
    target.title_bar_IvRight = view;
    viewTitleBarIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.weightLevel = Utils.findRequiredViewAsType(source, R.id.weightLevel, "field 'weightLevel'", TextView.class);
    target.weightView = Utils.findRequiredViewAsType(source, R.id.weightView, "field 'weightView'", LinearLayout.class);
    target.title = Utils.findRequiredView(source, R.id.title, "field 'title'");
    target.layoutAds = Utils.findRequiredView(source, R.id.layoutAds, "field 'layoutAds'");
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tvAdvice, "field 'tvAdvice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgCircleAds, "field 'imgCircleAds' and method 'xClick'");
    target.imgCircleAds = Utils.castView(view, R.id.imgCircleAds, "field 'imgCircleAds'", ImageView.class);
    viewImgCircleAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgScaleAds, "field 'imgScaleAds' and method 'xClick'");
    target.imgScaleAds = Utils.castView(view, R.id.imgScaleAds, "field 'imgScaleAds'", ImageView.class);
    viewImgScaleAds = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChat, "field 'btnChat' and method 'xClick'");
    target.btnChat = Utils.castView(view, R.id.btnChat, "field 'btnChat'", ColorLinearRoundTexView.class);
    viewBtnChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.sbr_exception_layout = Utils.findRequiredViewAsType(source, R.id.sbr_exception_layout, "field 'sbr_exception_layout'", LinearLayout.class);
    // These three ids carry only a click handler; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.sbr_top_click, "method 'xClick'");
    viewSbrTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbr_normal_save, "method 'xClick'");
    viewSbrNormalSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sbr_normal_cancel, "method 'xClick'");
    viewSbrNormalCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
  }

  /**
   * Clears every view reference the constructor wrote onto the activity and removes every listener
   * it set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind finds
    // null and throws instead of touching cleared fields.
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
    target.lvContent = null;
    target.time = null;
    target.rightBtn = null;
    target.leftBtn = null;
    target.title_bar_IvRight = null;
    target.weightLevel = null;
    target.weightView = null;
    target.title = null;
    target.layoutAds = null;
    target.tvAdvice = null;
    target.imgCircleAds = null;
    target.imgScaleAds = null;
    target.btnChat = null;
    target.sbr_exception_layout = null;

    // Listeners are removed through the cached views rather than the activity fields. This covers
    // the three views that have no field, and it still works after the fields above are nulled.
    viewBmiBtn.setOnClickListener(null);
    viewBmiBtn = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewLeftBtn.setOnClickListener(null);
    viewLeftBtn = null;
    viewTitleBarIvRight.setOnClickListener(null);
    viewTitleBarIvRight = null;
    viewImgCircleAds.setOnClickListener(null);
    viewImgCircleAds = null;
    viewImgScaleAds.setOnClickListener(null);
    viewImgScaleAds = null;
    viewBtnChat.setOnClickListener(null);
    viewBtnChat = null;
    viewSbrTopClick.setOnClickListener(null);
    viewSbrTopClick = null;
    viewSbrNormalSave.setOnClickListener(null);
    viewSbrNormalSave = null;
    viewSbrNormalCancel.setOnClickListener(null);
    viewSbrNormalCancel = null;
  }
}
