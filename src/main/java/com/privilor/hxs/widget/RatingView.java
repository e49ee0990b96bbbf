/*
 * Builds every row in the constructor: for each LABELS entry, a horizontal row of a 12sp label and
 * an AnStarView, with the rows stacked vertically. The label and star views are kept in two arrays
 * indexed like LABELS. setTextColor recolours each label, and setRating hands each value, as text,
 * to the star view of the same index, which parses and clamps it.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privilor.hxs.widget.anholder.anview.AnStarView;

/**
 * The three ratings of a weight-loss method, one row each: health, effect and difficulty, each a
 * label and 0 to 5 stars.
 */
public class RatingView extends LinearLayout {

    /**
     * The order must match the arguments of setRating, and the length sets the row count and both
     * array sizes.
     */
    private static final String[] LABELS = {"健康评估", "效果评估", "执行难度"};

    private final TextView[] labelViews = new TextView[LABELS.length];
    private final AnStarView[] starViews = new AnStarView[LABELS.length];

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // 4dp in pixels: the label keeps twice this (8dp) from its stars, and each row after the
        // first gets it as its top margin.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        for (int i = 0; i < LABELS.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setText(LABELS[i]);
            LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            labelParams.rightMargin = gap * 2;
            row.addView(label, labelParams);
            AnStarView stars = new AnStarView(context);
            row.addView(stars, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                rowParams.topMargin = gap;
            }
            addView(row, rowParams);
            labelViews[i] = label;
            starViews[i] = stars;
        }
    }

    public void setTextColor(int color) {
        for (TextView label : labelViews) {
            label.setTextColor(color);
        }
    }

    /** Each value is a star count of 0 to 5; larger values show 5 stars. */
    public void setRating(int healthy, int effect, int difficulty) {
        int[] values = {healthy, effect, difficulty};
        for (int i = 0; i < values.length; i++) {
            // A null score leaves no text after the stars; a negative value shows no stars.
            starViews[i].displayStar(String.valueOf(values[i]), null);
        }
    }
}
