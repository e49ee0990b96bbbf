/*
 * A ConstraintLayout whose children are clipped to a rounded rectangle that covers the whole view.
 * The clip path is built in onSizeChanged and applied in dispatchDraw from API 21 on, while older
 * devices draw the children unclipped.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;

public class TopicImgShapeConstraintLayout extends ConstraintLayout {
    private Path mPath = null;
    private RectF mRect = new RectF();
    /**
     * Corner radius in pixels, which is only set from the x10 dimension on the first size change.
     */
    private int radius;

    public TopicImgShapeConstraintLayout(Context context) {
        super(context);
    }

    public TopicImgShapeConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicImgShapeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path is rebuilt on every size change to match the current width and height;
        // radius falls back to the x10 dimension when not positive.
        if (null == mPath) {
            mPath = new Path();
        }
        mPath.reset();
        mRect.set(0, 0, w, h);
        if (radius <= 0) {
            radius = getResources().getDimensionPixelOffset(R.dimen.x10);
        }
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT < 21) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer limits the clip to the children's drawing, and the restore after
        // super pops both the layer and the clip.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), null, Canvas.ALL_SAVE_FLAG);
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
