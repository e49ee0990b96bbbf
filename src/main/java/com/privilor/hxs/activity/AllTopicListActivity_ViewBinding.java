/*
 * Looks up AllTopicListActivity's RecyclerView by its numeric id and assigns it to the field,
 * throwing if the view is absent or is not a RecyclerView. unbind clears both the field and
 * target, and throws IllegalStateException if called twice.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AllTopicListActivity_ViewBinding implements Unbinder {
  private AllTopicListActivity target;

  @UiThread
  public AllTopicListActivity_ViewBinding(AllTopicListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131298224, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
