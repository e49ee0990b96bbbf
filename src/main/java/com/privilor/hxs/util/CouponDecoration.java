/*
 * Gives every coupon row, the first one included, a gap above it equal to the x20 dimension in
 * whole pixels; no other side gets space.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.hj.enjoy.R;

/**
 * 优惠券列表：每张券上方留间距
 */
public class CouponDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public CouponDecoration(Context context) {
        space = context.getResources().getDimensionPixelOffset(R.dimen.x20);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, space, 0, 0);
    }
}
