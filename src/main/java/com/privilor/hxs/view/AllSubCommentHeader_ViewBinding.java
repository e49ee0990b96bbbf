/*
 * Connects AllSubCommentHeader's annotated fields and click method to views found under a source
 * view, and undoes that in unbind. The constructor fills the two fields and routes clicks on the
 * check area to target.onClick. unbind clears the fields and the listener, and it may be called
 * only once.
 */
package com.privilor.hxs.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class AllSubCommentHeader_ViewBinding implements Unbinder {
    private AllSubCommentHeader target;
    private View viewLayoutCheckDynamic;

    @UiThread
    public AllSubCommentHeader_ViewBinding(final AllSubCommentHeader target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
        // different type.
        target.dynamicCommentView = Utils.findRequiredViewAsType(source, R.id.dynamicCommentView, "field 'dynamicCommentView'", DynamicCommentView.class);
        target.headerCommentTips = Utils.findRequiredViewAsType(source, R.id.headerCommentTips, "field 'headerCommentTips'", TextView.class);
        // The found view is kept so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.layoutCheckDynamic, "method 'onClick'");
        viewLayoutCheckDynamic = view;
        // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap starts
        // only one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllSubCommentHeader target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dynamicCommentView = null;
        target.headerCommentTips = null;

        viewLayoutCheckDynamic.setOnClickListener(null);
        viewLayoutCheckDynamic = null;
    }
}
