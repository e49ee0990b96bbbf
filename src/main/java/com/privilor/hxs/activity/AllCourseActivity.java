/*
 * Opens a course schedule passed in the intent as a tabbed pager with one page per weekly plan,
 * and reports page views to EventTracker. initView reads the parcelable "item" and builds a
 * CourseFragment and a week title for each plan, in plan order. It then hands both lists to the
 * inner PagerAdapter, so fragments and titles must stay the same length and line up index by
 * index. Tab selection moves the pager and sends plan-specific events, and leaving the screen
 * sends one more.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.SportScheduleInfoBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.fragment.CourseFragment;
import com.privilor.hxs.network.EventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程
 */
public class AllCourseActivity extends BaseActivity {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Filled once in initView; index i here matches index i of titles and plan i of item.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String scheme_id;
    private SportScheduleInfoBean item;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an "item" extra the screen shows only the toolbar: the early return skips the
        // pager and every event except the one in onDestroy.
        item = getIntent().getExtras().getParcelable("item");
        setToolContent("全部课程", "");
        if (item == null) {
            return;
        }
        scheme_id = item.getId();
        // With a single plan there is nothing to switch between, so the tab strip is hidden; a
        // list with zero plans still shows it.
        tabLayout.setVisibility(item.getPlan_list().size() == 1 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < item.getPlan_list().size(); i++) {
            fragments.add(CourseFragment
                    .getInstance(scheme_id, item.getPlan_list().get(i).getPlan_id(), item.getPlan_list().get(i).getCourse_list(), i));
            // AppConfig.numerals is indexed by plan position, so the plan list may not be longer
            // than that array.
            titles.add("第" + AppConfig.numerals[i] + "周");
        }
        // With fewer than five tabs they share the bar width; with five or more the tab mode set
        // by the layout is kept.
        if (item.getPlan_list().size() < 5) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // The listener below is added after setupWithViewPager has already selected the first tab,
        // so it reports only later selections.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // For example, selecting the second tab sends 110203 with plan 1's id and then
                // 210525; tabs from the fourth onward send only the 110203 event.
                bury(item.getPlan_list().get(tab.getPosition()).getPlan_id());
                switch (tab.getPosition()) {
                    case 0:
                        EventTracker.getInstance()
                                .event("210523").send()
                        ;
                        break;
                    case 1:
                        EventTracker.getInstance()
                                .event("210525").send()
                        ;
                        break;
                    case 2:
                        EventTracker.getInstance()
                                .event("210527").send()
                        ;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // item is non-null here after the early return; an empty plan list reaches the else
        // branch.
        if (item != null && item.getPlan_list() != null && !item.getPlan_list().isEmpty()
                && item.getPlan_list().get(0) != null) {
            // Reports the first page shown, which the tab listener never reports because it was
            // added after the initial selection.
            EventTracker.getInstance()
                    .event("110203").param(item.getPlan_list().get(0).getPlan_id())
                    .send();
        } else {
            EventTracker.getInstance()
                    .event("110203")
                    .send();
        }
    }

    private void bury(String plan_id) {
        EventTracker.getInstance()
                .event("110203").param(plan_id)
                .send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.getInstance()
                .event("210522")
                .send()
        ;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_course;
    }

    /**
     * Serves pages straight from the fragments and titles lists; every fragment is created up
     * front in initView rather than on demand in getItem.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
