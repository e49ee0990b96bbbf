/*
 * Text view that answers the focus query from a pause flag instead of real focus. While not paused
 * it always reports focus, which lets marquee text keep scrolling without the view holding focus.
 * While paused it reports no focus and asks for a relayout one second later.
 */
package com.privilor.hxs.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class AlwaysMarqueeTextView extends TextView {
    /**
     * Starts false, so by default the view reports focus.
     */
    private boolean isPause;
    /**
     * True while a delayed relayout is pending. The runnable clears it before calling
     * requestLayout, so the next paused isFocused call can post again.
     */
    private boolean posted;

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setPause(boolean isPause) {
        this.isPause = isPause;
    }

    /**
     * 暂停时返回false，并每隔一秒请求一次重新布局；未暂停时返回true
     */
    @Override
    public boolean isFocused() {
        // While paused, this reports false and schedules at most one delayed requestLayout at a
        // time. The posted flag keeps repeated isFocused calls from stacking runnables.
        if (isPause) {
            if (!posted) {
                posted = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        posted = false;
                        requestLayout();
                    }
                }, 1000);
            }
            return false;
        }
        return true;
    }
}
