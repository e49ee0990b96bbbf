package com.privilor.hxs.widget.transform;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The banner pagers' gallery look: the centred page is full height, a page one step aside is at
 * 85 %, and one half-way is in between.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the views need no app start.
@Config(application = android.app.Application.class)
public class CustomTransformTest {

    @Test
    public void sidePagesShrinkWithTheirDistance() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomTransform transform = new CustomTransform(activity);
        View page = new View(activity);

        transform.transformPage(page, 0f);
        assertEquals(1f, page.getScaleY(), 0.0001f);
        transform.transformPage(page, -0.5f);
        assertEquals(0.925f, page.getScaleY(), 0.0001f);
        transform.transformPage(page, 2f);
        assertEquals(0.85f, page.getScaleY(), 0.0001f);
    }
}
