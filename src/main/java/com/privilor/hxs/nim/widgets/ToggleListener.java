/*
 * Callback contract for a view entering disabled, off or on.
 */
package com.privilor.hxs.nim.widgets;

import android.view.View;

public interface ToggleListener {

    public void toggleDisable(View view);

    public void toggleOff(View view);

    public void toggleOn(View view);
}
