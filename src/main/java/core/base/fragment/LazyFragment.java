package core.base.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A fragment for pages of a view pager: its view is built by {@link #onCreateViewLazy(Bundle)}
 * when the page is first shown (a page not shown yet holds an empty frame until then),
 * {@link #onFragmentStartLazy()} runs each time the page starts while shown and
 * {@link #onDestroyViewLazy()} when its built view goes.
 */
public class LazyFragment extends BaseFragment {
    private boolean started;
    private boolean created;
    private FrameLayout lazyLayout;
    private Bundle savedState;

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        created = false;
        lazyLayout = null;
        if (getUserVisibleHint()) {
            created = true;
            onCreateViewLazy(savedInstanceState);
        } else {
            savedState = savedInstanceState;
            lazyLayout = new FrameLayout(inflater.getContext());
            super.setContentView(lazyLayout);
        }
    }

    /** A page built after it was first created goes into its frame. */
    @Override
    public void setContentView(View view) {
        if (lazyLayout != null) {
            lazyLayout.removeAllViews();
            lazyLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            super.setContentView(view);
        }
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getUserVisibleHint() && !started) {
            started = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !created && getContentView() != null) {
            created = true;
            onCreateViewLazy(savedState);
        }
        if (isVisibleToUser && isResumed() && !started) {
            started = true;
            onFragmentStartLazy();
        } else if (!isVisibleToUser && started) {
            started = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (started) {
            started = false;
            onFragmentStopLazy();
        }
    }

    protected void onFragmentStartLazy() {
    }

    protected void onFragmentStopLazy() {
    }

    @Override
    public void onDestroyView() {
        if (created) {
            onDestroyViewLazy();
        }
        created = false;
        super.onDestroyView();
    }

    protected void onDestroyViewLazy() {
    }
}
