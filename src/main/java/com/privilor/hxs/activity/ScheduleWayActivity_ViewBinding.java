/*
 * Binds the views of the ScheduleWayActivity layout to fields on that activity and sends clicks
 * from five views to its xClick method. The constructor looks up each id in the given root view,
 * casts the view to the declared widget class and stores it on the activity. It also keeps the
 * five clickable views here so that unbind can detach their listeners. unbind can run only once:
 * it drops the activity reference, nulls every bound field and clears the listeners. The
 * breakfast, lunch and dinner blocks have the same shape: a time text, a content text, a check
 * button and four image views.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnImageView;
import com.privilor.hxs.widget.AnPinkCheckBtn;

public class ScheduleWayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private ScheduleWayActivity target;

  /**
   * Raw views that got click listeners, kept only so unbind can remove those listeners; toolBack
   * has no field on the activity, so this is its only reference.
   */
  private View viewBreakCheckBtn;
  private View viewLunchCheckBtn;
  private View viewDinnerCheckBtn;
  private View viewMoreBtn;
  private View viewToolBack;

  @UiThread
  public ScheduleWayActivity_ViewBinding(final ScheduleWayActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, cast for the activity
    // field and kept raw for unbind.
    View view;
    target.horizontalView = Utils.findRequiredViewAsType(source, R.id.horizontalView, "field 'horizontalView'", RecyclerView.class);
    target.breakfastTime = Utils.findRequiredViewAsType(source, R.id.way_time, "field 'breakfastTime'", TextView.class);
    target.breakfastContent = Utils.findRequiredViewAsType(source, R.id.way_content, "field 'breakfastContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.breakCheckBtn, "field 'breakCheckBtn' and method 'xClick'");
    target.breakCheckBtn = Utils.castView(view, R.id.breakCheckBtn, "field 'breakCheckBtn'", AnPinkCheckBtn.class);
    viewBreakCheckBtn = view;
    // All check buttons forward to the same xClick, which must tell them apart by view id; the
    // debouncing listener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.breakFastOne = Utils.findRequiredViewAsType(source, R.id.breakFastOne, "field 'breakFastOne'", AnImageView.class);
    target.breakFastTwo = Utils.findRequiredViewAsType(source, R.id.breakFastTwo, "field 'breakFastTwo'", AnImageView.class);
    target.breakFastThree = Utils.findRequiredViewAsType(source, R.id.breakFastThree, "field 'breakFastThree'", AnImageView.class);
    target.breakFastFour = Utils.findRequiredViewAsType(source, R.id.breakFastFour, "field 'breakFastFour'", AnImageView.class);
    target.lunch_time = Utils.findRequiredViewAsType(source, R.id.lunch_time, "field 'lunch_time'", TextView.class);
    target.lunch_content = Utils.findRequiredViewAsType(source, R.id.lunch_content, "field 'lunch_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lunchCheckBtn, "field 'lunchCheckBtn' and method 'xClick'");
    target.lunchCheckBtn = Utils.castView(view, R.id.lunchCheckBtn, "field 'lunchCheckBtn'", AnPinkCheckBtn.class);
    viewLunchCheckBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.lunchOne = Utils.findRequiredViewAsType(source, R.id.lunchOne, "field 'lunchOne'", AnImageView.class);
    target.lunchTwo = Utils.findRequiredViewAsType(source, R.id.lunchTwo, "field 'lunchTwo'", AnImageView.class);
    target.lunchThree = Utils.findRequiredViewAsType(source, R.id.lunchThree, "field 'lunchThree'", AnImageView.class);
    target.lunchFour = Utils.findRequiredViewAsType(source, R.id.lunchFour, "field 'lunchFour'", AnImageView.class);
    target.dinner_time = Utils.findRequiredViewAsType(source, R.id.dinner_time, "field 'dinner_time'", TextView.class);
    target.dinner_content = Utils.findRequiredViewAsType(source, R.id.dinner_content, "field 'dinner_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dinnerCheckBtn, "field 'dinnerCheckBtn' and method 'xClick'");
    target.dinnerCheckBtn = Utils.castView(view, R.id.dinnerCheckBtn, "field 'dinnerCheckBtn'", AnPinkCheckBtn.class);
    viewDinnerCheckBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.dinnerOne = Utils.findRequiredViewAsType(source, R.id.dinnerOne, "field 'dinnerOne'", AnImageView.class);
    target.dinnerTwo = Utils.findRequiredViewAsType(source, R.id.dinnerTwo, "field 'dinnerTwo'", AnImageView.class);
    target.dinnerThree = Utils.findRequiredViewAsType(source, R.id.dinnerThree, "field 'dinnerThree'", AnImageView.class);
    target.dinnerFour = Utils.findRequiredViewAsType(source, R.id.dinnerFour, "field 'dinnerFour'", AnImageView.class);
    target.sport_time = Utils.findRequiredViewAsType(source, R.id.sport_time, "field 'sport_time'", TextView.class);
    target.sport_content = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sport_content'", TextView.class);
    target.sportCon = Utils.findRequiredViewAsType(source, R.id.sportCon, "field 'sportCon'", TextView.class);
    target.roomContent = Utils.findRequiredViewAsType(source, R.id.roomContent, "field 'roomContent'", TextView.class);
    target.breakHeader = Utils.findRequiredViewAsType(source, R.id.breakHeader, "field 'breakHeader'", RelativeLayout.class);
    target.breakContent = Utils.findRequiredViewAsType(source, R.id.breakContent, "field 'breakContent'", LinearLayout.class);
    // Bound as a plain View with no cast, so any widget class at this id is accepted.
    target.breakLine = Utils.findRequiredView(source, R.id.breakLine, "field 'breakLine'");
    target.lunchHeader = Utils.findRequiredViewAsType(source, R.id.lunchHeader, "field 'lunchHeader'", RelativeLayout.class);
    target.lunchContent = Utils.findRequiredViewAsType(source, R.id.lunchContent, "field 'lunchContent'", LinearLayout.class);
    target.lunchLine = Utils.findRequiredView(source, R.id.lunchLine, "field 'lunchLine'");
    target.dinnerHeader = Utils.findRequiredViewAsType(source, R.id.dinnerHeader, "field 'dinnerHeader'", RelativeLayout.class);
    target.dinnerContent = Utils.findRequiredViewAsType(source, R.id.dinnerContent, "field 'dinnerContent'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn' and method 'xClick'");
    target.moreBtn = Utils.castView(view, R.id.moreBtn, "field 'moreBtn'", ImageView.class);
    viewMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    // toolBack is wired only for clicks; the activity gets no field for it, and unbind removes its
    // listener like the others.
    view = Utils.findRequiredView(source, R.id.toolBack, "method 'xClick'");
    viewToolBack = view;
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
    // Copying target to a local and clearing the field before the rest makes a second unbind fail
    // fast with IllegalStateException instead of nulling fields twice.
    ScheduleWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds any bound view; reading one of these fields later
    // gives null.
    target.horizontalView = null;
    target.breakfastTime = null;
    target.breakfastContent = null;
    target.breakCheckBtn = null;
    target.breakFastOne = null;
    target.breakFastTwo = null;
    target.breakFastThree = null;
    target.breakFastFour = null;
    target.lunch_time = null;
    target.lunch_content = null;
    target.lunchCheckBtn = null;
    target.lunchOne = null;
    target.lunchTwo = null;
    target.lunchThree = null;
    target.lunchFour = null;
    target.dinner_time = null;
    target.dinner_content = null;
    target.dinnerCheckBtn = null;
    target.dinnerOne = null;
    target.dinnerTwo = null;
    target.dinnerThree = null;
    target.dinnerFour = null;
    target.sport_time = null;
    target.sport_content = null;
    target.sportCon = null;
    target.roomContent = null;
    target.breakHeader = null;
    target.breakContent = null;
    target.breakLine = null;
    target.lunchHeader = null;
    target.lunchContent = null;
    target.lunchLine = null;
    target.dinnerHeader = null;
    target.dinnerContent = null;
    target.title = null;
    target.moreBtn = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable from the views.
    viewBreakCheckBtn.setOnClickListener(null);
    viewBreakCheckBtn = null;
    viewLunchCheckBtn.setOnClickListener(null);
    viewLunchCheckBtn = null;
    viewDinnerCheckBtn.setOnClickListener(null);
    viewDinnerCheckBtn = null;
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewToolBack.setOnClickListener(null);
    viewToolBack = null;
  }
}
