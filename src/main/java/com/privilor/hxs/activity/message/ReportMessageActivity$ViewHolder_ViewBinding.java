/*
 * Binds one report-message row: the title text, the time text and the clickable report row are
 * found in the item view and set on the ReportMessageActivity.ViewHolder. Clicks on the row go to
 * the holder's onViewClicked. The row view is kept in viewRlReport so that unbind can remove the
 * listener after it nulls the holder's fields. A second unbind throws.
 */
package com.privilor.hxs.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class ReportMessageActivity$ViewHolder_ViewBinding implements Unbinder {
  private ReportMessageActivity.ViewHolder target;

  private View viewRlReport;

  @UiThread
  public ReportMessageActivity$ViewHolder_ViewBinding(final ReportMessageActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The row is looked up once as a plain View, so the same instance is used for the typed field,
    // the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.rl_report, "field 'rlReport' and method 'onViewClicked'");
    target.rlReport = Utils.castView(view, R.id.rl_report, "field 'rlReport'", RelativeLayout.class);
    viewRlReport = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled, so a quick double tap opens the detail screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportMessageActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.rlReport = null;

    // Removing the listener lets go of the anonymous class, which still refers to the holder.
    viewRlReport.setOnClickListener(null);
    viewRlReport = null;
  }
}
