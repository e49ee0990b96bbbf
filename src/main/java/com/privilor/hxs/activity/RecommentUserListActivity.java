/*
 * Hosts two recommended-user tabs in a view pager with a tab strip: expert recommendations first,
 * follow ranking second. Selecting a page stores it in pageIndex and reports a tracking event
 * whose id depends on the page and on TabActivity.__PageIndex. Leaving and destroying the screen
 * each report their own event.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.fragment.reomment.RecommentUserFragment;
import com.privilor.hxs.fragment.reomment.RecommentUserTopFollowFragment;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

import java.util.ArrayList;
import java.util.List;

public class RecommentUserListActivity extends BaseToolBarActivity {

    /**
     * Public, and updated on every page selection; as an int field it starts at 0, matching the
     * first tab.
     */
    public int pageIndex;
    @BindView(R.id.tabLayout)
    AppScrollTabLayout tabLayout;
    @BindView(R.id.viewPager)
    AppViewPager viewPager;

    public static Intent getIntent(Context context) {
        return new Intent(context, RecommentUserListActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommentuser;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("推荐关注");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecommentUserFragment());// 达人推荐
        fragments.add(new RecommentUserTopFollowFragment());// 关注排行
        // Titles pair with fragments by index, so reordering one array requires reordering the
        // other.
        String[] titles = {"达人推荐", "关注排行"};
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);//创建适配器
        viewPager.setAdapter(adapter);
        // A limit of 3 exceeds the two pages, so both fragments stay created while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                bury(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the initial page, so the first tab's event is
        // sent here by hand.
        bury(0);
    }

    @Override
    public void back() {
        super.back();
        EventTracker.getInstance().event("240219").track();
    }

    /**
     * Position 0 sends one event and any other position sends two, the second always being 140205.
     * Which first event is sent depends on whether TabActivity.__PageIndex is 0.
     */
    private void bury(int position) {
        if (position == 0) {
            if(TabActivity.__PageIndex==0){
                EventTracker.getInstance().event("210707").track();
            }else{
                EventTracker.getInstance().event("240220").track();
            }
        } else {
            if(TabActivity.__PageIndex==0){
                EventTracker.getInstance().event("210708").track();
            }else{
                EventTracker.getInstance().event("240223").track();
            }
            EventTracker.getInstance().event("140205").track();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTracker.getInstance().event("210706").track();
    }
}
