/*
 * One-shot view animations: the animate methods build an ObjectAnimator on a view property and
 * start it at once, while scaleAnimation only returns a configured ScaleAnimation for the caller
 * to start.
 */
package com.lsleidongran.drlibrary.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Small view animations of the drlibrary screens.
 */
public class ViewAnimator {
    /**
     * In milliseconds; used by the shorter animateAlpha and by scaleAnimation.
     */
    private static final long DEFAULT_DURATION = 300;

    public static void animateAlpha(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(DEFAULT_DURATION).start();
    }

    public static void animateAlpha(View view, float from, float to, long duration) {
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration).start();
    }

    public static void animateAlphaWithListener(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration);
        // The listener is added before start, so it also gets the start callback.
        animator.addListener(listener);
        animator.start();
    }

    public static void animateTranslationY(View view, float from, float to, long duration) {
        ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration).start();
    }

    public static ScaleAnimation scaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        // Pivots are fractions of the view's own size, so 0.5f, 0.5f scales about the centre.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                ScaleAnimation.RELATIVE_TO_SELF, pivotX, ScaleAnimation.RELATIVE_TO_SELF, pivotY);
        animation.setDuration(DEFAULT_DURATION);
        return animation;
    }
}
