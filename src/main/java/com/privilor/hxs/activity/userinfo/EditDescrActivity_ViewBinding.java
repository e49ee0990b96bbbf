/*
 * Binds EditDescrActivity's counter and text field, and forwards each text change in the field to
 * onTextChanged; unbind reverses this once.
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
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class EditDescrActivity_ViewBinding implements Unbinder {
  private EditDescrActivity target;

  private View etEditView;
  private TextWatcher etEditWatcher;

  @UiThread
  public EditDescrActivity_ViewBinding(EditDescrActivity target, View source) {
    this.target = target;

    View view;
    // tvStatistics needs no listener, so it is found and cast in one step; etEdit is also kept as
    // a plain view so its watcher can be removed later.
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_edit, "field 'etEdit' and method 'onTextChanged'");
    target.etEdit = Utils.castView(view, R.id.et_edit, "field 'etEdit'", EditText.class);
    etEditView = view;
    etEditWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only the new text is forwarded; the start, before and count values are dropped because
        // the target method takes a single argument.
        target.onTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etEditWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDescrActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatistics = null;
    target.etEdit = null;

    ((TextView) etEditView).removeTextChangedListener(etEditWatcher);
    // With the watcher removed, later edits no longer reach an activity whose bound fields are now
    // null.
    etEditWatcher = null;
    etEditView = null;
  }
}
