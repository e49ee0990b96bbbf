/*
 * Binds a TVHolder to its video section. The views are a lead image and title, three image views
 * for the following videos, three sets of text, name and superscript views, and four clickable
 * containers gathered into one list. The holder matches videos to views by index, so each view's
 * id decides which video it shows. unbind nulls every reference, and a required view missing from
 * the layout makes the constructor throw.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.SuperscriptView;

public class HomeAdapter$TVHolder_ViewBinding implements Unbinder {
  private HomeAdapter.TVHolder target;

  @UiThread
  public HomeAdapter$TVHolder_ViewBinding(HomeAdapter.TVHolder target, View source) {
    this.target = target;

    // tvImg and tvTitle take the first video. The Txt, Name and SS views numbered One to Three,
    // and the images numbered Two to Four, take the videos at indexes 1 to 3.
    target.tvImg = Utils.findRequiredViewAsType(source, R.id.tvImg, "field 'tvImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvImgTwo = Utils.findRequiredViewAsType(source, R.id.tvImgTwo, "field 'tvImgTwo'", ImageView.class);
    target.tvImgThree = Utils.findRequiredViewAsType(source, R.id.tvImgThree, "field 'tvImgThree'", ImageView.class);
    target.tvImgFour = Utils.findRequiredViewAsType(source, R.id.tvImgFour, "field 'tvImgFour'", ImageView.class);
    target.tvTxtOne = Utils.findRequiredViewAsType(source, R.id.tvTxtOne, "field 'tvTxtOne'", TextView.class);
    target.tvTxtTwo = Utils.findRequiredViewAsType(source, R.id.tvTxtTwo, "field 'tvTxtTwo'", TextView.class);
    target.tvTxtThree = Utils.findRequiredViewAsType(source, R.id.tvTxtThree, "field 'tvTxtThree'", TextView.class);
    target.tvOneName = Utils.findRequiredViewAsType(source, R.id.tvOneName, "field 'tvOneName'", TextView.class);
    target.tvTwoName = Utils.findRequiredViewAsType(source, R.id.tvTwoName, "field 'tvTwoName'", TextView.class);
    target.tvThreeName = Utils.findRequiredViewAsType(source, R.id.tvThreeName, "field 'tvThreeName'", TextView.class);
    target.tvSSOne = Utils.findRequiredViewAsType(source, R.id.tvSSOne, "field 'tvSSOne'", SuperscriptView.class);
    target.tvSSTwo = Utils.findRequiredViewAsType(source, R.id.tvSSTwo, "field 'tvSSTwo'", SuperscriptView.class);
    target.tvSSThree = Utils.findRequiredViewAsType(source, R.id.tvSSThree, "field 'tvSSThree'", SuperscriptView.class);
    // Container order gives each video index its click target, from tvOneView at 0 to tvFourView
    // at 3, so at most four videos can be made clickable.
    target.views = Utils.listOf(
        Utils.findRequiredView(source, R.id.tvOneView, "field 'views'"), 
        Utils.findRequiredView(source, R.id.tvTwoView, "field 'views'"), 
        Utils.findRequiredView(source, R.id.tvThreeView, "field 'views'"), 
        Utils.findRequiredView(source, R.id.tvFourView, "field 'views'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.TVHolder target = this.target;
    // Clearing target before the fields makes any repeated unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvImg = null;
    target.tvTitle = null;
    target.tvImgTwo = null;
    target.tvImgThree = null;
    target.tvImgFour = null;
    target.tvTxtOne = null;
    target.tvTxtTwo = null;
    target.tvTxtThree = null;
    target.tvOneName = null;
    target.tvTwoName = null;
    target.tvThreeName = null;
    target.tvSSOne = null;
    target.tvSSTwo = null;
    target.tvSSThree = null;
    target.views = null;
  }
}
