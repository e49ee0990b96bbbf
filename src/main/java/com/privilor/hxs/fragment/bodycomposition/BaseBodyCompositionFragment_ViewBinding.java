/*
 * Binds the body composition fragment's views. It finds each required view by id, assigns it to
 * the matching fragment field, and sends clicks on the ad image through a debouncing listener to
 * the fragment's xClick. unbind clears every field and removes the click listener so the fragment
 * no longer holds the views. Calling it twice throws, because target is cleared on the first call.
 */
package com.privilor.hxs.fragment.bodycomposition;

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
import com.privilor.hxs.widget.AnDataView;

public class BaseBodyCompositionFragment_ViewBinding implements Unbinder {
  private BaseBodyCompositionFragment target;

  /**
   * Held so unbind can remove the click listener from the same view after the fragment's field is
   * set to null.
   */
  private View imgAdView;

  @UiThread
  public BaseBodyCompositionFragment_ViewBinding(final BaseBodyCompositionFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tvSuggestion, "field 'tvSuggestion'", TextView.class);
    // Fetched untyped first because this one view fills the typed field and also receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.imgAd, "field 'imgAd' and method 'xClick'");
    target.imgAd = Utils.castView(view, R.id.imgAd, "field 'imgAd'", ImageView.class);
    imgAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick();
      }
    });
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tvIntroduce, "field 'tvIntroduce'", TextView.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", AnDataView.class);
    target.adviceParentView = Utils.findRequiredViewAsType(source, R.id.adviceParentView, "field 'adviceParentView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBodyCompositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSuggestion = null;
    target.imgAd = null;
    target.tvIntroduce = null;
    target.dataView = null;
    target.adviceParentView = null;

    imgAdView.setOnClickListener(null);
    imgAdView = null;
  }
}
