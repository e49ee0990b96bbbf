/*
 * Connects a StoreAdapter.ContentHolder to its three-slot row. The constructor looks up each
 * required view by id and fails with an IllegalStateException that quotes the description string
 * when a view is missing or has the wrong type. It stores the slot layouts and the ordered image,
 * name and price lists on the holder, and sends clicks on any slot to xClick. unbind clears the
 * holder's fields, then detaches the listeners.
 */
package com.privilor.hxs.adapter;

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

public class StoreAdapter$ContentHolder_ViewBinding implements Unbinder {
  private StoreAdapter.ContentHolder target;

  /**
   * Kept apart from target.oneView because unbind nulls the holder's fields before it removes the
   * listeners; the same holds for the two fields below.
   */
  private View oneClickView;

  private View twoClickView;

  private View threeClickView;

  @UiThread
  public StoreAdapter$ContentHolder_ViewBinding(final StoreAdapter.ContentHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.oneView, "field 'oneView' and method 'xClick'");
    target.oneView = Utils.castView(view, R.id.oneView, "field 'oneView'", RelativeLayout.class);
    oneClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // them after the previous one; the handler gets the clicked view so xClick can tell the slots
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.twoView, "field 'twoView' and method 'xClick'");
    target.twoView = Utils.castView(view, R.id.twoView, "field 'twoView'", RelativeLayout.class);
    twoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.threeView, "field 'threeView' and method 'xClick'");
    target.threeView = Utils.castView(view, R.id.threeView, "field 'threeView'", RelativeLayout.class);
    threeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    // List order follows the slot order one, two, three, so index i in images, names and prices
    // refers to slot i; ContentHolder.bindData relies on this.
    target.images = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.oneImage, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.twoImage, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.threeImage, "field 'images'", ImageView.class));
    target.names = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.modelOne, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.modelTwo, "field 'names'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.modelThree, "field 'names'", TextView.class));
    target.prices = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.onePrice, "field 'prices'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.twoPrice, "field 'prices'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.threePrice, "field 'prices'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.ContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneView = null;
    target.twoView = null;
    target.threeView = null;
    target.images = null;
    target.names = null;
    target.prices = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the holder.
    oneClickView.setOnClickListener(null);
    oneClickView = null;
    twoClickView.setOnClickListener(null);
    twoClickView = null;
    threeClickView.setOnClickListener(null);
    threeClickView = null;
  }
}
