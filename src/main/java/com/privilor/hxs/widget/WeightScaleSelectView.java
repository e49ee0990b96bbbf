/*
 * Image view used as a selectable tile, where at most one instance is checked at a time through a
 * static reference to the last checked view. Checking shows a tinted mask built from the source
 * image id; the mask is cached across instances and built on a background thread when missing.
 * Unchecking replaces the image with a transparent one. The listener gets the view id and the new
 * state on every call.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.intf.OnCheckChangeListener;
import com.privilor.hxs.util.BitmapUtils;

import java.util.WeakHashMap;

public class WeightScaleSelectView extends ImageView {

  private boolean isCheck;
  private OnCheckChangeListener onCheckChangeListener;
  private static final WeakHashMap<String, Drawable> drawableCache = new WeakHashMap<>();
  /**
   * Static reference to the checked view; it is cleared on detach so a view that has left the
   * window is not later unchecked or kept.
   */
  private static WeightScaleSelectView lastSelectView;
  private int sourId;

  public WeightScaleSelectView(Context context) {
    super(context);
  }

  public WeightScaleSelectView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public WeightScaleSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Must be set before checking, since it feeds both the cache key and the mask build.
   */
  public void setSourId(int sourId) {
    this.sourId = sourId;
  }

  public boolean isCheck() {
    return isCheck;
  }

  public void setChecked(boolean check) {
    this.isCheck = check;
    if (isCheck) {
      // Unchecking the previous view also fires that view's listener with false; the != this test
      // stops a view from unchecking itself when it is checked again.
      if (lastSelectView != null && lastSelectView.isCheck() && lastSelectView != this) {
        lastSelectView.setChecked(false);
      }
      lastSelectView = this;
      showMask(true);
    } else {
      setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    if (onCheckChangeListener != null) {
      onCheckChangeListener.onCheckChange(getId(), isCheck);
    }
  }

  public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
    this.onCheckChangeListener = onCheckChangeListener;
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (lastSelectView == this) {
      lastSelectView = null;
    }
  }

  private void showMask(boolean createMask) {
    // Masks are cached across instances by view size and source image, so views of the same size
    // and image share one drawable.
    final String key = getWidth() + "*" + getHeight() + "*" + sourId;
    // Before the view is laid out its size is 0 by 0, so the key then depends only on the source
    // id.
    Drawable drawable;
    // The map is locked because the worker thread writes to it while the UI thread reads it.
    synchronized (drawableCache) {
      drawable = drawableCache.get(key);
    }
    if (drawable != null) {
      setImageDrawable(drawable);
    } else {
      if (!createMask) {
        return;
      }
      new Thread() {
        @Override
        public void run() {
          // The mask is built at a fixed square size from a dimension resource, not at the view's
          // own size.
          int px = getResources().getDimensionPixelSize(R.dimen.x40);
          final BitmapDrawable resultDrawable = BitmapUtils
              .createTintedDrawable(getContext(), sourId, 0x991A1A1A, R.mipmap.check_editdiay_xuangkuang_s, px, px);
          synchronized (drawableCache) {
            drawableCache.put(key, resultDrawable);
          }
          // post hands the drawable back to the UI thread, since the view may only be changed
          // there.
          post(new Runnable() {
            @Override
            public void run() {
              // The built drawable is applied directly, so at most one background build runs per
              // call.
              setImageDrawable(resultDrawable);
            }
          });
        }
      }.start();
    }
  }

}
