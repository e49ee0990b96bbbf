/*
 * Connects a MyOrderActivity to its layout. The constructor finds tabLayout, viewPager, header,
 * title and angleImg in source and assigns them to the activity, and it routes clicks on title and
 * toolBack to onViewClicked(View). unbind() nulls those five fields, removes both listeners, and
 * may be called only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppViewPager;

public class MyOrderActivity_ViewBinding implements Unbinder {
    private MyOrderActivity target;

    private View titleView;

    private View toolBackView;

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and type-checks the view in one call, failing with the
        // quoted description if the id is missing or the view is of another class. It is used
        // where no listener is needed.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AppViewPager.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // angleImg is stored as a plain View, so no cast is checked for it.
        target.angleImg = Utils.findRequiredView(source, R.id.angleImg, "field 'angleImg'");
        // toolBack has no activity field, so toolBackView is the only reference kept here, held so
        // that unbind() can remove its listener.
        view = Utils.findRequiredView(source, R.id.toolBack, "method 'onViewClicked'");
        toolBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyOrderActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind() throw at the check above.
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.header = null;
        target.title = null;
        target.angleImg = null;

        titleView.setOnClickListener(null);
        titleView = null;
        toolBackView.setOnClickListener(null);
        toolBackView = null;
    }
}
