/*
 * Finds the adapter position of the RecyclerView item that holds a view, by walking up its
 * parents. One shared instance serves all callers, since the class keeps no state.
 */
package com.privilor.hxs.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

/**
 * 控件所在列表项的位置
 */
public class ViewPositionUtil {
    public static final ViewPositionUtil INSTANCE = new ViewPositionUtil();

    /**
     * 向上找到所在的 RecyclerView 列表项，返回其位置；不在列表里时为 -1
     */
    public int getPosition(View view) {
        View child = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            if (parent instanceof RecyclerView) {
                return ((RecyclerView) parent).getChildAdapterPosition(child);
            }
            // child trails one level below parent, so when the RecyclerView is reached it is the
            // item view.
            child = (View) parent;
            parent = parent.getParent();
        }
        return -1;
    }
}
