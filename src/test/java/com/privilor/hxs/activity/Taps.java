package com.privilor.hxs.activity;

import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** Test helper: a user's tap on a view. */
final class Taps {
    private Taps() {
    }

    /**
     * Taps the view and lets the frame end. ButterKnife's click debouncer is static and opens again
     * only on the next frame, which a test that stopped early never runs; it is opened first so one
     * test's end can't swallow the next test's taps.
     */
    static void tap(View view) {
        try {
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
