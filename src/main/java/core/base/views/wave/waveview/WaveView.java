/*
 * Draws a disc filled with water whose top edge is a sine wave, with the water line set by a
 * progress value clamped to 0..100. setProgress stores the value and invalidates. onDraw rebuilds
 * the one shared path from the current size on every draw, so no layout step is needed before
 * drawing.
 */
package core.base.views.wave.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled with water up to the progress (0 to 100), its surface a wave.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int progress;

    public WaveView(Context context) {
        super(context);
        paint.setColor(0xff39d9ab);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xff39d9ab);
    }

    public void setProgress(int progress) {
        // Values outside the range clamp: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // The level is measured from the top, so more progress means a smaller y. With height 200
        // and progress 25, level = 200 - 50 = 150.
        float level = h - h * progress / 100f;
        float amplitude = h / 20f;
        path.reset();
        path.moveTo(0, level);
        for (int x = 0; x <= w; x += 4) {
            // One full sine period spans the width, sampled every 4 pixels. The amplitude is a
            // twentieth of the height, so 10 px at height 200.
            path.lineTo(x, (float) (level + amplitude * Math.sin(2 * Math.PI * x / w)));
        }
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.save();
        Path circle = new Path();
        circle.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        // Clipping to the inscribed circle (centred, radius half the shorter side) trims the
        // rectangular water to a disc. save and restore keep the clip from affecting later drawing
        // on this canvas.
        canvas.clipPath(circle);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
