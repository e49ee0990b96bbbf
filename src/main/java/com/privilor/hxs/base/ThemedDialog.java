/*
 * Concrete, publicly constructible BaseDialog that takes a context and a theme resource id.
 */
package com.privilor.hxs.base;

import android.content.Context;

import org.jetbrains.annotations.Nullable;

public class ThemedDialog extends BaseDialog {
    public ThemedDialog(@Nullable Context context, int resId) {
        super(context, resId);
    }
}
