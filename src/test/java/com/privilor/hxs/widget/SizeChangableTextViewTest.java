package com.privilor.hxs.widget;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's text views (AppTextView over SizeChangableTextView): a one-line text too wide for the
 * view is drawn smaller, but not below 60 % of its size; text that may wrap keeps its size.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the views need no app start.
@Config(application = android.app.Application.class)
// Real text measuring.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SizeChangableTextViewTest {

    private static final String LONG_TEXT = "还剩1200经验可以升级到下一个会员等级";

    private AppTextView measured(Activity activity, boolean singleLine, int width) {
        AppTextView view = new AppTextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        view.setText(LONG_TEXT);
        if (singleLine) {
            view.setMaxLines(1);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view;
    }

    @Test
    public void oneLineTextShrinksToFitButNotBelowSixtyPercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppTextView view = measured(activity, true, 600);
        float fullWidth = view.getPaint().measureText(LONG_TEXT) * 40 / view.getTextSize();
        assertTrue("shrinks when " + fullWidth + " > 600", view.getTextSize() < 40);
        assertTrue(view.getPaint().measureText(LONG_TEXT) <= 600 || view.getTextSize() == 24);

        AppTextView narrow = measured(activity, true, 50);
        assertEquals(24f, narrow.getTextSize(), 0.01f);
    }

    @Test
    public void wrappingTextKeepsItsSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppTextView view = measured(activity, false, 200);
        assertEquals(40f, view.getTextSize(), 0.01f);
    }
}
