/*
 * Runs a screen that records microphone audio in one or more segments, merges them, and passes the
 * result on to a cover picker. Tapping the record widget starts an AudioRecorder segment and a 100
 * ms loop that feeds the live recorder to the waveform view. Progress callbacks enable the confirm
 * button from 3 and stop recording at 60. Saving asks the recorder to merge, and its onMergeDone
 * opens CoverChoiceActivity. An OK result from that screen, or a cover update from
 * AudioCoverManager, finishes this screen with the file path, duration and cover path.
 */
package com.privilor.hxs.activity.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.photo.CoverChoiceActivity;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.callback.AudioCoverManager;
import com.privilor.hxs.intf.OnRecordListener;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.AnVideoBtnView;
import com.privilor.hxs.widget.AudioRecodingView;

public class AudioRecordActivity extends BaseToolBarActivity  implements AudioCoverManager.CoverUpdateListener, OnRecordListener {
    private static final String TAG = "AudioRecordActivity";

    public static final String EXTRA_FILE = "EXTRA_FILE";
    public static final String EXTRA_FROM_GALLERY = "EXTRA_FROM_GALLERY";
    public static final String EXTRA_COVER_PATH = "EXTRA_COVER_PATH";
    public static final String EXTRA_FROM_UPDATE_COVER = "EXTRA_FROM_UPDATE_COVER";

    /**
     * Carries audioTotalTime, the last progress value seen, both to the cover picker and back to
     * the caller.
     */
    public static final String EXTRA_TOTAL_TIME = "EXTRA_TOTAL_TIME";

    @BindView(R.id.anVideoView)
    AnVideoBtnView videoBtnView;
    /**
     * Drives recording from the record widget; onClick and onPause can alternate, so one session
     * may hold several segments.
     */
    AnVideoBtnView.OnVideoListener mediaBtnListener = new AnVideoBtnView.OnVideoListener() {

        @Override
        public void onBack() {
            Logger.logTagInfo(TAG, "onBack!!");
            onBackPressed();
        }

        @Override
        public void onSave() {
            Logger.logTagInfo(TAG, "onSave!!");
            saveAudio();
        }

        @Override
        public void onClick() {
            Logger.logTagInfo(TAG, "onClick!!");
            startRecord();
            showActionBtn();
            mBtnCameraEnter.setEnabled(false);
            hideRecordHint();
        }

        // Each tick overwrites audioTotalTime. For example, 2 keeps confirm disabled, 3 to 59
        // enable it, and 60 stops the segment and the animation loop.
        @Override
        public void onProgress(int progress) {
            audioTotalTime = progress;
            if (progress >= 60) { // 达到最长
                stopRecord();
            } else  if (progress >= 3) { // 能够存储了
                mBtnCameraEnter.setEnabled(true);
            }  else { // 不能够存储
                mBtnCameraEnter.setEnabled(false);

            }

        }

        // Only the current segment ends; earlier segment paths stay in the recorder, so the next
        // click appends a new one.
        @Override
        public void onPause(int progress) {
            stopRecord();
            if (audioTotalTime < 3) { //没有达到3秒，显示提示
                showRecordHint();
            }

        }
    };

    @BindView(R.id.audioRecordView)
    AudioRecodingView audioRecordView; // 音频录制时，录音动画
    @BindView(R.id.btn_cancel)
    View mBtnCameraCancel;
    @BindView(R.id.btn_enter)
    View mBtnCameraEnter;
    @BindView(R.id.btn_hint)
    View mBtnCameraHint;

    private String mAudioPath;
    /**
     * Last progress value from the widget, returned as the clip duration.
     */
    private int audioTotalTime;


    private AudioRecorder audioRecorder;


    @Override
    public int getLayoutId() {
        return R.layout.layout_audiorecord;
    }



    public static Intent getIntent(Context context) {
        return new Intent(context, AudioRecordActivity.class);
    }

    @Override
    public void initView(Bundle bundle) {
        setDefaleBarAndTitletext("录制音频");
        EventTracker.getInstance().event("140103").report();
        videoBtnView.setStyle(false);
        videoBtnView.setOnVideoListener(mediaBtnListener);

        AudioCoverManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping here releases the MediaRecorder and ends the polling loop; removing the
        // listener stops cover updates from reaching a destroyed activity.
        super.onDestroy();
        stopRecord();
        AudioCoverManager.getInstance().removeListener(this);
    }

    @Override
    public void onFinishedRecord(long startTime, long endTime, String path) {
        Logger.logDebug("onFinishedRecord:" + startTime + "-" + endTime);
    }

    @Override
    public void onMergeDone(String audioPath, long fileLength) {
        Logger.logDebug("onMergeDone:" + audioPath);
        closeProgressDialog();
        if (TextUtils.isEmpty(audioPath)) {
            ToastUtils.showAppToastIfNotEmpty("合并失败");
            return;
        }
        mAudioPath = audioPath;
        //打开音频封面调整
        Intent intent = new Intent(AudioRecordActivity.this, CoverChoiceActivity.class);
        intent.putExtra("showCamera", false);
        intent.putExtra(EXTRA_TOTAL_TIME, audioTotalTime);
        intent.putExtra(EXTRA_FILE, audioPath);
        // Request code 0 is not checked on return; any OK result with data finishes this screen.
        startActivityForResult(intent, 0);

    }

