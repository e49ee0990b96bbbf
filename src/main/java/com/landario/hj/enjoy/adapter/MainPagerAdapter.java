package com.landario.hj.enjoy.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.ui.fragment.Information;
import com.landario.hj.enjoy.ui.fragment.MainFragement;
import com.landario.hj.enjoy.ui.fragment.ServiceFragment;
import com.landario.hj.enjoy.ui.fragment.SlimmingFragment;

import core.base.views.indicator.IndicatorViewPager;

/**
 * The tabs of the older main screen: articles, the home page (tab 1, where it opens), the
 * value-added services (tab 2, whose new information showMsgPoint marks) and the slimming mode.
 */
public class MainPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TABS = {"资讯", "首页", "增值服务", "减肥模式"};
    private final TextView[] tabViews = new TextView[TABS.length];
    private final boolean[] points = new boolean[TABS.length];

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return TABS.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(container.getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setText(TABS[position]);
        tabViews[position] = tab;
        showPoint(position);
        return tab;
    }

    /** Shows or hides the red dot of a tab (tabs this screen does not have are left alone). */
    public void setInfoPoint(int position, boolean show) {
        if (position < 0 || position >= TABS.length) {
            return;
        }
        points[position] = show;
        showPoint(position);
    }

    private void showPoint(int position) {
        TextView tab = tabViews[position];
        if (tab == null) {
            return;
        }
        if (points[position]) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            int size = (int) (6 * tab.getResources().getDisplayMetrics().density);
            dot.setSize(size, size);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
        } else {
            tab.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        switch (position) {
            case 0:
                return new Information();
            case 1:
                return new MainFragement();
            case 2:
                return new ServiceFragment();
            default:
                return new SlimmingFragment();
        }
    }
}
