/*
 * Five-tab main screen whose pages are fragments added once, tagged "tab0" to "tab4", then shown
 * or hidden so each keeps its state. The tab array order (home, schedule, info, store, user) fixes
 * each index, and this matches both the tag numbers and newFragment's switch. Every page change
 * goes through showPage, which also stores the index in the static __PageIndex. The same value is
 * sent back through newIntentForCurrentPage and is used to find the community page's inner tab.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewStub;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.fragment.HomeFragment;
import com.privilor.hxs.fragment.InfoFragment;
import com.privilor.hxs.fragment.ScheduleFragment;
import com.privilor.hxs.fragment.StoreFragment;
import com.privilor.hxs.fragment.UserFragment;
import com.privilor.hxs.widget.AnTabItem;

/**
 * The five-tab screen: home, schedule, community (info), store and the user's page. The page
 * shown last is kept in __PageIndex, which screens opened from it read.
 */
public class TabActivity extends BaseActivity {

    private static final String EXTRA_PAGE = "page";

    /**
     * Static, so it outlives this instance and other screens can read it; it is 0 until a page is
     * shown.
     */
    public static int __PageIndex = 0;

    AnTabItem home;

    AnTabItem store;

    AnTabItem schedule;

    AnTabItem info;

    AnTabItem user;

    ViewStub viewStup;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, TabActivity.class);
        // CLEAR_TOP removes screens stacked above an existing instance of this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Back to this screen on the page it showed last.
     */
    public static Intent newIntentForCurrentPage(Context context) {
        return newIntent(context).putExtra(EXTRA_PAGE, __PageIndex);
    }

    /**
     * Builds the array fresh on each call from the current fields; its order defines the page
     * indices.
     */
    private AnTabItem[] tabs() {
        return new AnTabItem[]{home, schedule, info, store, user};
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        home.setupTabImage(R.drawable.tab_icon, R.drawable.tab_icon_press, getString(R.string.tab_home));
        schedule.setupTabImage(R.drawable.tab_icon, R.drawable.tab_icon_press, getString(R.string.tab_schedule));
        info.setupTabImage(R.drawable.tab_icon, R.drawable.tab_icon_press, getString(R.string.tab_info));
        store.setupTabImage(R.drawable.tab_icon, R.drawable.tab_icon_press, getString(R.string.tab_store));
        user.setupTabImage(R.drawable.tab_icon, R.drawable.tab_icon_press, getString(R.string.tab_user));
        // A missing extra opens the home page.
        showPage(getIntent().getIntExtra(EXTRA_PAGE, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one that first
        // started the screen.
        setIntent(intent);
        showPage(intent.getIntExtra(EXTRA_PAGE, 0));
    }

    public void xClick(View view) {
        AnTabItem[] tabs = tabs();
        for (int i = 0; i < tabs.length; i++) {
            // Compares by reference, so only a click from one of the five tab views changes the
            // page.
            if (tabs[i] == view) {
                showPage(i);
            }
        }
    }

    private void showPage(int index) {
        AnTabItem[] tabs = tabs();
        // Out-of-range indices fall back to the home page, so 7 or -1 gives 0.
        int page = index >= 0 && index < tabs.length ? index : 0;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == page) {
                tabs[i].selectTab();
                // A page's fragment is created the first time that page is selected, so pages that
                // are never visited are never built.
                if (fragment == null) {
                    transaction.add(R.id.tabContent, newFragment(i), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else {
                tabs[i].resetTab();
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go ahead even after the state has been saved, at
        // the cost of losing it if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Runs the transaction now, so findFragmentByTag and the fragments' visibility are current
        // as soon as this returns.
        fm.executePendingTransactions();
        // Stored only after the switch, and always as the clamped value.
        __PageIndex = page;
    }

    private Fragment newFragment(int index) {
        // Index 0 and any unknown index give the home page.
        switch (index) {
            case 1:
                return new ScheduleFragment();
            case 2:
                return new InfoFragment();
            case 3:
                return new StoreFragment();
            case 4:
                return new UserFragment();
            default:
                return new HomeFragment();
        }
    }

    public int getShowPageIndex() {
        return __PageIndex;
    }

    /**
     * The tab shown inside the community page, -1 on any other page.
     */
    public int getShowInnerTabIndex() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tab" + __PageIndex);
        // The InfoFragment at index 2 reports its own tab; every other page gives -1.
        return fragment instanceof InfoFragment ? ((InfoFragment) fragment).getCurrTabIndex() : -1;
    }
}
