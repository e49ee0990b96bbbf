/*
 * Connects DynamicDetailActivity to its layout. The constructor finds each bound view in the
 * source view and assigns it to the activity's field, and gives four views a click listener that
 * calls the activity's click method. unbind reverses this: it nulls every field and removes the
 * listeners.
 */
package com.privilor.hxs.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.DynamicItemView;
import com.privilor.hxs.widget.ContentCollectView;
import com.privilor.hxs.widget.ContentLikeView;
import com.snail.labaffinity.view.DragScrollDetailsLayout;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, and null marks the bindings as already cleared.
   */
  private DynamicDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View tvCommentSendView;

  private View imgRepostView;

  private View layoutCommentClickView;

  private View clearView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the wrong
    // type, and the message names the field.
    target.dynamicItemView = Utils.findRequiredViewAsType(source, R.id.dynamicItemVIew, "field 'dynamicItemView'", DynamicItemView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ContentLikeView.class);
    target.imgCollect = Utils.findRequiredViewAsType(source, R.id.imgCollect, "field 'imgCollect'", ContentCollectView.class);
    target.layoutComment = Utils.findRequiredView(source, R.id.layoutComment, "field 'layoutComment'");
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", EditText.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.dragScrollDetailsLayout = Utils.findRequiredViewAsType(source, R.id.drag_content, "field 'dragScrollDetailsLayout'", DragScrollDetailsLayout.class);
    // tvCommentSend is both a bound field and a click target, so it is found once, then cast and
    // stored in both places.
    view = Utils.findRequiredView(source, R.id.tvCommentSend, "field 'tvCommentSend' and method 'click'");
    target.tvCommentSend = Utils.castView(view, R.id.tvCommentSend, "field 'tvCommentSend'", TextView.class);
    tvCommentSendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before passing a click to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRepost, "method 'click'");
    imgRepostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCommentClick, "method 'click'");
    layoutCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'click'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicItemView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.tvLikeCount = null;
    target.imgLike = null;
    target.imgCollect = null;
    target.layoutComment = null;
    target.edtInput = null;
    target.tvCommentNum = null;
    target.dragScrollDetailsLayout = null;
    target.tvCommentSend = null;

    // Removing the listeners stops the views from calling back into the released activity.
    tvCommentSendView.setOnClickListener(null);
    tvCommentSendView = null;
    imgRepostView.setOnClickListener(null);
    imgRepostView = null;
    layoutCommentClickView.setOnClickListener(null);
    layoutCommentClickView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
