/*
 * Connects the dynamic-posting screen's views to its fields and sends every tap on nine clickable
 * views into the one click(View) method, which has to tell them apart by view id. Seventeen views
 * are stored on the activity. Three more (the audio close, video close and video views) get a
 * click listener but no activity field. The binding keeps its own reference to each clickable view
 * so unbind() can detach the listeners after the activity fields are nulled, and unbind() may be
 * called only once.
 */
package com.privilor.hxs.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.DynamicRepostView;

public class PublicDynamicActivity32_ViewBinding implements Unbinder {
  private PublicDynamicActivity32 target;

  /**
   * Each of these nine fields holds one clickable view, kept only so unbind can remove its
   * listener.
   */
  private View viewAddImage;

  private View viewAddVideo;

  private View viewAddTopic;

  private View viewAddAudio;

  private View viewAudioPlay;

  private View viewAudioChoice;

  private View viewAudioClose;

  private View viewVideoClose;

  private View viewVideoView;

  @UiThread
  public PublicDynamicActivity32_ViewBinding(final PublicDynamicActivity32 target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found, cast into an activity field where it has
    // one, saved in the matching binding field, then given a listener.
    View view;
    target.layoutRepost = Utils.findRequiredViewAsType(source, R.id.layoutRepost, "field 'layoutRepost'", DynamicRepostView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.tvTextUsed = Utils.findRequiredViewAsType(source, R.id.tvTextUsed, "field 'tvTextUsed'", TextView.class);
    target.chkSelfOnly = Utils.findRequiredViewAsType(source, R.id.chkSelfOnly, "field 'chkSelfOnly'", CheckBox.class);
    // The description names both the field and the method, so a failed lookup reports which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.tvAddImage, "field 'tvAddImage' and method 'click'");
    target.tvAddImage = Utils.castView(view, R.id.tvAddImage, "field 'tvAddImage'", ImageView.class);
    viewAddImage = view;
    // The listener is debounced: a second tap that arrives before the main thread re-enables
    // clicks is dropped, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddVideo, "field 'tvAddVideo' and method 'click'");
    target.tvAddVideo = Utils.castView(view, R.id.tvAddVideo, "field 'tvAddVideo'", ImageView.class);
    viewAddVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddTopic, "field 'tvAddTopic' and method 'click'");
    target.tvAddTopic = Utils.castView(view, R.id.tvAddTopic, "field 'tvAddTopic'", ImageView.class);
    viewAddTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddAudio, "field 'tvAddAudio' and method 'click'");
    target.tvAddAudio = Utils.castView(view, R.id.tvAddAudio, "field 'tvAddAudio'", ImageView.class);
    viewAddAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // These seven views are only stored, and no listener is set on them.
    target.layoutAudio = Utils.findRequiredView(source, R.id.layoutAudio, "field 'layoutAudio'");
    target.layoutVideo = Utils.findRequiredView(source, R.id.layoutVideo, "field 'layoutVideo'");
    target.layoutRoot = Utils.findRequiredView(source, R.id.layoutRoot, "field 'layoutRoot'");
    target.layoutBottom = Utils.findRequiredView(source, R.id.layoutBottom, "field 'layoutBottom'");
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tvAudioLength, "field 'tvAudioLength'", TextView.class);
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tvVideoTime, "field 'tvVideoTime'", TextView.class);
    target.ivAudioBg = Utils.findRequiredViewAsType(source, R.id.ivAudioBg, "field 'ivAudioBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivAudioPlay, "field 'ivAudioPlay' and method 'click'");
    // castView throws if the found view is not an ImageView, and its message names the field.
    target.ivAudioPlay = Utils.castView(view, R.id.ivAudioPlay, "field 'ivAudioPlay'", ImageView.class);
    viewAudioPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view is found by a literal integer id rather than an R.id constant, and it is typed as
    // a TextView rather than an ImageView.
    view = Utils.findRequiredView(source, 2131298759, "field 'ivAudioChoice' and method 'click'");
    target.ivAudioChoice = Utils.castView(view, 2131298759, "field 'ivAudioChoice'", TextView.class);
    viewAudioChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This view has no activity field; the binding field is its only reference and is needed later
    // to clear the listener.
    view = Utils.findRequiredView(source, R.id.ivAudioClose, "method 'click'");
    viewAudioClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVideoClose, "method 'click'");
    viewVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Taps on the video view itself also go to click, alongside the close button above.
    view = Utils.findRequiredView(source, R.id.videoView, "method 'click'");
    viewVideoView = view;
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
    PublicDynamicActivity32 target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first. The views themselves still exist, so their listeners are
    // cleared next through the binding's own references.
    target.layoutRepost = null;
    target.edtContent = null;
    target.tvTextUsed = null;
    target.chkSelfOnly = null;
    target.tvAddImage = null;
    target.tvAddVideo = null;
    target.tvAddTopic = null;
    target.tvAddAudio = null;
    target.layoutAudio = null;
    target.layoutVideo = null;
    target.layoutRoot = null;
    target.layoutBottom = null;
    target.tvAudioLength = null;
    target.tvVideoTime = null;
    target.ivAudioBg = null;
    target.ivAudioPlay = null;
    target.ivAudioChoice = null;

    // Removing each listener breaks the path from the view back to the activity that the anonymous
    // listener holds.
    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
    viewAddVideo.setOnClickListener(null);
    viewAddVideo = null;
    viewAddTopic.setOnClickListener(null);
    viewAddTopic = null;
    viewAddAudio.setOnClickListener(null);
    viewAddAudio = null;
    viewAudioPlay.setOnClickListener(null);
    viewAudioPlay = null;
    viewAudioChoice.setOnClickListener(null);
    viewAudioChoice = null;
    viewAudioClose.setOnClickListener(null);
    viewAudioClose = null;
    viewVideoClose.setOnClickListener(null);
    viewVideoClose = null;
    viewVideoView.setOnClickListener(null);
    viewVideoView = null;
  }
}
