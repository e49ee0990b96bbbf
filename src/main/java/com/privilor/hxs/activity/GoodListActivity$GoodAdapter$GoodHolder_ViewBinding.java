/*
 * Connects one goods-list row holder to the views of its inflated row and sends row taps back to
 * the holder. The constructor finds each required view by id, casts it and stores it in the
 * holder's fields. It also keeps the row container so its click listener can be removed later.
 * unbind must then be called once to clear those references.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class GoodListActivity$GoodAdapter$GoodHolder_ViewBinding implements Unbinder {
  private GoodListActivity.GoodAdapter.GoodHolder target;

  private View itemViewView;

  @UiThread
  public GoodListActivity$GoodAdapter$GoodHolder_ViewBinding(
      final GoodListActivity.GoodAdapter.GoodHolder target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The row container is both a bound field and a click source, so it is fetched once, cast
    // separately, and remembered in itemViewView for unbind.
    view = Utils.findRequiredView(source, R.id.itemView, "field 'itemView' and method 'xClick'");
    target.itemView = Utils.castView(view, R.id.itemView, "field 'itemView'", RelativeLayout.class);
    itemViewView = view;
    // Taps on the row container are passed through the library's debouncing listener to the
    // holder's xClick.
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
    GoodListActivity.GoodAdapter.GoodHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.price = null;
    target.content = null;
    target.itemView = null;

    itemViewView.setOnClickListener(null);
    itemViewView = null;
  }
}
