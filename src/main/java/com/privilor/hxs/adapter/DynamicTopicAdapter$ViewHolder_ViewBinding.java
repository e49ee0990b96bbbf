/*
 * Binds a DynamicTopicAdapter.ViewHolder's two views from its row and clears them. The constructor
 * looks up tvTopicName as a TextView and imageView as a TopicShapeImageView, failing if either id
 * is missing or of another class. unbind nulls both fields and target, so a repeated call throws
 * IllegalStateException.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.TopicShapeImageView;

public class DynamicTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicTopicAdapter.ViewHolder target;

  @UiThread
  public DynamicTopicAdapter$ViewHolder_ViewBinding(DynamicTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", TopicShapeImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicTopicAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes it the once-only guard for unbind.
    this.target = null;

    target.tvTopicName = null;
    target.imageView = null;
  }
}
