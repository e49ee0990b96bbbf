/*
 * Connects ChangePhoneNumberActivity to its layout. The constructor finds three views, stores two
 * of them in the activity's fields and the countdown view in a third, and attaches a text watcher
 * and two click listeners that call back into the activity. This class also keeps the views and
 * the watcher, so unbind can detach them and clear the activity's fields; unbind can succeed only
 * once.
 */
package com.privilor.hxs.activity.userinfo;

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

public class ChangePhoneNumberActivity_ViewBinding implements Unbinder {
  private ChangePhoneNumberActivity target;

  private View etPhoneNumberView;
  private TextWatcher etPhoneNumberWatcher;
  private View rfvVerCoutdownView;
  private View btnChangeView;

  @UiThread
  public ChangePhoneNumberActivity_ViewBinding(ChangePhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber' and method 'onTextChange'");
    target.etPhoneNumber = Utils.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    etPhoneNumberView = view;
    // Only onTextChanged is forwarded, with all four arguments; the before and after callbacks do
    // nothing.
    etPhoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneNumberWatcher);
    target.etVerCheck = Utils.findRequiredViewAsType(source, R.id.et_ver_check, "field 'etVerCheck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rfv_ver_coutdown, "field 'rfvVerCoutdown' and method 'onViewClicked'");
    target.rfvVerCoutdown = Utils.castView(view, R.id.rfv_ver_coutdown, "field 'rfvVerCoutdown'", ColorLinearRoundTexView.class);
    rfvVerCoutdownView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The change button has no field on the activity, only the shared click handler, so its view
    // is kept here just for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
    btnChangeView = view;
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
    ChangePhoneNumberActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etVerCheck = null;
    target.rfvVerCoutdown = null;

    ((TextView) etPhoneNumberView).removeTextChangedListener(etPhoneNumberWatcher);
    etPhoneNumberWatcher = null;
    etPhoneNumberView = null;

    // Clearing the listeners releases the anonymous classes, which capture target.
    rfvVerCoutdownView.setOnClickListener(null);
    rfvVerCoutdownView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
