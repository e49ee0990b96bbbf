// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): a layout around one
// content view with a header above it and a footer below it. Pulling the content down from its
// top past the header's height refreshes (onRefresh, state Refreshing) until finishRefresh();
// pulling up at its bottom loads more (onLoadMore, state Loading) until finishLoadMore(), unless
// load-more is off or there is no more data. The header and footer are told each state change.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Keeps the pull offset and the refresh state itself and calls the header, footer and listeners
 * directly, with no sliding animation, so offsets and finishes take effect at once, where the
 * library animates them over time.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean noMoreData;
    private float footerInsetStart;
    private RefreshState state = RefreshState.None;
    private int offset;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Header or footer views given in the layout file take their places. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            }
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) removeView(header.getView());
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) removeView(footer.getView());
        footer = newFooter;
        if (newFooter != null) {
            addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            newFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setFooterInsetStart(float insetDp) {
        footerInsetStart = insetDp;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        // This only stores the listener; in the library, setting a load-more listener also
        // switches load-more on unless it was set by hand, so here setEnableLoadMore(true) is
        // needed as well.
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean value) {
        noMoreData = value;
        if (footer != null) footer.setNoMoreData(value);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            if (header != null) header.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
        }
        // The state drops to None and the offset to 0 within this call; the library finishes after
        // a short delay and slides the header away, so there the state is still Refreshing right
        // after the call.
        setState(RefreshState.None);
        setOffset(0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            if (footer != null) footer.onFinish(this, true);
            setState(RefreshState.LoadFinish);
        }
        // This returns to None at once, unlike the library, which closes the footer after a delay.
        setState(RefreshState.None);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) return false;
        // as the library: the listener hears of it once the header has slid in, never within this call
        new android.os.Handler(android.os.Looper.getMainLooper()).post(this::startRefresh);
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    private void startRefresh() {
        setOffset(size(header));
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, size(header), size(header) * 2);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        if (footer != null) footer.onStartAnimator(this, size(footer), size(footer) * 2);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        if (state == newState) return;
        RefreshState old = state;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    private static int size(RefreshInternal part) {
        return part == null ? 0 : part.getView().getMeasuredHeight();
    }

    private void setOffset(int value) {
        offset = Math.max(0, value);
        if (header != null) {
            int h = size(header);
            header.onMoving(dragging, h == 0 ? 0f : offset / (float) h, offset, h, h * 2);
        }
        requestLayout();
    }

    private View content() {
        if (content != null && content.getParent() == this) return content;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return content = child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View c = content();
        if (c != null) {
            c.measure(widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) width = c.getMeasuredWidth();
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) height = c.getMeasuredHeight();
        }
        int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        boolean first = header != null && header.getView().getMeasuredHeight() == 0;
        if (header != null) header.getView().measure(w, h);
        if (footer != null) footer.getView().measure(w, h);
        if (first) header.onInitialized(kernel, size(header), size(header) * 2);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View c = content();
        if (c != null) c.layout(0, offset, width, offset + c.getMeasuredHeight());
        if (header != null) header.getView().layout(0, offset - size(header), width, offset);
        if (footer != null) {
            View f = footer.getView();
            int inset = (int) (footerInsetStart * getResources().getDisplayMetrics().density);
            boolean showing = state == RefreshState.Loading;
            int top = showing ? height - size(footer) : height;
            f.layout(inset, top, width, top + size(footer));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state != RefreshState.None || c == null) break;
                if (dy > touchSlop && enableRefresh && !c.canScrollVertically(-1)) {
                    dragging = true;
                    setState(RefreshState.PullDownToRefresh);
                    return true;
                }
                // Here load-more starts only from an upward drag past the touch slop; the library
                // by default also starts it when the content scrolls to its end.
                if (-dy > touchSlop && enableLoadMore && !noMoreData && !c.canScrollVertically(1)) {
                    setState(RefreshState.PullUpToLoad);
                    startLoadMore();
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
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Pulled distance is damped by half, up to twice the header's height.
                    int max = Math.max(size(header) * 2, touchSlop);
                    setOffset((int) Math.min((ev.getY() - downY) / 2, max));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (header != null) header.onReleased(this, size(header), size(header) * 2);
                    if (offset >= size(header)) {
                        startRefresh();
                    } else {
                        setState(RefreshState.PullDownCanceled);
                        setState(RefreshState.None);
                        setOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
