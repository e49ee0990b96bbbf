/*
 * Drives a "send verification code" button with a 60-second countdown, using the checked state of
 * CheckableTextView. setupData stores a uid and sets the checked state: checked shows the enabled
 * label and colour, while unchecked disables and greys the button and starts the timer, provided
 * initCountDownTimer was called earlier. Each tick writes the remaining seconds and sets isTick,
 * and onFinish restores the enabled label. enableStatus and resetDefaultStatus do nothing while a
 * countdown is running. toggle is overridden without calling super, so it leaves the checked state
 * unchanged.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

public class RegFollowView extends CheckableTextView {

    public FollowViewCallback followViewCallback;

    private String uid;

    /**
     * This flag is true from the first tick until onFinish, setStop or detach; it is what blocks
     * enableStatus and resetDefaultStatus during a countdown.
     */
    private boolean isTick=false;

    private CountDownTimer countDownTimer = null;

    public interface FollowViewCallback {
        public void followClick(String uid, boolean lastCheckedId);
    }

    public RegFollowView(Context context) {
        super(context);
    }

    public RegFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegFollowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the timer once and reuses it; it must be called before setChecked(false) for a
     * countdown to start.
     */
    public void initCountDownTimer() {
        if (countDownTimer == null) {
            // Ticks arrive at roughly 61050, 60050 … 1050 ms remaining; (int) ms / 1000 - 1 turns
            // these into 60, 59 … 0. A late tick under 1000 ms would give -1, which the guard
            // below clamps to "0s".
            countDownTimer = new CountDownTimer(61050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String showTime = String.format("%ds", (int) millisUntilFinished / 1000 - 1);
                    if ((int) millisUntilFinished / 1000 - 1 < 0) {
                        showTime = "0s";
                    }
                    setText(showTime);
                    isTick = true;
                }

                @Override
                public void onFinish() {
                    setText("发送验证码");
                    setEnabled(true);
                    setTextColor(Color.parseColor("#818DCF"));
                    isTick = false;
                }
            };
        }
    }

    @Override
    public void toggle() {
        TextUtils.isEmpty(uid);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // This branches on isChecked() after super, not on the argument.
        if (isChecked()) {
            setText("发送验证码");
            setTextColor(Color.parseColor("#818DCF"));
        } else {
            // The countdown is skipped when initCountDownTimer has not run, but the button is
            // still disabled and greyed.
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            setEnabled(false);
            setTextColor(Color.parseColor("#D2D2D2"));
        }
    }

    public void enableStatus() {
        if(!isTick) {
            setText("发送验证码");
            setEnabled(true);
            setTextColor(Color.parseColor("#818DCF"));
        }
    }

    public void resetDefaultStatus() {
        if(!isTick) {
            setText("发送验证码");
            setEnabled(false);
            setTextColor(Color.parseColor("#D2D2D2"));
        }
    }

    public boolean isFollow() {
        return isChecked();
    }

    /**
     * Passing enabled = false starts the countdown at once, provided the timer exists.
     */
    public void setupData(String uid, boolean enabled) {
        this.uid = uid;
        setChecked(enabled);
    }

    public FollowViewCallback getFollowViewCallback() {
        return followViewCallback;
    }

    public void setFollowViewCallback(FollowViewCallback followViewCallback) {
        this.followViewCallback = followViewCallback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        isTick = false;
    }

    /**
     * Requires initCountDownTimer to have run. Calling onFinish directly restores the label,
     * re-enables the button and clears isTick; cancel then drops pending ticks, so the following
     * enableStatus applies.
     */
    public void setStop(){
        countDownTimer.onFinish();
        countDownTimer.cancel();
        enableStatus();
    }
}
