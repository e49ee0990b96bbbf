/*
 * Looks up the praise fragment's swipe layout, list and empty-state view by id in the given root
 * and stores them in its fields. Unbind clears them and can run only once.
 */
package com.privilor.hxs.fragment.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class PublicPraiseListFragment_ViewBinding implements Unbinder {
  private PublicPraiseListFragment target;

  @UiThread
  public PublicPraiseListFragment_ViewBinding(PublicPraiseListFragment target, View source) {
    this.target = target;

    // Each lookup throws at once when the layout lacks the id or the view has another type, rather
    // than leaving a null field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", AppSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicPraiseListFragment target = this.target;
    // Throws on a repeated unbind because the target reference is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
