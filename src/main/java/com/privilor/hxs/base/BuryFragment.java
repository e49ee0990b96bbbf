/*
 * Works out whether this fragment is actually visible to the user, counts each visible showing and
 * reports it through onBuryResume. A check runs on resume, on hidden-state changes and on page
 * selection in an enclosing ViewPager. Each check climbs the view tree from this fragment's view
 * up to the window content. At every ViewPager on the way, it tests whether that pager's current
 * item is the branch holding this fragment. The first pager met gets a page listener, which is
 * removed in onDestroyView.
 */
package com.privilor.hxs.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public abstract class BuryFragment extends BaseFragment {


    /**
     * Only page selection matters here. Selecting a page re-runs the visibility check so a page
     * switch counts as a new showing or hiding.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            checkAndCallResume();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * The single pager this fragment listens to. Cleared in onDestroyView so the next view can
     * attach again.
     */
    private ViewPager listenedPager;
    /**
     * Never reset, so it counts visible showings over the whole fragment lifetime.
     */
    private int showTimes;

    /**
     * Hook for subclasses. The default only logs. The count already includes this call when
     * isShown is true: a first visible resume gives (1, true), and a later hide gives (1, false).
     */
    public void onBuryResume(int currentShowTimes, boolean isShown) {
        Log.d("BuryFragment", getClass().getName()+" " + currentShowTimes + "," + isShown);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkAndCallResume();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkAndCallResume();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view goes away, so the pager stops triggering checks
        // for a fragment with no view.
        if (listenedPager != null) {
            listenedPager.removeOnPageChangeListener(pageChangeListener);
            listenedPager = null;
        }
        super.onDestroyView();
    }

    /**
     * Walks up from this fragment's view. Returns early when getView() is null.
     */
    private void checkAndCallResume() {
        View vChildNow = getView();
        if (vChildNow == null) {
            return;
        }
        ViewGroup vParent = (ViewGroup) getView().getParent();
        // Starts true. Each pager on the path can only turn it false.
        boolean isShown = true;
        do {
            // The climb ends at the first ancestor that is or contains the window content view, so
            // pagers above the activity content are never examined.
            View findViewById = vParent.findViewById(android.R.id.content);
            if (findViewById != null) {
                break;
            }
            if (vParent instanceof ViewPager) {
                ViewPager vpParent = (ViewPager) vParent;
                // One field covers all pagers, so only the first pager met gets the listener.
                if (listenedPager == null) {
                    vpParent.addOnPageChangeListener(pageChangeListener);
                    listenedPager = vpParent;
                }
                // The pager's children are in the order their pages were added, not in item
                // order, so the current item's fragment is matched to this child by its view.
                int nowPosition = vpParent.getCurrentItem();
                boolean shown = false;
                PagerAdapter ad = vpParent.getAdapter();
                Fragment findItem = null;
                //适配V4嵌套参差不齐的因果
                if (ad instanceof FragmentPagerAdapter) {
                    FragmentPagerAdapter fragmentPagerAdapter = (FragmentPagerAdapter) ad;
                    findItem = fragmentPagerAdapter.getItem(nowPosition);
                } else if (ad instanceof FragmentStatePagerAdapter) {
                    FragmentStatePagerAdapter fragmentStatePagerAdapter = (FragmentStatePagerAdapter) ad;
                    findItem = fragmentStatePagerAdapter.getItem(nowPosition);
                }
                // Every condition must hold. The current item's view must be exactly the child on
                // this path, and that fragment must be added, attached, not being removed and not
                // hidden.
                if (findItem != null
                        && findItem.getView() == vChildNow
                        && findItem.isAdded()
                        && !findItem.isDetached()
                        && !findItem.isRemoving()
                        && !findItem.isHidden()) {
                    shown = true;
                }
                //如果在前一个条件，自己又不在当前位置，则不会进入改变
                isShown = isShown & shown;
            }
            // Moves one level up: the parent becomes the child for the next pass.
            vChildNow = vParent;
            vParent = (ViewGroup) vChildNow.getParent();
        } while (true);
        // Only visible checks raise the count. Hidden checks still call the hook, with the count
        // unchanged.
        if (isShown) {
            showTimes++;
        }
        onBuryResume(showTimes, isShown);
    }
}
