/*
 * Base for compound views: all four constructors chain into the last one, which calls the
 * subclass's onCreate right after super, once per instance. Because onCreate runs inside the
 * superclass constructor, the subclass's own field initialisers run only after it returns and
 * overwrite anything onCreate stored in those fields.
 */
package com.privilor.hxs.base;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 自定义组合控件的基类：子类在 onCreate 里加载布局、找控件
 */
public abstract class BaseViewController extends FrameLayout {
    public BaseViewController(@NonNull Context context) {
        this(context, null);
    }

    public BaseViewController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseViewController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseViewController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        onCreate(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * attrs is null and both style arguments are 0 when the view is built from code with the
     * one-argument constructor.
     */
    protected abstract void onCreate(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes);
}
