/*
 * Reports a checked-state change together with the id of the changed view.
 */
package com.privilor.hxs.intf;

import android.support.annotation.IdRes;

public interface OnCheckChangeListener {
    void onCheckChange(@IdRes int idRes, boolean isChecked);
}
