/*
 * Wires the goods-list activity to its layout. It looks up the list, title and cart badge views
 * and stores them in the activity's fields. Taps on the back and cart buttons both go to the
 * activity's single xClick handler, which tells them apart by view id. The two clickable views are
 * kept so unbind can detach their listeners and then drop every reference.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class GoodListActivity_ViewBinding implements Unbinder {
  private GoodListActivity target;

  private View shopCartView;

  private View toolBackView;

  @UiThread
  public GoodListActivity_ViewBinding(final GoodListActivity target, View source) {
    this.target = target;

    View view;
    // The list is looked up by a literal resource id, which must match the one in the activity's
    // @BindView for this field.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298223, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.cartPoint = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.cartPoint, "field 'cartPoint'", TextView.class);
    // The back and cart buttons share one handler; only their view ids tell them apart.
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.toolBack, "method 'xClick'");
    toolBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.shopCart, "method 'xClick'");
    shopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodListActivity target = this.target;
    // Throws on a repeated call, so listeners and fields are cleared only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.cartPoint = null;

    toolBackView.setOnClickListener(null);
    toolBackView = null;
    shopCartView.setOnClickListener(null);
    shopCartView = null;
  }
}
