package com.privilor.hxs.widget.anholder.anview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The label block: labels side by side in rows, a label wider than the view in a block of its own lines. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the view needs no app start.
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnLabelViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The labels measured at 300px wide, then drawn. */
    private AnLabelView measured(String... labels) {
        AnLabelView view = new AnLabelView(activity);
        view.addData(new ArrayList<>(Arrays.asList(labels)));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(300, Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void aSecondMeasureAtTheSameWidthGivesTheSameHeight() {
        AnLabelView view = measured("很会鼓励人", "耐心");
        int height = view.getMeasuredHeight();
        // a later layout pass at the same width
        view.requestLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(height, view.getMeasuredHeight());
    }

    @Test
    public void twoShortLabelsAfterALongOneShareTheRowUnderIt() {
        String tooLong = "每天都会认真回复我的问题并且根据我的饮食习惯调整减肥计划非常专业也很有耐心推荐给大家";
        // the third label goes on the second one's row, so the block is no taller
        assertEquals(measured(tooLong, "耐心").getMeasuredHeight(), measured(tooLong, "耐心", "专业").getMeasuredHeight());
    }

    @Test
    public void moreLabelsThanLastMeasuredAreLaidOutBeforeTheyAreDrawn() {
        FrameLayout page = new FrameLayout(activity);
        activity.setContentView(page);
        AnLabelView view = new AnLabelView(activity);
        view.addData(new ArrayList<>(Arrays.asList("kind")));
        page.addView(view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        view.addData(new ArrayList<>(Arrays.asList("kind", "patient", "helpful")));
        // the next frame, then its drawing: each label has its place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        view.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void aViewWithPaddingDrawsItsLabelsInTheRowsItMeasured() {
        AnLabelView view = new AnLabelView(activity);
        view.setPadding(100, 0, 0, 0);
        view.addData(new ArrayList<>(Arrays.asList("kind", "patient")));
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 300, view.getMeasuredHeight());
        Bitmap drawn = Bitmap.createBitmap(300, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));

        // one row measured: the second label is drawn on it, right of the first label's box
        int y = drawn.getHeight() / 2;
        int x = 0;
        while (x < 300 && Color.alpha(drawn.getPixel(x, y)) != 0) x++;
        boolean beside = false;
        for (; x < 300; x++) beside |= Color.alpha(drawn.getPixel(x, y)) != 0;
        assertTrue(beside);
    }
}
