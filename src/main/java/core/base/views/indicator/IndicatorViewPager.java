/*
 * Keeps an Indicator and a ViewPager on the same position in both directions. The constructor
 * makes page changes move the indicator and makes tab taps call setCurrentItem, replacing any item
 * select listener the indicator had. setAdapter wraps one IndicatorFragmentPagerAdapter twice: as
 * the pager's FragmentPagerAdapter and as the indicator's tab adapter. Both therefore read the
 * same count.
 */
package core.base.views.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Ties tabs to the pages of a view pager: the adapter gives each tab's view and each page's
 * fragment; the tab follows the page, and a tapped tab turns the pager to its page (until the
 * indicator is given another item select listener).
 */
public class IndicatorViewPager {
    /**
     * Supplies both halves of each position, a tab view and a fragment, plus the fragment manager
     * the pager adapter works through.
     */
    public abstract static class IndicatorFragmentPagerAdapter {
        private final FragmentManager fragmentManager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);
    }

    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.setCurrentItem(position);
            }
        });
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                IndicatorViewPager.this.setCurrentItem(select, true);
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        // FragmentPagerAdapter calls getItem only for a position that has no fragment in that
        // manager yet, so getFragmentForPage is not asked again for a page it already built.
        viewPager.setAdapter(new FragmentPagerAdapter(adapter.fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return adapter.getFragmentForPage(position);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }
        });
        // Setting the indicator's adapter rebuilds its tabs. With FixedIndicatorView, tab 0
        // becomes selected whatever page the pager shows.
        indicator.setAdapter(new Indicator.IndicatorAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getViewForTab(position, convertView, parent);
            }
        });
    }

    /**
     * Both sides are set directly, so the tab is right without waiting for the pager's page change
     * callback.
     */
    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        indicator.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }
}
