/*
 * Draws a filled rounded rectangle whose shape follows a level between 0 and 1. At 0 it is a
 * height-by-height square centred horizontally; at 1 it spans the full width but shrinks to a
 * centred band minHeightScale of the height tall. Each edge getter interpolates linearly between
 * these two shapes, and setLevelAndRedraw drives the change.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 按压缩放圆角
 */

public class StretchRoundRectView extends View {
    /**
     * Progress of the stretch; values below 0 or above 1 act as 0 or 1.
     */
    private float level;
    private float minHeightScale = 0.3f;
    private Paint paint;
    private RectF rectF;

    public StretchRoundRectView(Context context) {
        super(context);
        init();
    }

    public StretchRoundRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StretchRoundRectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ff668c"));

        rectF = new RectF();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        rectF.left = getDrawLeft();
        rectF.top = getDrawTop();
        rectF.right = getDrawRight();
        rectF.bottom = getDrawBottom();

        float corner = getDrawCorner();

        // The radius equals the rect's current height, so the ends come out fully rounded.
        canvas.drawRoundRect(rectF, corner, corner, paint);

        canvas.save();
        canvas.restore();
    }

    private float getDrawLeft() {

        // Uses integer division. For width 200 and height 100 the left edge is 50 at level 0, 25
        // at 0.5 and 0 at 1.
        float level = getWidth() / 2 - getHeight() / 2;

        if (this.level >= 1) level = 0;
        else if (this.level <= 0) level = level;
        else level = level - (level - 0) * this.level;

        return level;

    }

    private float getDrawRight() {

        float level = getWidth();

        float res = getWidth() / 2 + getHeight() / 2;

        if (this.level >= 1) level = level;
        else if (this.level <= 0) level = res;
        else level = (level - res) * this.level + res;

        return level;

    }

    private float getDrawTop() {

        // Half the band height. With height 100 and scale 0.3 the top moves from 0 at level 0 to
        // 17.5 at 0.5 and 35 at 1.
        float level = (getHeight() * minHeightScale) / 2;

        float res = getHeight() / 2 - level;

        if (this.level >= 1) res = res;
        else if (this.level <= 0) res = 0;
        else res = res * this.level;

        return res;

    }

    private float getDrawBottom() {

        float level = getHeight();

        // Bottom of the band. With height 100 and scale 0.3 the bottom moves from 100 to 82.5 to
        // 65.
        float res = getHeight() / 2 + (getHeight() * minHeightScale) / 2;

        if (this.level >= 1) level = res;
        else if (this.level <= 0) level = level;
        else level = level - (level - res) * this.level;

        return level;

    }

    private float getDrawCorner() {
        return getDrawBottom()-getDrawTop();
    }

    /**
     * 手动设置比例并重绘
     */
    public void setLevelAndRedraw(float level) {
        this.level = level;
        invalidate();
    }

    /**
     * 设置比例（不重绘）
     */
    public void setLevel(float level) {
        // Nothing redraws here, so the change shows only after a later invalidate.
        this.level = level;
    }

    /**
     * 高度较小边占整体高度的比
     */
    public void setMinHeightScale(float minHeightScale) {
        // Clamped to the range 0.1 to 1; the new value takes effect only on the next draw.
        if (minHeightScale < 0.1f) minHeightScale = 0.1f;
        else if (minHeightScale > 1) minHeightScale = 1;

        this.minHeightScale = minHeightScale;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
