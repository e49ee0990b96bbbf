// Stand-in for the zxing scanner library by yzq (com.yzq.zxinglibrary, not served): the finder drawn
// over the camera picture: a dimmed surround, a framed square and a moving scan line.
package com.yzq.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * Draws the finder over the camera picture: a dimmed surround, an outlined square, an optional 4
 * by 4 grid, and a scan line that moves 6 px each redraw. Unlike yzq's view, which takes its frame
 * from the camera manager, this stub sizes the square from its own bounds. For example, 1080x1920
 * gives a side of 675, left 202 and, with no top margin, top 622.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ZxingConfig config = new ZxingConfig();
    private int resultColor;
    private int scanLineTop;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config == null ? new ZxingConfig() : config;
        invalidate();
    }

    public int getResultColor() {
        return resultColor;
    }

    public void setResultColor(int resultColor) {
        this.resultColor = resultColor;
    }

    /** The framed square the camera picture is decoded in, in this view's coordinates. */
    public Rect getFramingRect() {
        int side = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - side) / 2;
        int top = config.getTopMargin() > 0 ? config.getTopMargin() : (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    private int color(int resId, int fallback) {
        if (resId == 0) return fallback;
        try {
            return getResources().getColor(resId, null);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(config.getReactColor(), 0x60000000));
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);

        int lineColor = color(config.getFrameLineColor(), Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setColor(lineColor);
        if (config.isRrawCorner()) {
            canvas.drawRoundRect(new RectF(frame), config.getRadius(), config.getRadius(), paint);
        } else {
            canvas.drawRect(frame, paint);
        }
        if (config.isDrawExcel()) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 4; i++) {
                int x = frame.left + frame.width() * i / 4;
                int y = frame.top + frame.height() * i / 4;
                canvas.drawLine(x, frame.top, x, frame.bottom, paint);
                canvas.drawLine(frame.left, y, frame.right, y, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color(config.getScanLineColor(), Color.GREEN));
        if (scanLineTop < frame.top || scanLineTop > frame.bottom) scanLineTop = frame.top;
        canvas.drawRect(frame.left, scanLineTop, frame.right, scanLineTop + 4, paint);
        scanLineTop += 6;
        postInvalidateDelayed(16, frame.left, frame.top, frame.right, frame.bottom);
    }
}
