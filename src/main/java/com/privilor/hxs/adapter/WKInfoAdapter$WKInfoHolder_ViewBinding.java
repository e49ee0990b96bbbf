/*
 * Binds WKInfoAdapter.WKInfoHolder to its row by looking up eight required views, each
 * type-checked except the plain topLine View, and unbind clears them once, throwing if the
 * bindings were already cleared.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;
import com.privilor.hxs.widget.AnTxtView;

public class WKInfoAdapter$WKInfoHolder_ViewBinding implements Unbinder {
  private WKInfoAdapter.WKInfoHolder target;

  @UiThread
  public WKInfoAdapter$WKInfoHolder_ViewBinding(WKInfoAdapter.WKInfoHolder target, View source) {
    this.target = target;

    // The image and title ids come from com.airbnb.lottie.R, imported as R here, while the other
    // six use the app's R by full name; the holder's annotations use the same classes, and the
    // inflated layout must contain views with these ids or the lookup throws
    // IllegalStateException.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewNum = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.viewNum, "field 'viewNum'", AnTxtView.class);
    target.commandView = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.commandView, "field 'commandView'", AnTxtView.class);
    target.price = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.price, "field 'price'", TextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.buyBtn, "field 'buyBtn'", TextView.class);
    target.topLine = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.topLine, "field 'topLine'");
    target.wkInfoView = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.wkInfoView, "field 'wkInfoView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WKInfoAdapter.WKInfoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail on the check above.
    this.target = null;

    target.image = null;
    target.title = null;
    target.viewNum = null;
    target.commandView = null;
    target.price = null;
    target.buyBtn = null;
    target.topLine = null;
    target.wkInfoView = null;
  }
}
