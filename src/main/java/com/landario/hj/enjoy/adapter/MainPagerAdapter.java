package com.landario.hj.enjoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.ui.fragment.Information;
import com.landario.hj.enjoy.ui.fragment.MainFragement;

import core.base.views.indicator.IndicatorViewPager;

/**
 * The tabs of the older main screen: articles, then the home page (tab 1, where it opens).
 */
public class MainPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TABS = {"资讯", "首页"};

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
        return tab;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return position == 0 ? new Information() : new MainFragement();
    }
}
