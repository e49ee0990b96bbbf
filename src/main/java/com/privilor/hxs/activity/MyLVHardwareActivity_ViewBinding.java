/*
 * Connects a MyLVHardwareActivity to its inflated layout. The constructor finds fifteen views in
 * source, stores eight of them into the activity's fields with the expected type, and routes
 * clicks on all fifteen to the activity's single onViewClicked(View), which receives the clicked
 * view so it can tell them apart. Each found view is also kept in a field of this object so
 * unbind() can detach its listener later, including the seven views that have no activity field.
 * The constructor must run on the UI thread, and unbind() may be called only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class MyLVHardwareActivity_ViewBinding implements Unbinder {
    /**
     * unbind() sets this to null, and a null value here is how a second unbind() call is detected.
     */
    private MyLVHardwareActivity target;

    /**
     * Each View field below holds the view whose listener the constructor set, only so that
     * unbind() can remove that listener again.
     */
    private View ivCourseView;

    private View clrtvScaleW3View;

    private View clrtvScaleG3View;

    private View clrtvScaleW2View;

    private View clrtvBongBView;

    private View clrtvBong5View;

    private View clrtvCicGView;

    private View runningMachineTextView;

    private View aisdSmartScaleW3View;

    private View aisdSmartScaleG3View;

    private View aisdSmartScaleW2View;

    private View aisdSmartBongBView;

    private View itemBong5View;

    private View runningMachineView;

    private View aisdSmartCicGView;

    @UiThread
    public MyLVHardwareActivity_ViewBinding(MyLVHardwareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception quoting the description string if the id is absent
        // from source, so a layout without iv_course fails here rather than leaving ivCourse null.
        view = Utils.findRequiredView(source, R.id.iv_course, "field 'ivCourse' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and fails with the field description
        // if the layout uses another class.
        target.ivCourse = Utils.castView(view, R.id.iv_course, "field 'ivCourse'", ImageView.class);
        ivCourseView = view;
        // The anonymous listener captures the constructor parameter target, not the field, so
        // clicks keep reaching the activity until unbind() removes the listener itself.
        // DebouncingOnClickListener shares its enabled state across all listeners of that type, so
        // a fast double tap on any of these views calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clrtv_scale_w3, "field 'clrtvScaleW3' and method 'onViewClicked'");
        target.clrtvScaleW3 = Utils.castView(view, R.id.clrtv_scale_w3, "field 'clrtvScaleW3'", ColorLinearRoundTexView.class);
        clrtvScaleW3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clrtv_scale_g3, "field 'clrtvScaleG3' and method 'onViewClicked'");
        target.clrtvScaleG3 = Utils.castView(view, R.id.clrtv_scale_g3, "field 'clrtvScaleG3'", ColorLinearRoundTexView.class);
        clrtvScaleG3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clrtv_scale_w2, "field 'clrtvScaleW2' and method 'onViewClicked'");
        target.clrtvScaleW2 = Utils.castView(view, R.id.clrtv_scale_w2, "field 'clrtvScaleW2'", ColorLinearRoundTexView.class);
        clrtvScaleW2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clrtv_bong_b, "field 'clrtvBongB' and method 'onViewClicked'");
        target.clrtvBongB = Utils.castView(view, R.id.clrtv_bong_b, "field 'clrtvBongB'", ColorLinearRoundTexView.class);
        clrtvBongBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clrtv_bong5, "field 'clrtvBong5' and method 'onViewClicked'");
        target.clrtvBong5 = Utils.castView(view, R.id.clrtv_bong5, "field 'clrtvBong5'", ColorLinearRoundTexView.class);
        clrtvBong5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.clrtv_cic_g, "field 'clrtvCicG' and method 'onViewClicked'");
        target.clrtvCicG = Utils.castView(view, R.id.clrtv_cic_g, "field 'clrtvCicG'", ColorLinearRoundTexView.class);
        clrtvCicGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The activity field is tvRunningMachine while the id is clrtv_running_machine; its view
        // is kept in runningMachineTextView, which is a different view from the one kept in
        // runningMachineView further down.
        view = Utils.findRequiredView(source, R.id.clrtv_running_machine, "field 'tvRunningMachine' and method 'onViewClicked'");
        target.tvRunningMachine = Utils.castView(view, R.id.clrtv_running_machine, "field 'tvRunningMachine'", ColorLinearRoundTexView.class);
        runningMachineTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here on the views are bound for clicks only. No activity field is assigned, so the
        // description names only the method, and the stored View field is the sole reference this
        // object keeps.
        view = Utils.findRequiredView(source, R.id.aisd_smart_scale_w3, "method 'onViewClicked'");
        aisdSmartScaleW3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aisd_smart_scale_g3, "method 'onViewClicked'");
        aisdSmartScaleG3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aisd_smart_scale_w2, "method 'onViewClicked'");
        aisdSmartScaleW2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aisd_smart_bong_b, "method 'onViewClicked'");
        aisdSmartBongBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_bong5, "method 'onViewClicked'");
        itemBong5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // running_machine is a separate view from clrtv_running_machine above, yet both send
        // clicks to the same onViewClicked, which gets the clicked view to distinguish them.
        view = Utils.findRequiredView(source, R.id.running_machine, "method 'onViewClicked'");
        runningMachineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aisd_smart_cic_g, "method 'onViewClicked'");
        aisdSmartCicGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Subclasses that override unbind() must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local and clears it before anything else, so a repeated call
        // throws IllegalStateException at the check instead of nulling fields a second time.
        MyLVHardwareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the eight activity fields set in the constructor; activity code that touches these
        // views after unbind() gets null.
        target.ivCourse = null;
        target.clrtvScaleW3 = null;
        target.clrtvScaleG3 = null;
        target.clrtvScaleW2 = null;
        target.clrtvBongB = null;
        target.clrtvBong5 = null;
        target.clrtvCicG = null;
        target.tvRunningMachine = null;

        // Removing each listener matters because the anonymous listeners hold the activity, and
        // dropping the stored reference alone would leave them attached to the views. None of
        // these fields is null-checked, so unbind() relies on the constructor having completed.
        ivCourseView.setOnClickListener(null);
        ivCourseView = null;
        clrtvScaleW3View.setOnClickListener(null);
        clrtvScaleW3View = null;
        clrtvScaleG3View.setOnClickListener(null);
        clrtvScaleG3View = null;
        clrtvScaleW2View.setOnClickListener(null);
        clrtvScaleW2View = null;
        clrtvBongBView.setOnClickListener(null);
        clrtvBongBView = null;
        clrtvBong5View.setOnClickListener(null);
        clrtvBong5View = null;
        clrtvCicGView.setOnClickListener(null);
        clrtvCicGView = null;
        runningMachineTextView.setOnClickListener(null);
        runningMachineTextView = null;
        aisdSmartScaleW3View.setOnClickListener(null);
        aisdSmartScaleW3View = null;
        aisdSmartScaleG3View.setOnClickListener(null);
        aisdSmartScaleG3View = null;
        aisdSmartScaleW2View.setOnClickListener(null);
        aisdSmartScaleW2View = null;
        aisdSmartBongBView.setOnClickListener(null);
        aisdSmartBongBView = null;
        itemBong5View.setOnClickListener(null);
        itemBong5View = null;
        runningMachineView.setOnClickListener(null);
        runningMachineView = null;
        aisdSmartCicGView.setOnClickListener(null);
        aisdSmartCicGView = null;
    }
}
