/*
 * Draws an avatar image and, when a badge flag is set, paints a badge bitmap over its bottom-right
 * corner after the normal image draw. Each setter clears both flags before setting its own, so at
 * most one flag is true, and then invalidates to trigger a redraw. Badge bitmaps are decoded on
 * first use and kept in a map shared by all instances, keyed by drawable resource id.
 */
package com.privilor.hxs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;

import java.util.WeakHashMap;

/**
 * 头像图片控件
 *
 */

@SuppressLint("AppCompatCustomView")
public class UserHeadImageView extends ImageView {
    int iconSize;
    private Rect rect = new Rect();
    public boolean isVUser;
    public boolean isAUser;
    /**
     * Static, so all instances reuse one decoded bitmap per resource id; the map is created lazily
     * in getBitmap.
     */
    private static WeakHashMap<Integer, Bitmap> vBitmap;

    public UserHeadImageView(Context context) {
        this(context, null);
    }

    public UserHeadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getContext(), attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserHeadImageView);
        // Without the attribute the size is -1, which drawV reads as "derive the badge size from
        // the view width".
        iconSize = ta.getDimensionPixelSize(R.styleable.UserHeadImageView_iconSize, -1);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawV(canvas);
    }

    public void setVUser(boolean isVUser) {
        resetUserImpl();
        this.isVUser = isVUser;
        invalidate();
    }

    public void setAUser(boolean isAUser) {
        resetUserImpl();
        this.isAUser = isAUser;
        invalidate();
    }

    private void resetUserImpl(){
        isVUser = false;
        isAUser = false;
    }

    public void resetUser() {
        resetUserImpl();
        invalidate();
    }

    @Nullable
    private Bitmap getBitmap() {
        int drawableId = 0;
        // The A flag is checked first, so its badge wins if both were ever true; drawV returns
        // before calling here when neither is set.
        if (isAUser) {
            drawableId = R.mipmap.new_vip;
        } else if (isVUser) {
            drawableId = R.mipmap.img_user_v;
        }
        if (vBitmap == null) {
            vBitmap = new WeakHashMap<>();
        }
        if (!vBitmap.containsKey(drawableId)) {
            vBitmap.put(drawableId, BitmapFactory.decodeResource(getResources(), drawableId));
        }
        Bitmap vBp = vBitmap.get(drawableId);
        // A failed decode or a recycled bitmap is dropped from the map, so the next draw decodes
        // again instead of reusing the bad entry.
        if (vBp == null || vBp.isRecycled()) {
            vBitmap.remove(drawableId);
            vBp = null;
        }
        return vBp;
    }

    private void drawV(Canvas canvas) {
        if (!isAUser && !isVUser){
            return;
        }
        int tmpIconSize = iconSize;
        if (tmpIconSize < 0) {
            // The fallback badge edge is about a quarter of the width: a 120 px wide view gives
            // (int) 30.84 = 30 px.
            tmpIconSize = (int) (0.257f * getMeasuredWidth());
        }
        // The square is pinned to the bottom-right corner of the measured bounds, and the bitmap
        // is scaled into it.
        rect.left = getMeasuredWidth() - tmpIconSize;
        rect.right = getMeasuredWidth();
        rect.top = getMeasuredHeight() - tmpIconSize;
        rect.bottom = getMeasuredHeight();
        Bitmap vBp = getBitmap();
        if (vBp != null) {
            canvas.drawBitmap(vBp, null, rect, null);
        }
    }

}
