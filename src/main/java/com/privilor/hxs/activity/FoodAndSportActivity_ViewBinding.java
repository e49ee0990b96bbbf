/*
 * Wires FoodAndSportActivity's layout into its fields: each view is looked up by id in the source
 * view and assigned to the matching field, and the four add buttons, both arrows and the back
 * control get a DebouncingOnClickListener that forwards to xClick. The clickable views are also
 * kept in this object's own fields so unbind can detach their listeners later. unbind is the
 * reverse step, nulling every bound field and listener, and target doubles as the flag that it has
 * already run.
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
import com.privilor.hxs.view.CustomListView;
import com.privilor.hxs.widget.AnCircleProgress;
import com.privilor.hxs.widget.AnPinkCheckBtn;

public class FoodAndSportActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private FoodAndSportActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on.
   */
  private View viewBreakfastAdd;

  private View viewLunchAdd;

  private View viewDinnerAdd;

  private View viewSportAdd;

  private View viewLeftAction;

  private View viewRightAction;

  private View viewToolBack;

  @UiThread
  public FoodAndSportActivity_ViewBinding(final FoodAndSportActivity target, View source) {
    this.target = target;

    View view;
    target.inCal = Utils.findRequiredViewAsType(source, R.id.inCal, "field 'inCal'", TextView.class);
    target.outCal = Utils.findRequiredViewAsType(source, R.id.outCal, "field 'outCal'", TextView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", AnCircleProgress.class);
    target.breakfastCal = Utils.findRequiredViewAsType(source, R.id.breakfastCal, "field 'breakfastCal'", TextView.class);
    // Views with a click handler are fetched once with findRequiredView and then cast, so the same
    // View both fills the field and takes the listener.
    view = Utils.findRequiredView(source, R.id.breakfastAdd, "field 'breakfastAdd' and method 'xClick'");
    target.breakfastAdd = Utils.castView(view, R.id.breakfastAdd, "field 'breakfastAdd'", AnPinkCheckBtn.class);
    viewBreakfastAdd = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, which keeps a double tap from opening two screens or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    target.breakfastList = Utils.findRequiredViewAsType(source, R.id.breakfastList, "field 'breakfastList'", CustomListView.class);
    target.lunchCal = Utils.findRequiredViewAsType(source, R.id.lunchCal, "field 'lunchCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lunchAdd, "field 'lunchAdd' and method 'xClick'");
    target.lunchAdd = Utils.castView(view, R.id.lunchAdd, "field 'lunchAdd'", AnPinkCheckBtn.class);
    viewLunchAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    target.lunchList = Utils.findRequiredViewAsType(source, R.id.lunchList, "field 'lunchList'", CustomListView.class);
    target.dinnerCal = Utils.findRequiredViewAsType(source, R.id.dinnerCal, "field 'dinnerCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dinnerAdd, "field 'dinnerAdd' and method 'xClick'");
    target.dinnerAdd = Utils.castView(view, R.id.dinnerAdd, "field 'dinnerAdd'", AnPinkCheckBtn.class);
    viewDinnerAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    target.dinnerList = Utils.findRequiredViewAsType(source, R.id.dinnerList, "field 'dinnerList'", CustomListView.class);
    target.sportCal = Utils.findRequiredViewAsType(source, R.id.sportCal, "field 'sportCal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sportAdd, "field 'sportAdd' and method 'xClick'");
    target.sportAdd = Utils.castView(view, R.id.sportAdd, "field 'sportAdd'", AnPinkCheckBtn.class);
    viewSportAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    target.sportList = Utils.findRequiredViewAsType(source, R.id.sportList, "field 'sportList'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.leftAction, "field 'leftAction' and method 'xClick'");
    target.leftAction = Utils.castView(view, R.id.leftAction, "field 'leftAction'", ImageView.class);
    viewLeftAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightAction, "field 'rightAction' and method 'xClick'");
    target.rightAction = Utils.castView(view, R.id.rightAction, "field 'rightAction'", ImageView.class);
    viewRightAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    target.toolTitle = Utils.findRequiredViewAsType(source, R.id.toolTitle, "field 'toolTitle'", TextView.class);
    // toolBack has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.toolBack, "method 'xClick'");
    viewToolBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before anything else, so a second call fails at the null check
    // instead of clearing the views again.
    FoodAndSportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still uses these fields sees null.
    target.inCal = null;
    target.outCal = null;
    target.circleProgress = null;
    target.breakfastCal = null;
    target.breakfastAdd = null;
    target.breakfastList = null;
    target.lunchCal = null;
    target.lunchAdd = null;
    target.lunchList = null;
    target.dinnerCal = null;
    target.dinnerAdd = null;
    target.dinnerList = null;
    target.sportCal = null;
    target.sportAdd = null;
    target.sportList = null;
    target.leftAction = null;
    target.rightAction = null;
    target.toolTitle = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity once bindings are cleared.
    viewBreakfastAdd.setOnClickListener(null);
    viewBreakfastAdd = null;
    viewLunchAdd.setOnClickListener(null);
    viewLunchAdd = null;
    viewDinnerAdd.setOnClickListener(null);
    viewDinnerAdd = null;
    viewSportAdd.setOnClickListener(null);
    viewSportAdd = null;
    viewLeftAction.setOnClickListener(null);
    viewLeftAction = null;
    viewRightAction.setOnClickListener(null);
    viewRightAction = null;
    viewToolBack.setOnClickListener(null);
    viewToolBack = null;
  }
}
