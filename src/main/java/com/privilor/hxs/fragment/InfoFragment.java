package com.privilor.hxs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.AddFriendActivity;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.activity.message.MyMessageActivity;
import com.privilor.hxs.adapter.SimpleFragmentPagerAdapter;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.base.RequestRefreshFragment;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.fragment.dynamic.DynamicFriendFragment;
import com.privilor.hxs.fragment.dynamic.DynamicHotFragment;
import com.privilor.hxs.fragment.dynamic.DynamicNewListFragment;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabbed feed with hot, new and follow pages. The order of the fragments in the list must match
 * the TAB_* constants and the titles.
 */
@Deprecated
public class InfoFragment extends BaseFragment {

    public static final int TAB_HOT = 0;

    public static final int TAB_NEW = 1;

    public static final int TAB_FOLLOW = 2;

    @BindView(R.id.viewPager)

    AppViewPager viewPager;
    @BindView(R.id.tabLayout)
    AppScrollTabLayout tabLayout;

    @BindView(R.id.pointView)
    View pointView;

    public List<Fragment> fragments = new ArrayList<>();

    public DynamicNewListFragment dynamicNewListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }


    @Override
    public void initView() {

        fragments.add(new DynamicHotFragment());
        fragments.add(dynamicNewListFragment = new DynamicNewListFragment());
        fragments.add(new DynamicFriendFragment());


        String data[] = {

                "热门",
                "最新",
                "关注"
        };

        SimpleFragmentPagerAdapter fragmentPagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments, data);
        viewPager.setAdapter(fragmentPagerAdapter);

        // A limit of 3 keeps all pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bury(true, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Logs the first tab on open. The click flag is passed but bury does not use it.
        bury(false, TAB_HOT);
    }


    /**
     * Returns -1 when the view is unbound, and refresh() treats that as a value to skip.
     */
    public int getCurrTabIndex() {
        return viewPager == null ? -1 : viewPager.getCurrentItem();
    }

    public void checkTab(int tabIndex) {
        if (viewPager != null)
            viewPager.setCurrentItem(tabIndex);
    }




    public void showRedPoint(boolean show) {
        if (pointView != null) {
            pointView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * This only refreshes the visible tab, and only when that fragment supports requestRefresh. An
     * index that is out of range does nothing.
     */
    public void refresh() {
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        int currTabIndex = getCurrTabIndex();
        if (currTabIndex <= -1 || currTabIndex >= fragments.size()) {
            return;
        }

        Fragment fragment = fragments.get(currTabIndex);
        if (fragment instanceof RequestRefreshFragment) {
            ((RequestRefreshFragment) fragment).requestRefresh();
        }

    }

    /**
     * The unread dot is shown from the stored count without checking login.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        final int count = SpUtil.getInt(getActivity(), SharePreferenceKey.USER_MESSAGE_UNREAD_COUNT);

        showRedPoint(count > 0);
    }

    /**
     * When the fragment becomes visible again, the current tab is logged again as a page view.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logError("hidden:" + hidden);
        if (!hidden && viewPager != null) {
            bury(false, viewPager.getCurrentItem());
        }
    }

    /**
     * Logs the tab's events by index. Indexes outside 0 to 2 log nothing.
     */
    private void bury(boolean isClick, int index) {
        if (index == TAB_HOT) {
            EventTracker.getInstance()
                    .eventId("240201")
                    .commit();
            EventTracker.getInstance()
                    .pageName("热门栏目")
                    .pageId("140001")
                    .commit();
        } else if (index == TAB_NEW) {
            EventTracker.getInstance()
                    .eventId("240400")
                    .commit();
            EventTracker.getInstance()
                    .eventId("140401")
                    .commit();
        } else if (index == TAB_FOLLOW) {
            EventTracker.getInstance()
                    .eventId("240301")
                    .commit();
            EventTracker.getInstance()
                    .pageName("关注栏目")
                    .pageId("140301")
                    .commit();
        }
    }

    @OnClick({R.id.btnAddFriend, R.id.btnMyMsg, R.id.writeDiary})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.btnMyMsg:
                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    startActivity(MyMessageActivity.getIntent(getActivity()));
                }
                break;
            case R.id.btnAddFriend: {
                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    EventTracker.getInstance()
                            .eventId("240101")
                            .commit();

                    startActivity(AddFriendActivity.getIntent(getActivity()));
                }
            }
            break;
            // The diary event is logged before the login check, so it is recorded even when the
            // user is not logged in.
            case R.id.writeDiary:
                EventTracker.getInstance()
                        .eventId("240501")
                        .commit();

                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    PublicDynamicActivity32.Companion.start(getContext());
                }
                break;

            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return with this request code switches to the new tab and reloads it.
        // dynamicNewListFragment is set in initView, so initView must have run before this point.
        if (requestCode == 0x2118 && resultCode == Activity.RESULT_OK) {
            checkTab(TAB_NEW);
            dynamicNewListFragment.requestRefresh();
        }
    }

}
