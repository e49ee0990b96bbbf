/*
 * Serves a fixed list of caller-made views as pager pages, using each view itself as the page key;
 * a null list counts as no pages.
 */
package com.lsleidongran.drlibrary.baseAdapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages that are ready-made views.
 */
public class DrViewPageAdapter extends PagerAdapter {
    private final List<View> views;

    public DrViewPageAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // Adding a view that already has a parent would throw, so a view still attached is
        // returned as it is.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
