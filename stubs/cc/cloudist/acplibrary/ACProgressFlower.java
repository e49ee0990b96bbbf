// Stand-in for ACProgressFlower of ACProgressLite (cc.cloudist.acplibrary, not served): a
// borderless dialog with a spinning indicator. The Builder takes sizeDp(int) the size of the box
// in dp (not a member of the library's Builder), bgColor(int) the box colour, bgCornerRadius(float)
// the box's corner radius, themeColor(int) the indicator colour, and build().
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ACProgressFlower extends Dialog {

    ACProgressFlower(Context context, int sizeDp, int boxColor, float cornerRadius, int indicatorColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (sizeDp * density);
        FrameLayout box = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(boxColor);
        bg.setCornerRadius(cornerRadius * density);
        box.setBackground(bg);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminateTintList(ColorStateList.valueOf(indicatorColor));
        // A platform ProgressBar at half the box size stands in for the library's drawn flower;
        // for example, sizeDp 100 at density 2 gives a 200 px box with a 100 px bar.
        box.addView(bar, new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
        setContentView(box, new FrameLayout.LayoutParams(size, size));
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int sizeDp = 100;
        private int boxColor = Color.BLACK;
        private float cornerRadius = 5f;
        private int indicatorColor = Color.WHITE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder sizeDp(int sizeDp) {
            this.sizeDp = sizeDp;
            return this;
        }

        public Builder bgColor(int boxColor) {
            this.boxColor = boxColor;
            return this;
        }

        public Builder bgCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder themeColor(int indicatorColor) {
            this.indicatorColor = indicatorColor;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(context, sizeDp, boxColor, cornerRadius, indicatorColor);
        }
    }
}
