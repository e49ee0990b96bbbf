/*
 * Ties VideoRecordActivity to its camera layout. The constructor fills the activity's view fields
 * by id and hangs one debouncing listener on each view in CLICKS, every one calling click with the
 * tapped view. unbind clears all of the fields and detaches the listeners, and a second call
 * throws.
 */
package com.privilor.hxs.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.ReboundTabLayout;
import com.privilor.hxs.widget.AnVideoBtnView;

/**
 * Binds the camera screen's views and routes back, take-photo, cancel and enter clicks to click.
 */
public class VideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * These are the clickable views; cancel, enter and take-photo are also bound as fields, so one
   * view is both a field and a click source.
   */
  private static final int[] CLICKS = {R.id.btnBack, R.id.btn_camera_take_photo, R.id.btn_cancel, R.id.btn_enter};

  private VideoRecordActivity target;
  /**
   * This array holds the views in CLICKS order, so unbind can find each listener again.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    target.button_ChangeCamera = Utils.findRequiredViewAsType(source, R.id.button_ChangeCamera, "field 'button_ChangeCamera'", ImageView.class);
    target.buttonFlash = Utils.findRequiredViewAsType(source, R.id.buttonFlash, "field 'buttonFlash'", ImageView.class);
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    // findRequiredView returns a plain View, so these fields need no cast and throw only when the
    // id is absent.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.mBgSelectMode = Utils.findRequiredView(source, R.id.bg_select_mode, "field 'mBgSelectMode'");
    target.mBtnCameraCancel = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCameraCancel'");
    target.mBtnCameraEnter = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnCameraEnter'");
    target.mBtnCameraPhoto = Utils.findRequiredView(source, R.id.btn_camera_take_photo, "field 'mBtnCameraPhoto'");
    target.mBtnCameraHint = Utils.findRequiredView(source, R.id.btn_hint, "field 'mBtnCameraHint'");
    target.videoBtnView = Utils.findRequiredViewAsType(source, R.id.anVideoView, "field 'videoBtnView'", AnVideoBtnView.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
    target.mReboundTabLayout = Utils.findRequiredViewAsType(source, R.id.rebound_tablayout, "field 'mReboundTabLayout'", ReboundTabLayout.class);
    for (int i = 0; i < CLICKS.length; i++) {
      // The message names the method click, so a missing view reports which binding wants it.
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'click'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passing the tapped view lets a single method serve all four buttons.
          target.click(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.button_ChangeCamera = null;
    target.buttonFlash = null;
    target.camera_preview = null;
    target.cover = null;
    target.mBgSelectMode = null;
    target.mBtnCameraCancel = null;
    target.mBtnCameraEnter = null;
    target.mBtnCameraPhoto = null;
    target.mBtnCameraHint = null;
    target.videoBtnView = null;
    target.imgPreview = null;
    target.mReboundTabLayout = null;
    for (int i = 0; i < clickViews.length; i++) {
      // Removing the listener also releases the anonymous class's reference to target.
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
