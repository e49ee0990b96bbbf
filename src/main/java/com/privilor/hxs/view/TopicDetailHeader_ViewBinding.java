/*
 * Connects TopicDetailHeader's five view fields to their views and later releases them. The
 * constructor looks up each id in source and casts the view it finds. unbind clears the same
 * fields so the header no longer holds the views.
 */
package com.privilor.hxs.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class TopicDetailHeader_ViewBinding implements Unbinder {
  private TopicDetailHeader target;

  @UiThread
  public TopicDetailHeader_ViewBinding(TopicDetailHeader target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the quoted field in the message.
    target.ivTopicdynamicPic = Utils.findRequiredViewAsType(source, R.id.iv_topicdynamic_pic, "field 'ivTopicdynamicPic'", ImageView.class);
    target.tvTopicdynamicHead = Utils.findRequiredViewAsType(source, R.id.tv_topicdynamic_head, "field 'tvTopicdynamicHead'", TextView.class);
    target.tvTopicdynamicDiscuss = Utils.findRequiredViewAsType(source, R.id.tv_topicdynamic_discuss, "field 'tvTopicdynamicDiscuss'", TextView.class);
    target.tvTopicdynamicFans = Utils.findRequiredViewAsType(source, R.id.tv_topicdynamic_fans, "field 'tvTopicdynamicFans'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailHeader target = this.target;
    // A second unbind fails immediately instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding also drops its own reference to the header.
    this.target = null;

    target.ivTopicdynamicPic = null;
    target.tvTopicdynamicHead = null;
    target.tvTopicdynamicDiscuss = null;
    target.tvTopicdynamicFans = null;
    target.imageView = null;
  }
}
