// Stand-in for com.yan:pullrefreshlayout's PullRefreshLayout (not served): a layout around one
// content view that shows a header view when the content is pulled down from its top, calls
// onRefresh, and hides the header on refreshComplete(); pulling up at the bottom calls onLoading
// when load-more is enabled, and the footer view, which follows the content, shows below it
// until loadMoreComplete().
package com.yan.pullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();

        default void onLoading() {
        }
    }

    public static abstract class OnRefreshListenerAdapter implements OnRefreshListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoading() {
        }
    }

    private View headerView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = false;
    private boolean twinkEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean dragUp;
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View header) {
        if (headerView != null) removeView(headerView);
        headerView = header;
        if (header != null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View footer) {
        if (footerView != null) removeView(footerView);
        footerView = footer;
        if (footer != null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public View getFooterView() {
        return footerView;
    }

    /** Here the footer always follows the content, whatever the gravity. */
    public void setFooterShowGravity(int gravity) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Stored but never read, so no twink overscroll bounce happens here, unlike the library.
     */
    public void setTwinkEnable(boolean enable) {
        twinkEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isDragUp() {
        return dragUp;
    }

    public void autoRefresh() {
        if (refreshing) return;
        refreshing = true;
        setOffset(headerHeight());
        if (onRefreshListener != null) onRefreshListener.onRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        setOffset(0);
    }

    public void autoLoading() {
        if (loading) return;
        loading = true;
        requestLayout();
        if (onRefreshListener != null) onRefreshListener.onLoading();
    }

    public void loadMoreComplete() {
        loading = false;
        requestLayout();
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) return child;
        }
        return null;
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    /**
     * Moves the header and content at once; the library animates its scroll back and its move to
     * the header.
     */
    private void setOffset(int value) {
        offset = Math.max(0, value);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View target = target();
        if (target != null) {
            target.measure(widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) width = target.getMeasuredWidth();
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) height = target.getMeasuredHeight();
        }
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        if (footerView != null) {
            footerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        View target = target();
        // While loading, the content moves up to make room for the footer below it.
        int top = offset - (loading && footerView != null ? footerView.getMeasuredHeight() : 0);
        int bottom = top;
        if (target != null) {
            bottom = top + target.getMeasuredHeight();
            target.layout(0, top, width, bottom);
        }
        if (footerView != null) {
            footerView.layout(0, bottom, width, bottom + footerView.getMeasuredHeight());
        }
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            headerView.layout(0, offset - h, width, offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                dragUp = dy < 0;
                if (dy > touchSlop && refreshEnable && !refreshing && target != null && !target.canScrollVertically(-1)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                if (-dy > touchSlop && loadMoreEnable && !loading && target != null && !target.canScrollVertically(1)) {
                    autoLoading();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    if (ev.getY() - downY > touchSlop && refreshEnable && !refreshing) dragging = true;
                    else return true;
                }
                dragUp = ev.getY() < lastY;
                lastY = ev.getY();
                // Pulled distance is damped by half, up to twice the header's height.
                int max = Math.max(headerHeight() * 2, touchSlop);
                setOffset((int) Math.min((ev.getY() - downY) / 2, max));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight() && headerHeight() > 0 || offset > 0 && headerHeight() == 0) {
                        autoRefresh();
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
