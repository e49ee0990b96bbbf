/*
 * Base for custom RelativeLayout views: the one- and two-argument constructors delegate to the
 * three-argument one, which calls initView once, during construction, with the context and
 * attributes.
 */
package com.privilor.hxs.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseAnView extends RelativeLayout {

    public BaseAnView(Context context) {
        this(context, null);
    }

    public BaseAnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseAnView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Throws NullPointerException when no view with the id exists in this hierarchy; the cast is
     * unchecked, so a wrong type fails at the caller's assignment.
     */
    protected <VT extends View> VT findById(int layoutId) {
        View view = findViewById(layoutId);
        if (view == null) {
            throw new NullPointerException("This resource id is invalid.");
        } else {
            return (VT) view;
        }
    }

    public abstract void initView(Context context, AttributeSet attrs);
}