    /**
     * The recorder is created once and reused, so its segment list grows across clicks until
     * resetRecorder clears it; a failed start closes the screen.
     */
    private void startRecord() {
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(getActivity(), this);
            audioRecorder.setMaxDuration(60000);
        }
        Exception e = audioRecorder.startRecording();
        if (e != null) {
            ToastUtils.showAppToastIfNotEmpty("录制音频失败!");
            finish();
            return;
        }
        Logger.logDebug("progressStart:" + e);
        // Starts the self-reposting waveform loop that stopRecord cancels.
        handler.post(runnable);
    }

    private void saveAudio() {
        showProgressDialog();
        // The merge runs asynchronously; the dialog shown above is closed in onMergeDone.
        audioRecorder.mergeRecordings();
    }

    private void stopRecord() {
        if (audioRecorder != null) {
            audioRecorder.stopRecording();
        }
        // Removing the pending callback is what ends the 100 ms loop in runnable.
        handler.removeCallbacks(runnable);
    }

    /**
     * Reposts itself every 100 ms while recording, passing the current MediaRecorder to the view
     * each time.
     */
    Runnable runnable = new Runnable() { // 动画线程
        @Override
        public void run() {
            audioRecordView.showAudioWar(audioRecorder.getRecorder(), null, 0, 0);
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Created during construction on the activity's thread, so runnable runs there too.
     */
    private Handler handler = new Handler();

    @OnClick({R.id.btn_cancel, R.id.btn_enter})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                hideActionBtn();
                resetRecorder();
                break;
            case R.id.btn_enter:
                saveAudio();
                hideRecordHint();
                break;
        }
    }

    /**
     * Only the list of segment paths is dropped, not the files, so the next merge uses only
     * segments recorded after this.
     */
    private void resetRecorder() {
        audioRecorder.clearSegments();
        videoBtnView.reset();
        hideRecordHint();
    }

    private void showActionBtn() {

        // Both buttons fade in together; if a hide is still running, they are queued instead.
        showViewWithAnimation(mBtnCameraCancel, 200);
        showViewWithAnimation(mBtnCameraEnter, 200);
    }

    private void hideActionBtn() {

        hideViewWithAnimation(mBtnCameraCancel, 200);
        hideViewWithAnimation(mBtnCameraEnter, 200);
    }

    private void showRecordHint() {

        showViewWithAnimation(mBtnCameraHint, 200);
    }

    private void hideRecordHint() {

        hideViewWithAnimation(mBtnCameraHint, 200);
    }


    /**
     * While a hide animation runs, the show is deferred until it ends. Every deferred view is
     * kept and shown once all running hide animations have ended.
     */
    private void showViewWithAnimation(View targetView, int duration) {

        // 正在隐藏时先记下，等隐藏动画结束后再显示
        if (isViewHiding) {

            isNeedShowViewLater = true;
            if (!viewsShowLater.contains(targetView)) {
                viewsShowLater.add(targetView);
            }
            // One duration serves every deferred view, so the last call's value is the one used.
            durationShowLater = duration;
            return;
        }

        // Views that are already visible are left alone, which makes repeated show calls no-ops.
        if (targetView.getVisibility() != View.VISIBLE) {

            targetView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, "alpha" , 0, 1);
            animator.setDuration(duration);

            if (isViewHiding) {

                animator.setStartDelay(duration);
            }
            else {

                animator.start();
            }
        }
    }

    /**
     * Fades a view out and then sets it to GONE. hidingViewCount counts fades still running; when
     * the last one ends, the queued shows are replayed. For example, hideActionBtn raises the
     * count to 2; the first end brings it to 1 and keeps shows deferred, and the second brings it
     * to 0 and shows the queued views.
     */
    private void hideViewWithAnimation(final View targetView, int duration) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(
                targetView,
                "alpha",
                1,
                0
        );

        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {

                // GONE frees the layout space and also lets a later show see a non-visible view
                // and animate it.
                targetView.setVisibility(View.GONE);

                isViewHiding = --hidingViewCount > 0;
                if (!isViewHiding && isNeedShowViewLater) {

                    // At this point isViewHiding is false, so each call animates straight away
                    // instead of queueing again.
                    for (View view : new ArrayList<>(viewsShowLater)) {
                        showViewWithAnimation(view, durationShowLater);
                    }
                    viewsShowLater.clear();

                    isNeedShowViewLater = false;
                }
            }
        });

        animator.start();

        // One flag serves all views, so a hide on any view defers every show until all running hide
        // animations end.
        hidingViewCount++;
        isViewHiding = true;
    }

    /**
     * State shared by the show and hide helpers: the pending views, their duration, whether any
     * are pending, and how many hide fades are still running.
     */
    private int durationShowLater;
    private boolean isNeedShowViewLater;
    private boolean isViewHiding;
    private final List<View> viewsShowLater = new ArrayList<>();
    private int hidingViewCount;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any other result leaves this screen open so the user can record or save again.
        if (resultCode == Activity.RESULT_OK) {

            if (data == null) {
                return;
            }

            Intent intent = new Intent();
            intent.putExtra(EXTRA_FILE, mAudioPath);
            intent.putExtra(EXTRA_TOTAL_TIME, audioTotalTime);
            // The cover path comes from the picker's returned data; the audio path and duration
            // come from this screen's own state.
            intent.putExtra(EXTRA_COVER_PATH, (data == null) ? "" : data.getStringExtra(EXTRA_COVER_PATH));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onUpdate(String coverPath) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_FILE, mAudioPath);
        intent.putExtra(EXTRA_TOTAL_TIME, audioTotalTime);
        intent.putExtra(EXTRA_COVER_PATH, coverPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
