/*
 * Connects BongIntroductionActivity to its layout. Both buttons are looked up once, stored as
 * fields and given debounced listeners that call xClick. The image and the two text views are only
 * stored. unbind clears the fields and listeners and throws if called twice.
 */
package com.privilor.hxs.activity.bong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class BongIntroductionActivity_ViewBinding implements Unbinder {
  private BongIntroductionActivity target;

  /**
   * The two button views are kept here so unbind can remove their listeners.
   */
  private View viewBind;

  private View viewBuy;

  @UiThread
  public BongIntroductionActivity_ViewBinding(final BongIntroductionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once, with a message naming the field and method, when the layout
    // lacks the view.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'xClick'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'xClick'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.ivBong = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'ivBong'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.info, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BongIntroductionActivity target = this.target;
    // target is cleared on the first call, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.btnBuy = null;
    target.ivBong = null;
    target.tvTitle = null;
    target.tvDetail = null;

    viewBind.setOnClickListener(null);
    viewBind = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
