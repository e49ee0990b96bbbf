/*
 * Binds btn_bind, btn_buy and tv_unbind of a CicIntroductionActivity. Each view is looked up as
 * required, cast to TextView into the matching field, and given a debouncing listener that
 * forwards to xClick. The views are also kept here so that unbind can detach the listeners.
 */
package com.privilor.hxs.activity.cic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class CicIntroductionActivity_ViewBinding implements Unbinder {
  private CicIntroductionActivity target;

  private View viewBtnBind;

  private View viewBtnBuy;

  private View viewTvUnbind;

  @UiThread
  public CicIntroductionActivity_ViewBinding(final CicIntroductionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'xClick'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    viewBtnBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'xClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    viewBtnBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tv_unbind' and method 'xClick'");
    target.tv_unbind = Utils.castView(view, R.id.tv_unbind, "field 'tv_unbind'", TextView.class);
    viewTvUnbind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before the field is set to null, so the view fields on it can
    // still be cleared; a second unbind throws.
    CicIntroductionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.btnBuy = null;
    target.tv_unbind = null;

    viewBtnBind.setOnClickListener(null);
    viewBtnBind = null;
    viewBtnBuy.setOnClickListener(null);
    viewBtnBuy = null;
    viewTvUnbind.setOnClickListener(null);
    viewTvUnbind = null;
  }
}
