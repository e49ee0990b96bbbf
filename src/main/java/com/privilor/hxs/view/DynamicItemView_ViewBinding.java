/*
 * Binds a DynamicItemView to the views inside a given source view. The constructor looks up each
 * required child by resource id, casts it to the field's type and stores it on the target. It also
 * attaches a debounced click listener to seven of those views, and all of them forward to the
 * target's single click(View) method. The clickable views are kept in this object so that unbind
 * can later detach their listeners. unbind may be called only once; it nulls every bound field on
 * the target and every listener, so the target keeps no view references.
 */
package com.privilor.hxs.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.CheckableImageView;
import com.privilor.hxs.widget.ContentCollectView;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.DynamicRepostView;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;
import com.privilor.hxs.widget.publicholder.view.CourseForwardView;
import com.privilor.hxs.widget.publicholder.view.ShopForwardView;
import com.robinhood.ticker.TickerView;

public class DynamicItemView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private DynamicItemView target;

  /**
   * The seven View fields below keep the clickable views so unbind can remove their listeners; the
   * target does not see them under these names.
   */
  private View simpleCommentView;

  private View videoThumbnailView;

  private View deleteView;

  private View playAudioView;

  private View commentView;

  private View infoCommentView;

  private View infoLikeView;

  /**
   * Must run on the main thread because it touches views. An id missing from source, or a view of
   * the wrong class, makes the lookup throw, so the layout in source must contain every id used
   * here, including image7 to image9.
   */
  @UiThread
  public DynamicItemView_ViewBinding(DynamicItemView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one call and is used for fields that
    // have no click handler.
    target.imgSimpleLike = Utils.findRequiredViewAsType(source, R.id.imgSimpleLike, "field 'imgSimpleLike'", ContentLikeView.class);
    target.tvSimpleLikeCount = Utils.findRequiredViewAsType(source, R.id.tvSimpleLikeCount, "field 'tvSimpleLikeCount'", TickerView.class);
    // The description names both the field and the click method, so a failed lookup reports every
    // binding that depends on this id. The same view is then cast, stored in the field and also
    // kept in simpleCommentView.
    view = Utils.findRequiredView(source, R.id.imgSimpleComment, "field 'imgSimpleComment' and method 'click'");
    target.imgSimpleComment = Utils.castView(view, R.id.imgSimpleComment, "field 'imgSimpleComment'", CheckableImageView.class);
    simpleCommentView = view;
    // Every listener in this constructor calls the same target.click and passes the tapped view,
    // so click must tell the sources apart from that view. Debouncing drops repeated rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSimpleCommentCount = Utils.findRequiredViewAsType(source, R.id.tvSimpleCommentCount, "field 'tvSimpleCommentCount'", TextView.class);
    target.tvSimpleCollectCount = Utils.findRequiredViewAsType(source, R.id.tvSimpleCollectCount, "field 'tvSimpleCollectCount'", TextView.class);
    // layoutBottomSimple and layoutBottom use plain findRequiredView with no cast, so these fields
    // accept a plain View.
    target.layoutBottomSimple = Utils.findRequiredView(source, R.id.layoutBottomSimple, "field 'layoutBottomSimple'");
    target.imgSimpleCollect = Utils.findRequiredViewAsType(source, R.id.imgSimpleCollect, "field 'imgSimpleCollect'", ContentCollectView.class);
    target.imgVideoThumbnail_icon = Utils.findRequiredViewAsType(source, R.id.imgVideoThumbnail_icon, "field 'imgVideoThumbnail_icon'", ImageView.class);
    target.shopForwardView = Utils.findRequiredViewAsType(source, R.id.shopForwardView, "field 'shopForwardView'", ShopForwardView.class);
    target.courseForwardView = Utils.findRequiredViewAsType(source, R.id.courseForwardView, "field 'courseForwardView'", CourseForwardView.class);
    target.layoutBottom = Utils.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.imgUserHead, "field 'imgUserHead'", UserHeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvFollow, "field 'tvFollow'", UserFollowView.class);
    target.tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tvDynamicContent, "field 'tvDynamicContent'", TextView.class);
    target.imageOnly = Utils.findRequiredViewAsType(source, R.id.imageOnly, "field 'imageOnly'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
    target.image6 = Utils.findRequiredViewAsType(source, R.id.image6, "field 'image6'", ImageView.class);
    target.layoutSixBottom = Utils.findRequiredViewAsType(source, R.id.layoutSixBottom, "field 'layoutSixBottom'", LinearLayout.class);
    target.layoutSix = Utils.findRequiredViewAsType(source, R.id.layoutSix, "field 'layoutSix'", LinearLayout.class);
    target.layoutNineBottom = Utils.findRequiredViewAsType(source, R.id.layoutNineBottom, "field 'layoutNineBottom'", LinearLayout.class);
    target.layoutImages = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'layoutImages'", LinearLayout.class);
    target.layoutRepost = Utils.findRequiredViewAsType(source, R.id.layoutRepost, "field 'layoutRepost'", DynamicRepostView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'layoutVideo'", FrameLayout.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tvDynamicTime, "field 'tvDynamicTime'", TextView.class);
    // imgVideoThumbnail is bound both as a field and as a click source, like imgSimpleComment
    // above.
    view = Utils.findRequiredView(source, R.id.imgVideoThumbnail, "field 'imgVideoThumbnail' and method 'click'");
    target.imgVideoThumbnail = Utils.castView(view, R.id.imgVideoThumbnail, "field 'imgVideoThumbnail'", ImageView.class);
    videoThumbnailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The delete text view is the third view bound both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tvDynamicInfoDel, "field 'tvDynamicInfoDel' and method 'click'");
    target.tvDynamicInfoDel = Utils.castView(view, R.id.tvDynamicInfoDel, "field 'tvDynamicInfoDel'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.layoutPrivate = Utils.findRequiredViewAsType(source, R.id.layoutPrivate, "field 'layoutPrivate'", LinearLayout.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.imgLike, "field 'imgLike'", ContentLikeView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TickerView.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tvAudioLength, "field 'tvAudioLength'", TextView.class);
    target.act_title = Utils.findRequiredViewAsType(source, R.id.act_title, "field 'act_title'", TextView.class);
    target.act_desc = Utils.findRequiredViewAsType(source, R.id.act_desc, "field 'act_desc'", TextView.class);
    target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layoutAudio, "field 'layoutAudio'", LinearLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", ConstraintLayout.class);
    target.layoutUserInfo = Utils.findRequiredViewAsType(source, R.id.layoutUserInfo, "field 'layoutUserInfo'", ViewGroup.class);
    // From here on, four views are bound only for clicks: the target gets no field for them, just
    // the listener, and this object keeps the reference.
    view = Utils.findRequiredView(source, R.id.imgPlayAudio, "method 'click'");
    playAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgComment, "method 'click'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutInfoComment, "method 'click'");
    infoCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutInfoLike, "method 'click'");
    infoLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // imageViews is a list of nine image views built from fresh lookups. Its first six entries are
    // the same views already stored in image1 to image6, while image7 to image9 can be reached
    // only through this list. The order follows the ids, so index 0 is image1 and index 8 is
    // image9.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.image1, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image2, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image3, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image4, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image5, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image6, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image7, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image8, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.image9, "field 'imageViews'", ImageView.class));
  }

  /**
   * Copies target to a local and clears the field before anything else, so a second call throws
   * IllegalStateException instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, including imageViews, so the target can no longer
    // reach these views after unbinding.
    target.imgSimpleLike = null;
    target.tvSimpleLikeCount = null;
    target.imgSimpleComment = null;
    target.tvSimpleCommentCount = null;
    target.tvSimpleCollectCount = null;
    target.layoutBottomSimple = null;
    target.imgSimpleCollect = null;
    target.imgVideoThumbnail_icon = null;
    target.shopForwardView = null;
    target.courseForwardView = null;
    target.layoutBottom = null;
    target.imgUserHead = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvFollow = null;
    target.tvDynamicContent = null;
    target.imageOnly = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.layoutSixBottom = null;
    target.layoutSix = null;
    target.layoutNineBottom = null;
    target.layoutImages = null;
    target.layoutRepost = null;
    target.layoutVideo = null;
    target.tvDynamicTime = null;
    target.imgVideoThumbnail = null;
    target.tvDynamicInfoDel = null;
    target.layoutPrivate = null;
    target.tvCommentCount = null;
    target.imgLike = null;
    target.tvLikeCount = null;
    target.tvAudioLength = null;
    target.act_title = null;
    target.act_desc = null;
    target.layoutAudio = null;
    target.layoutTop = null;
    target.layoutUserInfo = null;
    target.imageViews = null;

    // Listeners are removed explicitly because the views may outlive this binding, and each
    // anonymous listener holds the target. Nulling them breaks that link before the clickable-view
    // references are dropped.
    simpleCommentView.setOnClickListener(null);
    simpleCommentView = null;
    videoThumbnailView.setOnClickListener(null);
    videoThumbnailView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    playAudioView.setOnClickListener(null);
    playAudioView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    infoCommentView.setOnClickListener(null);
    infoCommentView = null;
    infoLikeView.setOnClickListener(null);
    infoLikeView = null;
  }
}
