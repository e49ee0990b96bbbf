/*
 * Paints a vertical shadow gradient over the whole view. The shader depends on the view's height,
 * so it is built in onSizeChanged, and onDraw only fills the view's bounds with that shared paint.
 */
package com.privilor.hxs.widget.anholder.anview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A soft shadow strip: a vertical gradient from translucent grey at the top to transparent at the
 * bottom, drawn under a card's edge.
 */
public class ShadowView extends View {

    /**
     * Holds the gradient shader set in onSizeChanged; until the first size change it has no
     * shader.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient runs from y=0 to y=h with CLAMP. For a 20 px tall view, the top row gets
        // the translucent colour, row 10 gets about half of it and row 20 is transparent. Every
        // later height change builds a new shader.
        paint.setShader(new LinearGradient(0, 0, 0, h, Color.parseColor("#33000000"), Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole view with the gradient paint, ignoring padding.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
