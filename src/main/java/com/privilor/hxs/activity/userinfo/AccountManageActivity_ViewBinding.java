/*
 * Butter Knife binding for the account screen. The constructor finds each of the five rows by id
 * as a required view, casts it to AppIconTextView and stores it in the activity. Each row's clicks
 * go through a DebouncingOnClickListener to the activity's single onViewClicked. The binding also
 * keeps its own view references so unbind can detach the listeners after clearing the activity's
 * fields. A second unbind throws.
 */
package com.privilor.hxs.activity.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppIconTextView;

public class AccountManageActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; that is how a second unbind is detected.
     */
    private AccountManageActivity target;

    /**
     * These references let unbind remove the listeners even after the activity's fields are
     * nulled.
     */
    private View phoneView;
    private View passwdView;
    private View wechatView;
    private View qqView;
    private View alipayView;

    @UiThread
    public AccountManageActivity_ViewBinding(final AccountManageActivity target, View source) {
        this.target = target;

        // Reused for each of the five lookups.
        View view;
        view = Utils.findRequiredView(source, R.id.aitv_phone, "field 'aitvPhone' and method 'onViewClicked'");
        target.aitvPhone = Utils.castView(view, R.id.aitv_phone, "field 'aitvPhone'", AppIconTextView.class);
        phoneView = view;
        // The debouncing listener stops rapid repeated taps from each reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All five rows share one handler, which switches on the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aitv_passwd, "field 'aitvPasswd' and method 'onViewClicked'");
        target.aitvPasswd = Utils.castView(view, R.id.aitv_passwd, "field 'aitvPasswd'", AppIconTextView.class);
        passwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aitv_wechat, "field 'aitvWechat' and method 'onViewClicked'");
        target.aitvWechat = Utils.castView(view, R.id.aitv_wechat, "field 'aitvWechat'", AppIconTextView.class);
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aitv_qq, "field 'aitvQq' and method 'onViewClicked'");
        target.aitvQq = Utils.castView(view, R.id.aitv_qq, "field 'aitvQq'", AppIconTextView.class);
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.aitv_alipay, "field 'aitvAlipay' and method 'onViewClicked'");
        target.aitvAlipay = Utils.castView(view, R.id.aitv_alipay, "field 'aitvAlipay'", AppIconTextView.class);
        alipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's row fields so it no longer holds the views after unbinding.
        target.aitvPhone = null;
        target.aitvPasswd = null;
        target.aitvWechat = null;
        target.aitvQq = null;
        target.aitvAlipay = null;

        // Removing each listener drops the listener's reference to the activity before the view
        // reference is cleared.
        phoneView.setOnClickListener(null);
        phoneView = null;
        passwdView.setOnClickListener(null);
        passwdView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        qqView.setOnClickListener(null);
        qqView = null;
        alipayView.setOnClickListener(null);
        alipayView = null;
    }
}
