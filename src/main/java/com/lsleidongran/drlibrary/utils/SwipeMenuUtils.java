/*
 * Builds the creator for the library's swipe list: whenever a row's menu is built, it adds a
 * single red delete button, 70 dp wide and as tall as the row.
 */
package com.lsleidongran.drlibrary.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class SwipeMenuUtils {
    /** One red "删除" item on the right of each row. */
    public static SwipeMenuCreator createMenuCreator(final Context context) {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // 70 dp is turned into pixels through the screen density; at density 3.0 the
                // button is 210 px wide.
                int width = (int) (70 * context.getResources().getDisplayMetrics().density);
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setBackgroundColor(Color.RED)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Only the right menu gets an item; the left one stays empty.
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
    }
}
