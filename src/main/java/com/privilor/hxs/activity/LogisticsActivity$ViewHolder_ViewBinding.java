/*
 * Looks up the five views of one timeline row by id and stores them in the row holder's fields,
 * and unbind clears those fields again; findRequiredView fails when an id is absent from the row
 * layout.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class LogisticsActivity$ViewHolder_ViewBinding implements Unbinder {
    private LogisticsActivity.ViewHolder target;

    @UiThread
    public LogisticsActivity$ViewHolder_ViewBinding(LogisticsActivity.ViewHolder target, View source) {
        this.target = target;

        // The quoted text only describes the field in the failure message raised when the id
        // cannot be found.
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", ImageView.class);
        target.upLine = Utils.findRequiredView(source, R.id.upLine, "field 'upLine'");
        target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsActivity.ViewHolder target = this.target;
        // A second unbind call throws, because the first call has already nulled the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.point = null;
        target.upLine = null;
        target.bottomLine = null;
        target.content = null;
        target.time = null;
    }
}
