package com.landario.hj.enjoy.ui.presenter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.ReportDetailSave;

/**
 * Draws one page of the body-composition screen: the item's mark, its bands (one segment per
 * band, the reading's band darker), the bands as reference text and the reading's band as the
 * explanation, with the advice box shown unless the reading is in the second band ("正常" for the
 * items that have one).
 */
public class BodyDataPresenter {
    private static final int[] COLORS = {0xff39d9ab, 0xfff4b34d, 0xfff26c69, 0xff5ab4f0, 0xff9b7fe6,
            0xff39d9ab, 0xfff4b34d, 0xfff26c69, 0xff5ab4f0, 0xff9b7fe6};

    /** A round mark in the item's colour. */
    public void setIcon(ImageView icon, int index) {
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(COLORS[Math.abs(index) % COLORS.length]);
        icon.setImageDrawable(mark);
    }

    /** A bar of level segments. */
    public void setLevel(ImageView levelView, int level) {
        levelView.setImageDrawable(new BandsDrawable(Math.max(level, 1), -1));
    }

    /** Marks the reading's band on the page's bar. */
    public void setData(View page, ReportDetailSave save) {
        ImageView levelView = (ImageView) page.findViewById(R.id.vp_bd_leveliv);
        if (levelView != null) {
            levelView.setImageDrawable(new BandsDrawable(Math.max(save.getLevel(), 1), save.getLocedes()));
        }
    }

    public void setSuggestion(int index, TextView explanation, TextView reference, RelativeLayout adviceBox,
                              ReportDetailSave save, Context context) {
        String[] bands = save.getDes();
        if (bands == null || bands.length == 0) {
            reference.setText("");
            explanation.setText("");
            adviceBox.setVisibility(View.GONE);
            return;
        }
        reference.setText("参考：" + TextUtils.join(" / ", bands));
        int band = Math.max(0, Math.min(save.getLocedes(), bands.length - 1));
        explanation.setText(save.getName() + "：" + bands[band]);
        adviceBox.setVisibility(band == 1 ? View.GONE : View.VISIBLE);
    }

    /** Equal segments side by side; the marked one (if any) fully opaque, the others faded. */
    private static class BandsDrawable extends Drawable {
        private final int count;
        private final int marked;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BandsDrawable(int count, int marked) {
            this.count = count;
            this.marked = marked;
        }

        @Override
        public void draw(Canvas canvas) {
            float width = getBounds().width() / (float) count;
            for (int i = 0; i < count; i++) {
                int color = COLORS[i % COLORS.length];
                paint.setColor(marked < 0 || i == marked ? color : Color.argb(80, Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawRect(getBounds().left + i * width + 2, getBounds().top, getBounds().left + (i + 1) * width - 2,
                        getBounds().bottom, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return 300;
        }

        @Override
        public int getIntrinsicHeight() {
            return 12;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
