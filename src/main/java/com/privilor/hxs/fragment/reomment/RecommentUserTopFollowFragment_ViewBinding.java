/*
 * Attaches the fan-ranking fragment's recycler view, swipe layout and empty layout from its root
 * view, and clears them again. Each lookup uses Utils.findRequiredViewAsType, which throws when an
 * id is absent or the view has another type. unbind nulls all three fields and throws
 * IllegalStateException on a second call, because the first call already cleared target.
 */
package com.privilor.hxs.fragment.reomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class RecommentUserTopFollowFragment_ViewBinding implements Unbinder {
  private RecommentUserTopFollowFragment target;

  @UiThread
  public RecommentUserTopFollowFragment_ViewBinding(RecommentUserTopFollowFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", AppSwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentUserTopFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
  }
}
