/*
 * Handles the circle page's toolbar menu button by showing a focusable drop-down popup that offers
 * either a join item or a leave item. The popup is built lazily and kept in the activity's
 * popupWindow and popView. MenuDismissListener clears popupWindow on close, so the next tap
 * inflates a fresh view. Item taps go to the activity's onClick.
 */
package com.privilor.hxs.activity.circle

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.landario.hj.enjoy.R
import com.privilor.hxs.util.ToastUtils
import com.privilor.hxs.util.ValidationUtils

internal class MenuClickListener(val activity: CircleDynamicActivity) : View.OnClickListener {
    override fun onClick(p0: View) {
        if (activity.popupWindow == null) {
            activity.popView = LayoutInflater.from(activity).inflate(R.layout.pop_circle_menu, null)
            activity.popView?.findViewById<View>(R.id.tvJoin)?.setOnClickListener(activity)
            activity.popView?.findViewById<View>(R.id.tvExit)?.setOnClickListener(activity)
            activity.popupWindow = PopupWindow(activity.popView, activity.resources.getDimensionPixelOffset(R.dimen.x163), LinearLayout.LayoutParams.WRAP_CONTENT, true).apply {
                isTouchable = true
                setOnDismissListener(MenuDismissListener(this@MenuClickListener))
            }
        }
        // The popup object is built even while circle info is missing, and only showing it waits
        // for the info.
        if (activity.circleInfo == null) {
            ToastUtils.showAppToastIfNotEmpty("圈子信息获取中")
            return
        }
        if (ValidationUtils.isTrueString(activity.circleInfo?.myCircle?.is_joinCircle)) {
            activity.popView?.findViewById<View>(R.id.viewJoinLine)?.visibility = View.GONE
            activity.popView?.findViewById<View>(R.id.tvJoin)?.visibility = View.GONE
            activity.popView?.findViewById<View>(R.id.tvExit)?.visibility = View.VISIBLE
            activity.popView?.findViewById<View>(R.id.viewExitLine)?.visibility = View.VISIBLE
        } else {
            activity.popView?.findViewById<View>(R.id.viewJoinLine)?.visibility = View.VISIBLE
            activity.popView?.findViewById<View>(R.id.tvJoin)?.visibility = View.VISIBLE
            activity.popView?.findViewById<View>(R.id.tvExit)?.visibility = View.GONE
            activity.popView?.findViewById<View>(R.id.viewExitLine)?.visibility = View.GONE
        }
        // The x offset is half the button width minus 125 px. For example, a 100 px wide button
        // gives -75.
        activity.popupWindow?.showAsDropDown(p0, p0.width / 2 - 125, 0)
    }

}
