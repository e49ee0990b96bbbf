/*
 * Finds the login screen's message text and box plus eight clickable views inside the given root
 * view, writes the two message views into the activity's fields, and sends every click on the
 * eight views to the activity's one onViewClicked handler, which tells them apart by the view it
 * receives. The clickable views are kept here only so unbind can detach their listeners. Build on
 * the UI thread after inflation; unbind works once.
 */
package com.privilor.hxs.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

/**
 *     desc : 登录、注册页面view初始化类
 */

public class LoginFirstActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which also uses it as the flag that bindings are still live.
   */
  private LoginFirstActivity target;

  private View loginView;

  private View registerView;

  private View forgotPasswordView;

  private View qqView;

  private View sinaView;

  private View weixinView;

  private View justLookView;

  private View goHomeView;

  @UiThread
  public LoginFirstActivity_ViewBinding(final LoginFirstActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.rlMsgBox = Utils.findRequiredViewAsType(source, R.id.rl_msg_box, "field 'rlMsgBox'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.clrtv_login, "method 'onViewClicked'");
    loginView = view;
    // The debouncing listener drops a second click that arrives before the main thread runs its
    // posted reset, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A raw numeric id is looked up just like the R.id constants.
    view = Utils.findRequiredView(source, 2131297646, "method 'onViewClicked'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, 2131297674, "method 'onViewClicked'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weixin, "method 'onViewClicked'");
    weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJustLook, "method 'onViewClicked'");
    justLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_gohome, "method 'onViewClicked'");
    goHomeView = view;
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
    LoginFirstActivity target = this.target;
    // Copying target to a local lets the field be cleared first, so a repeat call fails here
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two fields this class set are cleared; the activity must not read them after
    // unbind.
    target.tvMsg = null;
    target.rlMsgBox = null;

    // Removing each listener drops its reference to the activity, so a view that lives on cannot
    // keep the activity alive.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    weixinView.setOnClickListener(null);
    weixinView = null;
    justLookView.setOnClickListener(null);
    justLookView = null;
    goHomeView.setOnClickListener(null);
    goHomeView = null;
  }
}
