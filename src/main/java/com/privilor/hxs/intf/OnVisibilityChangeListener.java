/*
 * Single callback that delivers a view's new visibility value.
 */
package com.privilor.hxs.intf;

/**
 * 观察布局视图可见性变换的接口
 */
public interface OnVisibilityChangeListener {
    void onVisibilityChange(int visibility);
}
