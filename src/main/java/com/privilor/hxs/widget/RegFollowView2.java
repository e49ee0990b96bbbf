/*
 * Runs a verification-code button that counts down whenever it is unchecked. Unchecking disables
 * the button, makes the text white and starts a 61-second countdown; ticks append a resend string
 * to the seconds while the button stays unchecked. Checking, or the timer finishing, restores the
 * enabled "发送验证码" label. Checking also cancels the timer and drops it, so each uncheck builds a
 * fresh one.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;

public class RegFollowView2 extends CheckableTextView {
    private CountDownTimer countDownTimer = null;

    public RegFollowView2(Context context) {
        super(context);
    }

    public RegFollowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegFollowView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initCountDownTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(61050, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks that arrive after the button was checked leave the restored label
                    // alone.
                    if (!isChecked()) {
                        // The seconds follow the same trace as in RegFollowView: 60 down to 0,
                        // with negatives clamped.
                        String showTime = String.format("%ds", (int) millisUntilFinished / 1000 - 1);
                        if ((int) millisUntilFinished / 1000 - 1 < 0) {
                            showTime = "0s";
                        }
                        setText(showTime + RegFollowView2.this.getResources().getString(R.string.str_after_resend));
                    }
                }

                @Override
                public void onFinish() {
                    setEnabled(true);
                    setShowState(true);
                }
            };
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // Nulling the timer makes the next uncheck build a fresh one through initCountDownTimer.
        if (isChecked()) {
            setEnabled(true);
            setShowState(true);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } else {
            setEnabled(false);
            setShowState(false);
            // initCountDownTimer only creates a timer when none exists, so the start always has a
            // non-null timer.
            initCountDownTimer();
            countDownTimer.start();
        }
    }

    /**
     * The disabled state changes only the colour, leaving the text to the countdown.
     */
    private void setShowState(boolean isEnable) {
        if (isEnable) {
            setText("发送验证码");
            setTextColor(Color.parseColor("#818DCF"));
        }else {
            setTextColor(Color.parseColor("#FFFFFF"));
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
