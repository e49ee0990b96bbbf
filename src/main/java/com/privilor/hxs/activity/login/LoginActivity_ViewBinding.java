/*
 * Wires LoginActivity's views and listeners to a root view. Each required view is looked up by id,
 * cast into the activity field, and given either a debouncing click listener or a text watcher
 * that forwards to the activity's handlers. The view references kept here exist so that unbind can
 * detach each listener it added. unbind clears the activity fields as well; a second call throws
 * IllegalStateException.
 */
package com.privilor.hxs.activity.login;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private LoginActivity target;

  private View viewEtLoginPhone;

  private View viewRfvLoginCoutdown;

  /**
   * The same watcher instance is kept so unbind can remove exactly what was added.
   */
  private TextWatcher viewEtLoginPhoneTextWatcher;

  private View viewBtnLogin;

  private View viewTvJumpRegister;

  /**
   * This view has no activity field, so this reference is the only way to clear its click
   * listener.
   */
  private View viewBack;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the description text when the id is missing from the layout, so
    // a layout change that drops a view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone' and method 'onTextChanged'");
    target.etLoginPhone = Utils.castView(view, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    viewEtLoginPhone = view;
    // Only the text-changed callback is forwarded; the before and after hooks do nothing.
    viewEtLoginPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtLoginPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.rfv_login_coutdown, "field 'rfvLoginCoutdown' and method 'onViewClicked'");
    target.rfvLoginCoutdown = Utils.castView(view, R.id.rfv_login_coutdown, "field 'rfvLoginCoutdown'", RegFollowView.class);
    viewRfvLoginCoutdown = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, which limits duplicate calls to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The code field has no handler, so it is fetched and cast in a single step.
    target.etLoginCheck = Utils.findRequiredViewAsType(source, R.id.et_login_check, "field 'etLoginCheck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", ColorLinearRoundTexView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump_register, "field 'tvJumpRegister' and method 'onViewClicked'");
    target.tvJumpRegister = Utils.castView(view, R.id.tv_jump_register, "field 'tvJumpRegister'", TextView.class);
    viewTvJumpRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click; onViewClicked tells it apart by this raw id.
    view = Utils.findRequiredView(source, 2131297397, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPhone = null;
    target.rfvLoginCoutdown = null;
    target.etLoginCheck = null;
    target.btnLogin = null;
    target.tvJumpRegister = null;

    ((TextView) viewEtLoginPhone).removeTextChangedListener(viewEtLoginPhoneTextWatcher);
    viewEtLoginPhoneTextWatcher = null;
    viewEtLoginPhone = null;
    viewRfvLoginCoutdown.setOnClickListener(null);
    viewRfvLoginCoutdown = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTvJumpRegister.setOnClickListener(null);
    viewTvJumpRegister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
