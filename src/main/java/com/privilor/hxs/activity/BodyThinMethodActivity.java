/*
 * Builds a pager with one BodyThinMethodFragment per day of the current month, titled "1" up to
 * the month's length, and opens on today's page. getCurrentMonthDay supplies the page count, and
 * today's day of month minus one gives the starting index.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.BodyThinMethodFragment;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Deprecated
public class BodyThinMethodActivity extends BaseToolBarActivity {
    @BindView(R.id.tab_layout)
    AppScrollTabLayout tabLayout;
    @BindView(R.id.view_pager)
    AppViewPager viewPager;
    private SimpleFragmentPagerAdapter adapter;
    /**
     * Fragments and titles are filled in the same loop, so index i of each list belongs to day i +
     * 1.
     */
    List<Fragment> bodyThinMethodFragmentList = new ArrayList<Fragment>();
    List<String> titles = new ArrayList<>();

    @Override
    public int  getLayoutId() {
        return R.layout.activity_bodythinmethod;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("瘦身方法");
        // getCurrentMonthDay is re-evaluated on each loop check. In a 30-day month this yields
        // titles "1" to "30" and 30 fragments.
        for (int i=0;i<getCurrentMonthDay();i++){
            titles.add(String.valueOf(i+1));
            BodyThinMethodFragment fragment = new BodyThinMethodFragment();
            bodyThinMethodFragmentList.add(fragment);
        }

        getSupportFragmentManager();
        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(),bodyThinMethodFragmentList,titles);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        int day = Calendar.getInstance().get(Calendar.DATE);
        // Calendar.DATE counts from 1, so the 15th opens index 14, the page titled "15".
        viewPager.setCurrentItem(day-1);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * 获取当月天数
     */
    public int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        // roll changes only the DATE field, so stepping back from day 1 wraps to the last day of
        // the same month instead of the previous month. For February in a non-leap year this
        // returns 28.
        return calendar.get(Calendar.DATE);
    }

}
