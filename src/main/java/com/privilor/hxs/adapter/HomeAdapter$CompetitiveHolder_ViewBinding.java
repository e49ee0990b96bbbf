/*
 * Wires a CompetitiveHolder to the views inside its row layout and later detaches them. The
 * constructor looks up each required view by id, stores it in the holder's fields and routes
 * clicks on competitiveView to the holder's xClick; unbind nulls those fields and removes that
 * listener. A lookup for an id missing from the layout, or for a view of the wrong class, throws,
 * so these ids must match the layout.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.SuperscriptView;

public class HomeAdapter$CompetitiveHolder_ViewBinding implements Unbinder {
  private HomeAdapter.CompetitiveHolder target;

  /**
   * Kept so unbind can still remove the click listener after the holder's own field has been
   * nulled.
   */
  private View viewCompetitiveView;

  @UiThread
  public HomeAdapter$CompetitiveHolder_ViewBinding(final HomeAdapter.CompetitiveHolder target,
      View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.titleOne, "field 'name'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.subTitle, "field 'subTitle'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.info1 = Utils.findRequiredViewAsType(source, R.id.info1, "field 'info1'", TextView.class);
    target.lineOne = Utils.findRequiredView(source, R.id.lineOne, "field 'lineOne'");
    target.lineTwo = Utils.findRequiredView(source, R.id.lineTwo, "field 'lineTwo'");
    target.ssView = Utils.findRequiredViewAsType(source, R.id.ssView, "field 'ssView'", SuperscriptView.class);
    // The view is looked up once, then cast for the field and reused as the click source, so the
    // field and the listener always refer to one view.
    view = Utils.findRequiredView(source, R.id.competitiveView, "field 'competitiveView' and method 'xClick'");
    target.competitiveView = Utils.castView(view, R.id.competitiveView, "field 'competitiveView'", ConstraintLayout.class);
    viewCompetitiveView = view;
    // The debouncing listener drops rapid repeat clicks before they reach xClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.CompetitiveHolder target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.subTitle = null;
    target.info = null;
    target.info1 = null;
    target.lineOne = null;
    target.lineTwo = null;
    target.ssView = null;
    target.competitiveView = null;

    viewCompetitiveView.setOnClickListener(null);
    viewCompetitiveView = null;
  }
}
