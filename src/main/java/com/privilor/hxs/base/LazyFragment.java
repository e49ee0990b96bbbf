package com.privilor.hxs.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment that tells its subclass when the user first sees it and when it is shown or hidden,
 * whether a view pager (user visible hint) or a tab host (show and hide) switches it.
 */
public class LazyFragment extends Fragment {

    private boolean viewCreated;
    private boolean firstVisibleDone;
    private boolean fragmentVisible;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        updateVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            updateVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (viewCreated) {
            updateVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fragmentVisible) {
            onFragmentResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        fragmentVisible = false;
    }

    private void updateVisible(boolean visible) {
        if (visible == fragmentVisible) {
            return;
        }
        fragmentVisible = visible;
        if (visible && !firstVisibleDone) {
            firstVisibleDone = true;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
        if (visible && isResumed()) {
            onFragmentResume();
        }
    }

    /** The first time the user sees this fragment. */
    protected void onFragmentFirstVisible() {
    }

    /** Each time the fragment is shown or hidden after it has a view. */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /** The fragment resumes while it is visible, or is shown while its host is resumed. */
    protected void onFragmentResume() {
    }

    protected boolean isFragmentVisible() {
        return fragmentVisible;
    }
}
