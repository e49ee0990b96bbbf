/*
 * Slides a PlayMusicBar down by its own height when content scrolls forward past a threshold, and
 * back up on reverse scroll, showing it only while the bar reports that it is playing. The bar is
 * captured on the first dependent-view change, which also hands this behavior to the bar. The
 * isHide and animationIsStarting flags gate both directions, so only one animation runs at a time
 * and each direction runs once per state change.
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

import com.privilor.hxs.widget.walkman.PlayMusicBar;

public class HomeBottomBehavior2 extends CoordinatorLayout.Behavior<PlayMusicBar> {

	/**
	 * Consumed vertical scroll summed since the last threshold crossing.
	 */
	private int totalYScroll = 0;
	private PlayMusicBar mPlayMusicBar;
	private int translationYBy = 0;
	private int duration = 200;
	private boolean animationIsStarting = false;
	private FastOutSlowInInterpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
	/**
	 * Starts true: the bar is treated as off screen, so the first move must be a show.
	 */
	private boolean isHide = true;
	private AnimatorListenerAdapter animatorListenerAdapter = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			animationIsStarting = false;
		}
	};

	public HomeBottomBehavior2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, PlayMusicBar child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		totalYScroll += dyConsumed;

		// E.g. three scrolls consuming 30 px each reach 90, over 70, and hide; any unconsumed
		// forward scroll hides at once. The sum resets after either branch even if the call is
		// then ignored by its flags.
		if (totalYScroll > 70 || dyUnconsumed > 0) {
			hide();
			totalYScroll = 0;
		} else if (totalYScroll < -70 || dyUnconsumed < 0) {
			show();
			totalYScroll = 0;
		}
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, PlayMusicBar child, View dependency) {
		if (mPlayMusicBar == null) {
			mPlayMusicBar = child;
			// Height is read only once; if it is 0 at capture, both animations move the bar by 0.
			translationYBy = mPlayMusicBar.getHeight();
			mPlayMusicBar.setHomeBottomBehavior2(this);
		}
		return false;
	}

	public void show() {
		// Relies on mPlayMusicBar having been captured by onDependentViewChanged before the first
		// scroll.
		if (isHide && animationIsStarting == false && mPlayMusicBar.getIsPlaying()) {
			animationIsStarting = true;
			mPlayMusicBar.animate()
					.translationYBy(-translationYBy)
					.setListener(animatorListenerAdapter)
					.setInterpolator(fastOutSlowInInterpolator)
					.setDuration(duration)
					.start();
			isHide = false;
		}
	}

	public void hide() {
		if (isHide == false && animationIsStarting == false) {
			animationIsStarting = true;
			mPlayMusicBar.animate()
					.translationYBy(translationYBy)
					.setListener(animatorListenerAdapter)
					.setInterpolator(fastOutSlowInInterpolator)
					.setDuration(duration)
					.start();
			isHide = true;
		}
	}

	@Override
	public boolean layoutDependsOn(CoordinatorLayout parent, PlayMusicBar child, View dependency) {
		// Depends on every sibling, so any sibling change triggers the capture above.
		return true;
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, PlayMusicBar child, View directTargetChild, View target, int nestedScrollAxes) {
		// Equality rather than a bit test: only an axis value of exactly vertical starts tracking.
		return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
	}
}
