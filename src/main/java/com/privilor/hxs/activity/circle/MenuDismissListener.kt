/*
 * Clears the activity's popupWindow when the popup closes, so MenuClickListener builds a new one.
 */
package com.privilor.hxs.activity.circle

import android.widget.PopupWindow

internal class MenuDismissListener(private val clickListener: MenuClickListener) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        clickListener.activity.popupWindow = null
    }

}
