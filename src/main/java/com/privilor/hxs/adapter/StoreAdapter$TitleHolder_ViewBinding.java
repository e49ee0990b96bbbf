/*
 * Binds StoreAdapter.TitleHolder to its title row: it stores the category name TextView, the
 * clickable title group and the divider on the holder and routes debounced clicks on the title
 * group to xClick. unbind clears all three and the listener once.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class StoreAdapter$TitleHolder_ViewBinding implements Unbinder {
  private StoreAdapter.TitleHolder target;

  private View titleClickView;

  @UiThread
  public StoreAdapter$TitleHolder_ViewBinding(final StoreAdapter.TitleHolder target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.storeName, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titleView, "field 'titleView' and method 'xClick'");
    target.titleView = Utils.castView(view, R.id.titleView, "field 'titleView'", ViewGroup.class);
    // Held here because unbind nulls target.titleView before it removes the listener.
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.xClick(clicked);
      }
    });
    // The divider is looked up without a type check because the holder field is a plain View.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAdapter.TitleHolder target = this.target;
    // A second unbind fails here, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.titleView = null;
    target.divider = null;

    titleClickView.setOnClickListener(null);
    titleClickView = null;
  }
}
