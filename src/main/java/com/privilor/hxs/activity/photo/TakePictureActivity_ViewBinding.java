/*
 * Binds TakePictureActivity's preview, image and button fields to their views and routes five
 * clickable views (flash, cancel, enter, take-photo and back) to target.click. The listener views
 * are kept in fields of their own, so unbind can detach the listeners after clearing the
 * activity's fields.
 */
package com.privilor.hxs.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class TakePictureActivity_ViewBinding implements Unbinder {
  private TakePictureActivity target;

  /**
   * These five view fields exist only so unbind can remove the listeners; the back button has no
   * matching activity field.
   */
  private View flashButtonView;

  private View cancelButtonView;

  private View enterButtonView;

  private View takePhotoButtonView;

  private View backButtonView;

  @UiThread
  public TakePictureActivity_ViewBinding(final TakePictureActivity target, View source) {
    this.target = target;

    View view;
    target.camera_preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'camera_preview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonFlash, "field 'buttonFlash' and method 'click'");
    target.buttonFlash = Utils.castView(view, R.id.buttonFlash, "field 'buttonFlash'", ImageView.class);
    flashButtonView = view;
    // DebouncingOnClickListener ignores a click arriving while an earlier debounced click is still
    // being handled, so a fast double tap calls click once. All five views share target.click,
    // which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // button_ChangeCamera, cover and imgPreview are bound without listeners.
    target.button_ChangeCamera = Utils.findRequiredViewAsType(source, R.id.button_ChangeCamera, "field 'button_ChangeCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCameraCancel' and method 'click'");
    target.mBtnCameraCancel = view;
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnCameraEnter' and method 'click'");
    target.mBtnCameraEnter = view;
    enterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera_take_photo, "field 'mBtnCameraPhoto' and method 'click'");
    target.mBtnCameraPhoto = view;
    takePhotoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
    // btnBack must exist in the layout but has no activity field; only its listener is set.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'click'");
    backButtonView = view;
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
    TakePictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw before any listener is touched.
    this.target = null;

    target.camera_preview = null;
    target.buttonFlash = null;
    target.button_ChangeCamera = null;
    target.mBtnCameraCancel = null;
    target.mBtnCameraEnter = null;
    target.mBtnCameraPhoto = null;
    target.cover = null;
    target.imgPreview = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    flashButtonView.setOnClickListener(null);
    flashButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
    takePhotoButtonView.setOnClickListener(null);
    takePhotoButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
