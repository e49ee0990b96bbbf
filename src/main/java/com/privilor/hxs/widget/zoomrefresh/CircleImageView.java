package com.privilor.hxs.widget.zoomrefresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageView;

/**
 * The round, raised button that carries the refresh spinner of ZoomHeaderRecyclerView: an oval
 * background of the given colour with a small elevation shadow.
 */
public class CircleImageView extends AppCompatImageView {

    private static final int SHADOW_ELEVATION_DP = 4;

    public CircleImageView(Context context, int color) {
        super(context);
        float density = getContext().getResources().getDisplayMetrics().density;
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        ViewCompat.setElevation(this, SHADOW_ELEVATION_DP * density);
        ViewCompat.setBackground(this, circle);
    }
}
