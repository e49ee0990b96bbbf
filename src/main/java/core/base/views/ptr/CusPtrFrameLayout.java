package core.base.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The older home page's pull to refresh: a pull starts the listener's load and ends the refresh
 * (the load shows its own progress).
 */
public class CusPtrFrameLayout extends PtrFrameLayout {
    public interface RefreshListener {
        void onRefreshBegin(PtrFrameLayout frame);

        void onRefreshComplete(PtrFrameLayout frame);
    }

    public CusPtrFrameLayout(Context context) {
        super(context);
    }

    public CusPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The default look of the refresh circle. */
    public void initRefreshDef() {
        setColorSchemeColors(Color.parseColor("#39d9ab"), Color.parseColor("#f4b34d"), Color.parseColor("#f26c69"));
    }

    public void setOnRefreshListener(final RefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyBegin();
                listener.onRefreshBegin(CusPtrFrameLayout.this);
                refreshComplete();
                listener.onRefreshComplete(CusPtrFrameLayout.this);
            }
        });
    }
}
