/*
 * Scroller whose scrolls all run for one fixed duration, 1000 ms unless setmDuration changes it.
 * Both startScroll overloads route to the five-argument superclass call with that value, so the
 * four-argument form no longer uses Scroller's built-in default length.
 */
package com.privilor.hxs.util.Scroller;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滚动时长的 Scroller(替换 ViewPager 的 mScroller 以控制翻页速度)
 */
public class SpeedScroller extends Scroller {
    private int mDuration = 1000;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is ignored; mDuration always wins, so paging speed is set
        // only through setmDuration.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
