/*
 * Wires a HotDynamicViewHolder to its two-column row: it fills fifteen view fields for the left
 * and right item and attaches debounced click handlers to the two like areas, both forwarding to
 * the holder's onClick. The like areas have no field in the holder, so this object keeps them
 * itself in order to remove their listeners later. unbind clears the holder's fields first, then
 * detaches both listeners, and throws if it runs twice.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ContentLikeView;

public class DynamicAdapter$HotDynamicViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.HotDynamicViewHolder target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View layoutLikeLeftView;

  private View layoutLikeRightView;

  /**
   * target is final because the two anonymous listeners capture it and call its onClick after this
   * constructor has returned.
   */
  @UiThread
  public DynamicAdapter$HotDynamicViewHolder_ViewBinding(final DynamicAdapter.HotDynamicViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.layoutRight = Utils.findRequiredView(source, R.id.layoutRight, "field 'layoutRight'");
    target.layoutLeft = Utils.findRequiredView(source, R.id.layoutLeft, "field 'layoutLeft'");
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.imgLeft, "field 'imgLeft'", ImageView.class);
    target.imgUserLeft = Utils.findRequiredViewAsType(source, R.id.imgUserLeft, "field 'imgUserLeft'", ImageView.class);
    target.imgUserRight = Utils.findRequiredViewAsType(source, R.id.imgUserRight, "field 'imgUserRight'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.imgRight, "field 'imgRight'", ImageView.class);
    target.imgLikeLeft = Utils.findRequiredViewAsType(source, R.id.imgLikeLeft, "field 'imgLikeLeft'", ContentLikeView.class);
    target.imgLikeRight = Utils.findRequiredViewAsType(source, R.id.imgLikeRight, "field 'imgLikeRight'", ContentLikeView.class);
    target.tvLikeCountLeft = Utils.findRequiredViewAsType(source, R.id.tvLikeCountLeft, "field 'tvLikeCountLeft'", TextView.class);
    target.tvLikeCountRight = Utils.findRequiredViewAsType(source, R.id.tvLikeCountRight, "field 'tvLikeCountRight'", TextView.class);
    target.tvContentLeft = Utils.findRequiredViewAsType(source, R.id.tvContentLeft, "field 'tvContentLeft'", TextView.class);
    target.tvContentRight = Utils.findRequiredViewAsType(source, R.id.tvContentRight, "field 'tvContentRight'", TextView.class);
    target.tvUserNameRight = Utils.findRequiredViewAsType(source, R.id.tvUserNameRight, "field 'tvUserNameRight'", TextView.class);
    target.tvUserNameLeft = Utils.findRequiredViewAsType(source, R.id.tvUserNameLeft, "field 'tvUserNameLeft'", TextView.class);
    target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    // The description passed here names the method rather than a field, so an exception for a
    // missing layoutLikeLeft points at onClick.
    view = Utils.findRequiredView(source, R.id.layoutLikeLeft, "method 'onClick'");
    layoutLikeLeftView = view;
    // DebouncingOnClickListener filters out clicks that follow one another too quickly before
    // calling doClick, so a rapid double tap on a like area does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutLikeRight, "method 'onClick'");
    layoutLikeRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.HotDynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRight = null;
    target.layoutLeft = null;
    target.imgLeft = null;
    target.imgUserLeft = null;
    target.imgUserRight = null;
    target.imgRight = null;
    target.imgLikeLeft = null;
    target.imgLikeRight = null;
    target.tvLikeCountLeft = null;
    target.tvLikeCountRight = null;
    target.tvContentLeft = null;
    target.tvContentRight = null;
    target.tvUserNameRight = null;
    target.tvUserNameLeft = null;
    target.bottomLine = null;

    // Clearing the listeners stops the like areas from calling into a holder whose fields are now
    // null.
    layoutLikeLeftView.setOnClickListener(null);
    layoutLikeLeftView = null;
    layoutLikeRightView.setOnClickListener(null);
    layoutLikeRightView = null;
  }
}
