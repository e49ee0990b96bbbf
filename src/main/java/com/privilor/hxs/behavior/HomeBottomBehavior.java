/*
 * Slides a child view down out of sight, together with optional follower views, when a nested
 * vertical scroll reports a positive delta, and back to its place on a negative one. The hide
 * distance viewY is measured once, at the first vertical nested scroll start while the child is
 * visible, and reused by every hide animation. Each pre-scroll records the child as lastTagView
 * and, only when moveEnable is set and no animation is running, calls hide() or show(). Views in
 * hiddenWhenEndViews become invisible after the child's hide ends and visible again at the start
 * of show().
 */
package com.privilor.hxs.behavior;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

@Deprecated
public class HomeBottomBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Hide translation; 0 means not yet measured, so a measured value of exactly 0 would be
     * recomputed at the next scroll start.
     */
    private float viewY;
    /**
     * The child seen in the latest pre-scroll; the public show() and hide() do nothing until it is
     * set.
     */
    private View lastTagView;
    /**
     * True while an animation runs and pre-scroll ignores events then; all animators share it, so
     * whichever ends first clears it.
     */
    private boolean isAnimate;
    /**
     * Subtracted from the hide distance; changed only through setHideYOffset.
     */
    private int scrollYOffset = 0;

    private List<View> followMoveViews;
    private List<View> hiddenWhenEndViews;
    /**
     * Off by default, so scrolling moves nothing until setMoveEnable(true) is called.
     */
    private boolean moveEnable = false;

    public HomeBottomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Measured only while visible and unmeasured, so later scrolls keep the first value even
        // if the layout changes.
        if (child.getVisibility() == View.VISIBLE && viewY == 0) {
            // Downward translation that puts the view below the visible area, e.g. height 1920,
            // y 1800, offset 0 gives 120.
            this.viewY = coordinatorLayout.getHeight() - child.getY() - scrollYOffset;
        }

        // Accepts any gesture whose axes include vertical.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    public void setFollowMoveViews(List<View> followMoveViews) {
        this.followMoveViews = followMoveViews;
    }

    public void setHiddenWhenEndViews(List<View> hiddenWhenEndViews) {
        this.hiddenWhenEndViews = hiddenWhenEndViews;
    }

    public void setMoveEnable(boolean moveEnable) {
        this.moveEnable = moveEnable;
    }

    private void setHideYOffset(int YOffset) {
        scrollYOffset = YOffset;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        lastTagView = child;
        if (moveEnable) {
            // Positive dy hides and negative dy shows; a zero dy does neither.
            if (dy > 0 && !isAnimate) {
                hide();
            } else if (dy < 0 && !isAnimate) {
                show();
            }
        }
    }

    public void show() {
        if (lastTagView == null) {
            return;
        }
        show(lastTagView, true, null);
        if (hiddenWhenEndViews != null && hiddenWhenEndViews.size() != 0) {
            for (View tmpView : hiddenWhenEndViews) {
                // Restored at once, before the slide back begins.
                tmpView.setVisibility(View.VISIBLE);
            }
        }

        if (followMoveViews != null && followMoveViews.size() != 0) {
            for (View tmpView : followMoveViews) {
                Object tag = tmpView.getTag();
                // A Boolean tag supplies the flag; any other tag, or none, gives true.
                boolean rotateIsHide = tag instanceof Boolean ? (boolean) tag : true;
                show(tmpView, rotateIsHide, null);
            }
        }
    }

    public void hide() {
        if (lastTagView == null) {
            return;
        }
        // Only the child's own animation carries hiddenWhenEndViews, so those views turn invisible
        // when its hide finishes, regardless of the followers.
        hide(lastTagView, true, hiddenWhenEndViews);
        if (followMoveViews != null && followMoveViews.size() != 0) {
            for (View tmpView : followMoveViews) {
                Object tag = tmpView.getTag();
                boolean rotateIsHide = tag instanceof Boolean ? (boolean) tag : true;
                hide(tmpView, rotateIsHide, null);
            }
        }
    }

    private void hide(final View view, final boolean rotate, final List<View> hiddenWhenEndViews) {
        // Targets the absolute value viewY, so repeated hides do not push the view further down.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", viewY);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (hiddenWhenEndViews != null && hiddenWhenEndViews.size() != 0) {
                    for (View tmpView : hiddenWhenEndViews) {
                        tmpView.setVisibility(View.INVISIBLE);
                    }
                }
                isAnimate = false;
            }

            // A cancelled hide starts a show of the same view, which returns it to translation 0.
            @Override
            public void onAnimationCancel(Animator animation) {
                show(view, rotate, hiddenWhenEndViews);
            }


            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Animates translationY back to 0; a cancelled show turns into a hide, mirroring the hide
     * helper.
     */
    private void show(View view, final boolean rotate, final List<View> hideViews) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hide(view, rotate, hideViews);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

}
