/*
 * Fills DynamicRepostView's annotated view fields by looking up each id inside source, and clears
 * them again on unbind. The constructor does all ten lookups at once, so a layout lacking any one
 * id fails the whole bind. Unbind may run only once per binding object.
 */
package com.privilor.hxs.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class DynamicRepostView_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private DynamicRepostView target;

    @UiThread
    public DynamicRepostView_ViewBinding(DynamicRepostView target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // string names the field in that error message.
        target.imgReportPic = Utils.findRequiredViewAsType(source, R.id.imgReportPic, "field 'imgReportPic'", ImageView.class);
        target.imgReportAlpha = Utils.findRequiredViewAsType(source, R.id.imgReportAlpha, "field 'imgReportAlpha'", ImageView.class);
        target.imgReportType = Utils.findRequiredViewAsType(source, R.id.imgReportType, "field 'imgReportType'", ImageView.class);
        target.tvRepostTitle = Utils.findRequiredViewAsType(source, R.id.tvRepostTitle, "field 'tvRepostTitle'", TextView.class);
        target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
        target.tvRepostDesc = Utils.findRequiredViewAsType(source, R.id.tvRepostDesc, "field 'tvRepostDesc'", TextView.class);
        // These two fields are typed as plain View, so no class check is made.
        target.content_layout = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
        target.delete_layout = Utils.findRequiredView(source, R.id.delete_layout, "field 'delete_layout'");
        target.delete_link = Utils.findRequiredViewAsType(source, R.id.delete_link, "field 'delete_link'", TextView.class);
        target.delete_tips = Utils.findRequiredViewAsType(source, R.id.delete_tips, "field 'delete_tips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicRepostView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so this call already marks the
        // binding as spent.
        this.target = null;

        target.imgReportPic = null;
        target.imgReportAlpha = null;
        target.imgReportType = null;
        target.tvRepostTitle = null;
        target.guideline = null;
        target.tvRepostDesc = null;
        target.content_layout = null;
        target.delete_layout = null;
        target.delete_link = null;
        target.delete_tips = null;
    }
}
