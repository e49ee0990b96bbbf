/*
 * Binds the sport row holder's name and content text views from the source view and sends taps on
 * parentView to the holder's xClick through a debouncing listener. unbind, allowed once, nulls
 * those fields and removes the listener.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class FSTAdapter$FSTHolder_ViewBinding implements Unbinder {
    private FSTAdapter.FSTHolder holder;
    /**
     * Kept only so that unbind can detach its listener, since the holder has no field for this
     * view.
     */
    private View parentClickView;

    @UiThread
    public FSTAdapter$FSTHolder_ViewBinding(final FSTAdapter.FSTHolder holder, View source) {
        this.holder = holder;
        holder.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'",
                TextView.class);
        holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'",
                TextView.class);
        View view;
        // This is a required lookup, so a layout without this id throws at bind time.
        view = Utils.findRequiredView(source, R.id.parentView, "method 'xClick'");
        parentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                holder.xClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FSTAdapter.FSTHolder holder = this.holder;
        // A second call throws here because the first call cleared holder.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.name = null;
        holder.content = null;
        parentClickView.setOnClickListener(null);
        parentClickView = null;
    }
}
