/*
 * Clips an image view to a rounded rectangle whose corners are quadratic curves of radius pixels.
 * onLayout caches the size, and onDraw rebuilds the clip path on every draw, but only when both
 * sides exceed the radius; otherwise the image is drawn unclipped. The radius comes from the
 * roundImage_radius attribute or setRadius. The one-argument constructor skips init, so radius
 * stays 0 and the clip is a plain rectangle.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.landario.hj.enjoy.R;

public class RoundImage extends AppCompatImageView {
    /**
     * Size cached in onLayout; both stay 0 until the first layout, so nothing is clipped before
     * then.
     */
    private float width, height;
    private int radius;

    public RoundImage(Context context) {
        super(context);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On API levels below 18, Canvas.clipPath is unsupported with hardware acceleration, so
        // this view draws in software. Only this constructor applies that.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundImage);
        // The fallback 12 is in pixels, not dp.
        radius = array.getDimensionPixelSize(R.styleable.RoundImage_roundImage_radius, 12);
        array.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 100x80 view with radius 12 gets edges from (12,0) to (88,0), a curve
        // through control point (100,0) to (100,12), and so on around all four corners.
        if (width > radius && height > radius) {
            Path path = new Path();
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);
            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);
            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * postInvalidate allows calls from any thread; the size is unchanged, so a redraw is enough
     * without a new layout.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        postInvalidate();
    }
}
