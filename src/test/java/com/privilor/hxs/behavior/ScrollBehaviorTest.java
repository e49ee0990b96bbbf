/*
 * Drives ScrollBehavior inside a real CoordinatorLayout under Robolectric. A 100-pixel header
 * carrying the behavior sits over a NestedScrollView whose child is 20000 pixels tall. A vertical
 * fling goes through the nested-scroll calls, and then the paused choreographer is stepped one
 * frame at a time while the page is drawn. The page must end up scrolled at least 400 pixels, with
 * the header's background colour fully opaque.
 */
package com.privilor.hxs.behavior;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The header that fades to white as the page under it scrolls. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the views need no app start.
@Config(application = android.app.Application.class)
public class ScrollBehaviorTest {

    @Test
    public void theHeaderTurnsWhiteAlongAFlingOfANestedScrollView() {
        // Paused, the choreographer does not run frames on its own, so the fling moves only as the
        // idleFor calls below advance the looper clock.
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout page = new CoordinatorLayout(activity);
        NestedScrollView scroll = new NestedScrollView(activity);
        View content = new View(activity);
        content.setMinimumHeight(20000);
        scroll.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(scroll, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View header = new View(activity);
        CoordinatorLayout.LayoutParams top = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        // The behavior is attached through the header's layout params, which is how
        // CoordinatorLayout hands it the scroll view's nested scroll and fling events.
        top.setBehavior(new ScrollBehavior(activity, null));
        page.addView(header, top);
        activity.setContentView(page);
        // One 100 ms idle lets the first layout run, so the page has a size before the bitmap
        // below is made from it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // a swipe up that ends in a fling, as the scroll view tells its parent
        scroll.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        // With consumed set to true, the fling is first reported to the parent; only then does
        // fling() start the scroll view's own motion at 4000 pixels per second upward.
        scroll.dispatchNestedFling(0, 4000, true);
        scroll.fling(4000);
        scroll.stopNestedScroll();
        // the frames of the next three seconds, each drawn
        Canvas screen = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        // 200 frames of 16 ms each is 3.2 seconds of clock. Each frame is also drawn, so whatever
        // the page updates on drawing runs as it would on screen.
        for (int frame = 0; frame < 200; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            page.draw(screen);
        }

        // 400 pixels is four times the header's 100-pixel height.
        assertTrue(scroll.getScrollY() >= 400);
        // An alpha of 255 means the header's colour has fully faded in.
        assertEquals(255, Color.alpha(((ColorDrawable) header.getBackground()).getColor()));
    }
}
