/*
 * Image view that follows the finger vertically inside its parent and, on release, snaps to the
 * parent's right edge. A touch that never moves more than 10 px counts as a click. The drag is
 * measured in raw screen coordinates against the view's position at touch-down.
 */
package com.lsleidongran.drlibrary.Views;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A floating button that can be dragged up and down; on release it rests against the right edge,
 * padRight px away from it. A touch that does not move is a click.
 */
public class DragView extends AppCompatImageView {
    /**
     * Gap in pixels kept from the parent's right edge after release; 0 until set.
     */
    private int padRight;
    private float downRawY;
    private float startY;
    private boolean moved;

    public DragView(Context context) {
        super(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPadRight(int padRight) {
        this.padRight = padRight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view moves under the finger, which would shift
                // view-relative coordinates. Returning true claims the gesture, so the move and up
                // events follow.
                downRawY = event.getRawY();
                startY = getY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downRawY;
                // Beyond 10 px the touch is a drag; once set, moved stays true until the next
                // down.
                if (Math.abs(dy) > 10) {
                    moved = true;
                }
                View parent = (View) getParent();
                // Y is clamped to between 0 and parent height minus own height, e.g. 1920 - 150 =
                // 1770. Without a parent there is no upper limit.
                float max = parent == null ? Float.MAX_VALUE : parent.getHeight() - getHeight();
                setY(Math.max(0, Math.min(startY + dy, max)));
                return true;
            case MotionEvent.ACTION_UP:
                View p = (View) getParent();
                if (p != null) {
                    // E.g. a parent 1080 px wide, a view 120 px wide and padRight 24 give x = 936.
                    setX(p.getWidth() - getWidth() - padRight);
                }
                if (!moved) {
                    performClick();
                }
                return true;
            // Other actions, including cancel, go to the image view's own handling, so a cancelled
            // drag is not snapped to the edge.
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
