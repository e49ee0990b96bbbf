/*
 * An image view that draws its bitmap with rounded corners through a BitmapShader and then lays a
 * gradient overlay over it that changes colors while pressed. onDraw turns the drawable into a
 * bitmap and builds the shader and a StateListDrawable lazily, caching both. It rebuilds the
 * shader when the bitmap changes and rebuilds the overlay after setLinearColor. When text is set,
 * onMeasure sizes the width from the text plus padding on both sides, and setUpSource supplies the
 * text, size, radius and padding.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privilor.hxs.util.RoundDrawableFactory;

public class TopicShapeImageView extends CheckableImageView {
    private int radius;
    private int textSize;
    private Paint mPaintBitmap = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bitmap that mShader was built from, compared in onDraw to decide whether the shader must
     * be rebuilt.
     */
    private Bitmap mRawBitmap;
    private BitmapShader mShader;
    private Matrix mMatrix = new Matrix();

    private ShapeDrawable drawableNormal;
    private ShapeDrawable drawablePressed;
    /**
     * Gradient overlay built at the first draw; null means it is rebuilt at the next draw with the
     * current colors and radius.
     */
    StateListDrawable drawable;
    private int startColor = 0xFFFF68B0;
    private int endColor = 0xFFFF6E8D;

    private int startColorPressed = 0xFFD6627A;
    private int endColorPressed = 0xFFD65F96;

    private String text = "";
    private Paint textPaint;

    private int textPadding;

    public TopicShapeImageView(Context context) {
        super(context);
    }

    public TopicShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {


        Drawable drawable1 = getDrawable();
        Bitmap bitmap = getBitmap(drawable1);
        if (bitmap != null) {
            // The check comes down to two cases: there is no shader yet, or the bitmap differs
            // from last time.
            if ((null == mShader) ||
                    (null != mShader && !bitmap.equals(mRawBitmap))) {
                mRawBitmap = bitmap;
                mShader = new BitmapShader(mRawBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            mPaintBitmap.setShader(mShader);
            int left = 0;
            int top = 0;
            // The rounded rect takes the bitmap's own pixel size from the top-left corner, not the
            // view size.
            RectF rect = new RectF(left, top, mRawBitmap.getWidth(), mRawBitmap.getHeight());
            canvas.drawRoundRect(rect, radius, radius,
                    mPaintBitmap);
            if (drawable == null) {
                drawableNormal = RoundDrawableFactory.create(radius);
                drawablePressed = RoundDrawableFactory.create(radius);
                // Both gradients span the measured width as it is when the overlay is built.
                LinearGradient linearGradient1 = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
                drawableNormal.getPaint().setShader(linearGradient1);

                LinearGradient linearGradient2 = new LinearGradient(0, 0, getMeasuredWidth(), 0, new int[]{startColorPressed, endColorPressed}, null, Shader.TileMode.REPEAT);
                drawablePressed.getPaint().setShader(linearGradient2);
                drawable = new StateListDrawable();
                // 注意该两行代码不能反，第一个匹配的状态生效
                drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, drawablePressed);
                drawable.addState(new int[]{}, drawableNormal);
                // The StateListDrawable keeps its own references, so these fields can be cleared.
                drawableNormal = null;
                drawablePressed = null;
            }
            // Pressed and enabled selects the pressed gradient, and any other state falls through
            // to the empty state set.
            drawable.setState(getDrawableState());
            drawable.setBounds(0, 0, mRawBitmap.getWidth(), mRawBitmap.getHeight());
            drawable.draw(canvas);
        } else {
            // When there is no bitmap, for example with a drawable that is neither a bitmap nor a
            // color, ImageView draws as usual.
            super.onDraw(canvas);
        }

    }


    /**
     * Returns a BitmapDrawable's own bitmap, or for a ColorDrawable a new bitmap of its bounds
     * size filled with its color, and null otherwise. A ColorDrawable yields a new bitmap on every
     * call, so onDraw rebuilds the shader on each draw.
     */
    private Bitmap getBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            Rect rect = drawable.getBounds();
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            int drawColor = ((ColorDrawable) drawable).getColor();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(drawColor), Color.red(drawColor),
                    Color.green(drawColor), Color.blue(drawColor));
        }
        return bitmap;
    }

    public void setUpSource(String text, int textSize, int radius, int textPadding) {
        this.text = text;
        this.textSize = textSize;
        this.radius = radius;
        this.textPadding = textPadding;
        // Layout is requested so that onMeasure recomputes the width from the new text.
        requestLayout();
    }

    public void setLinearColor(int startColor, int endColor, int startColorPressed, int endColorPressed) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.startColorPressed = startColorPressed;
        this.endColorPressed = endColorPressed;
        // Clearing the overlay makes the next onDraw rebuild it with these colors.
        drawable = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With empty text the parent's width spec is kept unchanged.
        if (!TextUtils.isEmpty(text)) {
            if (textPaint == null) {
                textPaint = new Paint();
                textPaint.setTextSize(textSize);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
            float textWidth = textPaint.measureText(text);
            // For example, text measuring 48.6px with a padding of 12 gives (int)72.6, an exact
            // width of 72px.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (textWidth + textPadding * 2), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
