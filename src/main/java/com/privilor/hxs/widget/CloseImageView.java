package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.RoundDrawableFactory;

/**
 * 关闭图标。
 */

public class CloseImageView extends AppCompatImageView {
    private ShapeDrawable drawable;
    private int radius;
    private Drawable srcDrawable;

    public CloseImageView(Context context) {
        this(context, null);
    }

    public CloseImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorLinearRoundStyle);
        // -1 marks an unset radius, which is replaced by twice the measured width on the first
        // measure that yields a nonzero width.
        radius = typedArray.getDimensionPixelSize(R.styleable.ColorLinearRoundStyle_clrRadiusSidelength, -1);
        typedArray.recycle();
    }

    private void showImageView() {
        // Once set, the radius keeps the first nonzero measured width and does not follow later
        // size changes.
        if (radius < 0 && getMeasuredWidth() > 0)
            radius = 2 * getMeasuredWidth();

        if (srcDrawable == null) {
            srcDrawable = VectorDrawableCompat.create(getResources(), R.drawable.svg_close_wilth, null);
        }
        // For example, a 50px wide view gets a 30px square cross.
        int innerSidelength = (int) (getMeasuredWidth() * 0.6F);
        srcDrawable.setBounds(0, 0, innerSidelength, innerSidelength);
        setImageDrawable(srcDrawable);

        // The background is built only once, so the radius and colour it gets once the radius is
        // known stay for the life of the view.
        if (drawable == null && radius >= 0) {
            drawable = RoundDrawableFactory.create(radius * 2);
            drawable.getPaint().setColor(0xff818dcf);
        }
        setBackground(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        showImageView();
    }
}
