/*
 * Connects WalkActivity's annotated fields and its click handler to the views of a layout. The
 * constructor looks up each view by id, stores it in the matching activity field, and routes
 * clicks on the record and rank buttons to xClick. unbind reverses this by clearing the fields and
 * the listeners so the views are no longer referenced; it may run only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnCircleProgress;

public class WalkActivity_ViewBinding implements Unbinder {
  private WalkActivity target;

  /**
   * The two button views are kept so that unbind can remove the listener from the same objects.
   */
  private View walkRecordBtnView;
  private View walkRankBtnView;

  @UiThread
  public WalkActivity_ViewBinding(final WalkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the field name when the id is missing or the view has
    // another type, so a layout change surfaces at bind time.
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", AnCircleProgress.class);
    target.txtOne = Utils.findRequiredViewAsType(source, R.id.txtOne, "field 'txtOne'", TextView.class);
    target.txtTwo = Utils.findRequiredViewAsType(source, R.id.txtTwo, "field 'txtTwo'", TextView.class);
    target.tvWalkSteps = Utils.findRequiredViewAsType(source, R.id.tv_walk_steps, "field 'tvWalkSteps'", TextView.class);
    target.tvWalkDistance = Utils.findRequiredViewAsType(source, R.id.tv_walk_distance, "field 'tvWalkDistance'", TextView.class);
    target.tvWalkKcal = Utils.findRequiredViewAsType(source, R.id.tv_walk_kcal, "field 'tvWalkKcal'", TextView.class);
    target.tvRunSteps = Utils.findRequiredViewAsType(source, R.id.tv_run_steps, "field 'tvRunSteps'", TextView.class);
    target.tvRunDistance = Utils.findRequiredViewAsType(source, R.id.tv_run_distance, "field 'tvRunDistance'", TextView.class);
    target.tvRunKcal = Utils.findRequiredViewAsType(source, R.id.tv_run_kcal, "field 'tvRunKcal'", TextView.class);
    target.clWalkRun = Utils.findRequiredViewAsType(source, R.id.cl_walk_run, "field 'clWalkRun'", ConstraintLayout.class);
    target.mtvInfo = Utils.findRequiredViewAsType(source, R.id.mtvInfo, "field 'mtvInfo'", TextView.class);
    target.tv_km = Utils.findRequiredViewAsType(source, R.id.tv_km, "field 'tv_km'", TextView.class);
    target.tv_kcal = Utils.findRequiredViewAsType(source, R.id.tv_kcal, "field 'tv_kcal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.walkRecordBtn, "method 'xClick'");
    walkRecordBtnView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.xClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.walkRankBtn, "method 'xClick'");
    walkRankBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.xClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkActivity target = this.target;
    // target is cleared before anything else, so a second call fails here instead of running on
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleProgress = null;
    target.txtOne = null;
    target.txtTwo = null;
    target.tvWalkSteps = null;
    target.tvWalkDistance = null;
    target.tvWalkKcal = null;
    target.tvRunSteps = null;
    target.tvRunDistance = null;
    target.tvRunKcal = null;
    target.clWalkRun = null;
    target.mtvInfo = null;
    target.tv_km = null;
    target.tv_kcal = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity.
    walkRecordBtnView.setOnClickListener(null);
    walkRecordBtnView = null;
    walkRankBtnView.setOnClickListener(null);
    walkRankBtnView = null;
  }
}
