/*
 * Wires a HomeHeaderHolder to its row views with ButterKnife. image and itemName are looked up in
 * source. The itemView container is both stored and given a debounced click listener that calls
 * the holder's xClick. unbind clears these references and the listener, and throws if called a
 * second time.
 */
package com.privilor.hxs.adapter;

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

public class HomeHeaderAdapter$HomeHeaderHolder_ViewBinding implements Unbinder {
  private HomeHeaderAdapter.HomeHeaderHolder target;

  /**
   * Kept so unbind can remove the click listener from the container view once the holder's field
   * is cleared.
   */
  private View viewItemView;

  @UiThread
  public HomeHeaderAdapter$HomeHeaderHolder_ViewBinding(final HomeHeaderAdapter.HomeHeaderHolder target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    // Throws, with the quoted text in its message, if source has no view with this id.
    view = Utils.findRequiredView(source, R.id.itemView, "field 'itemView' and method 'xClick'");
    target.itemView = Utils.castView(view, R.id.itemView, "field 'itemView'", LinearLayout.class);
    viewItemView = view;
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
    HomeHeaderAdapter.HomeHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    target.image = null;
    target.itemName = null;
    target.itemView = null;

    viewItemView.setOnClickListener(null);
    viewItemView = null;
  }
}
