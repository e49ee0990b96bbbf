/*
 * Binds the views of a search result row to the fields of a SearchKeyAdapter.SearchHolder and
 * routes clicks on the row container to the holder's xClick. The constructor looks up every view
 * in `source` once and unbind undoes it, so each instance serves one holder for one bind and
 * unbind cycle.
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

public class SearchKeyAdapter$SearchHolder_ViewBinding implements Unbinder {
  private SearchKeyAdapter.SearchHolder target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View viewItemView;

  @UiThread
  public SearchKeyAdapter$SearchHolder_ViewBinding(final SearchKeyAdapter.SearchHolder target,
      View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.itemOne = Utils.findRequiredViewAsType(source, R.id.itemOne, "field 'itemOne'", TextView.class);
    target.itemTwo = Utils.findRequiredViewAsType(source, R.id.itemTwo, "field 'itemTwo'", TextView.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'deleteBtn'", ImageView.class);
    // findRequiredView throws when `source` lacks the id, so the inflated layout must contain
    // every id looked up here.
    view = Utils.findRequiredView(source, R.id.itemView, "field 'itemView' and method 'xClick'");
    target.itemView = Utils.castView(view, R.id.itemView, "field 'itemView'", ConstraintLayout.class);
    viewItemView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls xClick once.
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
    SearchKeyAdapter.SearchHolder target = this.target;
    // A null target means unbind has already run, and calling it a second time is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.itemOne = null;
    target.itemTwo = null;
    target.deleteBtn = null;
    target.itemView = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    viewItemView.setOnClickListener(null);
    viewItemView = null;
  }
}
