/*
 * Watches vertical nested scrolling of a RelativeLayout child, logging every scroll callback's
 * deltas. It calls hide() once forward consumed scroll passes 70 px in total or any forward scroll
 * goes unconsumed, and show() on the reverse, using the same thresholds as the music bar behavior.
 */
package com.privilor.hxs.behavior;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.privilor.hxs.util.Logger;

public class UserDynamicBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {

	/**
	 * Consumed vertical scroll summed since the last threshold crossing.
	 */
	private int totalYScroll = 0;

	private int translationYBy = 0;
	private int duration = 200;
	private boolean animationIsStarting = false;
	private FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
	private boolean isHide = true;
	private AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			animationIsStarting = false;
		}
	};

	public UserDynamicBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, RelativeLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		Logger.logTagDebug("UserDynamicBehavior", "dxConsumed:" + dxConsumed + "  dyConsumed:" + dyConsumed + "   dxUnconsumed:" + dxUnconsumed + "   dyUnconsumed:" + dyUnconsumed);
		totalYScroll += dyConsumed;

		// E.g. dyConsumed of 40 and then 40 sums to 80, over 70, so hide() runs and the sum resets
		// to 0; a single unconsumed forward scroll calls hide() at once.
		if (totalYScroll > 70 || dyUnconsumed > 0) {
			hide();
			totalYScroll = 0;
		} else if (totalYScroll < -70 || dyUnconsumed < 0) {
			show();
			totalYScroll = 0;
		}
	}



	public void show() {

	}

	public void hide() {

	}



	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, RelativeLayout child, View directTargetChild, View target, int nestedScrollAxes) {
		// Any axis set that includes vertical starts tracking.
		return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
	}
}
