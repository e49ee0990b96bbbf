/*
 * Butter Knife view binding for WelfareActivity: the constructor looks up each annotated view in
 * source, assigns it to the matching field and routes clicks on the mall label to click through a
 * debouncing listener. unbind reverses this by nulling the fields and the listener.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppViewPager;
import com.privilor.hxs.widget.SlidingTabLayout;

public class WelfareActivity_ViewBinding implements Unbinder {
    private WelfareActivity target;

    private View mallView;

    @UiThread
    public WelfareActivity_ViewBinding(WelfareActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view
        // has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", AppViewPager.class);
        target.mTvMyBeans = Utils.findRequiredViewAsType(source, R.id.tv_mybeans, "field 'mTvMyBeans'", TextView.class);
        target.mTvSignIn = Utils.findRequiredViewAsType(source, R.id.tv_signin, "field 'mTvSignIn'", TextView.class);
        target.mBtnBeansTips = Utils.findRequiredView(source, R.id.btn_beans_tips, "field 'mBtnBeansTips'");
        View view;
        view = Utils.findRequiredView(source, R.id.tv_greenbeans_mall, "field 'mGreenbeansMall' and method 'click'");
        target.mGreenbeansMall = Utils.castView(view, R.id.tv_greenbeans_mall, "field 'mGreenbeansMall'", TextView.class);
        // Kept so unbind can detach the click listener later.
        mallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelfareActivity target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvMyBeans = null;
        target.mTvSignIn = null;
        target.mBtnBeansTips = null;
        target.mGreenbeansMall = null;

        mallView.setOnClickListener(null);
        mallView = null;
    }
}
