/*
 * Keeps at most one red packet dialog on screen per helper: show ignores calls while the current
 * dialog is showing and otherwise builds a new one, and dismiss closes the dialog and clears the
 * reference.
 */
package com.privilor.hxs.redpack

import android.app.Activity
import com.privilor.hxs.bean.RedPackBean
import com.privilor.hxs.widget.dialog.RedPackDialog2

class RedPackHelper(private val activity :Activity) {

    private var dialog: RedPackDialog2? = null

    fun show(redPackBean: RedPackBean) {
        if (dialog != null && dialog != null && dialog!!.isShowing){
            return
        }
        dialog = RedPackDialog2(activity, redPackBean)
        dialog?.show()
    }

    fun dismiss(){
        if (dialog!=null) dialog?.dismiss()
        dialog = null
    }
}
