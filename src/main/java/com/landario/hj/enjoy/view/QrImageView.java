/*
 * Draws four green corner brackets on top of the image. Each bracket is two 18dp strokes, 5dp
 * wide, that meet at a corner of the view. Sizes are converted from dp using the display metrics
 * of the stored context.
 */
package com.landario.hj.enjoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 画二维码外围的框的view
 */

public class QrImageView extends ImageView {

    private Context context;

    public QrImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QrImageView(Context context) {
        super(context);
        this.context = context;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        Paint paint=new Paint();
        // 07 is an octal literal equal to 7.
        paint.setColor(Color.rgb(0x09, 0xbb, 07));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(toPixels(5));
        //1.左上角
        canvas.drawLine(0,0,0, toPixels(18), paint);
        canvas.drawLine(0,0, toPixels(18),0, paint);
        //2.左下角
        canvas.drawLine(0,height-toPixels(18),0, height, paint);
        canvas.drawLine(0,height, toPixels(18),height, paint);
        //3.右上角
        canvas.drawLine(width-toPixels(18),0,width,0, paint);
        canvas.drawLine(width,0, width,toPixels(18), paint);
        //4.右下角
        canvas.drawLine(width,height-toPixels(18),width, height, paint);
        canvas.drawLine(width-toPixels(18),height, width,height, paint);
    }

    public int dp2px(float dp) {
        // applyDimension returns a float and the cast truncates it, so 5dp at density 1.5 becomes
        // 7.5 and then 7 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Only delegates to dp2px.
     */
    public int toPixels(float dp) {
        return dp2px(dp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
