package com.privilor.hxs.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.Screens;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: a user's tap on a view, and what a screen shows. */
final class Taps {
    private Taps() {
    }

    /**
     * Taps the view and lets the frame end. ButterKnife's click debouncer is static and opens again
     * only on the next frame, which a test that stopped early never runs; it is opened first so one
     * test's end can't swallow the next test's taps.
     */
    static void tap(View view) {
        Screens.debounceReset();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A user's tap where the view shows in its window (scrolled into sight first): only a view that shows, large enough to touch, gets it. */
    static void touch(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Whether a dialog of the type is showing (a loading dialog may have opened after it). */
    static boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return true;
        }
        return false;
    }

    /** The title the screen shows: the toolbar's (setToolContent) or the title bar's (setDefaleBarAndTitletext). */
    static String titled(Activity activity) {
        View bar = activity.findViewById(R.id.toolTitle);
        if (bar == null) bar = activity.findViewById(R.id.title_tv);
        return ((TextView) bar).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
