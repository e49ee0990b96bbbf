/*
 * Fills a SubHolder's four view fields from its item view: the cover image, the superscript view,
 * the title text and the clickable parent layout.
 */
package com.privilor.hxs.activity;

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

public class TVSubSortActivity$SubAdapter$SubHolder_ViewBinding implements Unbinder {
  private TVSubSortActivity.SubAdapter.SubHolder target;

  @UiThread
  public TVSubSortActivity$SubAdapter$SubHolder_ViewBinding(TVSubSortActivity.SubAdapter.SubHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or has another type. A layout
    // change therefore fails when the holder is created, not later in bindData.
    target.oneImage = Utils.findRequiredViewAsType(source, R.id.oneImage, "field 'oneImage'", ImageView.class);
    target.tvSSOne = Utils.findRequiredViewAsType(source, R.id.tvSSOne, "field 'tvSSOne'", SuperscriptView.class);
    target.tvTxtOne = Utils.findRequiredViewAsType(source, R.id.tvTxtOne, "field 'tvTxtOne'", TextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVSubSortActivity.SubAdapter.SubHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.oneImage = null;
    target.tvSSOne = null;
    target.tvTxtOne = null;
    target.parentView = null;
  }
}
