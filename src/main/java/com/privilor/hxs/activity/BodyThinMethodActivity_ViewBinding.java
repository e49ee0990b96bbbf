/*
 * Binds the two views of BodyThinMethodActivity, its tab strip and view pager, into the activity's
 * fields from the given root view. unbind() then releases them.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

/**
 * 身体变瘦的方法
 */

public class BodyThinMethodActivity_ViewBinding implements Unbinder {
    private BodyThinMethodActivity target;

    @UiThread
    public BodyThinMethodActivity_ViewBinding(BodyThinMethodActivity target, View source) {
        this.target = target;

        // Each lookup must find its id in source with the named type. Butter Knife throws instead
        // of leaving the field null.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout,
                "field 'tabLayout'", AppScrollTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",
                AppViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target field doubles as the bound flag: null means unbind() already ran, so a second
        // call throws rather than silently repeating.
        BodyThinMethodActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

    }
}
