package com.landario.hj.enjoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.ui.fragment.EatRecordFragment;

import core.base.views.indicator.IndicatorViewPager;

/**
 * The meal tabs of the intake record: breakfast, lunch and dinner (eat types 1 to 3).
 */
public class EatRecordPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private static final String[] TABS = {"早餐", "午餐", "晚餐"};

    public EatRecordPagerAdapter(FragmentManager fragmentManager) {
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
        return EatRecordFragment.newInstance(position + 1);
    }
}
