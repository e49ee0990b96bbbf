/*
 * Binds AudioRecordActivity's views and click handling to an inflated layout. The constructor
 * looks up five required views and routes clicks on the cancel and enter buttons to the activity's
 * click method through debouncing listeners. unbind nulls those fields, detaches both listeners
 * and drops the target, so it must be called only once.
 */
package com.privilor.hxs.activity.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnVideoBtnView;
import com.privilor.hxs.widget.AudioRecodingView;

public class AudioRecordActivity_ViewBinding implements Unbinder {
  private AudioRecordActivity target;

  private View cancelView;
  private View enterView;

  @UiThread
  public AudioRecordActivity_ViewBinding(AudioRecordActivity target, View source) {
    this.target = target;

    View view;
    target.videoBtnView = Utils.findRequiredViewAsType(source, R.id.anVideoView, "field 'videoBtnView'", AnVideoBtnView.class);
    target.audioRecordView = Utils.findRequiredViewAsType(source, R.id.audioRecordView, "field 'audioRecordView'", AudioRecodingView.class);
    // The description string is what Butterknife puts in the exception it throws when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCameraCancel' and method 'click'");
    target.mBtnCameraCancel = view;
    // The view is kept so unbind can detach the listener after the activity's fields are nulled.
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnCameraEnter' and method 'click'");
    target.mBtnCameraEnter = view;
    this.enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.mBtnCameraHint = Utils.findRequiredView(source, R.id.btn_hint, "field 'mBtnCameraHint'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoBtnView = null;
    target.audioRecordView = null;
    target.mBtnCameraCancel = null;
    target.mBtnCameraEnter = null;
    target.mBtnCameraHint = null;

    cancelView.setOnClickListener(null);
    this.cancelView = null;
    enterView.setOnClickListener(null);
    this.enterView = null;
  }
}
