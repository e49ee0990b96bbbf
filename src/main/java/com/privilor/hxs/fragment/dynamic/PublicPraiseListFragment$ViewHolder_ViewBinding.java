/*
 * Binds the praise row holder's six view fields from the item view and routes avatar taps to the
 * holder's click method. Unbind reverses both, including removing the listener it set.
 */
package com.privilor.hxs.fragment.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.UserHeadImageView;
import com.privilor.hxs.widget.anholder.anview.PublicPraiseStarView;

public class PublicPraiseListFragment$ViewHolder_ViewBinding implements Unbinder {
  private PublicPraiseListFragment.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener attached in the constructor.
   */
  private View imgHeadView;

  @UiThread
  public PublicPraiseListFragment$ViewHolder_ViewBinding(final PublicPraiseListFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The one avatar lookup serves both the imgHead field and the click listener, so the row
    // layout must contain that id.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'click'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", UserHeadImageView.class);
    imgHeadView = view;
    // The debouncing listener drops a tap that comes right after another, then forwards the tapped
    // view to target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", PublicPraiseStarView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.labelView = Utils.findRequiredViewAsType(source, R.id.labelView, "field 'labelView'", TagContainerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicPraiseListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.starView = null;
    target.tvComment = null;
    target.labelView = null;

    // Clearing the listener drops its reference to the holder, which would otherwise stay
    // reachable through the view.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
  }
}
