/*
 * Binds the views of one comment-list row to the fields of a CommentActivity.ViewHolder and sends
 * clicks on four of them to the holder's onViewClicked. The constructor looks up each id under the
 * row's root view, casts it to the declared widget type and stores it on the holder. The avatar,
 * user name, reply button and row container also keep a reference here so that their listeners can
 * be removed later. unbind clears the holder fields and detaches those listeners, and it may run
 * only once.
 */
package com.privilor.hxs.activity.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class CommentActivity$ViewHolder_ViewBinding implements Unbinder {
  private CommentActivity.ViewHolder target;

  private View viewHeadPic;

  private View viewUserName;

  private View viewReply;

  private View viewItem;

  /**
   * Runs on the UI thread while the row is created. findRequiredView and castView throw if an id
   * is absent from the row layout or names a view of another type, so the layout and the holder's
   * fields must change together.
   */
  @UiThread
  public CommentActivity$ViewHolder_ViewBinding(final CommentActivity.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head_pic, "field 'ivHeadPic' and method 'onViewClicked'");
    target.ivHeadPic = Utils.castView(view, R.id.iv_head_pic, "field 'ivHeadPic'", ImageView.class);
    viewHeadPic = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched, so a fast double tap on the avatar reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_user_name, "field 'idUserName' and method 'onViewClicked'");
    target.idUserName = Utils.castView(view, R.id.id_user_name, "field 'idUserName'", TextView.class);
    viewUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTime and the widgets after it take no click listener, so each is looked up and cast in one
    // step and no reference is kept here.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clrtv_reply, "field 'clrtvReply' and method 'onViewClicked'");
    target.clrtvReply = Utils.castView(view, R.id.clrtv_reply, "field 'clrtvReply'", ColorLinearRoundTexView.class);
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNews = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tvNews'", TextView.class);
    target.ivImgtextImg = Utils.findRequiredViewAsType(source, R.id.iv_imgtext_img, "field 'ivImgtextImg'", ImageView.class);
    target.tvImgtextText = Utils.findRequiredViewAsType(source, R.id.tv_imgtext_text, "field 'tvImgtextText'", TextView.class);
    target.llImgtext = Utils.findRequiredViewAsType(source, R.id.ll_imgtext, "field 'llImgtext'", LinearLayout.class);
    target.rlLayoutAudio = Utils.findRequiredViewAsType(source, R.id.rl_layoutAudio, "field 'rlLayoutAudio'", RelativeLayout.class);
    target.imgAudioPlay = Utils.findRequiredViewAsType(source, R.id.img_audioPlay, "field 'imgAudioPlay'", ImageView.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audioLength, "field 'tvAudioLength'", TextView.class);
    target.tvAudiotextText = Utils.findRequiredViewAsType(source, R.id.tv_audiotext_text, "field 'tvAudiotextText'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ImageView.class);
    // The row container is bound only for its click, so no holder field receives it and the
    // description string names just the method.
    view = Utils.findRequiredView(source, R.id.llllll, "method 'onViewClicked'");
    viewItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing an
    // already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadPic = null;
    target.idUserName = null;
    target.tvTime = null;
    target.clrtvReply = null;
    target.tvNews = null;
    target.ivImgtextImg = null;
    target.tvImgtextText = null;
    target.llImgtext = null;
    target.rlLayoutAudio = null;
    target.imgAudioPlay = null;
    target.tvAudioLength = null;
    target.tvAudiotextText = null;
    target.vip = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener that captured the
    // holder, so the row views stop referencing it after unbinding.
    viewHeadPic.setOnClickListener(null);
    viewHeadPic = null;
    viewUserName.setOnClickListener(null);
    viewUserName = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewItem.setOnClickListener(null);
    viewItem = null;
  }
}
