/*
 * Reports every scroll-position change to one optional listener, after the default ScrollView
 * handling has run.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 重写的ScrollView
 */
public class MyScrollView extends ScrollView {
    /**
     * Null until setListener is called. Passing null again stops the callbacks.
     */
    private onScrollChangedListener scrollViewListener = null;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Receives the new and old offsets, so y minus oldy gives the vertical step, with
            // positive values when scrolling down.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    /**
     * 设置滚动接口
     *
     */
    public void setListener(onScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * 滚动的回调接口
     *
     */
    public interface onScrollChangedListener {
        void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
