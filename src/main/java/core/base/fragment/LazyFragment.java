package core.base.fragment;

import android.os.Bundle;

/**
 * A fragment for pages of a view pager: its view is built by {@link #onCreateViewLazy(Bundle)},
 * {@link #onFragmentStartLazy()} runs each time the page starts while shown and
 * {@link #onDestroyViewLazy()} when its view goes.
 */
public class LazyFragment extends BaseFragment {
    private boolean started;

    @Override
    protected final void onCreateView(Bundle savedInstanceState) {
        onCreateViewLazy(savedInstanceState);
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
        onDestroyViewLazy();
        super.onDestroyView();
    }

    protected void onDestroyViewLazy() {
    }
}
