/*
 * Wires BongToastActivity to its inflated layout. The constructor finds each required view by id,
 * casts it into the activity's matching field, and routes clicks from the four switch icons and
 * the do-not-disturb row to the activity's onClick. unbind reverses this by clearing the fields
 * and listeners, and it may run only once per binding.
 */
package com.privilor.hxs.activity.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class BongToastActivity_ViewBinding implements Unbinder {
  private BongToastActivity target;

  /**
   * The clickable views are kept here, apart from the activity fields, so unbind can still detach
   * their listeners after nulling the activity's references.
   */
  private View viewToastIvCall;

  private View viewToastIvSms;

  private View viewToastIvWx;

  private View viewToastIvQq;

  private View viewToastLinearDnd;

  @UiThread
  public BongToastActivity_ViewBinding(final BongToastActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toast_iv_call, "field 'toast_iv_call' and method 'onClick'");
    target.toast_iv_call = Utils.castView(view, R.id.toast_iv_call, "field 'toast_iv_call'", ImageView.class);
    viewToastIvCall = view;
    // The debouncing listener drops a repeated tap that arrives while an earlier one is still
    // being dispatched, so one quick double tap cannot send two toggle requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toast_iv_sms, "field 'toast_iv_sms' and method 'onClick'");
    target.toast_iv_sms = Utils.castView(view, R.id.toast_iv_sms, "field 'toast_iv_sms'", ImageView.class);
    viewToastIvSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toast_iv_wx, "field 'toast_iv_wx' and method 'onClick'");
    target.toast_iv_wx = Utils.castView(view, R.id.toast_iv_wx, "field 'toast_iv_wx'", ImageView.class);
    viewToastIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toast_iv_qq, "field 'toast_iv_qq' and method 'onClick'");
    target.toast_iv_qq = Utils.castView(view, R.id.toast_iv_qq, "field 'toast_iv_qq'", ImageView.class);
    viewToastIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toast_isopen = Utils.findRequiredViewAsType(source, R.id.tvToastTime, "field 'toast_isopen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toast_linear_dnd, "method 'onClick'");
    viewToastLinearDnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BongToastActivity target = this.target;
    // target being null marks a binding already cleared, so a second unbind fails here instead of
    // clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toast_iv_call = null;
    target.toast_iv_sms = null;
    target.toast_iv_wx = null;
    target.toast_iv_qq = null;
    target.toast_isopen = null;

    // Listeners are detached so the views no longer hold the activity through the anonymous click
    // handlers.
    viewToastIvCall.setOnClickListener(null);
    viewToastIvCall = null;
    viewToastIvSms.setOnClickListener(null);
    viewToastIvSms = null;
    viewToastIvWx.setOnClickListener(null);
    viewToastIvWx = null;
    viewToastIvQq.setOnClickListener(null);
    viewToastIvQq = null;
    viewToastLinearDnd.setOnClickListener(null);
    viewToastLinearDnd = null;
  }
}
