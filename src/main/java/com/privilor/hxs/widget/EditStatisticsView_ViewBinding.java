/*
 * Assigns EditStatisticsView's two bound fields from source by id and nulls them on unbind. A
 * lookup throws if an id is missing or its view has the wrong class.
 */
package com.privilor.hxs.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

/**
 * {@link com.privilor.hxs.widget.EditStatisticsView}
 * {@link R.layout.editview_statistics}
 */
public class EditStatisticsView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws instead of running twice.
     */
    private EditStatisticsView target;

    @UiThread
    public EditStatisticsView_ViewBinding(EditStatisticsView target, View source) {
        this.target = target;

        // Runs again on each re-attach of the view, because detaching discards the previous
        // binding object.
        target.etEdit = Utils.findRequiredViewAsType(source, R.id.et_edit, "field 'etEdit'", EditText.class);
        target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditStatisticsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEdit = null;
        target.tvStatistics = null;
    }
}
