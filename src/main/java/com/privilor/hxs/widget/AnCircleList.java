package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.util.ImageLoader;

import java.util.List;

/**
 * Row of round avatars that overlap each other by a third, left to right, one per image URL; at
 * most MAX_COUNT are shown.
 */
public class AnCircleList extends FrameLayout {

    private static final int MAX_COUNT = 7;

    private static final ViewOutlineProvider OVAL = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    public AnCircleList(Context context) {
        this(context, null);
    }

    public AnCircleList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnCircleList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Replaces the avatars with the given URLs; null or an empty list clears the row. */
    public void add(List<String> list) {
        removeAllViews();
        if (list == null) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.x60);
        int step = size * 2 / 3;
        int count = Math.min(list.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOutlineProvider(OVAL);
            image.setClipToOutline(true);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = i * step;
            // Later avatars are added on top, so each one covers the right third of the previous.
            addView(image, params);
            ImageLoader.loadImage(list.get(i), image);
        }
    }
}
