/*
 * Connects RegisterActivity's fields and handlers to the views of an inflated layout. The
 * constructor looks up each required view by id, casts it into the matching field, adds a text
 * watcher to the phone field, and puts debouncing click listeners on four views, each calling
 * xClick. unbind reverses this: it clears the fields, removes the listeners, and throws if it is
 * called a second time.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.RegFollowView;

/**
 * Keeps each view that got a listener, so unbind can detach exactly what the constructor attached.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the bindings as cleared.
   */
  private RegisterActivity target;

  private View viewEtPhone;

  /**
   * Kept alongside viewEtPhone so the very same watcher instance can be removed later.
   */
  private TextWatcher viewEtPhoneTextWatcher;

  private View viewRfvRegCoutDown;

  private View viewBtnRegister;

  private View viewUserProtocol;

  private View viewToLogin;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string only names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onTextChanged'");
    target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    viewEtPhone = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    viewEtPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPhoneTextWatcher);
    // These three fields have no listeners, so no view reference is kept for them.
    target.mEtCheck = Utils.findRequiredViewAsType(source, R.id.et_reg_check, "field 'mEtCheck'", EditText.class);
    target.mEtPromote = Utils.findRequiredViewAsType(source, R.id.et_promote, "field 'mEtPromote'", EditText.class);
    target.mEtPasswd = Utils.findRequiredViewAsType(source, R.id.et_passwd, "field 'mEtPasswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rfv_reg_coutdown, "field 'mRfvRegCoutDown' and method 'xClick'");
    target.mRfvRegCoutDown = Utils.castView(view, R.id.rfv_reg_coutdown, "field 'mRfvRegCoutDown'", RegFollowView.class);
    viewRfvRegCoutDown = view;
    // The debouncing listener drops rapid repeated clicks before calling xClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'xClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", ColorLinearRoundTexView.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    // These two views have click handlers only and no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_user_protocol, "method 'xClick'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "method 'xClick'");
    viewToLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields is why the activity null-checks mRfvRegCoutDown in onNetError.
    target.mEtPhone = null;
    target.mEtCheck = null;
    target.mEtPromote = null;
    target.mEtPasswd = null;
    target.mRfvRegCoutDown = null;
    target.btnRegister = null;

    ((TextView) viewEtPhone).removeTextChangedListener(viewEtPhoneTextWatcher);
    viewEtPhoneTextWatcher = null;
    viewEtPhone = null;
    viewRfvRegCoutDown.setOnClickListener(null);
    viewRfvRegCoutDown = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewToLogin.setOnClickListener(null);
    viewToLogin = null;
  }
}
