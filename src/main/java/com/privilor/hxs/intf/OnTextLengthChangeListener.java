/*
 * Receives the new text length each time it changes.
 */
package com.privilor.hxs.intf;

public interface OnTextLengthChangeListener {
    void onLengthChange(int length);
}
