/*
 * Header view whose only work is inflating header_courselist_head into itself, inside the onCreate
 * hook of BaseViewController; its one constructor just passes the context to the base class.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseViewController;

public class CourseListHeaderView extends BaseViewController {

    public CourseListHeaderView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        inflate(context, R.layout.header_courselist_head, this);
    }
}
