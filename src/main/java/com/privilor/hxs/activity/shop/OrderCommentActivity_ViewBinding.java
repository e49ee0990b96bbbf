/*
 * Butter Knife binding for the comment screen. The constructor looks up the required input view by
 * id in the source view and stores it in the activity's edtInput. unbind clears that field and
 * nulls the target, so a second unbind throws.
 */
package com.privilor.hxs.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class OrderCommentActivity_ViewBinding implements Unbinder {
    private OrderCommentActivity target;

    @UiThread
    public OrderCommentActivity_ViewBinding(OrderCommentActivity target, View source) {
        this.target = target;

        target.edtInput = Utils.findRequiredViewAsType(source, R.id.order_comment_edt_input, "field 'edtInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtInput = null;
    }
}
