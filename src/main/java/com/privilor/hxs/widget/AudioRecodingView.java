/*
 * Draws a symmetric row of vertical bars whose heights follow the recorder's latest loudness.
 * showAudioWar reads the MediaRecorder's peak amplitude, turns it into a decibel figure stored in
 * value, and requests a redraw. onDraw then scales value against maxValue to the view height and
 * picks random bar heights that rise toward the center bar. The bars change only when something
 * triggers a redraw, such as a call to showAudioWar.
 */
package com.privilor.hxs.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaRecorder;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;

import java.util.Random;

public class AudioRecodingView extends View {
    private int lineWidth = 0;
    /**
     * Must stay odd so there is a single center bar, because onDraw throws otherwise.
     */
    private int lineCount = 31;
    private int linePadding = 0;

    private Paint paint;
    /**
     * value is drawn as a fraction of maxValue, so a value of 45 fills half the view height.
     */
    private int maxValue = 90;
    private int value = 40;
    private Random random = new Random(System.currentTimeMillis());

    public AudioRecodingView(Context context) {
        super(context);
    }

    public AudioRecodingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioRecodingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AudioRecodingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void showAudioWar(MediaRecorder recorder, byte[] data, int start, int end) {
        // getMaxAmplitude reports the peak since its previous call, so each call reads a fresh
        // interval.
        double ratio = recorder.getMaxAmplitude();
        // Amplitudes of 0 or 1 would give a decibel figure of zero or below (log10 of 0 is
        // negative infinity), so they leave the previous value in place. For example, amplitude
        // 1000 gives 20 * 3 = 60, which is stored as value 60.
        if (ratio > 1) {
            // convert amplitude to decibels
            ratio = 20 * Math.log10(ratio);
            value = (int) (ratio + 0.5);
            // postInvalidate lets this be called from a thread other than the UI thread.
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineCount % 2 == 0) throw new RuntimeException("竖线数量必须是奇数");
        // Dimensions are resolved on the first draw and kept afterwards.
        if (lineWidth <= 0) {
            lineWidth = getResources().getDimensionPixelOffset(R.dimen.x5);
            linePadding = getResources().getDimensionPixelOffset(R.dimen.x10);
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(0xFF818DCF);
        }
        paint.setStrokeWidth(lineWidth);
        // For example, 31 bars 5 px wide with 10 px gaps span 155 + 300 = 455 px, and start
        // centers that span horizontally.
        int totalLineWidth = lineWidth * lineCount + linePadding * (lineCount - 1);
        int start = getMeasuredWidth() / 2 - totalLineWidth / 2;
        int curHeight = (int) (value * 1.0 / maxValue * getMeasuredHeight());
        // unit is the height step per bar from an end toward the center. With curHeight 100 and 31
        // bars it is 100 / 15, about 6.67.
        double unit = curHeight / ((lineCount - 1) / 2.0);
        int max = 0;
        for (int i = 1, off = 0; i <= lineCount; ++i) {
            int h;
            // The first bar sets max to one unit, and later bars use max as their minimum height,
            // so this branch must run first.
            if (i == 1 || i == lineCount) {
                max = (int) (1.0 * unit);
                // Math.max(1, ...) keeps the bound positive, since Random.nextInt throws for a
                // bound of 0 or less.
                h = random.nextInt(Math.max(1, max));
            } else {
                if (i > lineCount / 2 + 1) {
                    h = random.nextInt(Math.max(1, (int) ((lineCount - i + 1) * unit) - max)) + max;
                } else if (i < lineCount / 2 + 1) {
                    h = random.nextInt(Math.max(1, (int) ((i) * unit) - max)) + max;
                } else {
                    // The center bar (index 16 of 31) is fixed at 16 units, about 107 px in the
                    // example above.
                    h = (int) (i * unit);
                }
            }
            // Each bar is centered vertically in the view.
            int top = getMeasuredHeight() / 2 - h / 2;
            canvas.drawLine(start + off, top, start + off, top + h, paint);
            off += lineWidth + linePadding;
        }
    }
}
