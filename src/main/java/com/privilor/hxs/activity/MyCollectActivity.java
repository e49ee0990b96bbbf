/*
 * Shows the user's saved items in five tab pages: information, courses, updates, cases and
 * diaries. All five are held in one pager with a tab strip above it. initView builds each page
 * fragment, passes the list and the titles array to the pager adapter, and links the tab strip to
 * the pager. It also listens for tab changes, reporting a tracking event and telling the chosen
 * page it is current. Opening the screen and leaving it through back() each report their own event
 * too.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.base.BaseMediaPlayControlTollBarActivity;
import com.privilor.hxs.fragment.MyCollectDynamicFragment;
import com.privilor.hxs.fragment.MyCollectInfoFragment;
import com.privilor.hxs.fragment.MyCollectSportCourseFragment;
import com.privilor.hxs.fragment.home.CaseFragment;
import com.privilor.hxs.fragment.home.EntranceType;
import com.privilor.hxs.fragment.home.NoteFragment;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyCollectActivity extends BaseMediaPlayControlTollBarActivity {

    @BindView(R.id.tabLayout)
    AppScrollTabLayout tabLayout;
    @BindView(R.id.viewpager)
    AppViewPager viewpager;

    /**
     * Pages in display order; this list must stay aligned with titles, since both are handed side
     * by side to the adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private SimpleFragmentPagerAdapter adapter;

    /**
     * Kept as fields so the tab listener can call setCurrentFragment on the first three pages
     * after they are built.
     */
    private MyCollectSportCourseFragment myCollectSportCourseFragment;
    private MyCollectDynamicFragment myCollectDynamicFragment;
    private MyCollectInfoFragment myCollectInfoFragment;
    private CaseFragment caseFragment;
    private NoteFragment noteFragment;

    /**
     * Tab labels; entry i labels fragments.get(i), so adding or reordering a page means changing
     * both.
     */
    private String[] titles = {"资讯", "课程", "动态", "案例", "日记"};

    /**
     * Builds an explicit intent for this screen; the caller is responsible for starting it.
     */
    public static Intent getNewIntent(Context context) {
        return new Intent(context, MyCollectActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mycollect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext(getResources().getString(R.string.str_user_my_collect));
        myCollectInfoFragment = new MyCollectInfoFragment();
        fragments.add(myCollectInfoFragment);

        myCollectSportCourseFragment = new MyCollectSportCourseFragment();
        fragments.add(myCollectSportCourseFragment);

        myCollectDynamicFragment = new MyCollectDynamicFragment();
        fragments.add(myCollectDynamicFragment);

        // The case and diary pages reuse home fragments, opened in collection mode through
        // EntranceType.COLLECTION.
        caseFragment = CaseFragment.Companion.newInstanceOfType(EntranceType.COLLECTION);
        fragments.add(caseFragment);

        noteFragment = NoteFragment.Companion.newInstance(EntranceType.COLLECTION);
        fragments.add(noteFragment);


        adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewpager.setAdapter(adapter);
        // No page has more than four neighbours, so a limit of 5 keeps all five fragments alive
        // and their state kept while the user switches tabs.
        viewpager.setOffscreenPageLimit(5);
        viewpager.setPagingEnabled(false);
        // Builds the tabs from the adapter's page titles, so it must run after setAdapter.
        tabLayout.setupWithViewPager(viewpager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only positions 0 to 2 are handled; each reports its tracking event and then
                // tells the matching page it is current. Selecting the case or diary tab (3 or 4)
                // reports nothing and calls nothing.
                switch (tab.getPosition()) {
                    case 0:
                        /*** D 进入“我-我的收藏”中的“资讯”tab */
                        EventTracker.getInstance().setEventId("260603").report();
                        myCollectInfoFragment.setCurrentFragment();
                        break;
                    case 1:
                        /*** D 进入“我-我的收藏”中的“课程”tab */
                        EventTracker.getInstance().setEventId("260605").report();
                        myCollectSportCourseFragment.setCurrentFragment();
                        break;
                    case 2:
                        /*** D 进入“我-我的收藏”中的“动态”tab */
                        EventTracker.getInstance().setEventId("260607").report();
                        myCollectDynamicFragment.setCurrentFragment();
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

        initAudioPlayController();
        // 我的收藏事件
        EventTracker.getInstance().setEventId("150601").report();
    }

    /**
     * 返回时上报事件
     */
    @Override
    public void back() {
        // The parent's back handling runs first; the leave event is reported after it.
        super.back();
        EventTracker.getInstance().setEventId("260602").report();
    }
}
