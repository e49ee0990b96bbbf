/*
 * Connects LogisticsActivity to its layout. Each bound field is filled by id, and findRequiredView
 * fails when an id is absent. Clicks on the service button, the floating button and the close view
 * go to onToClick, and a long press on the floating button goes to onToLongClick. The three
 * clickable views are also kept in fields so that unbind can detach their listeners after nulling
 * the activity's fields; unbind may run only once, because a second call throws.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class LogisticsActivity_ViewBinding implements Unbinder {
    private LogisticsActivity target;

    private View viewClrtvService;
    private View viewFabCheck;
    private View viewClose;

    /**
     * Runs on the UI thread, and every id looked up here must exist under source, or construction
     * fails.
     */
    @UiThread
    public LogisticsActivity_ViewBinding(final LogisticsActivity target, View source) {
        this.target = target;

        View view;
        target.transferStatus = Utils.findRequiredViewAsType(source, R.id.transferStatus, "field 'transferStatus'", TextView.class);
        target.transferFrom = Utils.findRequiredViewAsType(source, R.id.transferFrom, "field 'transferFrom'", TextView.class);
        target.transferNo = Utils.findRequiredViewAsType(source, R.id.transferNo, "field 'transferNo'", TextView.class);
        target.transferMobile = Utils.findRequiredViewAsType(source, R.id.transferMobile, "field 'transferMobile'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The description names both the field and the handler, so a failure message points at
        // both uses of the id.
        view = Utils.findRequiredView(source, R.id.clrtv_service, "field 'clrtvService' and method 'onToClick'");
        target.clrtvService = Utils.castView(view, R.id.clrtv_service, "field 'clrtvService'", ColorLinearRoundTexView.class);
        viewClrtvService = view;
        // The ButterKnife debouncing listener ignores further clicks until a re-enable posted to
        // the main thread has run, so a quick double tap reaches onToClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab_check, "field 'mFabCheck', method 'onToClick', and method 'onToLongClick'");
        target.mFabCheck = Utils.castView(view, R.id.fab_check, "field 'mFabCheck'", ImageView.class);
        viewFabCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToClick(v);
            }
        });
        // Long clicks are not debounced, and the handler's return value decides whether the press
        // is consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.onToLongClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.v_close, "field 'mClose' and method 'onToClick'");
        // No cast is needed here because mClose is declared as a plain View.
        target.mClose = view;
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToClick(v);
            }
        });
        target.mBox = Utils.findRequiredViewAsType(source, R.id.ll_box, "field 'mBox'", RelativeLayout.class);
        target.ivInfoRotate = Utils.findRequiredViewAsType(source, R.id.iv_info, "field 'ivInfoRotate'", ImageView.class);
        target.ivInfoStr = Utils.findRequiredViewAsType(source, R.id.iv_info_str, "field 'ivInfoStr'", TextView.class);
        target.transferMobileStr = Utils.findRequiredViewAsType(source, R.id.transferMobile_str, "field 'transferMobileStr'", TextView.class);
        target.ivInfoHoriznal = Utils.findRequiredViewAsType(source, R.id.iv_info_2, "field 'ivInfoHoriznal'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.transferStatus = null;
        target.transferFrom = null;
        target.transferNo = null;
        target.transferMobile = null;
        target.recycler = null;
        target.clrtvService = null;
        target.mFabCheck = null;
        target.mClose = null;
        target.mBox = null;
        target.ivInfoRotate = null;
        target.ivInfoStr = null;
        target.transferMobileStr = null;
        target.ivInfoHoriznal = null;

        // The listeners are removed so these views no longer call into the activity after
        // unbinding.
        viewClrtvService.setOnClickListener(null);
        viewClrtvService = null;
        viewFabCheck.setOnClickListener(null);
        viewFabCheck.setOnLongClickListener(null);
        viewFabCheck = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
