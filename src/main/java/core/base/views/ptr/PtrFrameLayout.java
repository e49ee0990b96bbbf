package core.base.views.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh around one scrolling child (the support library's SwipeRefreshLayout); the
 * header and the handlers follow the refresh.
 */
public class PtrFrameLayout extends SwipeRefreshLayout {
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    private final List<PtrUIHandler> handlers = new ArrayList<>();
    private View headerView;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    /** A sideways drag of the content does not start a refresh (the default here). */
    public void disableWhenHorizontalMove(boolean disable) {
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        handlers.add(handler);
    }

    protected void notifyBegin() {
        for (PtrUIHandler handler : handlers) {
            handler.onUIRefreshBegin(this);
        }
    }

    /** Ends the refresh. */
    public void refreshComplete() {
        setRefreshing(false);
        for (PtrUIHandler handler : handlers) {
            handler.onUIRefreshComplete(this);
        }
    }
}
