/*
 * Builds a FixedIndicatorView and a ViewPager in a bare FragmentActivity, ties them with
 * IndicatorViewPager over a two-page fragment adapter, and checks that clicking the second tab
 * moves both the pager and the indicator to item 1.
 */
package core.base.views.indicator;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tabs tied to the pages of a view pager. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IndicatorViewPagerTest {
    @Test
    public void aTappedTabTurnsThePagerToItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        FixedIndicatorView indicator = new FixedIndicatorView(activity);
        ViewPager pager = new ViewPager(activity);
        // The pager gets an id because fragment pager adapters use the container's id to add and
        // tag their fragments.
        pager.setId(View.generateViewId());
        content.addView(indicator);
        content.addView(pager);
        // The views are attached before the adapter is set, so the fragment manager can find the
        // pager when pages are added.
        activity.setContentView(content);
        new IndicatorViewPager(indicator, pager).setAdapter(new IndicatorViewPager.IndicatorFragmentPagerAdapter(activity.getSupportFragmentManager()) {
            public int getCount() {
                return 2;
            }

            public View getViewForTab(int position, View convertView, ViewGroup container) {
                return new TextView(container.getContext());
            }

            public Fragment getFragmentForPage(int position) {
                return new Fragment();
            }
        });
        indicator.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, indicator.getCurrentItem());
    }
}
