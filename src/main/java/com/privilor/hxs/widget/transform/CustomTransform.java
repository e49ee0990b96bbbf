package com.privilor.hxs.widget.transform;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery look of the banner pagers: the centred page is full height and its neighbours shrink
 * towards MIN_SCALE as they move aside, so the side pages peek out smaller.
 */
public class CustomTransform implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    public CustomTransform(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            // position is 0 for the centred page and -1 or 1 for a page one step aside.
            scale = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
        }
        page.setScaleY(scale);
    }
}
