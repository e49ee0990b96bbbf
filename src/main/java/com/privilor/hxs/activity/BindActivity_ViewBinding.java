/*
 * Wires BindActivity's views. The constructor finds each required view in source, casts it into
 * the activity's field and attaches listeners that forward to onTextChanged and onViewClicked.
 * Each listened-to view and the TextWatcher are kept in fields so unbind can detach exactly what
 * was added. unbind may run only once, because a second call finds target null and throws.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.RegFollowView;

public class BindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private BindActivity target;

  private View etLoginPhoneView;
  private TextWatcher etLoginPhoneTextWatcher;
  private View rfvLoginCoutdownView;
  private View imgCloseView;
  private View btnBindView;

  @UiThread
  public BindActivity_ViewBinding(BindActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error that ButterKnife's Utils raises when the view is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.et_login_phone, "field 'etLoginPhone' and method 'onTextChanged'");
    target.etLoginPhone = Utils.castView(view, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    etLoginPhoneView = view;
    // Only onTextChanged forwards to the activity; the other two callbacks do nothing.
    etLoginPhoneTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etLoginPhoneTextWatcher);
    // The countdown view, close image and bind button share one handler, onViewClicked, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.rfv_login_coutdown, "field 'rfvLoginCoutdown' and method 'onViewClicked'");
    target.rfvLoginCoutdown = Utils.castView(view, R.id.rfv_login_coutdown, "field 'rfvLoginCoutdown'", RegFollowView.class);
    rfvLoginCoutdownView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // No listener is attached to the code field, so no View reference is kept for it.
    target.etLoginCheck = Utils.findRequiredViewAsType(source, R.id.et_login_check, "field 'etLoginCheck'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", ColorLinearRoundTexView.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared first, so any second call hits
    // the null check and throws.
    BindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbinding.
    target.etLoginPhone = null;
    target.rfvLoginCoutdown = null;
    target.etLoginCheck = null;
    target.imgClose = null;
    target.btnBind = null;

    ((TextView) etLoginPhoneView).removeTextChangedListener(etLoginPhoneTextWatcher);
    // The same watcher instance that was added is removed, then both references are dropped.
    etLoginPhoneTextWatcher = null;
    etLoginPhoneView = null;
    rfvLoginCoutdownView.setOnClickListener(null);
    rfvLoginCoutdownView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
  }
}
