/*
 * Record button panel: holding the centre button runs a repeating timer that advances a circular
 * progress widget, and releasing it stops the timer and reports a pause. The widget reports
 * elapsed seconds through its callback into recodeTime, and new presses are refused once that
 * reaches maxTime. isOut, set by addCurrentTime and setOut, decides whether presses start and stop
 * the timer at all. reset returns the button to its idle icon and hides the progress ring.
 */
package com.privilor.hxs.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class AnVideoBtnView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * Back and save report their taps through onClick.
     */
    private TextView backBtn, saveBtn, centerBtn;

    private AnCircleVideoView anCircleVideoView;

    /**
     * Kept so reset can restore the matching idle icon through setStyle.
     */
    private boolean mFlag;//视频还是语音录制

    private Timer timer;

    /**
     * Last seconds value reported by the progress widget; checked against maxTime on each press.
     */
    private int recodeTime;

    /**
     * While true, presses neither start nor cancel the timer; addCurrentTime sets it.
     */
    public boolean isOut = false;//到时间暂停

    /**
     * Also handed to the progress widget as its maximum in initView.
     */
    private int maxTime = 60;

    private OnVideoListener onVideoListener;

    /**
     * When set, the first press plays a fade-and-shrink animation before showing the recording
     * state.
     */
    private boolean isNeedTouchDownAnimation;

    /**
     * Set on the first press and cleared only by reset; once true, the touch-down animation is
     * skipped.
     */
    private boolean isStartRecord;

    public void setOnVideoListener(OnVideoListener onVideoListener) {
        this.onVideoListener = onVideoListener;
    }

    public AnVideoBtnView(Context context) {
        this(context, null);
    }

    public AnVideoBtnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnVideoBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_video_btn, this);
        backBtn = (TextView) findViewById(R.id.backBtn);
        saveBtn = (TextView) findViewById(R.id.saveBtn);
        anCircleVideoView = (AnCircleVideoView) findViewById(R.id.widgetCircle);
        centerBtn = (TextView) findViewById(R.id.centerBtn);

        anCircleVideoView.setMaxValue(maxTime);
        // Each reported value is stored for the maxTime check and the pause callback, then passed
        // on through onProgress.
        anCircleVideoView.setListener(new AnCircleVideoView.onAnimatorListener() {
            @Override
            public void onEnd(int s) {
                Logger.logInfoDefault("s:" + s);
                recodeTime = s;
                if (null != onVideoListener) {
                    onVideoListener.onProgress(s);
                }
            }
        });

        saveBtn.setVisibility(INVISIBLE);
        backBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        centerBtn.setText("");
        // A touch listener instead of a click listener, so press and release are handled as
        // separate events.
        centerBtn.setOnTouchListener(this);

    }

    @Override
    public void onClick(View v) {
        // With no listener set, back and save taps are ignored.
        if (null == onVideoListener)
            return;

        switch (v.getId()) {
            case R.id.backBtn:
                onVideoListener.onBack();
                break;

            case R.id.saveBtn:
                onVideoListener.onSave();
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.logInfoDefault("s:0:" + recodeTime);
                // Returning false on the down event means this view receives no further events for
                // the gesture, so no pause is reported either.
                if (recodeTime >= maxTime) {
                    return false;
                }

                if (!isOut) {
                    setTimer();
                }

                if (null != onVideoListener) {
                    // The listener's onClick fires on press-down, before the recording visuals
                    // change.
                    onVideoListener.onClick();
                }

                if (isNeedTouchDownAnimation) {
                    startTouchDownAnimation();
                } else {
                    centerBtn.setText("");
                    centerBtn.setBackgroundResource(getRecordingImage());
                    anCircleVideoView.setVisibility(VISIBLE);
                }

                isStartRecord = true;

                break;

            case MotionEvent.ACTION_MOVE:
                break;

            // A cancel (a parent taking over the gesture) ends the press as a release does.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // cancelTimer also cancels the widget's own animation.
                if (!isOut) {
                    cancelTimer();
                }

                centerBtn.setBackgroundResource(getContinueImage());
                if (null != onVideoListener) {
                    onVideoListener.onPause(recodeTime);
                }

                break;

            default:
                break;
        }
        // Consuming every event keeps the later UP or CANCEL events coming to this listener.
        return true;
    }

    public interface OnVideoListener {

        void onClick();

        void onPause(int s);

        void onBack();

        void onSave();

        void onProgress(int s);

    }

    /**
     * addCurrentTime(0) sets isOut to true, so setOut(false) must run after it to allow the timer
     * again. recodeTime itself is not changed here.
     */
    public void reset() {
        addCurrentTime(0);
        setOut(false);
        centerBtn.setText("");
        setStyle(mFlag);
        anCircleVideoView.setVisibility(GONE);
        isStartRecord = false;
    }

    /**
     * The value is applied through post, so it lands on the UI thread on a later frame, while
     * isOut changes at once.
     */
    public void addCurrentTime(final int time) {
        isOut = true;
        anCircleVideoView.post(new Runnable() {
            @Override
            public void run() {
                anCircleVideoView.setValue(time);
            }
        });
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public void setStyle(boolean isVideo) {
        mFlag = isVideo;
        centerBtn.setBackgroundResource(isVideo ?
                R.mipmap.view_video : R.mipmap.view_sound);
    }

    /**
     * Any earlier timer is cancelled first, so only one runs. Timer ticks on its own background
     * thread, first after mAnimTime ms and then every mAnimTime ms; each tick posts group() to the
     * widget so the view is touched only on the UI thread.
     */
    private void setTimer() {
        cancelTimer();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                anCircleVideoView.post(new Runnable() {
                    @Override
                    public void run() {
                        anCircleVideoView.group();
                    }
                });
            }
        }, AnCircleVideoView.mAnimTime, AnCircleVideoView.mAnimTime);
    }

    /**
     * Safe to call repeatedly: the timer field is nulled after cancelling.
     */
    private void cancelTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }

        if (null != anCircleVideoView) {
            anCircleVideoView.cancel();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread from posting to a detached view; zeroing recodeTime lets presses
        // work again after reattaching.
        cancelTimer();
        recodeTime = 0;
    }

    public boolean isNeedTouchDownAnimation() {
        return isNeedTouchDownAnimation;
    }

    public void setNeedTouchDownAnimation(boolean needTouchDownAnimation) {
        isNeedTouchDownAnimation = needTouchDownAnimation;
    }

    /**
     * Alpha and scale go 1 to 0 and back to 1 over 500 ms. The recording icon is swapped in from
     * 250 ms onward, while the button is at its smallest, and the progress ring appears when the
     * animation ends.
     */
    private void startTouchDownAnimation() {
        if (isStartRecord)
            return;

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f, 1f).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                centerBtn.setAlpha(scale);
                centerBtn.setScaleX(scale);
                centerBtn.setScaleY(scale);

                // Once play time passes the halfway point this check is true on every later frame,
                // so the same background is set again each frame.
                if (animation.getCurrentPlayTime() >= 250) {
                    centerBtn.setBackgroundResource(getRecordingImage());
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                centerBtn.setText("");
                anCircleVideoView.setVisibility(VISIBLE);
            }
        });
        valueAnimator.start();
    }

    public boolean isStartRecord() {
        return isStartRecord;
    }

    private
    @DrawableRes
    int getContinueImage() {
        return R.mipmap.view_video_continue;
    }

    private
    @DrawableRes
    int getRecordingImage() {
        return R.mipmap.view_video_recording;
    }
}
