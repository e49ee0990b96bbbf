/*
 * Binds three views of the follow list screen into the activity's fields and clears them again.
 * The constructor looks up each view by id under the given source view and stores it as its
 * expected type. unbind is called once, when the activity lets go of its views.
 */
package com.privilor.hxs.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class UserFollowListActivity_ViewBinding implements Unbinder {
  private UserFollowListActivity target;

  @UiThread public UserFollowListActivity_ViewBinding(UserFollowListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view isn't of the given class,
    // and the quoted text names the field in that error.
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.fans_recyclerview, "field 'recyclerView'",
            RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fans_swipe_refresh_layout,
        "field 'swipeRefreshLayout'", AppSwipeRefreshLayout.class);
    target.emptyLayout =
        Utils.findRequiredViewAsType(source, R.id.empty_frameLayout, "field 'emptyLayout'",
            EmptyFrameLayout.class);
  }

  @Override @CallSuper public void unbind() {
    UserFollowListActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
  }
}
