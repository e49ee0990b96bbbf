/*
 * Draws a dot at its centre while refreshing, with a radius of a quarter of its shorter side. The
 * frame's handler calls turn the flag on and off and redraw. Only the first colour given is kept,
 * and setPtrFrameLayout passes that one colour to the frame's own circle.
 */
package core.base.views.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import core.base.views.ptr.PtrFrameLayout;
import core.base.views.ptr.PtrUIHandler;

/**
 * A refresh header: a dot in the first of its colours while the frame refreshes.
 */
public class MaterialHeader extends View implements PtrUIHandler {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean refreshing;

    public MaterialHeader(Context context) {
        super(context);
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            paint.setColor(colors[0]);
        }
    }

    public void setPtrFrameLayout(PtrFrameLayout frame) {
        // Until setColorSchemeColors is called, this is Paint's default colour, black.
        frame.setColorSchemeColors(paint.getColor());
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (refreshing) {
            // E.g. an 80×40 view draws radius 10 at (40, 20).
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
        }
    }
}
