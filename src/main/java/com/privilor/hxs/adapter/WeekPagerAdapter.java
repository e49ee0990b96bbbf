package com.privilor.hxs.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.privilor.hxs.fragment.WeekSleepFragment;
import com.privilor.hxs.widget.AnWeekSleepView;

import java.util.List;

/**
 * One WeekSleepFragment a week; data holds each page's week (the number its request sends).
 */
public class WeekPagerAdapter extends FragmentStatePagerAdapter {

    private final List<String> data;
    private AnWeekSleepView.OnColumnClickListener listener;
    /**
     * The pages that exist now, by position, so that one can be redrawn.
     */
    private final SparseArray<WeekSleepFragment> fragments = new SparseArray<>();

    public WeekPagerAdapter(FragmentManager fm, List<String> data) {
        super(fm);
        this.data = data;
    }

    public void setListener(AnWeekSleepView.OnColumnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        WeekSleepFragment fragment = WeekSleepFragment.getInstance(position, data.get(position));
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WeekSleepFragment fragment = (WeekSleepFragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Redraws the page at position with the screen's current selection; a page not shown now is
     * drawn afresh when it is created.
     */
    public void updateFragment(int position) {
        WeekSleepFragment fragment = fragments.get(position);
        if (fragment != null && fragment.getView() != null) {
            fragment.update();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }
}
