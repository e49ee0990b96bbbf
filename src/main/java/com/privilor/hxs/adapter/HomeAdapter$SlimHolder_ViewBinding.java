/*
 * Binds a SlimHolder to its two-slot layout. Single text and superscript views go into named
 * fields, and each pair of matching slot views is gathered into a list ordered slot one, then slot
 * two. unbind drops every field and list reference. Any required id missing from the layout makes
 * the constructor throw.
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

public class HomeAdapter$SlimHolder_ViewBinding implements Unbinder {
  private HomeAdapter.SlimHolder target;

  @UiThread
  public HomeAdapter$SlimHolder_ViewBinding(HomeAdapter.SlimHolder target, View source) {
    this.target = target;

    target.oneName = Utils.findRequiredViewAsType(source, R.id.oneName, "field 'oneName'", TextView.class);
    target.twoName = Utils.findRequiredViewAsType(source, R.id.twoName, "field 'twoName'", TextView.class);
    target.slimOneInfo = Utils.findRequiredViewAsType(source, R.id.slimOneInfo, "field 'slimOneInfo'", TextView.class);
    target.slimTwoInfo = Utils.findRequiredViewAsType(source, R.id.slimTwoInfo, "field 'slimTwoInfo'", TextView.class);
    target.SlimSSOne = Utils.findRequiredViewAsType(source, R.id.SlimSSOne, "field 'SlimSSOne'", SuperscriptView.class);
    target.SlimSSTwo = Utils.findRequiredViewAsType(source, R.id.SlimSSTwo, "field 'SlimSSTwo'", SuperscriptView.class);
    // A view's position in this list is the slot index the holder's loop uses, so oneView must
    // stay first and twoView second.
    target.views = Utils.listOf(
        Utils.findRequiredView(source, R.id.oneView, "field 'views'"), 
        Utils.findRequiredView(source, R.id.twoView, "field 'views'"));
    // The same ordering rule applies: index 0 shows the first entry of the bound data and index 1
    // the second.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.imgone, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.imgtwo, "field 'imageViews'", ImageView.class));
    // The avatar list follows the same slot order as the two lists above.
    target.avatars = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.oneAvatar, "field 'avatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.twoAvatar, "field 'avatars'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.SlimHolder target = this.target;
    // Throws on a second unbind, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneName = null;
    target.twoName = null;
    target.slimOneInfo = null;
    target.slimTwoInfo = null;
    target.SlimSSOne = null;
    target.SlimSSTwo = null;
    target.views = null;
    target.imageViews = null;
    target.avatars = null;
  }
}
