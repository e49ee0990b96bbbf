/*
 * Narrows the visible tabs of a support-library TabLayout. It reaches the private tab strip by
 * reflection, gives every tab equal weight, and sets margins that leave a chosen width per tab.
 * setupWithViewPager posts this adjustment so it runs after the call returns, and only when
 * indicatorWidth is nonzero. A reflection failure is printed and leaves the tabs as they were.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.privilor.hxs.util.Logger;

import java.lang.reflect.Field;

@Deprecated
public class AppRedScrollTabLayout extends TabLayout {
    /**
     * Width handed to the posted adjustment; zero skips it.
     */
    private int indicatorWidth;

    public AppRedScrollTabLayout(Context context) {
        super(context);
    }

    public AppRedScrollTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRedScrollTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Super builds the tab views first, so the posted step finds them in the strip.
        updateIndicator();
    }

    private void updateIndicator() {
        post(new Runnable() {
            @Override
            public void run() {
                if (indicatorWidth != 0) {
                    changeIndicator(AppRedScrollTabLayout.this, indicatorWidth);
                }

            }
        });
    }

    /**
     * 通过反射设置下划线的宽度
     */
    public void changeIndicator(TabLayout tabs, int leftDip) {
        Field mTabStrip = null;
        try {
            mTabStrip = TabLayout.class.getDeclaredField("mTabStrip");
            mTabStrip.setAccessible(true);
            LinearLayout tabStrip = ((LinearLayout) mTabStrip.get(tabs));
            //设置左右间隔
            double tabsWidth = Double.valueOf(getMeasuredWidth());
            double childCount = 1.0 * (tabStrip.getChildCount());
            double leftDipHasAdd = leftDip * childCount;
            // Example: 1080 px measured, 3 tabs and leftDip 200 give (1080 - 600) / 6 = 80. Each
            // tab gets 80 on each side, and the weighted tabs share the remaining 600, 200 each.
            // The width comes from this view's measurement, not from the tabs argument.
            double space = (tabsWidth - leftDipHasAdd) / (childCount * 2);
            Logger.logDebug("space:" + space);
            // The cast truncates, so a fractional space is dropped on both sides.
            int leftDip2 = (int) space;
            int rightDip2 = (int) space;
            changeIndicator(tabStrip, leftDip2, rightDip2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置每个Tab的左右间隔
     */
    public void changeIndicator(LinearLayout tabStrip, int leftDip, int rightDip) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            // Clearing padding lets the margins alone decide each tab's visible width.
            tabView.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 makes all tabs split equally what is left after margins,
            // and each tab fills the strip's height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1);
            layoutParams.leftMargin = leftDip;
            layoutParams.rightMargin = rightDip;
            tabView.setLayoutParams(layoutParams);
        }
        tabStrip.invalidate();
    }

    /**
     * 反射TabLayout设置左右间隔
     */
    public void changeIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Uses the declaring TabLayout class, so the field is found for subclasses as well.
        Class<?> tabLayout = TabLayout.class;
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            changeIndicator((LinearLayout) tabStrip.get(tabs), leftDip, rightDip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
