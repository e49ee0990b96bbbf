/*
 * Draws a filled white rounded box with a triangular arrow on one side behind its children, with
 * an optional shadow. updatePadding and onDraw compute the same insets from the shadow radius, the
 * shadow offsets and the arrow length. That way the padding keeps the children inside the box the
 * path fills. Setters that change those insets call updatePadding, which also requests layout; the
 * other setters only redraw.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A speech bubble around its child: a rounded box with a small arrow (the "look") on one side,
 * centred on that side, optionally with a shadow. The padding leaves room for the arrow and the
 * shadow, so the child sits inside the box.
 */
public class BubbleLayout extends FrameLayout {

    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();

    /**
     * This is the arrow's side. BOTTOM is the default, and the default branches of the switches in
     * onDraw handle it.
     */
    private Look look = Look.BOTTOM;
    private int lookLength;
    private int lookWidth;
    private int shadowColor = Color.parseColor("#33000000");
    private int shadowRadius;
    private int shadowX;
    private int shadowY;
    /**
     * All sizes here are pixels, set from dp in the constructor; the shadow radius cannot be
     * changed later.
     */
    private final int cornerRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        cornerRadius = (int) (4 * density);
        lookLength = (int) (6 * density);
        lookWidth = (int) (8 * density);
        shadowRadius = (int) (2 * density);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // A ViewGroup skips onDraw unless this flag is cleared, so without it no bubble would be
        // drawn.
        setWillNotDraw(false);
        // The shadow layer needs software drawing.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public void setLook(Look look) {
        this.look = look;
        updatePadding();
    }

    /** Keeps the arrow in the middle of its side. */
    public void setPositionCenter() {
        invalidate();
    }

    public void setLookLength(int lookLength) {
        this.lookLength = lookLength;
        updatePadding();
    }

    public void setLookWidth(int lookWidth) {
        this.lookWidth = lookWidth;
        // The arrow width does not affect padding, so a redraw is enough.
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setShadowX(int shadowX) {
        this.shadowX = shadowX;
        updatePadding();
    }

    public void setShadowY(int shadowY) {
        this.shadowY = shadowY;
        updatePadding();
    }

    /**
     * Example at density 2 with no shadow offset and the arrow at the bottom: the edge is 4 and
     * the arrow is 12, so the padding is 4, 4, 4, 16. A positive shadowX adds its value to the
     * right side only, where the shadow falls.
     */
    private void updatePadding() {
        int edge = shadowRadius;
        int left = edge + Math.max(0, -shadowX) + (look == Look.LEFT ? lookLength : 0);
        int top = edge + Math.max(0, -shadowY) + (look == Look.TOP ? lookLength : 0);
        int right = edge + Math.max(0, shadowX) + (look == Look.RIGHT ? lookLength : 0);
        int bottom = edge + Math.max(0, shadowY) + (look == Look.BOTTOM ? lookLength : 0);
        // Padding is always derived here, so padding set from outside is replaced the next time a
        // setter calls this method.
        super.setPadding(left, top, right, bottom);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int edge = shadowRadius;
        // This starts from the view bounds inset for the shadow on each side, then the switch
        // pulls the arrow side in by lookLength, mirroring updatePadding.
        box.set(edge + Math.max(0, -shadowX), edge + Math.max(0, -shadowY),
                getWidth() - edge - Math.max(0, shadowX), getHeight() - edge - Math.max(0, shadowY));
        switch (look) {
            case LEFT:
                box.left += lookLength;
                break;
            case TOP:
                box.top += lookLength;
                break;
            case RIGHT:
                box.right -= lookLength;
                break;
            default:
                box.bottom -= lookLength;
                break;
        }
        path.reset();
        path.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
        // A zero length draws only the box. Otherwise the triangle has a base of lookWidth centred
        // on the arrow side and its tip lookLength outside the box, inside the padding.
        if (lookLength > 0) {
            float half = lookWidth / 2f;
            switch (look) {
                case LEFT:
                    path.moveTo(box.left, box.centerY() - half);
                    path.lineTo(box.left - lookLength, box.centerY());
                    path.lineTo(box.left, box.centerY() + half);
                    break;
                case TOP:
                    path.moveTo(box.centerX() - half, box.top);
                    path.lineTo(box.centerX(), box.top - lookLength);
                    path.lineTo(box.centerX() + half, box.top);
                    break;
                case RIGHT:
                    path.moveTo(box.right, box.centerY() - half);
                    path.lineTo(box.right + lookLength, box.centerY());
                    path.lineTo(box.right, box.centerY() + half);
                    break;
                default:
                    path.moveTo(box.centerX() - half, box.bottom);
                    path.lineTo(box.centerX(), box.bottom + lookLength);
                    path.lineTo(box.centerX() + half, box.bottom);
                    break;
            }
            path.close();
        }
        // The shadow is set on each draw, so colour and offset changes show on the next redraw.
        paint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
