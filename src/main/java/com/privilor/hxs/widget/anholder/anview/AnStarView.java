/*
 * displayStar parses the rating with FloatParser, clamps it to 0..5, stores it with the score text
 * and asks for a new measure and draw. onMeasure sizes the view to five stars with their gaps plus
 * the score text. onDraw paints each star in the empty colour, then paints it again in the fill
 * colour, clipped to the filled share of its width. buildStar rebuilds the one shared path at each
 * star position.
 */
package com.privilor.hxs.widget.anholder.anview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.privilor.hxs.util.FloatParser;

/**
 * Five stars filled to a rating of 0 to 5 (a fraction fills part of a star), followed by a score
 * text, e.g. displayStar("4.5", "(12)").
 */
public class AnStarView extends View {

    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    /**
     * Pixel sizes from 12dp and 3dp, truncated to whole pixels.
     */
    private final int starSize;
    private final int starGap;

    private float star;
    private String score = "";

    public AnStarView(Context context) {
        this(context, null);
    }

    public AnStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (12 * density);
        starGap = (int) (3 * density);
        fillPaint.setColor(Color.parseColor("#FFB22C"));
        emptyPaint.setColor(Color.parseColor("#E5E5E5"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(12 * density);
    }

    /**
     * @param star  the rating as text, clamped to 0..5; text that is no number counts as 0
     * @param score the text shown after the stars; null shows nothing
     */
    public void displayStar(String star, String score) {
        float value = FloatParser.toFloat(star);
        // Clamping keeps each star's fill share between 0 and 1 in onDraw.
        this.star = Math.max(0, Math.min(STAR_COUNT, value));
        this.score = score == null ? "" : score;
        // A new score changes the measured width, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    private float starsWidth() {
        // Example at density 2: 5 × 24 + 4 × 6 = 144 pixels.
        return STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = getPaddingLeft() + getPaddingRight() + starsWidth();
        if (!TextUtils.isEmpty(score)) {
            width += starGap * 2 + textPaint.measureText(score);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = getPaddingTop() + getPaddingBottom() + Math.max(starSize, fm.descent - fm.ascent);
        setMeasuredDimension(resolveSize((int) Math.ceil(width), widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - starSize / 2f;
        float left = getPaddingLeft();
        for (int i = 0; i < STAR_COUNT; i++) {
            float x = left + i * (starSize + starGap);
            buildStar(x, top);
            canvas.drawPath(starPath, emptyPaint);
            // Example for a rating of 3.5: stars 0 to 2 fill 1, star 3 fills 0.5, and star 4 gets
            // -0.5 clamped to 0, so it stays empty.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // The save and restore keep this clip from cutting off the later stars.
                canvas.save();
                canvas.clipRect(x, top, x + starSize * fill, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
        if (!TextUtils.isEmpty(score)) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative, so this puts the middle of the text's ascent-to-descent span on
            // centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(score, left + starsWidth() + starGap * 2, baseline, textPaint);
        }
    }

    /** A five-pointed star inside the square at (x, y) with the side starSize. */
    private void buildStar(float x, float y) {
        starPath.reset();
        float r = starSize / 2f;
        float cx = x + r;
        float cy = y + r;
        float inner = r * 0.4f;
        // Ten points alternate between the outer radius r and the inner radius, 36 degrees apart,
        // starting straight up; sine is subtracted because screen y grows downward.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float radius = k % 2 == 0 ? r : inner;
            float px = (float) (cx + radius * Math.cos(angle));
            float py = (float) (cy - radius * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
