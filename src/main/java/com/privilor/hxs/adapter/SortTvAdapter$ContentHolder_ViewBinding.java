/*
 * Fills the fields of a SortTvAdapter.ContentHolder with the views of a row that holds three video
 * cells. Each cell has a container, an image, a title text and a superscript view. These are
 * gathered into four lists in the same one, two, three order, so index i of every list refers to
 * the same cell, and ContentHolder.bindData addresses the cells that way. No listeners are
 * attached here because the holder sets its own on each bind.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.SuperscriptView;

public class SortTvAdapter$ContentHolder_ViewBinding implements Unbinder {
  private SortTvAdapter.ContentHolder target;

  @UiThread
  public SortTvAdapter$ContentHolder_ViewBinding(SortTvAdapter.ContentHolder target,
      View source) {
    this.target = target;

    // The three containers are looked up again for `views`, so these single fields and that list
    // hold the same view objects.
    target.oneView = Utils.findRequiredViewAsType(source, R.id.oneView, "field 'oneView'", RelativeLayout.class);
    target.twoView = Utils.findRequiredViewAsType(source, R.id.twoView, "field 'twoView'", RelativeLayout.class);
    target.threeView = Utils.findRequiredViewAsType(source, R.id.threeView, "field 'threeView'", RelativeLayout.class);
    // Each list has exactly three entries because every lookup is required and throws when its id
    // is absent.
    target.images = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.oneImage, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.twoImage, "field 'images'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.threeImage, "field 'images'", ImageView.class));
    target.textViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tvTxtOne, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvTxtTwo, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvTxtThree, "field 'textViews'", TextView.class));
    target.superscriptViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tvSSOne, "field 'superscriptViews'", SuperscriptView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvSSTwo, "field 'superscriptViews'", SuperscriptView.class), 
        Utils.findRequiredViewAsType(source, R.id.tvSSThree, "field 'superscriptViews'", SuperscriptView.class));
    target.views = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.oneView, "field 'views'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.twoView, "field 'views'", RelativeLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.threeView, "field 'views'", RelativeLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SortTvAdapter.ContentHolder target = this.target;
    // Calling unbind twice throws, since the holder is released after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneView = null;
    target.twoView = null;
    target.threeView = null;
    target.images = null;
    target.textViews = null;
    target.superscriptViews = null;
    target.views = null;
  }
}
