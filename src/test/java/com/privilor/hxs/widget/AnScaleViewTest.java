package com.privilor.hxs.widget;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The ruler of the body-size, sport and food dialogs: one line is a tenth of spanValue, a drag is
 * snapped to the nearest line on release, and the value never leaves min..max.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the views need no app start.
@Config(application = android.app.Application.class)
public class AnScaleViewTest {

    private AnScaleView scale;
    private final List<Float> values = new ArrayList<>();
    private float lineSpacing;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        scale = new AnScaleView(activity);
        activity.setContentView(scale);
        scale.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        scale.layout(0, 0, 1000, 300);
        scale.setValueChangeListener(values::add);
        lineSpacing = 8 * activity.getResources().getDisplayMetrics().density;
    }

    private void drag(float dx) {
        long t = SystemClock.uptimeMillis();
        scale.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        scale.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500 + dx, 100, 0));
        scale.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500 + dx, 100, 0));
    }

    private float lastValue() {
        return values.get(values.size() - 1);
    }

    @Test
    public void spanOneStepsByATenth() {
        scale.initViewParam(60, 30, 150, 1);
        // Dragging the ruler left by three lines moves three tenths up.
        drag(-3 * lineSpacing);
        assertEquals(60.3f, lastValue(), 0.0001f);
    }

    @Test
    public void spanTenStepsByOneAndSnapsToTheNearestLine() {
        scale.initViewParam(100, 1, 999, 10);
        drag(-4.2f * lineSpacing);
        assertEquals(104f, lastValue(), 0.0001f);
    }

    @Test
    public void valueStaysWithinMinAndMax() {
        scale.initViewParam(60, 0, 120, 5);
        drag(-1000 * lineSpacing);
        assertEquals(120f, lastValue(), 0.0001f);
        drag(1000 * lineSpacing);
        assertEquals(0f, lastValue(), 0.0001f);
    }
}
