/*
 * A TextView that reads a drawable, an optional size and a side from XML attributes and shows the
 * drawable as a compound drawable on that side. drawDrawable does the same placement and can also
 * be called at runtime.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.landario.hj.enjoy.R;

public class AnTxtView extends TextView {

    /**
     * Integer codes for the position attribute; LEFT is used when the attribute is absent.
     */
    private final int LEFT = 1, TOP = 2, RIGHT = 3, BOTTOM = 4;

    public AnTxtView(Context context) {
        this(context, null);
    }

    public AnTxtView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnTxtView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnTxtView);
        int width = a.getDimensionPixelSize(R.styleable.AnTxtView_width, 0);
        int height = a.getDimensionPixelSize(R.styleable.AnTxtView_anTxtView_height, 0);
        Drawable drawable = a.getDrawable(R.styleable.AnTxtView_anTxtView_drawable);
        int position = a.getInt(R.styleable.AnTxtView_anTxtView_position, LEFT);
        a.recycle();
        drawDrawable(drawable, width, height, position);
    }

    /**
     * A null drawable changes nothing. Bounds are set only when both sizes are non-zero; otherwise
     * the drawable keeps whatever bounds it already has, and setCompoundDrawables draws it at
     * those bounds.
     */
    public void drawDrawable(Drawable drawable, int width, int height, int position) {
        if (drawable == null) return;

        if (width != 0 && height != 0) {
            drawable.setBounds(0, 0, width, height);
        }

        // Each case replaces all four compound drawables, so the other sides are cleared. A
        // position outside 1 to 4 leaves the view unchanged.
        switch (position) {
            case LEFT:
                setCompoundDrawables(drawable, null, null, null);
                break;

            case TOP:
                setCompoundDrawables(null, drawable, null, null);
                break;

            case RIGHT:
                setCompoundDrawables(null, null, drawable, null);
                break;

            case BOTTOM:
                setCompoundDrawables(null, null, null, drawable);
                break;
        }

    }


}
