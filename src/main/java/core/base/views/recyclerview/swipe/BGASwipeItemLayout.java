/*
 * Slides the last child sideways over the first child by translation, between 0 and minus the
 * first child's width. onInterceptTouchEvent takes the gesture once a horizontal move passes the
 * touch slop. onTouchEvent then follows the finger, and on release opens or closes with a 200 ms
 * animation through openWithAnim or closeWithAnim, which report to the delegate.
 */
package core.base.views.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show the actions behind it: the first child is the actions, the
 * last child the row's content. The delegate hears when it starts opening, opens and closes.
 */
public class BGASwipeItemLayout extends FrameLayout {
    public interface BGASwipeItemLayoutDelegate {
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private BGASwipeItemLayoutDelegate delegate;
    private boolean opened;
    private float downX;
    /**
     * Set only by onInterceptTouchEvent; onTouchEvent treats events as a drag only while it is
     * true.
     */
    private boolean dragging;
    private final int touchSlop;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isOpened() {
        return opened;
    }

    private View content() {
        return getChildCount() >= 2 ? getChildAt(getChildCount() - 1) : null;
    }

    private int menuWidth() {
        // 0 until the first child is laid out, so opening before layout does not move the content.
        return getChildCount() >= 2 ? getChildAt(0).getWidth() : 0;
    }

    public void openWithAnim() {
        View content = content();
        if (content == null) {
            return;
        }
        // Start open is reported only from the closed state, but opened is reported on every call,
        // even when the row is already open.
        if (!opened && delegate != null) {
            delegate.onBGASwipeItemLayoutStartOpen(this);
        }
        content.animate().translationX(-menuWidth()).setDuration(200).start();
        opened = true;
        if (delegate != null) {
            delegate.onBGASwipeItemLayoutOpened(this);
        }
    }

    public void closeWithAnim() {
        View content = content();
        if (content != null) {
            content.animate().translationX(0).setDuration(200).start();
        }
        // The content always animates back, but closed is reported only when the row was open.
        if (opened) {
            opened = false;
            if (delegate != null) {
                delegate.onBGASwipeItemLayoutClosed(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content() == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent, such as a scrolling list, from taking the gesture back
                    // while the row is dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content() == null || !dragging) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Opens when the finger ends more than half the menu's width left of where it went
            // down; e.g. a 200 px menu needs over 100 px.
            if (downX - ev.getX() > menuWidth() / 2f) {
                openWithAnim();
            } else {
                closeWithAnim();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The offset starts from the open position when the row is already open, then is
            // clamped to [-menuWidth, 0]. E.g. with a 200 px menu, an open row and the finger 80
            // px to the right, the translation is -120.
            float dx = Math.max(-menuWidth(), Math.min(0, ev.getX() - downX + (opened ? -menuWidth() : 0)));
            content().setTranslationX(dx);
        }
        return true;
    }
}
