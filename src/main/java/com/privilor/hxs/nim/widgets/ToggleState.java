package com.privilor.hxs.nim.widgets;

/**
 * Three states of a toggle widget.
 */
public enum ToggleState {
    DISABLE, // 禁用态
    OFF, // 关闭
    ON; // 开启
}
