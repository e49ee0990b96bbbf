/*
 * Binds FoodFactoryInfoActivity's annotated fields to views in its layout and sends clicks on the
 * "more nutrients" row and the toolbar text to xClick, which picks the action by view id. The two
 * clickable views are kept in their own fields so unbind can detach their listeners after nulling
 * the activity's fields. unbind throws if it is called a second time.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.CustomListView;

public class FoodFactoryInfoActivity_ViewBinding implements Unbinder {
  private FoodFactoryInfoActivity target;

  private View viewMoreElement;

  private View viewToolTxt;

  @UiThread
  public FoodFactoryInfoActivity_ViewBinding(final FoodFactoryInfoActivity target, View source) {
    this.target = target;

    View view;
    // Lookups throw, naming the field, when an id is missing or the view is not of the expected
    // type, so the layout must contain all eight ids.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.moreElement, "field 'moreElement' and method 'xClick'");
    target.moreElement = Utils.castView(view, R.id.moreElement, "field 'moreElement'", LinearLayout.class);
    viewMoreElement = view;
    // The debouncing listener drops a second tap within the same frame, so a quick double tap on
    // either view calls xClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolTxt, "field 'toolTxt' and method 'xClick'");
    target.toolTxt = Utils.castView(view, R.id.toolTxt, "field 'toolTxt'", TextView.class);
    viewToolTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    target.item_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'item_image'", ImageView.class);
    target.item_name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'item_name'", TextView.class);
    target.itemOne = Utils.findRequiredViewAsType(source, R.id.itemOne, "field 'itemOne'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodFactoryInfoActivity target = this.target;
    // target is cleared right after this check, so a repeated call always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.content = null;
    target.listView = null;
    target.moreElement = null;
    target.toolTxt = null;
    target.item_image = null;
    target.item_name = null;
    target.itemOne = null;

    viewMoreElement.setOnClickListener(null);
    viewMoreElement = null;
    viewToolTxt.setOnClickListener(null);
    viewToolTxt = null;
  }
}
